/*
 * One shared helper, reached through INSTANCE.get(). share builds a WeChat API object for the
 * configured app id, checks that the message has a uri and that WeChat is installed, then sends
 * the request that the FileMessage builds.
 */
package callback;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.core.widget.ToastUtils;
import lib.h5.share.WechatManager;
import message.FileMessage;

/** Sends files to WeChat through the WeChat SDK. */
public final class WxCallbackHelper {
    public static final Holder INSTANCE = new Holder();
    private static final WxCallbackHelper HELPER = new WxCallbackHelper();

    public static final class Holder {
        public WxCallbackHelper get() {
            return HELPER;
        }
    }

    public void share(Activity activity, FileMessage message) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WechatManager.instance.getAppId(), true);
        // A missing uri and a missing app both lead to the same install-WeChat toast, and nothing
        // is sent.
        if (message.uri == null || !api.isWXAppInstalled()) {
            ToastUtils.show(activity, "请先安装微信");
            return;
        }
        api.sendReq(message.toRequest());
    }
}
