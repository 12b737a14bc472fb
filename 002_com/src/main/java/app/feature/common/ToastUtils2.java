/*
 * Shows a short toast with the given text; it must be called on a thread with a Looper, usually
 * the main one.
 */
package app.feature.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
