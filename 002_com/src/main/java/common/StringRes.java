/*
 * Resource-id constants for the texts of both phone login steps (entering the number and entering
 * the code), plus the result and error messages. The values are R.string ids and must be resolved
 * through a Context, for example with getString or setText.
 */
package common;

import com.calvonix.bzdialects.R;

/** Texts of the phone login screen. */
public final class StringRes {
    public static final int loginTitle = R.string.phone_login_title;
    public static final int loginSubtitle = R.string.phone_login_subtitle;
    public static final int nextButtonText = R.string.phone_login_next;
    public static final int verifyTitle = R.string.phone_verify_title;
    public static final int verifySubtitle = R.string.phone_verify_subtitle;
    public static final int codeInvalid = R.string.phone_code_invalid;
    public static final int loginSuccess = R.string.login_success;
    public static final int loginFailed = R.string.login_failed;
    public static final int phoneInvalid = R.string.phone_invalid;
    /**
     * A different resource from codeInvalid; the two constants point at separate strings.
     */
    public static final int errorInvalidCode = R.string.phone_error_invalid_code;
    public static final int errorAccountLocked = R.string.phone_error_account_locked;
    public static final int errorGeneric = R.string.phone_error_generic;
    public static final int resendText = R.string.phone_resend;

    private StringRes() {
    }
}
