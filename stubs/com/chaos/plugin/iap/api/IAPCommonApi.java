// Stand-in for the in-house "chaos" IAP plugin (com.chaos.plugin.iap, not served): its result callback.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
