/*
 * Int constants for a work's backend state; the private constructor keeps the class from being
 * instantiated.
 */
package app.emoji.work.model;

/** A work's state on the backend: still being made, made, or failed. */
public final class WorkState {
    public static final int CREATING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private WorkState() {
    }
}
