/*
 * Shows two login buttons and a close button, and carries the caller's source and page as Intent
 * extras. WeChat login goes through WechatLogin with a ThirdLoginCallback bound to this activity.
 * Phone login starts PhoneLoginActivity for a result, and this screen finishes when that one
 * returns. Every way out runs through finish, which sets RESULT_OK only if an account is signed in
 * at that moment.
 */
package cn.sybetro.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ai.account.ui.PhoneLoginActivity;
import com.calvonix.bzdialects.R;

import account.AccountManager;
import app.login.wechat.callback.ThirdLoginCallback;
import sdk.auth.login.third.WechatLogin;
import ui.core.base.BaseActivity;

/**
 * The login chooser: WeChat login (through the sign-in SDK and WeChat) or phone login (it closes when that screen
 * does). It keeps where it was opened from (source, and the page within it) for the login reports; closing signed in,
 * it answers RESULT_OK.
 */
public class ThirdLoginActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_PAGE = "page";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private ProgressDialog loading;

    public static void startActivity(Context context, String source, String page) {
        Intent intent = intent(context, source, page);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String source, String page, int requestCode) {
        activity.startActivityForResult(intent(activity, source, page), requestCode);
    }

    private static Intent intent(Context context, String source, String page) {
        return new Intent(context, ThirdLoginActivity.class).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_PAGE, page);
    }

    /**
     * Returns the source extra given to the starters, or null when the screen was started without
     * one.
     */
    public static String getAccountId(ThirdLoginActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_SOURCE);
    }

    /**
     * Returns the page extra given to the starters, or null when it was not set.
     */
    public static String getSessionId(ThirdLoginActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_PAGE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_wechat_login).setOnClickListener(
                v -> WechatLogin.login(this, WX_APP_ID, new ThirdLoginCallback(this)));
        findViewById(R.id.btn_phone_login).setOnClickListener(
                v -> startActivityForResult(new Intent(this, PhoneLoginActivity.class), 1));
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    /** The phone login has closed (signed in or not): the chooser closes too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled phone login, closes the chooser; the request code is
        // not checked.
        finish();
    }

    /** Closing signed in answers RESULT_OK with extra_arg1 (what the creating screen reads to go on creating). */
    @Override
    public void finish() {
        // Checked at close time, so a login completed on either path answers RESULT_OK. Otherwise
        // the result stays the Android default, RESULT_CANCELED.
        if (AccountManager.isLoggedIn()) {
            setResult(RESULT_OK, new Intent().putExtra("extra_arg1", true));
        }
        super.finish();
    }

    public void showLoading(Activity activity, String message) {
        // The dialog is built once and reused while it exists, so repeated calls only change its
        // message.
        if (loading == null) {
            loading = new ProgressDialog(activity);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Setting it to null lets the next showLoading build a fresh dialog, which may belong
            // to a different activity.
            loading = null;
        }
    }

    public static final class Companion {
        /**
         * Forwards to the static starter, so both entry points build the same Intent and apply the
         * same flag rule.
         */
        public void startActivity(Context context, String source, String page) {
            ThirdLoginActivity.startActivity(context, source, page);
        }
    }
}
