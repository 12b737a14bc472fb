/*
 * Holds the R.id values of the records screen's views as constants: progress circle, empty and
 * refresh states, list, back button, refund entry and container.
 */
package app.main.common;

import com.calvonix.bzdialects.R;

/** View ids of the purchase-records screen. */
public final class ViewIds {
    public static final int circle_progress_bar = R.id.circle_progress_bar;
    public static final int llNoData = R.id.llNoData;
    public static final int llRefresh = R.id.llRefresh;
    public static final int recyclerView = R.id.recyclerView;
    public static final int tvRefresh = R.id.tvRefresh;
    public static final int ivBack = R.id.ivBack;
    public static final int apply_for_refund = R.id.apply_for_refund;
    public static final int rl_container = R.id.rl_container;

    private ViewIds() {
    }
}
