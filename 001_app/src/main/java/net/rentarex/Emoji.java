/*
 * Builds a request whose body is a JSON object of the stored fields plus a timestamp and a token,
 * which is then encrypted, encoded and URL-encoded. The two short constructors fill in defaults
 * and delegate to the full constructor, which passes the URL and listener to the superclass and
 * copies the key and title into the extras. getRawBody reads the public fields when it is called,
 * so later changes to them appear in the body, and getPath returns a fixed path.
 */
package net.rentarex;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringRes;
import app.core.common.common.ActivityHolder;
import app.core.common.common.BaseActivity;
import app.core.common.common.CacheConfig;
import app.core.common.common.DefaultValues;

import base.network.common.AppContext;
import base.network.common.security.ColorRes;
import base.network.common.security.EmojiViewModel;

import net.auth.TokenProvider;
import net.jalvovia.CookieStore;
import net.jalvovia.HttpResponse;
import net.jalvovia.ResponseListener;

public class Emoji extends TaldetroInfo {
    public int goodsList = 0;
    public String keyValue = null;
    public String titleText = null;
    public String rootView = null;
    public String bannerList = null;

    /**
     * Picks one of two resource texts by the flag; the second constructor uses the result as the
     * title.
     */
    public static String flagText(boolean z) {
        return StringRes.textOf(z
                ? "" : "");
    }

    public Emoji(Context context, String root, String key,
            ResponseListener<HttpResponse> listener,
            CookieStore viewModel) {
        // Same as the flag variant, except the title is a fixed resource text rather than
        // flagText's result.
        this(context, root, key,
                DefaultValues.getDefaultValue(),
                StringRes.textOf(""),
                StringRes.textOf(""),
                CacheConfig.getPriority()
                        + StringRes.textOf(""),
                listener, viewModel);
    }

    public Emoji(Context context, String root, String key,
            ResponseListener<HttpResponse> listener,
            CookieStore viewModel, boolean useFlag) {
        this(context, root, key,
                DefaultValues.getDefaultValue(),
                flagText(useFlag),
                StringRes.textOf(""),
                CacheConfig.getPriority()
                        + StringRes.textOf(""),
                listener, viewModel);
    }

    public Emoji(Context context, String root, String key, int goods,
            String title, String banner, String url,
            ResponseListener<HttpResponse> listener,
            CookieStore viewModel) {
        // The url here is, in the short constructors, the cache priority joined with a resource
        // text.
        super(context, 1, url, listener, viewModel);
        this.keyValue = key;
        this.goodsList = goods;
        this.rootView = root;
        this.titleText = title;
        this.bannerList = banner;
        // Key and title are put in the extras only once, here, so later field changes don't reach
        // them.
        getExtras()
                .putString(StringRes.textOf(""),
                        this.keyValue);
        getExtras()
                .putString(StringRes.textOf(""),
                        this.titleText);
    }

    // Builds the JSON payload, encrypts and encodes it, then URL-encodes the result.
    @Override
    public byte[] getRawBody() {
        String str;
        JSONObject object = new JSONObject();
        BaseActivity activity = ActivityHolder.getInstance();
        try {
            object.put(StringRes.textOf(""),
                    this.keyValue);
            // goodsList is sent as a string, e.g. 0 becomes "0".
            object.put(StringRes.textOf(""),
                    String.valueOf(this.goodsList));
            object.put(StringRes.textOf(""),
                    this.titleText);
            object.put(StringRes.textOf(""),
                    this.bannerList);
            // putOpt leaves the entry out when rootView is null.
            object.putOpt(StringRes.textOf(""),
                    this.rootView);
            object.put(StringRes.textOf(""),
                    getTimestamp());
            // The token depends on the current activity's id, so ActivityHolder must hold an
            // activity when the body is built.
            object.put(StringRes.textOf(""),
                    TokenProvider.getToken(AppContext.getContext(),
                            String.valueOf(activity.getId())));
        } catch (JSONException e) {
        }
        String encrypt = EmojiViewModel.encode(EmojiViewModel.encrypt(object.toString(),
                ColorRes.getPriority()));
        try {
            str = URLEncoder.encode(encrypt,
                    StringRes.textOf(""));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            // If the encoding name is unsupported, the body becomes an empty string.
            str = "";
        }
        byte[] bs = null;
        try {
            // getContentType serves as the charset name; any failure leaves bs null for the
            // fallback below.
            bs = str.getBytes(getContentType());
        } catch (Exception ignored) {
        }
        // The fallback uses the platform default charset.
        if (bs == null) {
            return StringRes.textOf("")
                    .getBytes();
        }
        return bs;
    }

    @Override
    public String getPath() {
        return StringRes.textOf("");
    }
}
