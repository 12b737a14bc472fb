/*
 * Blurs with plain Bitmap scaling only, so it needs no native blur support.
 */
package lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a picture by scaling it down by the radius and back up with filtering; answers a mutable copy. */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, int radius, boolean recycleSource) {
        // Both the radius and each side are clamped to at least 1. A 1000×600 image with radius 25
        // shrinks to 40×24, and radius 0 keeps the full size.
        int width = Math.max(1, source.getWidth() / Math.max(1, radius));
        int height = Math.max(1, source.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // Scaling back up to the source size with filtering smears the lost detail, and copy turns
        // the result into a mutable ARGB_8888 bitmap.
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (recycleSource) {
            // Recycled only after both scaled bitmaps exist, because they are read from it.
            source.recycle();
        }
        return blurred;
    }
}
