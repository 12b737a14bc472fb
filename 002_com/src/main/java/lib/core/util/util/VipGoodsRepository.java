package lib.core.util.util;

import com.ai.draw.utils.VipGoodsGroup;

import java.util.ArrayList;
import java.util.List;

/** The VIP goods groups last loaded, for the pages that list them. */
public final class VipGoodsRepository {
    public static final VipGoodsRepository instance = new VipGoodsRepository();

    private final List<VipGoodsGroup> vipGroups = new ArrayList<>();

    public List<VipGoodsGroup> getVipGroups() {
        return new ArrayList<>(vipGroups);
    }

    public void setVipGroups(List<VipGoodsGroup> groups) {
        vipGroups.clear();
        vipGroups.addAll(groups);
    }
}
