/*
 * Wraps one activity for permission work. getInstance builds a new helper on every call,
 * checkPermission maps the platform's grant result to PermissionState, and requestPermissions
 * starts the system dialog.
 */
package base.util.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions of one screen. */
public final class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionState checkPermission(String permission) {
        // Anything other than PERMISSION_GRANTED maps to DENIED, including a permission that was
        // never requested.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                ? PermissionState.GRANTED : PermissionState.DENIED;
    }

    /**
     * Uses the activity passed in here, not the stored one. Results arrive in that activity's
     * onRequestPermissionsResult under this requestCode.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
