/*
 * Non-instantiable holder that re-exports the settings screen's R.id values: the update, about-us,
 * user-agreement, privacy-text, third-party-information and contact rows, the logout text and the
 * withdraw-account row.
 */
package app.feature.ui;

import com.calvonix.bzdialects.R;

/** The settings screen's view ids. */
public final class ViewIds {
    public static final int preference_update = R.id.preference_update;
    public static final int preference_about_us = R.id.preference_about_us;
    public static final int preference_user_agreement = R.id.preference_user_agreement;
    public static final int preference_privacy_text = R.id.preference_privacy_text;
    public static final int preference_third_party_information = R.id.preference_third_party_information;
    public static final int preference_contact = R.id.preference_contact;
    public static final int tv_login_out = R.id.tv_login_out;
    public static final int preference_withdraw_account = R.id.preference_withdraw_account;

    private ViewIds() {
    }
}
