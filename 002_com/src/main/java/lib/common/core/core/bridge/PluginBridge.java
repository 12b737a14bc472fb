package lib.common.core.core.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import lib.h5.core.core.AppSdkAgreedPrivacyInit;
import lib.h5.core.core.EmojiViewModel;
import lib.h5.core.core.ImageSaveCallback;
import lib.h5.core.core.PermissionCallback;

/**
 * The JS bridge of the H5 pages. A page calls {@code window.chaosBridge.call(plugin, action, argsJson, callbackId)};
 * plugin "H5" reaches the handlers registered in {@link AppSdkAgreedPrivacyInit}, any other name the plugin
 * registered under it (its {@code exec(String, JSONObject, ValueCallback<String>)}). Every call is answered with
 * {@code window.chaosBridgeCallback(callbackId, resultJson)}.
 */
public class PluginBridge {
    public static final String JS_NAME = "chaosBridge";

    private WebView webView;
    private Activity activity;
    private WebViewClient client;
    private WebChromeClient chromeClient;
    private final Map<String, Class<?>> pluginClasses = new HashMap<>();
    private final Map<String, Object> plugins = new HashMap<>();

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setClient(WebViewClient client) {
        this.client = client;
    }

    public void setChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void register(String name, Class<?> pluginClass) {
        pluginClasses.put(name, pluginClass);
    }

    public void start() {
        for (Map.Entry<String, Class<?>> entry : pluginClasses.entrySet()) {
            try {
                plugins.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance());
            } catch (Exception ignored) {
            }
        }
        if (client != null) {
            webView.setWebViewClient(client);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
        }
        plugins.clear();
        webView = null;
        activity = null;
    }

    @JavascriptInterface
    public void call(String plugin, final String action, String args, final String callbackId) {
        final JSONObject json = parse(args);
        if (!"H5".equals(plugin)) {
            callPlugin(plugin, action, json, callbackId);
        } else if ("saveImage".equals(action)) {
            // Downloads, so it stays on the bridge's own thread.
            ImageSaveCallback saver = AppSdkAgreedPrivacyInit.instance.getPayCallback();
            if (saver == null) {
                answer(callbackId, result(1, "no handler"));
            } else {
                boolean saved = json.has("base64") ? saver.onSave(json.optString("base64"))
                        : saver.onSaveUrl(json.optString("url"));
                answer(callbackId, result(saved ? 0 : 1, saved ? "saved" : "failed"));
            }
        } else if (activity != null) {
            activity.runOnUiThread(() -> answer(callbackId, handle(action, json)));
        }
    }

    private String handle(String action, JSONObject a) {
        AppSdkAgreedPrivacyInit handlers = AppSdkAgreedPrivacyInit.instance;
        EmojiViewModel share = handlers.getShareCallback();
        switch (action) {
            case "checkPermission":
                PermissionCallback permission = handlers.getListener();
                if (permission == null) break;
                return permission.onCheck() ? result(0, "granted") : result(1, "denied");
            case "openVip":
                if (handlers.getPayListener() == null) break;
                handlers.getPayListener().onPay(a.optString("dataSource"), a.optString("buyEntrance"),
                        a.optString("pageFrom"), a.optString("columnFrom"), a.optBoolean("show"));
                return result(0, "ok");
            case "wxPay":
                if (share == null) break;
                share.onShare(a.optString("orderNo"), a.optString("prepayId"), a.optString("package"),
                        a.optString("nonceStr"), a.optString("timeStamp"), a.optString("sign"),
                        a.optString("signType"), a.optString("extData"));
                return result(0, "started");
            case "share":
                if (share == null) break;
                share.onImage(a.optString("title"), a.optString("content"), a.optString("path"));
                return result(0, "shared");
            case "calendar":
                if (share == null) break;
                boolean added = share.onLink(a.optString("title"), a.optString("description"),
                        a.optString("subtitle"), a.optString("thumb"), a.optString("path"));
                return result(added ? 0 : 1, added ? "added" : "pending");
            default:
                return result(1, "unknown action " + action);
        }
        return result(1, "no handler");
    }

    private void callPlugin(String name, String action, JSONObject args, final String callbackId) {
        Object plugin = plugins.get(name);
        if (plugin == null) {
            answer(callbackId, result(1, "no plugin " + name));
            return;
        }
        try {
            Method exec = plugin.getClass().getMethod("exec", String.class, JSONObject.class, ValueCallback.class);
            ValueCallback<String> answer = value -> answer(callbackId, value);
            exec.invoke(plugin, action, args, answer);
        } catch (Exception e) {
            answer(callbackId, result(1, String.valueOf(e)));
        }
    }

    private void answer(final String callbackId, final String resultJson) {
        final WebView view = webView;
        if (view == null) {
            return;
        }
        final String script = "window.chaosBridgeCallback(" + JSONObject.quote(callbackId) + "," + resultJson + ")";
        if (activity != null) {
            activity.runOnUiThread(() -> view.evaluateJavascript(script, null));
        } else {
            view.post(() -> view.evaluateJavascript(script, null));
        }
    }

    private static String result(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    private static JSONObject parse(String args) {
        try {
            return args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
