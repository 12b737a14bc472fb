/*
 * Holds one on/off switch that starts on.
 */
package utils;

/** Whether app events are forwarded to the Flutter side. */
public final class FeatureToggle {
    /**
     * volatile, so a change on one thread is seen by readers on other threads.
     */
    private static volatile boolean enabled = true;

    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
