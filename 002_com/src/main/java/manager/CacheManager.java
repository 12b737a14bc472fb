package manager;

import android.content.Context;

import com.ai.app.CameraApp;

/** Whether the app keeps its content cache (stored). */
public final class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public void setEnabled(boolean enabled) {
        CameraApp.Companion.getInstance().getSharedPreferences("cache_manager", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", enabled).apply();
    }

    public boolean isEnabled() {
        return CameraApp.Companion.getInstance().getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
                .getBoolean("enabled", true);
    }
}
