// Stand-in for the account/sign-in SDK's phone login (SDK not served). sendCode takes the phone number (the bundle
// value of 11 digits starting with 1) and "sends" a code; verifyLogin accepts a code of six characters up to the
// configured length and signs the number in at the account server (the app's backend replacement, at the host the
// app resolves), storing the signed-in user. Errors use the SDK's codes: 20002 bad number, 40022 bad code.
package login;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import app.core.context.host.ApiClient;
import errors.LoginException;
import user.UserInfo;

public final class AttributionInfo {
    private final Activity activity;
    private final int codeLength;
    private String phone;

    private AttributionInfo(Activity activity, int codeLength) {
        this.activity = activity;
        this.codeLength = codeLength;
    }

    public void sendCode(Bundle params, LoginCallback callback) {
        callback.onPrePrepare(0);
        phone = null;
        for (String key : params.keySet()) {
            String value = params.getString(key);
            if (value != null && value.matches("1\\d{10}")) {
                phone = value;
            }
        }
        callback.onPrepareFinish();
        if (phone == null) {
            callback.onLoginFailed(20002, "invalid phone number");
        } else {
            callback.onLoginSuccess(new UserInfo(null, phone, phone, false));
        }
    }

    public void verifyLogin(String code, LoginCallback callback) {
        callback.onPreLogin(0);
        if (phone == null || code == null || code.length() < 6 || code.length() > codeLength) {
            callback.onLoginFailed(40022, "invalid code");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone).put("code", code);
        } catch (Exception ignored) {
            // a string value never fails
        }
        ApiClient.post("account/login", body, null, (status, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            if (status != 0 || data == null) {
                callback.onLoginFailed(status, msg);
                return;
            }
            UserInfo user = new UserInfo(data.optString("token"), data.optString("phone"),
                    data.optString("nickname"), data.optBoolean("vip"));
            user.saveAccount(activity, true);
            callback.onLoginSuccess(user);
        });
    }

    public static final class Factory {
        private Factory() {
        }

        public static AttributionInfo create(Activity activity, int codeLength) throws LoginException {
            if (activity == null) {
                throw new LoginException("no activity");
            }
            return new AttributionInfo(activity, codeLength);
        }
    }
}
