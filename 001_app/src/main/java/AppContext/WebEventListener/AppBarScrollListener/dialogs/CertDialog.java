/*
 * Builds three AlertDialogs on the given activity and turns every way out of them into exactly one
 * answer. The JS alert and confirm dialogs settle the page's JsResult, and the certificate
 * question reports to a CertCallback.
 */
package AppContext.WebEventListener.AppBarScrollListener.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;

import com.calvonix.bzdialects.R;

/** The web view's dialogs: JS alert/confirm and the certificate-error question. */
public final class CertDialog {

    public interface CertCallback {
        void onCancel();

        void onProceed();

        void onDeny();
    }

    private CertDialog() {
    }

    public static void showAlert(Activity activity, String url, String message, final JsResult result) {
        // Not cancelable, so OK is the only way out and result.confirm() always runs; the page's
        // alert stays open until its JsResult is settled.
        new AlertDialog.Builder(activity).setTitle(url).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm()).show();
    }

    public static void showConfirm(Activity activity, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity).setTitle(url).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel())
                .setOnCancelListener(d -> result.cancel()).show();
    }

    public static void show(Activity activity, final CertCallback callback) {
        // Dismissing without a button reports onCancel, kept apart from the explicit onDeny so the
        // caller can tell the two cases apart.
        new AlertDialog.Builder(activity).setMessage(R.string.web_cert_error)
                .setPositiveButton(R.string.web_cert_proceed, (d, w) -> callback.onProceed())
                .setNegativeButton(R.string.web_cert_deny, (d, w) -> callback.onDeny())
                .setOnCancelListener(d -> callback.onCancel()).show();
    }
}
