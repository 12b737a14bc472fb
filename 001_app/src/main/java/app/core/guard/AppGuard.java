package app.core.guard;

import android.os.SystemClock;

/**
 * The click guard: a click counts unless it comes within 500 ms of the last one that counted.
 */
public final class AppGuard {
    private static long lastClick = Long.MIN_VALUE / 2;

    private AppGuard() {
    }

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
