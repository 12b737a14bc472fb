package lib.h5.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay through the WeChat SDK. The result comes back to the pay entry activity, which hands it to the
 * registered {@link PayResultListener}.
 */
public final class WechatManager {
    public static final WechatManager instance = new WechatManager();

    private PayResultListener payResultListener;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public PayResultListener getPayResultListener() {
        return payResultListener;
    }

    public void setPayResultListener(PayResultListener listener) {
        this.payResultListener = listener;
    }

    /** Starts the payment (the name is the caller's). */
    public void share(Activity activity, WxShareInfo info, WxShareCallback callback) {
        appId = info.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, info.appId, true);
        if (!api.isWXAppInstalled()) {
            callback.onNotInstalled();
            return;
        }
        api.registerApp(info.appId);
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.packageValue = info.packageValue;
        req.nonceStr = info.nonceStr;
        req.timeStamp = info.timeStamp;
        req.sign = info.sign;
        req.signType = info.signType;
        req.extData = info.extData;
        if (!api.sendReq(req)) {
            callback.onFailed();
        }
    }
}
