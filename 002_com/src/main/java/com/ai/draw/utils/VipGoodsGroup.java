/*
 * Holds a mutable list that starts empty; callers fill and read it through getGoods, which returns
 * the list itself.
 */
package com.ai.draw.utils;

import java.util.ArrayList;
import java.util.List;

/** A group of VIP goods as the goods list shows it. */
public class VipGoodsGroup {
    private final List<VipGoods> goods = new ArrayList<>();

    public List<VipGoods> getGoods() {
        return goods;
    }
}
