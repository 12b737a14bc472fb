/*
 * Forwards each WebChromeClient event to the public callback field. When the field is null, it
 * answers "not handled" (false or null) so the WebView falls back to its own behaviour. Boolean
 * events return the callback's answer, which tells the WebView whether the app took over the
 * dialog, console line or window. File choosing is split in two steps. onShowFileChooser stores
 * the WebView's ValueCallback and starts an activity, and the hosting activity must route its
 * onActivityResult here so the stored callback gets its answer.
 */
package AppContext.web.WebEventListener.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The library web view's chrome client: hands the browser events to its browser callback. */
public class BrowserChromeClient extends WebChromeClient {
    /**
     * Ties the chooser result back to this client in onActivityResult, so the activity must not
     * use this code for its other requests.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x4C1;

    public AppBarScrollListener callback;
    /**
     * Holds the WebView's file callback between onShowFileChooser and onActivityResult; null when
     * no chooser is open.
     */
    public ValueCallback<Uri[]> pendingFiles;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (callback != null) callback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (callback != null) callback.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (callback != null) callback.onReceivedIcon(view, icon);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // false tells the WebView the app did not handle the alert; the same holds for the other
        // JS dialogs below.
        return callback != null && callback.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return callback != null && callback.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return callback != null && callback.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return callback != null && callback.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return callback != null && callback.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Without a callback the false return declines the new window, and resultMsg is never
        // sent.
        return callback != null && callback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (callback != null) callback.onCloseWindow(window);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (callback != null) callback.onPermissionRequest(request);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // null leaves the WebView to use its default progress view, and likewise its default
        // poster below.
        return callback != null ? callback.getVideoLoadingProgressView() : null;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return callback != null ? callback.getDefaultVideoPoster() : null;
    }

    /** Lets the user pick a file in another app; the web view's onActivityResult hands it back. */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // startActivityForResult needs an Activity; from any other context the false return tells
        // the WebView no chooser was shown, and pendingFiles is left untouched.
        if (!(view.getContext() instanceof Activity)) {
            return false;
        }
        pendingFiles = filePathCallback;
        // createIntent builds the intent from the page's accept types; without params the fallback
        // asks for any file type.
        Intent intent = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or a result arriving with no open chooser, are
        // ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && pendingFiles != null) {
            // parseResult gives null when the result code is not OK, which the WebView takes as no
            // file chosen.
            pendingFiles.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Cleared after the one answer, so a second result with the same code is not delivered
            // to a callback that was already answered.
            pendingFiles = null;
        }
    }
}
