/*
 * Non-instantiable holder that re-exports the four R.string ids the load-more footer uses as its
 * texts.
 */
package ui.loadmore;

import com.calvonix.bzdialects.R;

/** Texts of the load-more footer. */
public final class ToastUtils {
    public static final int loading = R.string.loadmore_loading;
    public static final int store_no_more = R.string.store_no_more;
    public static final int no_network = R.string.loadmore_no_network;
    public static final int done = R.string.loadmore_done;

    private ToastUtils() {
    }
}
