// Stand-in for the outside analytics SDK's event tracker: records the event and its given values in AnalyticsSdk.
package analytics;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {
    private EventTracker() {
    }

    /** Kotlin default-arguments form: the event name, its optional values, then the mask and marker. */
    public static void start(String event, Object... values) {
        List<String> given = new ArrayList<>();
        for (int i = 0; i < values.length - 2; i++) {
            if (values[i] != null) {
                given.add(String.valueOf(values[i]));
            }
        }
        AnalyticsSdk.onEvent(event, given.toArray(new String[0]));
    }
}
