package lib.h5.share;

/** A WeChat payment that could not be started. */
public interface WxShareCallback {
    void onNotInstalled();

    void onFailed();
}
