package app.sdk.ads.core.handler;

import app.sdk.ads.core.base.AdListener;

public interface AdResultCallback {

    void onResult(String title, String url, boolean isSuccess, String extra);

    AdListener create(int type);
}
