/*
 * Converts density-independent pixels to screen pixels with the display's density factor. For
 * example, 8dp at density 2.75 gives 22px.
 */
package lib.common.ui.density;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
