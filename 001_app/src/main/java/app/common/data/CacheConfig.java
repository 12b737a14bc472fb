/*
 * A singleton that reads and writes one boolean in a private preferences file. Reads go through
 * the prefs helper and writes go straight to SharedPreferences.
 */
package app.common.data;

import android.content.Context;

import app.common.util.prefs.AppBarScrollListener;

/** Whether this is the app's first run (the "first_in" flag in "new_user", cleared when the splash is done). */
public final class CacheConfig {
    public static final CacheConfig INSTANCE = new CacheConfig();

    public boolean isFirstLaunch(Context context) {
        // Defaults to true, so a device with no stored flag counts as a first launch.
        return AppBarScrollListener.cache("new_user", context, "first_in", true);
    }

    public void setLaunched(Context context) {
        // apply() writes to disk in the background but updates memory at once, so isFirstLaunch
        // returns false straight after.
        context.getSharedPreferences("new_user", Context.MODE_PRIVATE).edit().putBoolean("first_in", false).apply();
    }
}
