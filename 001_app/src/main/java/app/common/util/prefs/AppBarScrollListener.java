/*
 * Opens the named private preferences file and returns the boolean stored at key, or defaultValue
 * when the key is absent.
 */
package app.common.util.prefs;

import android.content.Context;

/** Reads a flag from a shared-preferences file. */
public final class AppBarScrollListener {
    private AppBarScrollListener() {
    }

    public static boolean cache(String file, Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
