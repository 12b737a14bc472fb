/*
 * Both methods only write an info line tagged "Stats". The extra string arguments, the mask and
 * the marker are accepted to fit the calling signature but are never written.
 */
package app.feature.stats.event;

import android.util.Log;

/**
 * The app's analytics calls (Kotlin default-argument bridges). No analytics service is reached here: events go to
 * the log.
 */
public final class Stats {
    private Stats() {
    }

    public static void trackPage(String page, String source, String a, String b, String c, String d, String e,
            String f, String g, int mask, Object marker) {
        Log.i("Stats", "page " + page + " from " + source);
    }

    /**
     * Only event and page make it into the log line.
     */
    public static void trackEvent$default(String event, String page, String a, String b, String c, String d,
            String e, String f, String g, String h, String i, String j, String k, String l, String m, String n,
            String o, int mask, Object marker) {
        Log.i("Stats", "event " + event + " on " + page);
    }
}
