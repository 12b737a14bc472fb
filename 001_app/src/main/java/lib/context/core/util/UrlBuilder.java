/*
 * Reads the install timestamp from the package manager for the given context's own package.
 */
package lib.context.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Install-time facts of the app. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** When the app was first installed (ms), or 0 if unknown. */
    public static long getLastTime(Context context) {
        try {
            // firstInstallTime stays the same across app updates, and the context must be
            // non-null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown time.
            return 0;
        }
    }
}
