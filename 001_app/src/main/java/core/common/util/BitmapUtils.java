/*
 * Blurs bitmaps on the CPU and copies a laid-out view's drawing into a new bitmap. blur scales the
 * picture down, runs a horizontal and a vertical box-blur pass over its pixel array, then scales
 * the result back up.
 */
package core.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Blurring pictures and drawing views into pictures. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A blurred copy (box blur of the given radius, run on a quarter-size copy); recycles the source if asked. */
    public static Bitmap blur(Context context, Bitmap source, int radius, boolean recycleSource) {
        if (source == null) {
            return null;
        }
        // Sides are quartered but kept at least 1: a 1080x1920 picture is blurred at 270x480, a
        // 3x3 one at 1x1.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the picture, so 25 becomes 6 and anything under 8 becomes 1.
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A horizontal then a vertical pass of the same radius average a square box, far cheaper
        // than a two-dimensional kernel.
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts only the pixels summed, so with r
                // = 1 pixel 0 averages pixels 0 and 1.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    // A horizontal pass walks a row (line * w + k), a vertical pass a column (k *
                    // w + line).
                    int c = px[horizontal ? line * w + k : k * w + line];
                    // >>> reads alpha as 0 to 255 instead of sign-extending it.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            // Averages go to out and are copied back only after the whole line, so every average
            // uses that line's unblurred inputs.
            for (int i = 0; i < len; i++) {
                px[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }

    /** The view as drawn now, or null when it has no size yet. */
    public static Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
