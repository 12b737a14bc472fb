// Stand-in for the in-house "chaos" IAP plugin (com.chaos.plugin.iap, not served): what the app registers.
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public interface GoodsApi {
    boolean isInstalled();

    boolean isSupport();

    void buyGoods(int type, String productId, IAPCommonApi.IAPCallback callback);

    void godsList(JSONObject config, IAPCommonApi.IAPCallback callback);
}
