package app.core.util;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens the share sheet (app.taldetro.picker.ShareDialogFragment, made by the fragment manager's factory from its
 * name) for the lock-screen preview: no AI work, one picture.
 */
public final class ShareDialogFragment {
    private static final String SHARE_SHEET = "app.taldetro.picker.ShareDialogFragment";

    private ShareDialogFragment() {
    }

    public static void show(FragmentActivity activity) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), SHARE_SHEET);
        Bundle args = new Bundle();
        args.putBoolean("isFromAIKey", false);
        args.putBoolean("isMutipleModelKey", false);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "ShareDialogFragment");
    }
}
