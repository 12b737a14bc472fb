package lib.h5.social.bridge.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.h5.share.WechatManager;
import lib.h5.social.ShareContent;

/** Shares an H5 page's picture to WeChat; onFail runs when WeChat is missing or refuses it. */
public final class AppContext {
    public static final Companion Companion = new Companion();
    private static final AppContext INSTANCE = new AppContext();

    public static final class Companion {
        public AppContext getInstance() {
            return INSTANCE;
        }
    }

    public void showShare(Activity activity, ShareContent content, Function0<Unit> onFail) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WechatManager.instance.getAppId(), true);
        Bitmap picture = content.path == null ? null : BitmapFactory.decodeFile(content.path);
        if (!api.isWXAppInstalled() || picture == null) {
            onFail.invoke();
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(picture));
        message.title = content.title;
        message.description = content.content;
        if (content.thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(content.thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = content.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            onFail.invoke();
        }
    }
}
