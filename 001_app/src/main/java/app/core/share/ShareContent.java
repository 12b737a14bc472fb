/*
 * Applies a bitmap as the system wallpaper through WallpaperManager and confirms it with a short
 * toast.
 */
package app.core.share;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.calvonix.bzdialects.R;

/** Sets a picture as the device wallpaper (the text is shown as a toast when given, else "wallpaper set"). */
public class ShareContent {

    public void share(Context context, String text, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (Exception e) {
            // When setting the wallpaper throws, the method returns without any toast, so the user
            // sees nothing.
            return;
        }
        if (text == null || text.isEmpty()) {
            Toast.makeText(context, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
