// Test support: Robolectric 4.18's ShadowWallpaperManager names this Android 16 class in its fields and signatures;
// the SDK 35 android-all lacks it, so WallpaperManager cannot load without it. Never used on SDK 35.
package android.app.wallpaper;

import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<android.graphics.Rect> getCropHints() {
        // Returns a new empty array on each call, so there are never any crop hints.
        return new SparseArray<>();
    }
}
