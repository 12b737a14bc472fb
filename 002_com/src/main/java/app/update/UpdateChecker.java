/*
 * Works in two layers. fetchLatest posts to app/version, stores the reported version in AppConfig
 * and normalises the result code. checkUpdate then turns that code into one of three toasts.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calvonix.bzdialects.R;

import org.json.JSONObject;

import app.core.context.host.ApiClient;
import app.feature.config.AppConfig;

/**
 * Asks the backend for the latest version, remembers it and tells the user whether a newer one exists.
 */
public final class UpdateChecker {
    /**
     * Static-only helper that is never instantiated.
     */
    private UpdateChecker() {
    }

    public static void checkUpdate(Activity activity) {
        fetchLatest(activity, (code, msg, answer) -> {
            // Any nonzero code is shown as a network error, including the -1 that fetchLatest
            // gives when the answer has no data object.
            if (code != 0) {
                Toast.makeText(activity, R.string.intenet_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // With code 0, fetchLatest has already found a data object, so optJSONObject does not
            // return null here.
            String latest = answer.optJSONObject("data").optString("version");
            // By this point fetchLatest has already passed the fetched version to
            // setLatestVersion.
            if (AppConfig.Companion.isUpdateVisible(activity)) {
                Toast.makeText(activity, activity.getString(R.string.update_found, latest), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks the backend for the latest version and remembers it, then hands the answer on (code -1 without one). */
    public static void fetchLatest(Context context, ApiClient.Result result) {
        ApiClient.post("app/version", new JSONObject(), null, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            // Only a successful answer that carries a data object updates the stored version; a
            // failure keeps the previous value.
            if (code == 0 && data != null) {
                AppConfig.Companion.setLatestVersion(context, data.optString("version"));
            }
            // Example: code 0 with no data reaches the caller as -1, so callers can check the code
            // alone. The message and the raw answer pass through unchanged.
            result.onResult(data == null ? -1 : code, msg, answer);
        });
    }
}
