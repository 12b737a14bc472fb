package events;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The app's registry of screens listening for app events. */
public final class EventRegistry {
    private static final Set<Object> LISTENERS = new CopyOnWriteArraySet<>();

    public void register(Object listener) {
        LISTENERS.add(listener);
    }

    public void unregister(Object listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isRegistered(Object listener) {
        return LISTENERS.contains(listener);
    }
}
