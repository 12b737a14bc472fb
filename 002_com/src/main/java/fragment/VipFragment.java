package fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import vipsdk.VipCallback;

/**
 * The VIP purchase H5 page that VipBuyActivity hosts: loads its url with the extra map as query parameters; back
 * goes back in the page's history, and at its start closes the page through the close handler.
 */
public class VipFragment extends Fragment {
    private String url;
    private String pageTag;
    private HashMap<?, ?> extraMap;
    private Function0<?> onClose;
    private VipCallback callback;
    private int typeId;
    private WebView webView;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        pageTag = tag;
    }

    public void setExtraMap(HashMap<?, ?> map) {
        extraMap = map;
    }

    public void setOnClose(Function0<?> onClose) {
        this.onClose = onClose;
    }

    public void setCallback(VipCallback callback) {
        this.callback = callback;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (url != null && !url.isEmpty()) {
            Uri.Builder page = Uri.parse(url).buildUpon();
            if (extraMap != null) {
                for (Map.Entry<?, ?> entry : extraMap.entrySet()) {
                    page.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            webView.loadUrl(page.build().toString());
        }
        return webView;
    }

    public void onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (onClose != null) {
            onClose.invoke();
        }
    }
}
