/*
 * Holds one process-wide flag; volatile makes a value set on one thread visible to reads on any
 * other.
 */
package lib.common.create.state;

/** Whether a creation has been started in this run (set when the creating screen is asked for). */
public final class CreatingState {
    private static volatile boolean active;

    private CreatingState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
