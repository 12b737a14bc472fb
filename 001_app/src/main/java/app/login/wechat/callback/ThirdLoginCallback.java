/*
 * Handles the outcome of a third-party login for a ThirdLoginActivity. When preparation starts, it
 * shows the activity's loading indicator. On failure it hides the indicator, shows a toast and
 * reports a LoginResult event with the status and message. On config sync it switches the main tab
 * to 2 when a cached response has a token. It then reports success, hides the indicator and
 * finishes the activity.
 */
package app.login.wechat.callback;

import android.text.TextUtils;

import cn.sybetro.account.login.ThirdLoginActivity;

import core.common.analytics.event.EventReporter;
import core.common.util.Checks;
import core.common.util.MainTabManager;
import core.common.util.ToastUtils;

import sdk.auth.login.third.cache.LoginCache;
import sdk.auth.login.third.callback.ConfigSyncReceiver;
import sdk.auth.login.third.model.LoginResponse;

public class ThirdLoginCallback implements ConfigSyncReceiver {
    public final ThirdLoginActivity activity;

    public ThirdLoginCallback(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreLogin(int phoneType) {
    }

    @Override
    public void onLoginFailed(int status, String msg) {
        activity.dismissLoading();
        ToastUtils.show(activity, activity.getString(Checks.wx_login_fail), 0);
        // The status is sent as a string in the same slot where the success path sends "Succeed",
        // and the error message goes a few slots earlier.
        EventReporter.report("LoginResult",
                ThirdLoginActivity.getAccountId(activity),
                null,
                null,
                null,
                msg,
                null,
                null,
                status + "",
                null,
                null,
                null,
                null,
                null,
                null,
                ThirdLoginActivity.getSessionId(activity));
    }

    @Override
    public void onPrePrepare(int code) {
        activity.showLoading(this.activity, "");
    }

    @Override
    public void onPrepareFinish() {
    }

    @Override
    public void onConfigSync(LoginResponse messageEntity) {
        LoginResponse response = LoginCache.get(activity);
        // The tab switch needs a cached response with a non-empty token and an existing
        // MainTabManager instance. Otherwise only the report and finish run.
        if (response != null && !TextUtils.isEmpty(response.token) && MainTabManager.getInstance() != null) {
            MainTabManager.getInstance().setTab(2);
        }
        EventReporter.report("LoginResult",
                ThirdLoginActivity.getAccountId(activity),
                null,
                null,
                null,
                null,
                null,
                null,
                "Succeed",
                null,
                null,
                null,
                null,
                null,
                null,
                ThirdLoginActivity.getSessionId(activity));
        // The report runs before finish, while the activity still supplies the account and session
        // ids.
        activity.dismissLoading();
        activity.finish();
    }


}
