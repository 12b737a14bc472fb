/*
 * Resource-id constants for the views of the phone login layout, covering both steps. They are
 * R.id values to pass to findViewById, not views.
 */
package common;

import com.calvonix.bzdialects.R;

/** Views of the phone login screen. */
public final class ViewIds {
    public static final int thirdLoginButton = R.id.iv_third_login;
    public static final int clearButton = R.id.iv_clear;
    public static final int phoneInput = R.id.et_phone;
    public static final int loginButton = R.id.btn_login;
    public static final int titleView = R.id.tv_title;
    public static final int subtitleView = R.id.tv_subtitle;
    public static final int phoneLayout = R.id.ll_phone;
    public static final int codeInput = R.id.et_code;
    public static final int changeNumberView = R.id.tv_change_number;
    public static final int pasteButton = R.id.tv_paste;

    private ViewIds() {
    }
}
