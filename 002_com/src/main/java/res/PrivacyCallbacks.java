/*
 * Exposes the title bar's text colour resource id as a constant.
 */
package res;

import com.calvonix.bzdialects.R;

/** Colour ids of the title bars. */
public final class PrivacyCallbacks {
    public static final int TITLE_COLOR = R.color.web_title_text;

    private PrivacyCallbacks() {
    }
}
