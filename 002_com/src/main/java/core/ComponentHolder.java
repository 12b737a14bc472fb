/*
 * One static Component, reached through instance.getComponent(), holds a Session and an AppConfig.
 * Session.reset clears the stored account, then sends a session_reset event to every registered
 * callback. AppConfig caches the application's package name on first use.
 */
package core;

import android.content.Context;

import com.ai.app.CameraApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountManager;
import events.EventCallback;

/** The app's components for the Flutter host: the session (reset, event listeners) and the app's configuration. */
public final class ComponentHolder {
    public static final Companion instance = new Companion();
    private static final Component COMPONENT = new Component();

    public static final class Companion {
        public Component getComponent() {
            return COMPONENT;
        }
    }

    public static final class Component {
        private final Session session = new Session();
        private final AppConfig appConfig = new AppConfig();

        public Session getSession() {
            return session;
        }

        public AppConfig getAppConfig() {
            return appConfig;
        }
    }

    /** The signed-in session: reset signs out here and tells the listeners. */
    public static final class Session {
        /**
         * Copy-on-write, so a callback may register or unregister during reset's loop without a
         * ConcurrentModificationException; the loop sees the list as it was when the loop began.
         */
        private final List<EventCallback> listeners = new CopyOnWriteArrayList<>();

        public void register(EventCallback callback) {
            listeners.add(callback);
        }

        public void unregister(EventCallback callback) {
            listeners.remove(callback);
        }

        public void reset(Context context) {
            // The account is cleared first, so listeners already see the signed-out state when
            // they are told.
            AccountManager.clearSession(context);
            // A single event object with null data, shared by all listeners.
            EventData event = new EventData("session_reset", null);
            for (EventCallback listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    public static final class AppConfig {
        private String packageName;

        public void refresh() {
            // Needs CameraApp's application to be set; until then getInstance returns null.
            packageName = CameraApp.Companion.getInstance().getPackageName();
        }

        public String getPackageName() {
            // Lazy: the first read fills the cache, and later reads reuse it until refresh is
            // called again.
            if (packageName == null) {
                refresh();
            }
            return packageName;
        }
    }
}
