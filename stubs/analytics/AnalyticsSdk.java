// Stand-in for the outside analytics SDK the app's reporter sends its events to: it keeps them in memory, in order.
package analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AnalyticsSdk {
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsSdk() {
    }

    public static void onEvent(String name, String... values) {
        EVENTS.add(new Event(name, values == null ? Collections.emptyList() : Arrays.asList(values.clone())));
    }

    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class Event {
        public final String name;
        public final List<String> values;

        Event(String name, List<String> values) {
            this.name = name;
            this.values = values;
        }
    }
}
