/*
 * Sends the page_show event to the analytics SDK, with the page name as its single value.
 */
package app.core.stats.event;

import analytics.AnalyticsSdk;

/** Page events sent to the analytics SDK. */
public final class PageStats {
    private PageStats() {
    }

    /** The page was shown. */
    public static void reportShow(String page) {
        AnalyticsSdk.onEvent("page_show", page);
    }
}
