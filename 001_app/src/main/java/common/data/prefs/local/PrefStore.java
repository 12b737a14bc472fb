/*
 * Eager singleton over the private preferences file pref_store, fetched from the application
 * context on each call. getBoolean defaults to false, so contains is how an unset key is told from
 * a stored false.
 */
package common.data.prefs.local;

import android.content.Context;
import android.content.SharedPreferences;

import framework.app.context.ToastUtils;

/** The app's small key-value store (one-time flags such as the guide toasts). */
public final class PrefStore {
    private static final PrefStore INSTANCE = new PrefStore();

    private PrefStore() {
    }

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ToastUtils.getContext().getSharedPreferences("pref_store", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }
}
