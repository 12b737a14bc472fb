/*
 * Non-instantiable holder that re-exports six R.id values of the ad-loading overlay:
 * lottie_layout, tv_process, loading_text, tv_maybe_see_ad, ad_loading_tips and lottie_view.
 */
package app.core.adloading;

import com.calvonix.bzdialects.R;

/** The ad-loading overlay's view ids (an R.id holder). */
public final class BaseActivity {
    public static final int lottie_layout = R.id.lottie_layout;
    public static final int tv_process = R.id.tv_process;
    public static final int loading_text = R.id.loading_text;
    public static final int tv_maybe_see_ad = R.id.tv_maybe_see_ad;
    public static final int ad_loading_tips = R.id.ad_loading_tips;
    public static final int lottie_view = R.id.lottie_view;

    private BaseActivity() {
    }
}
