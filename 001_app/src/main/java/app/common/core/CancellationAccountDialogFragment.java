/*
 * Inflates the shared confirm layout and puts the withdraw text into it. The Companion creates
 * instances, and the listener should be set before the dialog shows, because confirm reads it at
 * tap time.
 */
package app.common.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvonix.bzdialects.R;

/**
 * Asks the user to confirm the account withdrawal: cancel closes, confirm hands on to the listener.
 */
public class CancellationAccountDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Kept only in this field, not in arguments or saved state; while it is null, tapping confirm
     * does nothing.
     */
    private View.OnClickListener onConfirm;

    public void setOnConfirmListener(View.OnClickListener listener) {
        onConfirm = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(R.string.withdraw_confirm_text);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
        // Confirm does not dismiss the dialog, so closing it after confirming is left to the
        // listener.
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
        });
        return view;
    }

    /**
     * Kotlin-style companion; newInstance takes no arguments and sets nothing on the fragment.
     */
    public static final class Companion {
        public CancellationAccountDialogFragment newInstance() {
            return new CancellationAccountDialogFragment();
        }
    }
}
