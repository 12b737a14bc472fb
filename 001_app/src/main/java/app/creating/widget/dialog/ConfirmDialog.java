/*
 * Builds a simple dialog in code: a title and a message from string resources, above a horizontal
 * row with the cancel button first and the confirm button second.
 */
package app.creating.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Title, message and two buttons (android.R.id.button2 cancel, button1 confirm), each handing the dialog to its action. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int title, int message, int cancel, int confirm,
                         Function1<? super Dialog, Unit> onCancel, Function1<? super Dialog, Unit> onConfirm) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels and truncates the result, so density 2.625 gives 42 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(titleView);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Neither button closes the dialog by itself: each passes the dialog to its action, which
        // must dismiss it if the dialog should close.
        buttons.addView(button(context, android.R.id.button2, cancel, v -> onCancel.invoke(this)));
        buttons.addView(button(context, android.R.id.button1, confirm, v -> onConfirm.invoke(this)));
        setContentView(root);
    }

    /**
     * Uses the standard Android button ids, so other code can find these buttons with
     * findViewById.
     */
    private static Button button(Context context, int id, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
