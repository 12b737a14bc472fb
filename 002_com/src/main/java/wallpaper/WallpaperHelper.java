/*
 * setWallpaper first tries to take a frame from the file as a video. If that fails, it decodes the
 * file as an image. It then sets the resulting bitmap as the system wallpaper, returning false
 * when no bitmap is found or setting fails.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/** Sets a downloaded wallpaper file as the home screen wallpaper: a frame of a video, or the picture itself. */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** Applies the file at the path; false when it holds no picture or the wallpaper cannot be set. */
    public static boolean setWallpaper(Context context, String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Time 0 asks for a frame at or near the start; a file that is not a video throws or
            // gives null.
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception ignored) {
        } finally {
            try {
                // Always released, even after a failure, and an error from release is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            // Reached when there is no video frame, for example for a still image.
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            return false;
        }
        try {
            // setBitmap can throw an I/O or permission error, which gives false.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
