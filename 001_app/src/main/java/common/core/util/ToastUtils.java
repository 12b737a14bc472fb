/*
 * Static helper that shows a short toast and does nothing for a null context.
 */
package common.core.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of string resources. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
