/*
 * Converts dp to pixels by the display density, unrounded; 8 dp at density 2.75 gives 22 px.
 */
package app.lockscreen.common.tools;

import android.content.Context;

/** dp to pixels. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
