// Stand-in for the in-house "chaos" IAP plugin (com.chaos.plugin.iap, not served): the JS-bridge plugin a page
// calls for goods and purchases. Billing is not served: every purchase answers unpaid unless a test's own call
// sets it paid (setPaid). The goods list comes from the GoodsApi the app registers.
package com.chaos.plugin.iap;

import android.webkit.ValueCallback;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import org.json.JSONObject;

import java.util.HashMap;

public class IAPPlugin {
    private static GoodsApi goodsApi;
    private static boolean paid;

    public static void registerApi(GoodsApi api) {
        goodsApi = api;
    }

    public static GoodsApi getApi() {
        return goodsApi;
    }

    /** Only a test's own call may make purchases succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean isPaid() {
        return paid;
    }

    /** The billing: answers whether the goods were paid. */
    public static void purchase(int type, String productId, IAPCommonApi.IAPCallback callback) {
        if (paid) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("productId", productId);
            data.put("type", type);
            callback.onResult(IAPResult.success(data));
        } else {
            callback.onResult(IAPResult.fail("unpaid"));
        }
    }

    /** A page's call: "godsList"/"goodsList" asks the registered api, "buyGoods"/"pay" the billing. */
    public void exec(String action, JSONObject args, final ValueCallback<String> answer) {
        IAPCommonApi.IAPCallback callback = result -> answer.onReceiveValue(result.toJson());
        if ("godsList".equals(action) || "goodsList".equals(action)) {
            if (goodsApi == null || !goodsApi.isSupport()) {
                callback.onResult(IAPResult.fail("unsupported"));
            } else {
                goodsApi.godsList(args, callback);
            }
        } else if ("buyGoods".equals(action) || "pay".equals(action)) {
            purchase(args.optInt("type"), args.optString("productId"), callback);
        } else {
            callback.onResult(IAPResult.fail("unknown action " + action));
        }
    }
}
