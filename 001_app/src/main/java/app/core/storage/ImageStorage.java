/*
 * Downloads a picture with Glide on a background thread, inserts it into the MediaStore image
 * collection, then reports success or failure with a toast on the UI thread.
 */
package app.core.storage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

/** Saves a picture (downloaded from its URL) into the gallery, with a toast telling how it went. */
public final class ImageStorage {
    private ImageStorage() {
    }

    @SuppressWarnings("deprecation")
    public static void requestStorage(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            // A null or empty URL returns at once, without any toast.
            return;
        }
        new Thread(() -> {
            String saved = null;
            try {
                // submit().get() blocks until the download ends, which is why this runs on its own
                // thread and not the main one.
                Bitmap bitmap = Glide.with(activity.getApplicationContext()).asBitmap().load(url).submit().get();
                saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        "work_" + System.currentTimeMillis(), null);
            } catch (Exception ignored) {
                // reported below as a failed save
            }
            // insertImage returns null when the picture can't be stored, so a null result or any
            // exception above ends as the failure toast.
            boolean ok = saved != null;
            activity.runOnUiThread(() -> Toast.makeText(activity,
                    ok ? R.string.image_saved : R.string.share_save_failed, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
