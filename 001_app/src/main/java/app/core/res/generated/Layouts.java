/*
 * Re-exports the title bar layout's resource id from the app's R class.
 */
package app.core.res.generated;

import com.calvonix.bzdialects.R;

/** Layout of the title bar. */
public final class Layouts {
    public static final int toolbar = R.layout.toolbar;

    private Layouts() {
    }
}
