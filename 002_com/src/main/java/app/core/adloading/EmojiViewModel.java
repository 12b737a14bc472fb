/*
 * Non-instantiable holder that re-exports the ad_loading_view layout id of the ad-loading overlay.
 */
package app.core.adloading;

import com.calvonix.bzdialects.R;

/** The ad-loading overlay's layout (an R.layout holder). */
public final class EmojiViewModel {
    public static final int ad_loading_view = R.layout.ad_loading_view;

    private EmojiViewModel() {
    }
}
