/*
 * Turns event reports into single log lines.
 */
package core.common.analytics.event;

import android.util.Log;

/**
 * The app's event reports. No analytics service is reached here: events go to the log.
 */
public final class EventReporter {
    private EventReporter() {
    }

    /**
     * Takes sixteen values but writes only event, h and e, space-separated, under tag
     * EventReporter; a null prints as "null".
     */
    public static void report(String event, String a, String b, String c, String d, String e, String f, String g,
            String h, String i, String j, String k, String l, String m, String n, String o) {
        Log.i("EventReporter", event + " " + h + " " + e);
    }
}
