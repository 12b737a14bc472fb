package lib.core.util.util;

import com.ai.draw.utils.VipGoods;
import com.ai.draw.utils.VipGoodsGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;

/**
 * The VIP goods groups for the pages that list them: the backend's goods (those the VIP page shows) as one group,
 * loaded on the caller's thread when none are loaded yet; none while the backend cannot be reached.
 */
public final class VipGoodsRepository {
    public static final VipGoodsRepository instance = new VipGoodsRepository();

    private final List<VipGoodsGroup> vipGroups = new ArrayList<>();

    public synchronized List<VipGoodsGroup> getVipGroups() {
        if (vipGroups.isEmpty()) {
            try {
                JSONObject data = ApiClient.postSync("vip/goods", new JSONObject(), AccountManager.token())
                        .optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list != null) {
                    VipGoodsGroup group = new VipGoodsGroup();
                    for (int i = 0; i < list.length(); i++) {
                        group.getGoods().add(new VipGoods(list.optJSONObject(i)));
                    }
                    vipGroups.add(group);
                }
            } catch (IOException ignored) {
            }
        }
        return new ArrayList<>(vipGroups);
    }
}
