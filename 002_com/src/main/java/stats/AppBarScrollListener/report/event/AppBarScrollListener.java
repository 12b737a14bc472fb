/*
 * Passes the event name and its values unchanged to AnalyticsSdk.onEvent.
 */
package stats.AppBarScrollListener.report.event;

import analytics.AnalyticsSdk;

/**
 * The app's event reporter: an event name with its positional values, handed to the analytics SDK.
 */
public final class AppBarScrollListener {
    private AppBarScrollListener() {
    }

    public static void reportEvent(String event, String... values) {
        AnalyticsSdk.onEvent(event, values);
    }
}
