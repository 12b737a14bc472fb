package app.core.guard;

import android.os.SystemClock;

/** Debounces taps: a tap counts only when the previous counted one is at least 500 ms old. */
public final class AppGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    private AppGuard() {
    }

    public static synchronized boolean isPrivacyAccepted() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
