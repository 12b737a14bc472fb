/*
 * Converts sp values to whole pixels using the system display metrics.
 */
package util;

import android.content.res.Resources;
import android.util.TypedValue;

/** Sizes in whole pixels. */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public int sp(float value) {
        // The cast truncates: 14 sp at a scale of 2.625 gives 36.75, which becomes 36. The system
        // metrics are used, not the app's own.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
}
