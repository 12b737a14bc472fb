// Stand-in for the QQ Connect open SDK's internal statistics (not served): its reports go nowhere but the log.
package report;

import android.util.Log;

import java.util.Arrays;

public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String... fields) {
        Log.d("QQReport", "event " + Arrays.toString(fields));
    }

    public void reportAction(String... fields) {
        Log.d("QQReport", "action " + Arrays.toString(fields));
    }
}
