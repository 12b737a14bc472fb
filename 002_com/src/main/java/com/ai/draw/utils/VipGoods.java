/*
 * Parses one goods entry. The id, name and price are read as strings, and the optional extra
 * object is read into a GoodsExtra whose fields mostly come through text.
 */
package com.ai.draw.utils;

import com.brilaria.lazyprofit.bean.GoodsExtra;

import org.json.JSONObject;

/** A VIP product as the backend's goods list gives it. */
public class VipGoods {
    private final String goodsId;
    private final String name;
    private final String price;
    private final GoodsExtra extra;

    public VipGoods(JSONObject json) {
        // optString returns an empty string for a missing key, so these three fields are never
        // null.
        goodsId = json.optString("goodsId");
        name = json.optString("name");
        price = json.optString("price");
        JSONObject e = json.optJSONObject("extra");
        // With no extra object, extra is null, so callers of getExtra must check for it. position
        // is read with optString and is never null, unlike the other fields.
        extra = e == null ? null : new GoodsExtra(e.optString("position"), text(e, "tag"), text(e, "bottom"),
                text(e, "unitPrice"), text(e, "newUnitPrice"), text(e, "underLine"), text(e, "leftPrice"),
                text(e, "rightPrice"), text(e, "unitSuffix"), text(e, "isHidden"), text(e, "payMode"),
                text(e, "bindGoodsId"), text(e, "everyPrice"));
    }

    private static String text(JSONObject json, String key) {
        // Maps absent keys and JSON null to Java null, instead of the empty string that optString
        // would give. Numbers and booleans come back as their text, for example true as "true".
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public GoodsExtra getExtra() {
        return extra;
    }
}
