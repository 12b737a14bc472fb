/*
 * handleCreate creates the API with the app id from WechatManager before handling the intent.
 * handleNewIntent relies on that API, so handleCreate must run first. handle passes the intent to
 * the API, which calls handleReq or handleResp through the handler. Both of those finish the
 * activity.
 */
package wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.h5.share.PayResultListener;
import lib.h5.share.WechatManager;

/**
 * The WeChat entry activities' work: hands the intent WeChat started them with to the WeChat SDK, which calls the
 * handler back; a pay response goes to the pay result listener (paid only for errCode 0) and the screen finishes.
 */
public class WxCallbackHelper {
    public IWXAPI api;

    public void handleCreate(Activity activity, Bundle savedInstanceState, IWXAPIEventHandler handler) {
        api = WXAPIFactory.createWXAPI(activity, WechatManager.instance.getAppId(), false);
        handle(activity, activity.getIntent(), handler);
    }

    public void handleNewIntent(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        // Stored so that later getIntent calls return the new intent.
        activity.setIntent(intent);
        handle(activity, intent, handler);
    }

    private void handle(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        try {
            // An error here is ignored, so the handler is then not called.
            api.handleIntent(intent, handler);
        } catch (Exception ignored) {
        }
    }

    public void handleReq(Activity activity, BaseReq req, IWXAPIEventHandler handler) {
        // Requests are not acted on; the screen just closes.
        activity.finish();
    }

    public void handleResp(Activity activity, BaseResp resp, IWXAPIEventHandler handler) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultListener listener = WechatManager.instance.getPayResultListener();
            if (listener != null) {
                // Only errCode 0 counts as paid; cancellation and errors go to onError with
                // errStr.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onReady();
                } else {
                    listener.onError(resp.errStr);
                }
            }
        }
        // Finishes for every response, including those that are not pay responses or that have no
        // listener.
        activity.finish();
    }
}
