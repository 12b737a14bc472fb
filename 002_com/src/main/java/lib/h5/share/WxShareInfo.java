package lib.h5.share;

/** A WeChat pay request as the page hands it over. */
public class WxShareInfo {
    public final String appId, apiKey, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, signType, extData;

    public WxShareInfo(String appId, String apiKey, String partnerId, String prepayId, String packageValue,
            String nonceStr, String timeStamp, String sign, String signType, String extData) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }
}
