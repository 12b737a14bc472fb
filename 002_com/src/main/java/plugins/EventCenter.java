/*
 * Collects EventData posted from any thread into one list guarded by the instance lock. Events
 * stay until clear is called, with no limit on their number. getEvents returns a copy, so a caller
 * reading it is unaffected by later post or clear calls. The single instance is reached through
 * INSTANCE.get().
 */
package plugins;

import java.util.ArrayList;
import java.util.List;

import core.EventData;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The app's event plugin (one per app): holds the app events for the Flutter side until they are cleared. */
public final class EventCenter implements FlutterPlugin {
    public static final Holder INSTANCE = new Holder();
    private static final EventCenter CENTER = new EventCenter();
    private final List<EventData> events = new ArrayList<>();
    public FlutterPluginBinding binding;

    public static final class Holder {
        public EventCenter get() {
            return CENTER;
        }
    }

    public synchronized void post(EventData event) {
        events.add(event);
    }

    public synchronized void clear() {
        events.clear();
    }

    public synchronized List<EventData> getEvents() {
        // A snapshot: changes to the returned list do not touch the stored events.
        return new ArrayList<>(events);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.binding = null;
    }
}
