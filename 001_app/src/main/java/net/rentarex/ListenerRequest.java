/*
 * Request whose result is an HttpResponse and which is itself a listener, forwarding each response
 * to the listener given at construction.
 */
package net.rentarex;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import net.jalvovia.CookieStore;
import net.jalvovia.HttpResponse;
import net.jalvovia.ResponseListener;

/**
 * 请求结果回调到指定的监听器
 */
public abstract class ListenerRequest extends AppBarScrollListener<HttpResponse>
		implements ResponseListener<HttpResponse> {

	public long timestamp = -1L;

	public ListenerRequest(Context context, int mode, String url,
						   ResponseListener<HttpResponse> l, CookieStore cookieManager) {
		super(context, mode, url, l, cookieManager);
	}

	/**
	 * A null listener silently drops the response.
	 */
	@Override
	public void onResponse(HttpResponse response, Bundle bundle) {
		if (listener != null)
			listener.onResponse(response, bundle);
	}

	@Override
	public Map<String, String> getCustomParams() {
		return null;
	}

	/**
	 * The first call fixes the time, and later calls return it unchanged.
	 */
	public long getTimestamp() {
		if (timestamp < 0) timestamp = System.currentTimeMillis();
		return timestamp;
	}
}
