/*
 * Non-instantiable holder that re-exports the back_button and web_view R.id values for the account
 * screens.
 */
package account;

import com.calvonix.bzdialects.R;

/** View ids of the account screens. */
public final class ViewIds {
    public static final int backButton = R.id.back_button;
    public static final int webView = R.id.web_view;

    private ViewIds() {
    }
}
