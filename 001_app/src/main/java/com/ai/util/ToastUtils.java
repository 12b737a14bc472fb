/*
 * Static toast helpers taking a string resource id; an id that does not exist makes makeText throw
 * Resources.NotFoundException.
 */
package com.ai.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts of a string resource: short, long, or placed by gravity and offsets. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int res, int gravity, int x, int y) {
        Toast toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
        // Gravity and the x, y offsets place the toast before it shows; for example,
        // Gravity.CENTER with 0, 0 centres it.
        toast.setGravity(gravity, x, y);
        toast.show();
    }
}
