/*
 * Collects the page-view values into one array and sends it to the analytics SDK, using the page
 * name as the event.
 */
package app.core.stats.report;

import analytics.AnalyticsSdk;

/** Page-view report: the page, where it was opened from and the optional fields (absent ones left out). */
public final class AppBarScrollListener {
    private AppBarScrollListener() {
    }

    /** Kotlin default-argument bridge: the mask names the fields the caller left at their default. */
    public static void reportWithDefaults(String page, String lastPage, String a, String b, String c, String d,
                                          String e, String f, String g, int mask, Object marker) {
        java.util.List<String> values = new java.util.ArrayList<>();
        // lastPage is always the first value, even when null, and a through g follow in order with
        // nulls skipped, so a = null, b = x yields lastPage, x.
        values.add(lastPage);
        for (String value : new String[]{a, b, c, d, e, f, g}) {
            if (value != null) {
                values.add(value);
            }
        }
        AnalyticsSdk.onEvent(page, values.toArray(new String[0]));
    }
}
