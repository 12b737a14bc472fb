/*
 * Reads and writes ints in private SharedPreferences files chosen by name.
 */
package app.feature.helper.storage;

import android.content.Context;

/** Ints in named shared preferences. */
public final class SpUtils {
    private SpUtils() {
    }

    public static int getInt(String name, Context context, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(String name, Context context, String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
