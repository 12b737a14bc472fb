// Stand-in for the account/sign-in SDK's WeChat login (SDK not served). It asks the real WeChat SDK; when WeChat is
// not installed (always so here) the login fails with status 2, else it sends WeChat's authorization request, whose
// answer comes back through WeChat's entry activity.
package sdk.auth.login.third;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sdk.auth.login.third.callback.ConfigSyncReceiver;

public final class WechatLogin {
    public static final int STATUS_NOT_INSTALLED = 2;

    private WechatLogin() {
    }

    public static void login(Activity activity, String appId, ConfigSyncReceiver callback) {
        callback.onPrePrepare(0);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            callback.onLoginFailed(STATUS_NOT_INSTALLED, "WeChat is not installed");
            return;
        }
        api.registerApp(appId);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = activity.getPackageName();
        api.sendReq(request);
        callback.onPrepareFinish();
    }
}
