/*
 * A Kotlin-style companion holder with two helpers for building WeChat messages: a transaction id
 * and a JPEG thumbnail.
 */
package app.common.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Helpers of the WeChat sharer. */
public final class WxShareHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** A unique transaction id for a message of this kind. */
        public String buildTransaction(String type) {
            // Appends the current time in milliseconds, so two calls with the same type within one
            // millisecond give the same id.
            return type + System.currentTimeMillis();
        }

        /** The bitmap scaled to fit size×size, as JPEG bytes for the message thumbnail. */
        public byte[] toThumbData(Bitmap bitmap, int size) {
            // Capped at 1, so images are never enlarged: a 400×200 bitmap with size 100 gives 0.25
            // and a 100×50 thumbnail, while a 50×50 bitmap stays 50×50.
            float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // Math.max(1, ...) keeps a very thin image from rounding to a side of 0, which
            // createScaledBitmap does not accept.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        }
    }
}
