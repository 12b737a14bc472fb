/*
 * Exposes the progress view's layout resource id as a constant.
 */
package res;

import com.calvonix.bzdialects.R;

/** Layout ids of the app's views. */
public final class ResourceLayout {
    public static final int view_progress = R.layout.view_progress;

    private ResourceLayout() {
    }
}
