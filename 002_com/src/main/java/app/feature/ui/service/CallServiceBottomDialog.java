/*
 * Reuses the dialog_confirm layout as a one-button notice: the contact-service text replaces the
 * prompt, and the confirm button only closes the sheet.
 */
package app.feature.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvonix.bzdialects.R;

/**
 * The contact-service sheet: how to reach customer service, and a button to close it.
 */
public class CallServiceBottomDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(R.string.contact_service_text);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no room in the layout.
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> dismiss());
        return view;
    }

    public static final class Companion {
        /**
         * Takes no arguments, so every instance shows the same text.
         */
        public CallServiceBottomDialog newInstance() {
            return new CallServiceBottomDialog();
        }
    }
}
