/*
 * Reads and writes single values in the private shared-preferences file app_settings, and every
 * method opens it by that same name, so they all share one store.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The home screen's settings (preview mode, lock-screen time) in shared preferences. */
public final class CacheConfig {
    public static final CacheConfig INSTANCE = new CacheConfig();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A key never written reads as 0.
        return prefs(context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
