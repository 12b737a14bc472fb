/*
 * Receives WeChat SDK payment callbacks in an Android activity and hands all of them to a
 * WxCallbackHelper. The creation and new-intent lifecycle events, and each incoming request or
 * response, are forwarded with this activity passed both as the Activity and as the
 * IWXAPIEventHandler, so the helper can route SDK events back into onReq and onResp.
 */
package com.brilaria.lazyprofit.activity.wx;

import strings.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.WxCallbackHelper;

import kotlin.jvm.internal.Intrinsics;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public final WxCallbackHelper callbackHelper = new WxCallbackHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the helper works with an activity that is already
        // initialised.
        this.callbackHelper.handleCreate(this, savedInstanceState, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity receives later callbacks here instead of in onCreate, so they are
        // forwarded too.
        this.callbackHelper.handleNewIntent(this, intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq req) {
        // Fails with an exception on a null request before the helper sees it; onResp does the
        // same for responses.
        Intrinsics.checkNotNullParameter(req, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callbackHelper.handleReq(this, req, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callbackHelper.handleResp(this, resp, this);
    }
}
