/*
 * Builds event bundles from string parts and hands them to one static Listener, and separately
 * fans a bundle out to registered handlers. Every send path needs a non-empty key, which is stored
 * as name_s; the source and flag strings are added only when they are non-empty. The event name
 * picks the callback: an empty name calls onEvent, and any other name goes to onNamedEvent along
 * with that name. sendInternal and its wrappers report code 67240565, while sendWithSource and its
 * wrapper report code 67262581. Nothing is queued, so a bundle sent before a listener is set is
 * lost.
 */
package app.events.core;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Dispatcher {

    public interface TaldetroInfo {
        void handle(Bundle eventBundle);
    }

    /**
     * This is the only receiver for sends, and while it is null every notify method drops the
     * bundle without error.
     */
    public static Dispatcher.Listener listener;
    /**
     * Only dispatchAll reads this registry, and a HashMap gives no fixed order for the handler
     * calls.
     */
    public static HashMap<String, TaldetroInfo> handlers = new HashMap<>();

    public interface Listener {
        void onEvent(int eventType, Bundle eventBundle);
        void onNamedEvent(String eventName, int eventType, Bundle eventBundle);
    }

    public static void sendEvent(String eventName, String eventKey, String eventValue) {
        sendInternal(eventName, eventKey, eventValue, null);
    }

    /**
     * Works like sendInternal but never adds flag_s, and it routes to the code 67262581 methods
     * instead of the 67240565 ones.
     */
    public static void sendWithSource(String eventName, String eventKey, String eventValue) {
        if (!TextUtils.isEmpty(eventKey)) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("name_s", eventKey);
            if (!TextUtils.isEmpty(eventValue)) {
                eventBundle.putString("from_source_s", eventValue);
            }
            if (TextUtils.isEmpty(eventName)) {
                notifyFallback(eventBundle);
            } else {
                forwardEvent(eventName, eventBundle);
            }
        }
    }

    public static void logEvent(String eventName, String eventKey) {
        sendEvent(eventName, eventKey, null);
    }

    public static void dispatchEvent(String eventName, String eventKey) {
        sendWithSource(eventName, eventKey, null);
    }

    public static void dispatchAll(Bundle eventBundle) {
        try {
            if (!handlers.isEmpty()) {
                // An exception from one handler ends the loop, so the handlers after it in
                // iteration order do not see that bundle.
                for (Map.Entry<String, TaldetroInfo> entry : handlers.entrySet()) {
                    TaldetroInfo handler = entry.getValue();
                    if (handler != null) {
                        handler.handle(eventBundle);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static Dispatcher.Listener getListener() {
        return listener;
    }

    /**
     * For example, key open, value menu, an empty extra and an empty name give the bundle
     * name_s=open, from_source_s=menu, which goes to notifyDefault.
     */
    public static void sendInternal(String eventName, String eventKey, String eventValue, String eventExtra) {
        if (!TextUtils.isEmpty(eventKey)) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("name_s", eventKey);
            if (!TextUtils.isEmpty(eventValue)) {
                eventBundle.putString("from_source_s", eventValue);
            }
            if (!TextUtils.isEmpty(eventExtra)) {
                eventBundle.putString("flag_s", eventExtra);
            }
            if (TextUtils.isEmpty(eventName)) {
                notifyDefault(eventBundle);
            } else {
                notifyListener(eventName, eventBundle);
            }
        }
    }

    public static void notifyDefault(Bundle eventBundle) {
        if (listener != null) {
            listener.onEvent(67240565, eventBundle);
        }
    }

    public static void notifyFallback(Bundle eventBundle) {
        if (listener != null) {
            listener.onEvent(67262581, eventBundle);
        }
    }

    public static void notifyListener(String eventName, Bundle eventBundle) {
        if (listener != null) {
            listener.onNamedEvent(eventName, 67240565, eventBundle);
        }
    }

    public static void forwardEvent(String eventName, Bundle eventBundle) {
        if (listener != null) {
            listener.onNamedEvent(eventName, 67262581, eventBundle);
        }
    }
}
