/*
 * Re-exports two colour resource ids as constants; the class cannot be created.
 */
package app.common.core;

import com.calvonix.bzdialects.R;

/** Colours of the account screens. */
public final class ColorRes {
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
