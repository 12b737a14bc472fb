/*
 * Non-instantiable holder that re-exports the pb_loading and tv_message R.id values of the
 * load-more footer.
 */
package ui.loadmore;

import com.calvonix.bzdialects.R;

/** View ids of the load-more footer. */
public final class ShareDialogFragment {
    public static final int pb_loading = R.id.pb_loading;
    public static final int tv_message = R.id.tv_message;

    private ShareDialogFragment() {
    }
}
