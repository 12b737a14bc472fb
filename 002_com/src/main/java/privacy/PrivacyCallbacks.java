/*
 * reset stores "not agreed", so the statistics gate rejects reports until agreement is stored
 * again. open hands the activity, a page title and an address to WebNavigator.openH5.
 */
package privacy;

import android.app.Activity;

import com.ai.app.CameraApp;

import app.feature.links.WebNavigator;

/** The privacy policy for the Flutter side: open its page; reset the stored agreement. */
public final class PrivacyCallbacks {
    private PrivacyCallbacks() {
    }

    public static void reset() {
        // Uses the application instance, which must already be set by start-up.
        StringDecoder.Companion.getInstance().setPrivacyAgreementAgreed(CameraApp.Companion.getInstance(), false);
    }

    /** Opens the privacy policy page (its address is the one the sign-in screen links, hidden in the app). */
    public static void open(Activity activity) {
        WebNavigator.openH5(activity, "隐私政策", app.core.text.StringDecoder.decode(""));
    }
}
