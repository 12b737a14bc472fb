/*
 * Defines one callback contract that holds the page-loading events of android.webkit.WebViewClient
 * and the dialog, progress, window and permission events of WebChromeClient, so a single object
 * can receive both. TaldetroInfo.setBrowserCallback stores the same implementation in its
 * BrowserWebViewClient and BrowserChromeClient, and TaldetroInfo.onDestroy clears it from both.
 */
package AppContext.web.WebEventListener.callback;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * No method has a default body, so an implementer must define every one, including the deprecated
 * quota method and both onReceivedLoginRequest overloads.
 */
public interface AppBarScrollListener {

    void onGeolocationPermissionsHidePrompt();
    void onPageStarted(WebView view, String url, Bitmap icon);
    void onPageFinished(WebView view, String url);
    void onLoadResource(WebView view, String url);
    void onUnhandledKeyEvent(WebView view, KeyEvent event);
    void onReceivedError(WebView view, int error, String description, String url);
    void doUpdateVisitedHistory(WebView webview, String url, boolean hasCertError);
    /**
     * Like WebChromeClient.onJsPrompt, a true result means the implementer takes over the dialog
     * and must later answer the JsPromptResult with confirm or cancel, or the page script stays
     * blocked.
     */
    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    void onShowFileChooser(ValueCallback<String[]> filePathsCallback);
    boolean onConsoleMessage(ConsoleMessage message);
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    void onFormResubmission(WebView view, Message dontResend, Message resend);
    void onScaleChanged(WebView view, float oldScale, float newScale);
    void onCloseWindow(WebView window);
    void onReceivedFocusRequest(WebView view, Message dontResend, Message resend);
    boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);
    boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    void onReceivedLoginRequest(WebView view, String realm, String account, String args);
    void onReceivedLoginRequest(WebView view, String url, boolean focused);
    void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);
    void onPageCommitVisible(WebView webView, String url);
    /**
     * Mirrors the String-URL form of WebViewClient.shouldInterceptRequest: null lets the WebView
     * fetch the resource itself, while a returned response replaces it.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);
    void onProgressChanged(WebView view, int newProgress);
    void onLoadFinished(WebView view);
    @Deprecated
    void onExceededDatabaseQuota(String url, int errorCode, String description);
    boolean shouldOverrideUrlLoading(WebView view, String url);
    Bitmap getDefaultVideoPoster();
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    void onReceivedTitle(WebView view, String title);
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
    void onPermissionRequest(PermissionRequest request);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    void onReceivedClientCertRequest(WebView view, ClientCertRequest request);
    /**
     * Unlike the platform method, this adds a certError string; the SslErrorHandler must still be
     * answered with proceed or cancel.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, String certError);
    View getVideoLoadingProgressView();
    /**
     * Takes a WebResourceRequest, which carries method and headers besides the URL; the same
     * null-means-default rule as the String form applies.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);
    void onReceivedIcon(WebView view, Bitmap icon);
}
