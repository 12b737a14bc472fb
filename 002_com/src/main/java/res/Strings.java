/*
 * Exposes the loading text's string resource id as a constant.
 */
package res;

import com.calvonix.bzdialects.R;

/** String ids of the app's screens. */
public final class Strings {
    public static final int loading = R.string.web_loading;

    private Strings() {
    }
}
