/*
 * Shows a web page inside the app, with a title bar and a back button. Launcher.start puts a title
 * and a URL into an Intent's extras and starts the activity. initViews reads the EXTRA_TITLE and
 * EXTRA_URL extras, sets up the top bar, configures the QMUIWebView and its two clients, and loads
 * the URL if one is present. A loading overlay is shown whenever a page starts and hidden 600 ms
 * after it finishes. Back steps through the page history first, and onDestroy detaches and tears
 * down the web view.
 */
package com.brilaria.lazyprofit.activity;

import codec.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import res.AttributionInfo;
import res.PrivacyCallbacks;
import res.Strings;

import databinding.ActivityWebBinding;

import kotlin.TuplesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.StatusBarUtils;

import util.DisplayUtils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

public final class WebActivity extends base.WxCallbackHelper<ActivityWebBinding> {
    /**
     * Extras key for the page address; assigned in the static initializer.
     */
    public static final String EXTRA_URL;
    /**
     * Shared Launcher instance, created once in the static block.
     */
    public static final WebActivity.Launcher Companion;
    public static final String EXTRA_TITLE;

    /**
     * The title bar's back button calls this; it closes the activity at once, even when the web
     * view still has pages to go back to.
     */
    public static final void onBackClick(WebActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // System back goes back one page while the web view has history, and only finishes the
        // activity once no history is left.
        QMUIWebView webView = ((ActivityWebBinding)this.getBinding()).webView;
        Intrinsics.checkNotNullExpressionValue(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        // Teardown first removes the web view from its parent, then stops loading, turns off
        // JavaScript and clears history, content and child views; destroy() runs last, before
        // super.onDestroy().
        QMUIWebView webView = ((ActivityWebBinding)this.getBinding()).webView;
        ViewParent parent = webView.getParent();
        Intrinsics.checkNotNullExpressionValue(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Throws if the web view has already been detached from its parent.
        Intrinsics.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ViewGroup)parent).removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Nothing is needed here because initViews reads the extras itself.
     */
    @Override
    public void inflateArgs(Bundle savedInstanceState) {
    }

    @Override
    @SuppressLint(value = {"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    public void initViews(final ActivityWebBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StatusBarUtils.setupStatusBar(this);
        StatusBarUtils.setupWindowInsets(this);
        QMUITopBar topBar = binding.topBar;
        Bundle extras = this.getIntent().getExtras();
        // If there are no extras, or no title under EXTRA_TITLE, the title becomes an empty
        // string.
        String title = extras != null ? extras.getString(EXTRA_TITLE) : null;
        if (title == null) {
            title = "";
        }

        Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        QMUIQQFaceView titleView = topBar.setTitle(title);
        titleView.setTextColor(ContextCompat.getColor(this, PrivacyCallbacks.TITLE_COLOR));
        // The 19 sp title size is converted by DisplayUtils.sp before it is passed as the text
        // size.
        titleView.setTextSize(DisplayUtils.INSTANCE.sp(19.0F));
        topBar.setTitleGravity(Gravity.CENTER_VERTICAL);
        QMUIAlphaImageButton backButton = topBar.addLeftBackImageButton();
        backButton.setImageResource(AttributionInfo.BACK_ICON);
        backButton.setOnClickListener(view -> onBackClick(this, view));
        QMUIWebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // JavaScript, DOM storage, the database and the app cache are turned on so that pages can
        // run scripts and keep data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setUseWideViewPort(true);
        // Multiple-window support is what makes the WebView call onCreateWindow in the chrome
        // client below.
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        // A text zoom of 100 shows page text at 100 percent, whatever the system font scale.
        webSettings.setTextZoom(100);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        webSettings.setCacheMode(-1);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // An HTTPS page will not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebViewClient(new QMUIWebViewClient(true, true) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay hides after a 600 ms delay, so it stays on screen for a short time
                // after the page finishes loading.
                binding.emptyView.postDelayed(new Runnable() {
                    public final void run() {
                        ActivityWebBinding pageBinding = binding;
                        Intrinsics.checkNotNullParameter(pageBinding, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        pageBinding.emptyView.hide();
                    }
                }, 600L);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, redirects included, shows the overlay again with the loading
                // text.
                binding.emptyView.show(true, WebActivity.this.getString(Strings.loading), null, null, null);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Pages opened as new windows are loaded in the main web view instead.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(resultMsg, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This helper WebView is never added to the layout. It is passed back through the
                // WebViewTransport, and its client redirects its first navigation.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Intrinsics.checkNotNullParameter(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The request is loaded in the main webView. Returning true stops the
                        // helper view from loading it.
                        webView.loadUrl(request.getUrl().toString());
                        return true;
                    }
                });
                Object transport = resultMsg.obj;
                // resultMsg.obj must be a WebViewTransport; sendToTarget() then hands the helper
                // view to the WebView that asked for the window.
                Intrinsics.checkNotNull(transport, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((WebView.WebViewTransport)transport).setWebView(newWebView);
                resultMsg.sendToTarget();
                // Returning true tells the WebView that a window was created.
                return true;
            }
        });
        // The URL is read from the intent's extras under EXTRA_URL.
        Bundle urlExtras = this.getIntent().getExtras();
        String url;
        if (urlExtras != null) {
            url = urlExtras.getString(EXTRA_URL);
        } else {
            url = null;
        }

        // Only a passed, non-empty URL is loaded.
        boolean isEmpty;
        // The labeled block sets isEmpty to true when url is null or has length 0. For example, ""
        // has length 0, so control reaches the assignment isEmpty = true and nothing is loaded.
        check: {
            if (url != null) {
                if (url.length() != 0) {
                    isEmpty = false;
                    break check;
                }
            }

            isEmpty = true;
        }

        if (!isEmpty) {
            webView.loadUrl(url);
        }

    }

    @Override
    public ActivityWebBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActivityWebBinding binding = ActivityWebBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return binding;
    }

    static {
        // The extras key strings are decoded once, when the class loads.
        EXTRA_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
        EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
        Companion = new WebActivity.Launcher(null);
    }

    public static final class Launcher {
        /**
         * title must not be null, or checkNotNullParameter throws; url may be null and is stored
         * as null. Both values go into one Bundle created by bundleOf.
         */
        public final void start(Context context, String title, String url) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtras(BundleKt.bundleOf(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), title),
                    TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), url)));
            context.startActivity(intent);
        }

        public Launcher() {
        }

        /**
         * Constructor with a Kotlin marker parameter; the static block calls it with null, and it
         * only delegates to the no-argument constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
