package lib.h5.share;

/** Result of a WeChat payment: onReady when paid, onError otherwise. */
public interface PayResultListener {
    void onReady();

    void onError(String msg);
}
