/*
 * Checks that a pay response given to BaseWXPayEntryActivity.onResp reaches the listener held by
 * the WechatManager singleton, and that the activity then finishes.
 */
package com.brilaria.lazyprofit.activity.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.h5.share.PayResultListener;
import lib.h5.share.WechatManager;

@RunWith(RobolectricTestRunner.class)
public class BaseWXPayEntryActivityTest {

    @Test
    public void payResponseReachesListenerAndFinishes() {
        List<String> results = new ArrayList<>();
        WechatManager.instance.setPayResultListener(new PayResultListener() {
            public void onReady() {
                results.add("paid");
            }

            public void onError(String msg) {
                results.add("unpaid");
            }
        });
        BaseWXPayEntryActivity activity = Robolectric.buildActivity(BaseWXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // With errCode -2 the listener's onError runs and onReady does not, so the list must hold
        // only "unpaid".
        resp.errCode = -2;
        activity.onResp(resp);
        assertEquals("[unpaid]", results.toString());
        assertTrue(activity.isFinishing());
        // Clears the singleton's listener so that later tests do not write into this test's list.
        WechatManager.instance.setPayResultListener(null);
    }
}
