/*
 * Forwards each WebViewClient page event to the public callback field. With no callback, void
 * events are dropped and the boolean and response events give the WebView's defaults, false and
 * null. The SSL error is the one event settled either way. It goes to the callback together with
 * the certificate as text, or the load is cancelled.
 */
package AppContext.web.WebEventListener.callback;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The library web view's client: hands the page events to its browser callback. */
public class BrowserWebViewClient extends WebViewClient {
    public AppBarScrollListener callback;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) callback.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callback != null) callback.onPageFinished(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (callback != null) callback.onPageCommitVisible(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the WebView load the URL itself; true from the callback means the app took
        // the navigation over.
        return callback != null && callback.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (callback != null) callback.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The WebView calls this off the main thread; null lets it fetch the resource over the
        // network as usual.
        return callback != null ? callback.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) callback.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (callback != null) callback.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (callback != null) {
            // String.valueOf turns a null certificate into "null", while a null error passes null
            // as the certificate text.
            callback.onReceivedSslError(view, handler, error, error == null ? null : String.valueOf(error.getCertificate()));
        } else {
            // With no callback to decide, the load is cancelled rather than left waiting on the
            // handler.
            handler.cancel();
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (callback != null) callback.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (callback != null) callback.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (callback != null) callback.onScaleChanged(view, oldScale, newScale);
    }
}
