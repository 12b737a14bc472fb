/*
 * Exposes the title bar's back-icon drawable id as a constant.
 */
package res;

import com.calvonix.bzdialects.R;

/** Drawable ids of the title bars. */
public final class AttributionInfo {
    public static final int BACK_ICON = R.drawable.web_back;

    private AttributionInfo() {
    }
}
