/*
 * Joins the platform, SDK level and model with slashes, as in "android/33/" followed by the model.
 */
package app.core;

import android.os.Build;

/** The device's parameters as requests send them. */
public final class DeviceParams {
    private DeviceParams() {
    }

    public static String headerValue() {
        return "android/" + Build.VERSION.SDK_INT + "/" + Build.MODEL;
    }
}
