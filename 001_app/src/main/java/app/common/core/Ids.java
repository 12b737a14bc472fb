/*
 * Re-exports two view ids as constants so callers can use them without the R class.
 */
package app.common.core;

import com.calvonix.bzdialects.R;

/** View ids of the account withdrawal screen. */
public final class Ids {
    public static final int tvConfirmWithdrawAccount = R.id.tv_confirm_withdraw_account;
    public static final int system_title_bar = R.id.system_title_bar;

    private Ids() {
    }
}
