/*
 * Returns the width in pixels from the context's resource display metrics.
 */
package app.lockscreen.common.tools;

import android.content.Context;

/** The screen's width in pixels. */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
