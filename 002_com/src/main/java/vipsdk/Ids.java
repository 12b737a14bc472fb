/*
 * Exposes the container view's id as a constant.
 */
package vipsdk;

import com.calvonix.bzdialects.R;

public final class Ids {
    public static final int container = R.id.container;

    private Ids() {
    }
}
