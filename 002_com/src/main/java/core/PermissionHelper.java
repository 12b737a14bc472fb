/*
 * A static entry point that turns a permission list into the array that the platform request
 * takes.
 */
package core;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.List;

/** Asks the system for permissions. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Kotlin default-arguments form: asks for the given permissions with the request code. */
    public static void requestPermissions$default(Object receiver, Activity activity, List<String> permissions,
            Object callback, int requestCode, int mask, Object marker) {
        // The callback and the mask are ignored. Results come back only through the activity's
        // onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }
}
