/*
 * Adds horizontal padding around each goods card in the VIP list. The padding width comes from a
 * dimension resource read once, at construction.
 */
package app.feature.ui.vip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvonix.bzdialects.R;

/** Spacing between the goods cards. */
public final class BannerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BannerItemDecoration(RecyclerView list, VipFragment fragment) {
        space = list.getResources().getDimensionPixelSize(R.dimen.vip_goods_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each card gets space on its left and right, so neighbours end up 2 × space apart and the
        // row's ends get one space.
        outRect.set(space, 0, space, 0);
    }
}
