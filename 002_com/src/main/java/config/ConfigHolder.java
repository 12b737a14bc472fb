/*
 * A singleton that remembers the activity passed to attach and checks live-wallpaper support
 * through it. isEnabled returns false until attach is called, and after attach(null).
 */
package config;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;

/** The live-wallpaper settings page's state: the page it runs on and whether the system has live wallpapers. */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    private Activity activity;

    private ConfigHolder() {
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public boolean isEnabled() {
        // Needs both the live-wallpaper system feature and WallpaperManager support; if either is
        // missing, the result is false.
        return activity != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)
                && WallpaperManager.getInstance(activity).isWallpaperSupported();
    }
}
