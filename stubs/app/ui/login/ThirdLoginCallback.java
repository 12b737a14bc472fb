// Stand-in for the account/sign-in SDK's per-activity login callback holder (SDK not served): release(activity)
// drops the callbacks held for that activity; this stand-in holds none.
package app.ui.login;

import android.app.Activity;

public final class ThirdLoginCallback {
    private ThirdLoginCallback() {
    }

    public static void release(Activity activity) {
    }
}
