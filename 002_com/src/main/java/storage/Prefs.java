/*
 * Reads and writes ints in the private "app_prefs" preferences file of the application instance.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ai.app.CameraApp;

/** The app's small saved values. */
public final class Prefs {
    private Prefs() {
    }

    private static SharedPreferences prefs() {
        // Looked up on every call; the application instance must be set before first use.
        return CameraApp.Companion.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void saveInt(String key, int value) {
        // apply writes in the background; getInt sees the new value at once.
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }
}
