/*
 * Bridges VipGoodsAdapter selections to the VIP page: each selected goods' name is written into
 * the fragment's title view.
 */
package app.feature.ui.vip;

import android.widget.TextView;

import com.ai.draw.utils.VipGoods;

/** Shows the selected goods' name in the page title. */
public final class VipGoodsAdapterCallback {
    private final VipFragment fragment;

    public VipGoodsAdapterCallback(VipFragment fragment) {
        this.fragment = fragment;
    }

    public void onSelected(VipGoods goods) {
        TextView title = VipFragment.titleTextOf(fragment);
        // The title is null-checked, so a selection made without a title view is ignored.
        if (title != null) {
            title.setText(goods.getName());
        }
    }
}
