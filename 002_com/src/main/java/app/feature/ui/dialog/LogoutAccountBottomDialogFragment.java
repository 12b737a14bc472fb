/*
 * Builds the logout confirmation from the shared dialog_confirm layout: it sets the prompt text,
 * then wires the two buttons to the listeners that the setters store. The listeners are read only
 * when a button is clicked, so the setters may be called before or after the view is made.
 */
package app.feature.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvonix.bzdialects.R;

/**
 * Asks the user to confirm the logout; cancel and confirm go to their handlers, cancel also closes the sheet.
 */
public class LogoutAccountBottomDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Both listeners live only in this instance. A fragment that the system recreates starts with
     * null listeners, and the null checks below then skip them.
     */
    private View.OnClickListener onCancel;
    private View.OnClickListener onConfirm;

    public void setOnCancel(View.OnClickListener listener) {
        onCancel = listener;
    }

    public void setOnConfirm(View.OnClickListener listener) {
        onConfirm = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(R.string.logout_confirm_text);
        // Cancel runs its handler first and then always dismisses, even when no handler was set.
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.onClick(v);
            }
            dismiss();
        });
        // Confirm never calls dismiss, so the sheet stays open unless the onConfirm handler closes
        // it.
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
        });
        return view;
    }

    public static final class Companion {
        /**
         * Returns a fresh fragment with no listeners, so the setters must be called before the
         * user can click.
         */
        public LogoutAccountBottomDialogFragment create() {
            return new LogoutAccountBottomDialogFragment();
        }
    }
}
