/*
 * Non-instantiable holder that re-exports the activity_web_view layout id for the account screens.
 */
package account;

import com.calvonix.bzdialects.R;

/** Layout ids of the account screens. */
public final class LayoutIds {
    public static final int activityWebView = R.layout.activity_web_view;

    private LayoutIds() {
    }
}
