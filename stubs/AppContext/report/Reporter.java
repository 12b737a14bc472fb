// Stand-in for the analytics SDK's reporter (SDK not served): common values are kept and added to every report;
// a report goes to the analytics stand-in (analytics.AnalyticsSdk) and the callback is told "ok".
package AppContext.report;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import analytics.AnalyticsSdk;

public final class Reporter {
    private static final Map<String, String> VALUES = new TreeMap<>();

    private Reporter() {
    }

    public static void putValue(String key, String value) {
        VALUES.put(key, value);
    }

    public static void send(Context context, String params, String version, String appId, ReportCallback callback) {
        AnalyticsSdk.onEvent("report", params, version, appId, VALUES.toString());
        callback.handler("ok");
    }
}
