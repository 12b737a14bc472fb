/*
 * Builds a name-based (version 3, MD5) UUID from manufacturer, model and device, so all devices of
 * the same make and model get the same id.
 */
package app.core;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The device's identity as requests send it: a stable id made from the device's make and model. */
public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    public static String headerValue() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }
}
