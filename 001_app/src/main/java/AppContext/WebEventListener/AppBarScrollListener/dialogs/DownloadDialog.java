/*
 * Shows a confirmation whose message is the link; on Download it fires an ACTION_VIEW intent so
 * another app handles the URL.
 */
package AppContext.WebEventListener.AppBarScrollListener.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.calvonix.bzdialects.R;

/** Asks before handing a download link from a page to the system. */
public final class DownloadDialog {
    private DownloadDialog() {
    }

    /**
     * Returns false only when there is no activity to show on; true means the dialog was shown,
     * not that anything was downloaded.
     */
    public static boolean show(final Activity activity, final String url, String title) {
        if (activity == null) {
            return false;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(url)
                .setPositiveButton(R.string.web_download, (d, w) -> {
                    // If no app takes the intent or the start fails, the exception is caught and
                    // the tap does nothing.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }
}
