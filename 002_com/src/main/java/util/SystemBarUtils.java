/*
 * Styles the system bars with ImmersionBar: a see-through status bar with dark icons, or a white
 * navigation bar.
 */
package util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** Status and navigation bar styling of the VIP purchase page. */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    public static void applyStatusBar(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
    }

    public static void applyNavBar(Activity activity) {
        // Passes a colour resource id, not a colour value.
        ImmersionBar.with(activity).navigationBarColor(android.R.color.white).init();
    }
}
