/*
 * Handles WebView page and browser-chrome callbacks. Most of them do nothing or return a default
 * that leaves the WebView to do its own handling. The real work uses an Activity passed in through
 * setActivity. While that Activity is null, the JavaScript dialog callbacks return false.
 * JavaScript alert, confirm, beforeunload and prompt events become CertDialog dialogs. SSL errors
 * are checked against a static list of certificate hashes that every instance shares. For a
 * certificate not on the list, the user's choice in a dialog decides whether the load goes on and
 * whether its hash is added to that list.
 */
package AppContext.WebEventListener.AppBarScrollListener.emoji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

import AiDrawRecord.AppBarScrollListener.text.StringDecoder;
import AppContext.web.WebEventListener.callback.AppBarScrollListener;
import AppContext.WebEventListener.AppBarScrollListener.Layouts;
import AppContext.WebEventListener.AppBarScrollListener.dialogs.CertDialog;
import AppContext.WebEventListener.AppBarScrollListener.dialogs.DownloadDialog;
import AppContext.WebEventListener.AppBarScrollListener.dialogs.EmojiViewModel;

/**
 * Simple implementation of AppBarScrollListener
 */
public class Emoji implements AppBarScrollListener {

    /**
     * Used as the context for dialogs and layout inflation. It is null until setActivity is
     * called, and only the JavaScript dialog callbacks check it before use.
     */
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

    }

    @Override
    public boolean onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Passes the URL to DownloadDialog along with a string from StringDecoder, and returns the
        // dialog's boolean result. The user agent, disposition, MIME type and length arguments are
        // not used here.
        return DownloadDialog.show(activity, url, StringDecoder.decode(""));
    }

    @Override
    public void onLoadResource(WebView view, final String url) {

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView view, final String url) {
    }

    @Override
    public void onPageStarted(WebView view, final String url, final Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false means no new window is created for this request.
        return false;
    }

    @Override
    public void onCloseWindow(WebView window) {

    }

    @Override
    public void onReceivedTitle(final WebView view, final String origin) {

    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView that the dialog now owns result, so CertDialog must
        // later confirm or cancel it. With no activity, returning false leaves the WebView's
        // default handling in place.
        if (activity != null) {
            CertDialog.showAlert(activity, url, message, result);
            return true;
        } else return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            CertDialog.showConfirm(activity, url, message, result);
            return true;
        } else return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            // Before-unload messages reuse the confirm dialog, so the user's answer on result
            // decides whether the page is left.
            CertDialog.showConfirm(activity, url, message, result);
            return true;
        } else return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (activity != null) {
            // The prompt result goes to the confirm dialog, and defaultValue is not passed along.
            CertDialog.showConfirm(activity, url, message, result);
            return true;
        } else return false;
    }

    /**
     * Because this list is static, a hash accepted through one instance applies to every instance
     * for the life of the process. It is created on the first SSL error that carries certificate
     * text.
     */
    public static List<String> trustedCertHashes;

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error, final String base64Cert) {
        // When there is no certificate text, the method returns without calling proceed or cancel
        // on handler.
        if (TextUtils.isEmpty(base64Cert)) return;
        // Init
        if (trustedCertHashes == null) trustedCertHashes = new ArrayList<>();
        // Certificates are matched by the hash from EmojiViewModel.hash, so the same certificate
        // text seen again maps to the same entry.
        final String certHash = EmojiViewModel.hash(base64Cert);
        // Check
        if (trustedCertHashes.contains(certHash)) {
            handler.proceed();
            return;
        }
        // Ask user
        CertDialog.show(activity, new CertDialog.CertCallback() {
            @Override
            public void onCancel() {
                handler.cancel();
            }

            @Override
            public void onProceed() {
                handler.proceed();
                // The list allows repeats. If two dialogs for one certificate are both open and
                // both answered with proceed, its hash is added twice, and contains still matches
                // it.
                trustedCertHashes.add(certHash);
            }

            @Override
            public void onDeny() {
                handler.cancel();
            }
        });
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

    }

    @Override
    public void onReceivedFocusRequest(WebView view, Message focusMsg, Message srcMsg) {
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The view is inflated with a null parent, so no container layout params are applied. The
        // WebView shows it while a video loads.
        return LayoutInflater.from(activity).inflate(Layouts.tersearch_video_loading_progress, null);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public void onExceededDatabaseQuota(String requestUrl, int quota, String estimatedDatabaseSize) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<String[]> filePathCallback) {

    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {

    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, boolean success) {

    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {

    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returning null lets the WebView use its default video poster.
        return null;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onLoadFinished(WebView view) {

    }

}
