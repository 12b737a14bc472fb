/*
 * Models one typed network request holding URL, callback, cookie store, priority and extras, while
 * subclasses supply the path, raw body and custom headers. getHeaders adds device identity and
 * parameter entries, two more when getPath is non-empty, then the custom ones; buildHeaders turns
 * that map into OkHttp Headers. getBody encrypts the raw body with a per-path key when caching is
 * enabled and the path is non-empty.
 */
package net.rentarex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import app.support.text.HeaderKeys;
import net.base.BaseActivity;
import app.core.DeviceIdentity;
import app.core.DeviceParams;
import net.jalvovia.CookieStore;
import net.jalvovia.ResponseListener;

public abstract class AppBarScrollListener<T> {

	public String url = null;

	public ResponseListener<T> listener = null; // 网络请求回调
	public int priority = -1;

	public boolean cacheEnabled = true;

	public CookieStore cookieManager = null;

	public Bundle extras = new Bundle();

	/**
	 * Priority is reset to -1 here, so a subclass must call setPriority after super to change it.
	 */
	public AppBarScrollListener(Context context, int mode, String url,
			ResponseListener<T> l, CookieStore cookieManager) {
		setUrl(url);
		context = context.getApplicationContext();
		setListener(l);
		setCookieManager(cookieManager);
		setPriority(-1);
	}

	public ResponseListener<T> getListener() {
		return listener;
	}

	public void setCookieManager(CookieStore cookieManager) {
		this.cookieManager = cookieManager;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setListener(ResponseListener<T> listener) {
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPriority() {
		return priority;
	}

	public Bundle getExtras() {
		return extras;
	}

	public Map<String, String> getHeaders() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(HeaderKeys.headerKey(""), DeviceIdentity.headerValue());
		params.put(HeaderKeys.headerKey(""), DeviceParams.headerValue());
		if (!TextUtils.isEmpty(getPath())) {
			params.put(HeaderKeys.headerKey(""), BaseActivity.codec());
			params.put(HeaderKeys.headerKey(""), HeaderKeys.headerKey(""));
		}
		// Merged last, so any custom entry whose key is already present replaces the default
		// value; a null map adds nothing.
		Map<String, String> customParams = getCustomParams(); // 自定义参数
		if (customParams != null) {
			params.putAll(customParams);
		}
		return params;
	}

	public abstract byte[] getRawBody();

	public abstract Map<String, String> getCustomParams();


	/**
	 * For example, with cacheEnabled true but getPath returning an empty string, the raw body is
	 * returned unencrypted.
	 */
	public byte[] getBody() {
		if(cacheEnabled && !TextUtils.isEmpty(getPath())){
			// 用按路径取得的密钥加密请求体
			return BaseActivity.keyFor(getPath()).encrypt(getRawBody());
		}else{
			return getRawBody();
		}
	}

	public String getContentType() {
		return HeaderKeys.headerKey("");
	}

	public void setPriority(int mode) {
		priority = mode;
	}

	public abstract String getPath();

	public CookieStore getCookieManager() {
		return cookieManager;
	}

	/**
	 * Returns null when the map is null or empty; empty names are skipped because OkHttp's builder
	 * rejects them.
	 */
	public Headers buildHeaders() {
		Map<String, String> params = getHeaders();
		if (params != null && params.size() > 0) {
			Set<String> keys = params.keySet();
			if (keys != null && keys.size() > 0) {
				Headers.Builder headersbuilder = new Headers.Builder();
				for (String headerName : keys) {
					if (TextUtils.isEmpty(headerName)) {
						continue;
					}
					headersbuilder.set(headerName, params.get(headerName));
				}
				return headersbuilder.build();
			}
		}
		return null;
	}
}
