/*
 * Resource-id constants for the phone login screen layout and the layout of its paste popup.
 */
package common;

import com.calvonix.bzdialects.R;

/** Layouts of the phone login screen. */
public final class LayoutIds {
    public static final int activityPhoneLogin = R.layout.activity_phone_login;
    public static final int popupPaste = R.layout.popup_paste;

    private LayoutIds() {
    }
}
