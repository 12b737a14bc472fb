/*
 * Re-exports one layout resource id as a constant.
 */
package app.common.core;

import com.calvonix.bzdialects.R;

/** Layouts of the account screens. */
public final class Layouts {
    public static final int activity_withdraw_account = R.layout.activity_withdraw_account;

    private Layouts() {
    }
}
