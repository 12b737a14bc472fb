/*
 * Non-instantiable holder that re-exports the R.string.preparing id of the ad-loading overlay.
 */
package app.core.adloading;

import com.calvonix.bzdialects.R;

/** The ad-loading overlay's "preparing" text (an R.string holder). */
public final class AppSdkAgreedPrivacyInit {
    public static final int preparing = R.string.preparing;

    private AppSdkAgreedPrivacyInit() {
    }
}
