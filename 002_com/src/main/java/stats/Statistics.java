/*
 * Logs page durations under the "Statistics" tag.
 */
package stats;

import android.util.Log;

/**
 * Page-duration reports. No analytics service is reached here: reports go to the log.
 */
public final class Statistics {
    private Statistics() {
    }

    public static void record(String page, String a, String b, String c, String d, String e, String f, String g,
            String h, int duration) {
        // Only the page and the duration are logged; the other arguments are not used.
        Log.i("Statistics", page + " " + duration + " ms");
    }
}
