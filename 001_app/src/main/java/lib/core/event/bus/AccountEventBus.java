/*
 * A process-wide singleton that maps event names to lists of listeners. post calls every listener
 * registered under exactly that name, in registration order, on the caller's thread.
 */
package lib.core.event.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account events (such as "deregister") handed to whoever listens for them.
 */
public final class AccountEventBus {
    private static final AccountEventBus INSTANCE = new AccountEventBus();
    /**
     * A concurrent map with copy-on-write lists lets register run while post iterates. A post
     * walks the list as it stood when iteration began.
     */
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public interface Listener {
        void onEvent(String event, Object value);
    }

    public static AccountEventBus getInstance() {
        return INSTANCE;
    }

    public void register(String event, Listener listener) {
        // Duplicate registrations are kept, so a listener added twice is called twice.
        listeners.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void post(String event, Object value) {
        List<Listener> list = listeners.get(event);
        // An event that nobody registered for is dropped silently.
        if (list != null) {
            for (Listener listener : list) {
                listener.onEvent(event, value);
            }
        }
    }
}
