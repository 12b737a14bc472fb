/*
 * Sends a share request to WeChat through the Open SDK. Callers get the shared instance from
 * Companion.getInstance(), which builds it once through lazyFactory and DefaultFactory. share
 * registers the app, picks the target scene and passes the ShareMedia bundle to buildMessage.
 * buildMessage chooses a builder by the bundle's share-type key; each builder fills the message
 * and the request's transaction tag and reports whether the message can be sent.
 */
package app.common.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.share.ShareMedia;
import app.common.share.WxShareHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 微信分享的实现，单例模式。
 */
public final class AbstractIntIndex {

    /**
     * Holder whose getInstance reads lazyFactory, so every call returns the same instance.
     */
    public static final class IntNode{
        public AbstractIntIndex getInstance(){
            return lazyFactory.getValue();
        }
    }

    public static final IntNode Companion = new IntNode();

    /**
     * Kotlin's lazy without a mode argument is synchronized, so DefaultFactory.invoke runs at most
     * once even when first calls race.
     */
    public static final Lazy<AbstractIntIndex> lazyFactory = LazyKt.lazy(DefaultFactory.INSTANCE);

    public AbstractIntIndex() {
    }

    public void share(Context context, ShareMedia shareMedia, Function0<Unit> onNotInstalled) {
        Intrinsics.checkNotNullParameter(context,"context");
        Intrinsics.checkNotNullParameter(shareMedia,"shareMedia");
        // A new IWXAPI is created and registered on every share call; nothing is kept between
        // calls.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // 未安装微信时，有回调则交给回调处理并结束
        if (!iwxapi.isWXAppInstalled()) {
            if (onNotInstalled!=null){
                onNotInstalled.invoke();
            }
            if (onNotInstalled!=null){
                return;
            }
        }
        // A type of 1 targets the timeline scene; any other value, for example 0 or 2, targets a
        // chat session.
        int scene = shareMedia.getType() == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bundle params = shareMedia.toBundle();
        // Throws before any builder runs if toBundle returned null.
        Intrinsics.checkNotNullExpressionValue(params, "shareMedia.params");
        req.message = buildMessage(req, params);
        // An unknown share type, or a builder that rejected its input, yields null, and no request
        // is sent.
        if (req.message==null){
            return;
        }
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    /**
     * Dispatches on key_wx_share_type: 2 is text, 3 is image and 6 is webpage. A missing key reads
     * as 0 from Bundle.getInt, falls to default and returns null.
     */
    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle params) {
        WXMediaMessage msg = new WXMediaMessage();
        boolean shouldSend;
        int shareType = params.getInt("key_wx_share_type");
        switch (shareType) {
            // text
            case 2:
                shouldSend = buildText(req, msg, params);
                break;
            // image
            case 3:
                shouldSend = buildImage(req, msg, params);
                break;
            // webpage
            case 6:
                shouldSend = buildWebpage(req, msg, params);
                break;
            default:
                shouldSend = false;
        }

        if (!shouldSend) {
            return null;
        }

        return msg;
    }

    /**
     * Always returns true; a missing text key leaves text and description null instead of
     * rejecting the share.
     */
    public final boolean buildText(SendMessageToWX.Req req, WXMediaMessage outMsg, Bundle extras) {
        String text = extras.getString("key_wx_text");

        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        outMsg.mediaObject = textObject;
        outMsg.description = text;

        req.transaction = WxShareHelper.Companion.buildTransaction("text");
        return true;
    }

    /**
     * Returns false without touching req or outMsg when the bitmap extra is absent. Otherwise the
     * full bitmap becomes the image, and toThumbData called with 128 supplies thumbData.
     */
    public final boolean buildImage(SendMessageToWX.Req req, WXMediaMessage outMsg, Bundle extras) {
        Bitmap bitmap = extras.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        outMsg.mediaObject = imageObject;
        outMsg.thumbData = WxShareHelper.Companion.toThumbData(bitmap,128);

        req.transaction = WxShareHelper.Companion.buildTransaction("img");
        return true;
    }

    /**
     * The bitmap is needed only for the thumbnail, but its absence returns false before any field
     * is set. The url, title and summary are copied as they are and may be null.
     */
    public final boolean buildWebpage(SendMessageToWX.Req req, WXMediaMessage outMsg, Bundle extras) {
        Bitmap bitmap = extras.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }
        String webUrl = extras.getString("key_wx_web_url");
        String title = extras.getString("key_wx_title");
        String summary = extras.getString("key_wx_summary");
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webUrl;

        outMsg.title = title;
        outMsg.description = summary;

        outMsg.thumbData = WxShareHelper.Companion.toThumbData(bitmap,128);

        outMsg.mediaObject = webpageObject;

        req.transaction = WxShareHelper.Companion.buildTransaction("webpage");
        return true;
    }
}
