package lib.h5.core.core;

/** Where the H5 screen registers the native handlers the page's bridge calls reach. */
public final class AppSdkAgreedPrivacyInit {
    public static final AppSdkAgreedPrivacyInit instance = new AppSdkAgreedPrivacyInit();

    /** The page opens the VIP offer. */
    public interface PayListener {
        void onPay(String dataSource, String buyEntrance, String pageFrom, String columnFrom, boolean show);
    }

    private PermissionCallback listener;
    private PayListener payListener;
    private ImageSaveCallback payCallback;
    private EmojiViewModel shareCallback;

    public PermissionCallback getListener() {
        return listener;
    }

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public ImageSaveCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(ImageSaveCallback payCallback) {
        this.payCallback = payCallback;
    }

    public EmojiViewModel getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(EmojiViewModel shareCallback) {
        this.shareCallback = shareCallback;
    }
}
