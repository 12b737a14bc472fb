/*
 * Integer states for AiDrawRecord: records start at CREATING (0), and getStatus always answers
 * SUCCESS (1).
 */
package core.common.record.model;

/** States of a creation record; getStatus() is the state of a record whose result has arrived. */
public final class RecordStatus {
    public static final int CREATING = 0;
    public static final int SUCCESS = 1;

    private RecordStatus() {
    }

    public static int getStatus() {
        return SUCCESS;
    }
}
