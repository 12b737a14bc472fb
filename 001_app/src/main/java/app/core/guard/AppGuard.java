/*
 * Decides whether a click counts, keeping the time of the last counted click in one static field
 * shared by every caller.
 */
package app.core.guard;

import android.os.SystemClock;

/**
 * The click guard: a click counts unless it comes within 500 ms of the last one that counted. Callers ask it
 * under two names.
 */
public final class AppGuard {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starts far in the past so the first click always counts, and half of Long.MIN_VALUE keeps
     * now - lastClick from overflowing.
     */
    private static long lastClick = Long.MIN_VALUE / 2;

    private AppGuard() {
    }

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click counted at 1000 ms makes one at 1400 dropped without moving lastClick,
        // and one at 1600 counts.
        if (now >= lastClick && now - lastClick < MIN_INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean isPrivacyAccepted() {
        return canClick();
    }
}
