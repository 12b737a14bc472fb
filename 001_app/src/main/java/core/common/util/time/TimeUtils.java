/*
 * Answers the current wall-clock time in milliseconds since the Unix epoch.
 */
package core.common.util.time;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
