/*
 * Shows a plain AlertDialog whose single OK button only closes it.
 */
package core;

import android.app.Activity;
import android.app.AlertDialog;

/** The app's plain message dialog (title, text, optional icon, one button). */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Kotlin default-arguments form: only the title, content and icon are used here. */
    public static AlertDialog showDialog$default(Object receiver, Activity activity, String title, String content,
            int gravity, Integer icon, Object confirmText, Object cancelText, Object onConfirm, Object onCancel,
            int mask, Object marker) {
        // gravity, the button texts, the handlers and the mask are ignored. The positive button
        // has no listener, so tapping OK only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, null);
        // With a null icon, none is set; otherwise the value is used as a drawable resource id.
        if (icon != null) {
            builder.setIcon(icon);
        }
        return builder.show();
    }
}
