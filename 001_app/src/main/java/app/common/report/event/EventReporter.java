/*
 * Writes the event and page to the info log under the tag EventReporter; the token is accepted but
 * not logged.
 */
package app.common.report.event;

import android.util.Log;

/**
 * Account event reports. No analytics service is reached here: reports go to the log.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, String page, String token) {
        Log.i("EventReporter", event + " " + page);
    }
}
