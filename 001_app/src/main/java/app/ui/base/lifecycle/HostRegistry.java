/*
 * Keeps one shared list of registered activities. The instance is created on the first getInstance
 * call and reused afterwards, and the synchronized getter makes that creation happen once.
 */
package app.ui.base.lifecycle;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app's registry of live host activities (one per process). */
public final class HostRegistry {
    public static final Companion Companion = new Companion();
    private static HostRegistry instance;

    public final List<Activity> hosts = new ArrayList<>();

    public void register(Activity host) {
        // Registering the same activity twice keeps a single entry; unregistering an activity that
        // is not in the list changes nothing.
        if (!hosts.contains(host)) {
            hosts.add(host);
        }
    }

    public void unregister(Activity host) {
        hosts.remove(host);
    }

    public static final class Companion {
        public synchronized HostRegistry getInstance(Context context) {
            if (instance == null) {
                instance = new HostRegistry();
            }
            return instance;
        }
    }
}
