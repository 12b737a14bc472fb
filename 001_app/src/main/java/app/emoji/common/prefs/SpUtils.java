/*
 * Opens the private preferences file named by the first argument on each call and returns the
 * stored long or int, or the given default when the key is absent.
 */
package app.emoji.common.prefs;

import android.content.Context;

/** Reads values from a named SharedPreferences file. */
public final class SpUtils {
    private SpUtils() {
    }

    public static long getLong(String name, Context context, String key, long defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static int getInt(String name, Context context, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
