/*
 * A process-wide singleton that holds at most one Dialog. It keeps the dialog through a weak
 * reference, so it does not hold a closed screen's dialog in memory. show first dismisses the
 * previous dialog, then builds a borderless dialog with a transparent background around the given
 * view and wires the show and dismiss callbacks. dismiss and isShowing both look up that same
 * reference.
 */
package app.core.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

/**
 * The app's one loading dialog: shows a given view (e.g. a Lottie animation) over the current screen; onShow runs
 * when it shows, onDismiss when it goes. The screen that finishes its loading dismisses it.
 */
public final class LoadingDialog {
    private static LoadingDialog instance;
    private WeakReference<Dialog> dialog = new WeakReference<>(null);

    private LoadingDialog() {
    }

    /**
     * The context is not used; synchronization keeps two threads from creating two instances.
     */
    public static synchronized LoadingDialog getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void show(View view, Function0<?> onShow, Function0<?> onDismiss) {
        // Dismissing first runs the previous dialog's onDismiss callback before the new dialog is
        // built.
        dismiss();
        Dialog shown = new Dialog(view.getContext());
        // Must come before setContentView, because a window feature can only be requested before
        // content is added.
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(view);
        Window window = shown.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        shown.setOnShowListener(d -> onShow.invoke());
        shown.setOnDismissListener(d -> onDismiss.invoke());
        dialog = new WeakReference<>(shown);
        shown.show();
    }

    public boolean isShowing() {
        Dialog shown = dialog.get();
        return shown != null && shown.isShowing();
    }

    public void dismiss() {
        Dialog shown = dialog.get();
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        // Reset even when nothing was showing, so a dialog that was already closed elsewhere is
        // forgotten too.
        dialog = new WeakReference<>(null);
    }
}
