/*
 * Re-exports the title bar's view ids from the app's R class, so code in this package can refer to
 * them.
 */
package app.core.res.generated;

import com.calvonix.bzdialects.R;

/** View ids of the title bar. */
public final class Ids {
    public static final int toolbar_home = R.id.toolbar_home;
    public static final int toolbar_text = R.id.toolbar_text;
    public static final int toolbar_menu_items = R.id.toolbar_menu_items;

    private Ids() {
    }
}
