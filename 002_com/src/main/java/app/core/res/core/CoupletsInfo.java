/*
 * Non-instantiable holder that re-exports the layout_loading_circle_progressbar layout id.
 */
package app.core.res.core;

import com.calvonix.bzdialects.R;

/** Layout ids of the app's loading views. */
public final class CoupletsInfo {
    public static final int layout_loading_circle_progressbar = R.layout.layout_loading_circle_progressbar;

    private CoupletsInfo() {
    }
}
