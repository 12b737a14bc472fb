package events;

import plugins.EventCenter;

/** Tells the Flutter side (through the event center) that something changed, e.g. the live wallpaper was set. */
public final class EventNotifier {
    private EventNotifier() {
    }

    public static void notifyChanged(String name) {
        EventCenter.INSTANCE.get().post(new core.EventData(name, null));
    }
}
