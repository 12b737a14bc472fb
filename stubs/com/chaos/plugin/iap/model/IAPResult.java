// Stand-in for the in-house "chaos" IAP plugin (com.chaos.plugin.iap, not served): a result answered to the page;
// its data (maps, lists, the app's beans) reaches the page as JSON through Gson.
package com.chaos.plugin.iap.model;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class IAPResult {
    public final boolean success;
    public final String message;
    public final Map<String, Object> data;

    private IAPResult(boolean success, String message, Map<String, Object> data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success(Map<String, Object> data) {
        return new IAPResult(true, "", data);
    }

    public static IAPResult fail(String message) {
        return new IAPResult(false, message, null);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", success ? 0 : 1);
            json.put("msg", message);
            if (data != null) {
                json.put("data", new JSONObject(new Gson().toJson(data)));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
