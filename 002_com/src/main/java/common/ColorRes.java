/*
 * Resource-id constants; statusBar points at the white colour.
 */
package common;

import com.calvonix.bzdialects.R;

/** Colours of the phone login screen. */
public final class ColorRes {
    public static final int statusBar = R.color.white;

    private ColorRes() {
    }
}
