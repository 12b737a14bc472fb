/*
 * A WebView subclass that adds a fixed browsing configuration on top of BaseActivity's setup and
 * routes page and browser events to one AppBarScrollListener. Construction runs BaseActivity.init
 * first, then configureSettings, so where both touch the same setting the value from
 * configureSettings wins. setBrowserCallback shares the callback between the owned view and chrome
 * clients and installs both. The host must forward onActivityResult to the chrome client and call
 * onDestroy, which clears the callback before destroying the view.
 */
package AppContext.web.WebEventListener.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

@SuppressWarnings({"deprecation"})
public class TaldetroInfo extends BaseActivity {

    public TaldetroInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings(context);
    }

    @Override
    public  void  loadUrl(String url) {
        // Null and empty URLs are dropped silently, so a blank address never starts a load.
        if (TextUtils.isEmpty(url))
            return;
        super.loadUrl(url);
    }


    // Created with the view and kept for its whole life; neither client is attached to the view
    // until setBrowserCallback installs them.
    public final BrowserWebViewClient webViewClient = new BrowserWebViewClient();
    public final BrowserChromeClient chromeClient = new BrowserChromeClient();

    /** Hands every page and browser event to the callback. */
    public void setBrowserCallback(AppBarScrollListener callback) {
        // Both clients point at the same object, so one implementation receives both page-loading
        // and chrome events; calling again replaces it in both.
        webViewClient.callback = callback;
        chromeClient.callback = callback;
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
    }

    public BrowserWebViewClient getTercelWebViewCient() {
        return webViewClient;
    }

    public BrowserChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        // Loading stops and both callbacks are cleared before destroy, so neither client still
        // references the listener once the view is gone.
        stopLoading();
        webViewClient.callback = null;
        chromeClient.callback = null;
        destroy();
    }

    // Overrides the false value that configureSettings sets at construction.
    public void setWebViewFileAccess(boolean allow) {
        getSettings().setAllowFileAccess(allow);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void configureSettings(Context context) {
        WebSettings l_Settings = getSettings();
        try {
            l_Settings.setJavaScriptEnabled(true);
        } catch (Exception u) {
        }
        l_Settings.setDomStorageEnabled(true);
        l_Settings.setLoadsImagesAutomatically(true);
        l_Settings.setSaveFormData(true);
        l_Settings.setDatabaseEnabled(true);
        l_Settings.setUseWideViewPort(true);
        l_Settings.setLoadWithOverviewMode(true);
        l_Settings.setBuiltInZoomControls(true);
        final PackageManager l_pckManager = context.getPackageManager();
        // Zoom buttons are shown only when neither of the two checked system features is present;
        // built-in pinch zoom stays on either way.
        l_Settings.setDisplayZoomControls(!(l_pckManager.hasSystemFeature(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode("")) || l_pckManager.hasSystemFeature(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""))));
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        l_Settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            // These calls share one catch, so if one throws the ones after it are skipped; the
            // database path is only set below API 19.
            l_Settings.setAppCachePath(context.getCacheDir().toString());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                l_Settings.setEnableSmoothTransition(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                l_Settings.setDatabasePath(context.getCacheDir() + AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""));
        } catch (Exception discard) {
        }

        try {
            // 16 is JELLY_BEAN, so this applies from API 17; the Throwable catch also covers the
            // method being absent on older platforms.
            if (android.os.Build.VERSION.SDK_INT > 16) {
                l_Settings.setMediaPlaybackRequiresUserGesture(true);
            }
        } catch (Throwable discard) {

        }
        l_Settings.setAppCacheEnabled(true);
        l_Settings.setGeolocationDatabasePath(context.getFilesDir().toString());
        // File URLs are blocked here and, from API 16, file pages cannot reach other files or
        // origins; content provider URLs remain allowed.
        l_Settings.setAllowFileAccess(false);
        l_Settings.setSupportZoom(true);
        l_Settings.setAllowContentAccess(true);
        l_Settings.setJavaScriptCanOpenWindowsAutomatically(false);
        l_Settings.setDefaultTextEncodingName(AiDrawRecord.WebEventListener.AdConstants.StringDecoder.decode(""));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            l_Settings.setAllowFileAccessFromFileURLs(false);
            l_Settings.setAllowUniversalAccessFromFileURLs(false);
        }
        l_Settings.setSupportMultipleWindows(false);

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                l_Settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception discard) {
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager _CookieManager = CookieManager.getInstance();
                // From API 21 third-party cookies are rejected by default and must be enabled per
                // WebView, which is done here for this view.
                _CookieManager.setAcceptThirdPartyCookies(this, true);
            }
        } catch (Exception c) {
        }
    }


}
