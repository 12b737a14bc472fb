package app.update;

import android.app.Activity;
import android.widget.Toast;

import com.calvonix.bzdialects.R;

import org.json.JSONObject;

import app.core.context.host.ApiClient;
import app.feature.config.AppConfig;

/**
 * Asks the backend for the latest version, remembers it and tells the user whether a newer one exists.
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    public static void checkUpdate(Activity activity) {
        ApiClient.post("app/version", new JSONObject(), null, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            if (code != 0 || data == null) {
                Toast.makeText(activity, R.string.intenet_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String latest = data.optString("version");
            AppConfig.Companion.setLatestVersion(activity, latest);
            if (AppConfig.Companion.isUpdateVisible(activity)) {
                Toast.makeText(activity, activity.getString(R.string.update_found, latest), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
