/*
 * Static put and check for a boolean in a named private preferences file. put uses apply, so the
 * write reaches disk in the background while check sees the new value at once.
 */
package app.core.data.prefs;

import android.content.Context;

/** Boolean flags kept in a named shared-preferences file. */
public final class AppBarScrollListener {
    private AppBarScrollListener() {
    }

    public static void put(String file, Context context, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean check(String file, Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
