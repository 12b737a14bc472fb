/*
 * Converts dp values to pixels using the system display density.
 */
package app.newyear.couplet.common.util;

import android.content.res.Resources;

public final class DisplayUtils {
    /*
     * dp 转换为像素，四舍五入
     */
    public static final int dp(float dpValue) {
        // Adding 0.5 before truncating rounds non-negative results, e.g. 8dp at density 2.75 gives
        // 22.5, which becomes 22.
        float px = dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5F;
        return (int) px;
    }

}
