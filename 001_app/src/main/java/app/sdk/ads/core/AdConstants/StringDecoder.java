package app.sdk.ads.core.AdConstants;

import app.common.text.KeyDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class StringDecoder {

    public int code;
    public String title;
    public String url;
    public String extra;

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        code = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setExtra(String value) {
        extra = value;
    }

    public static StringDecoder parse(String value) {
        try {
            JSONObject json = new JSONObject(value);

            String title = (String) json.opt(KeyDecoder.key(""));
            String url = (String) json.opt(KeyDecoder.key(""));
            int code = json.optInt(KeyDecoder.key(""));
            String extra = (String) json.opt(KeyDecoder.key(""));

            StringDecoder stringDecoder = new StringDecoder();
            stringDecoder.setTitle(title);
            stringDecoder.setUrl(url);
            stringDecoder.setExtra(extra);
            stringDecoder.setCode(code);
            return stringDecoder;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
