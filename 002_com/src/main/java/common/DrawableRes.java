/*
 * Resource-id constants for the login button's two backgrounds: one for the enabled state, one for
 * the disabled state.
 */
package common;

import com.calvonix.bzdialects.R;

/** Drawables of the phone login screen. */
public final class DrawableRes {
    public static final int btnEnabled = R.drawable.btn_login_enabled;
    public static final int btnDisabled = R.drawable.btn_login_disabled;

    private DrawableRes() {
    }
}
