package lib.h5.core.core;

/** The page's share calls: WeChat pay (onShare), share a picture (onImage), calendar reminder (onLink). */
public interface EmojiViewModel {
    void onShare(String orderNo, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign,
            String signType, String extData);

    void onImage(String title, String content, String path);

    boolean onLink(String title, String description, String subtitle, String thumb, String path);
}
