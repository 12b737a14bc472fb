/*
 * Static helpers that forward VIP page events to AnalyticsSdk.onEvent, tagging each with an action
 * of "show" or "click". Only a subset of the arguments reaches the SDK.
 */
package app.feature.data.track;

import analytics.AnalyticsSdk;

/** Reports the VIP page's show and buy-click events to the analytics SDK. */
public final class VipTracker {
    private VipTracker() {
    }

    /**
     * Sends event, source, mode, page, config and extra under the action "show".
     */
    public static void reportShow(String event, String a, String b, String c, String d, String source, String mode,
            String page, String e, String f, String config, String g, String extra, int mask, Object marker) {
        AnalyticsSdk.onEvent(event, "show", source, mode, page, config, extra);
    }

    /**
     * Sends the same fields as reportShow, then type, goodsId and the price as text (12.0 is sent
     * as "12.0"), under the action "click".
     */
    public static void reportClick(String event, String a, String b, String c, String source, String mode,
            String page, String d, String e, String config, String f, String extra, String type, String goodsId,
            double price, int mask, Object marker) {
        AnalyticsSdk.onEvent(event, "click", source, mode, page, config, extra, type, goodsId, String.valueOf(price));
    }
}
