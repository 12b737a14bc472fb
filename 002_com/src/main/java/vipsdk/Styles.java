package vipsdk;

import com.calvonix.bzdialects.R;

/**
 * Exposes the page's transparent and default style ids as constants.
 */
public final class Styles {
    public static final int transparent = R.style.VipBuyTransparent;
    public static final int defaultTheme = R.style.VipBuyTheme;

    private Styles() {
    }
}
