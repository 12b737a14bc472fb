/*
 * Switches off cross-origin access for pages loaded from file URLs and turns off WebView password
 * saving on the given settings object.
 */
package AppContext.web.WebEventListener.settings;

import android.webkit.WebSettings;

/** Settings every web view of the library starts with: no file URLs, no saved passwords. */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    /**
     * The suppression covers setSavePassword and the two file-URL setters, which are deprecated on
     * newer API levels.
     */
    @SuppressWarnings("deprecation")
    public static void applySettings(WebSettings settings) {
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
    }
}
