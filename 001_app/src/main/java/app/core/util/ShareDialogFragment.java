/*
 * Shows the picker package's share dialog in the activity's support fragment manager under the tag
 * ShareDialogFragment, by which the manager can find it later.
 */
package app.core.util;

import androidx.fragment.app.FragmentActivity;

/** Opens the share sheet (app.taldetro.picker.ShareDialogFragment) for the lock-screen preview: one picture. */
public final class ShareDialogFragment {
    private ShareDialogFragment() {
    }

    public static void show(FragmentActivity activity) {
        app.taldetro.picker.ShareDialogFragment.Companion.newInstance(false, false, null)
                .show(activity.getSupportFragmentManager(), "ShareDialogFragment");
    }
}
