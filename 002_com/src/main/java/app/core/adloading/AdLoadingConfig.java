/*
 * A fixed configuration. One shared TitleView, built when the class loads, names the Lottie asset
 * anim/ad_loading.json with the loading text turned off.
 */
package app.core.adloading;

/**
 * How the ad-loading overlay looks: the Lottie animation it plays (an asset path) and whether it shows the loading
 * text rather than the "you may see an ad" hint.
 */
public final class AdLoadingConfig {
    private static final TitleView TITLE_VIEW = new TitleView("anim/ad_loading.json", false);

    private AdLoadingConfig() {
    }

    public static TitleView getTitleView() {
        return TITLE_VIEW;
    }

    public static final class TitleView {
        private final String animation;
        private final boolean showLoadingText;

        /**
         * The constructor is package-private, so only this package can create other
         * configurations.
         */
        TitleView(String animation, boolean showLoadingText) {
            this.animation = animation;
            this.showLoadingText = showLoadingText;
        }

        public String getAnimation() {
            return animation;
        }

        public boolean isShowLoadingText() {
            return showLoadingText;
        }
    }
}
