/*
 * Shows one web page in a full-screen WebView. The Launcher puts the target URL into an Intent
 * extra, and onCreate reads it back under the same key, configures the WebView, wires the back
 * button and loads the URL if one was passed. The hardware back key walks the WebView's history
 * before leaving the screen, and each page title is copied into the action bar. Every WebView
 * access goes through findView, which caches looked-up views by id for the activity's lifetime.
 */
package com.ai.account.ui;

import account.LayoutIds;
import account.ViewIds;

import strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebViewActivity extends AppCompatActivity {
    /**
     * Views already found by id, filled lazily by findView and kept in insertion order.
     */
    public Map<Integer, View> viewCache;
    /**
     * URL taken from the launching Intent; stays null when the extra is absent.
     */
    public String url;
    /**
     * Static entry point, so callers can open this screen without building the Intent themselves.
     */
    public static final Launcher launcher = new Launcher(null);

    public WebViewActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityWebView);
        // The extra key must match the one written in Launcher.startActivity, or url stays null
        // and nothing is loaded.
        this.url = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Settings and clients are installed before loadUrl, so the first request already uses
        // them.
        this.initWebView();
        this.initBackButton();
        String currentUrl = this.url;
        // With no URL passed, the WebView stays blank and only the back button does anything.
        if (currentUrl != null) {
            this.loadUrl(currentUrl);
        }

    }

    public final void initBackButton() {
        ImageButton backButton = this.findViewById(ViewIds.backButton);
        final WebViewActivity activity = this;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClicked(activity, view);
            }
        });
    }

    /**
     * The WebView is emptied and its history cleared before destroy(), and super.onDestroy runs
     * only after that teardown.
     */
    @Override
    public void onDestroy() {
        ((WebView) this.findView(ViewIds.webView)).loadDataWithBaseURL(null, "", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        ((WebView) this.findView(ViewIds.webView)).clearHistory();
        ((WebView) this.findView(ViewIds.webView)).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history. For example, after page A
        // then page B, the first press returns to A and the second falls through to default
        // handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = (WebView) this.findView(ViewIds.webView);
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void initWebView() {
        WebSettings webSettings = ((WebView) this.findView(ViewIds.webView)).getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE, every load goes to the network instead of any cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) this.findView(ViewIds.webView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
            }
        });
        ((WebView) this.findView(ViewIds.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The action bar can be null, for example when the theme provides none; in that
                // case the title is simply not shown.
                ActionBar supportActionBar = WebViewActivity.this.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(title);
                }

            }
        });
    }

    public final void loadUrl(String url) {
        ((WebView) this.findView(ViewIds.webView)).loadUrl(url);
    }

    /**
     * Returns the cached view or looks it up and caches it. A missing id returns null and is not
     * cached, so a later call retries the lookup. Callers cast and dereference the result, so the
     * web view id must exist in the layout.
     */
    public View findView(int id) {
        Map<Integer, View> cache = this.viewCache;
        Integer key = id;
        View cachedView = cache.get(key);
        if (cachedView == null) {
            View foundView = this.findViewById(id);
            if (foundView == null) {
                return null;
            }

            cachedView = foundView;
            cache.put(key, foundView);
        }

        return cachedView;
    }

    /**
     * Closes the screen at once, unlike the hardware back key, which first steps back through web
     * history.
     */
    public static final void onBackClicked(WebViewActivity activity, View view) {
        activity.finish();
    }

    public static final class Launcher {
        public final void startActivity(Context context, String url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
            context.startActivity(intent);
        }

        public Launcher() {
        }

        /**
         * Only delegates to the no-argument constructor; the static launcher field is built
         * through it with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
