// Stand-in for the QQ Connect open SDK's UI-listener manager (not served): the SDK's calls (login, share) leave their
// listener under their action; the helper activities fetch it to report the outcome.
package callback;

import java.util.HashMap;
import java.util.Map;

import listener.ResultListener;

public final class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();
    private final Map<String, ResultListener> listeners = new HashMap<>();

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(String action, ResultListener listener) {
        listeners.put(action, listener);
    }

    public synchronized ResultListener getListener(String action) {
        return listeners.get(action);
    }
}
