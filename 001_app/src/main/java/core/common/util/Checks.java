/*
 * Exposes the login-failure string resource id as a constant for other code.
 */
package core.common.util;

import com.calvonix.bzdialects.R;

/** String ids of the login screens. */
public final class Checks {
    public static final int wx_login_fail = R.string.wx_login_fail;

    private Checks() {
    }
}
