/*
 * All state lives in the "account" shared-preferences file. A stored token marks a signed-in user,
 * and getCurrentUser rebuilds a UserInfo from the file on every call. The no-argument accessors go
 * through CameraApp's instance, so the application object must exist first. Backend calls use
 * ApiClient.post with the stored token. refresh saves returned fields only if the same token is
 * still stored, and logout wipes the file only on code 0.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ai.app.CameraApp;

import org.json.JSONObject;

import app.core.context.host.ApiClient;
import app.feature.account.RequestCallback;
import user.UserInfo;

/**
 * The account state every screen reads: the signed-in user (kept in shared preferences), whether there is one,
 * the session token and the VIP flag; logout through the backend.
 */
public final class AccountManager {
    private static final String PREFS = "account";

    private AccountManager() {
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so the same file is reached whatever context the caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfo getCurrentUser(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        // A missing token means signed out. Otherwise missing fields fall back to "" or false.
        if (token == null) {
            return null;
        }
        return new UserInfo(token, prefs.getString("phone", ""), prefs.getString("nickname", ""),
                prefs.getBoolean("vip", false));
    }

    public static void save(Context context, UserInfo user) {
        // apply writes to disk in the background, but the next read already sees the new values.
        prefs(context).edit().putString("token", user.token).putString("phone", user.phone)
                .putString("nickname", user.nickname).putBoolean("vip", user.vip).apply();
    }

    public static void clearSession(Context context) {
        // clear removes every key in the file, including login_type.
        prefs(context).edit().clear().apply();
    }

    public static boolean isLoggedIn() {
        return getCurrentUser(CameraApp.Companion.getInstance()) != null;
    }

    public static String token() {
        UserInfo user = getCurrentUser(CameraApp.Companion.getInstance());
        return user == null ? null : user.token;
    }

    public static boolean isVip() {
        UserInfo user = getCurrentUser(CameraApp.Companion.getInstance());
        return user != null && user.vip;
    }

    /** How the user signed in (1: phone). */
    public static void setLoginType(Context context, int type) {
        prefs(context).edit().putInt("login_type", type).apply();
    }

    /** Reloads the signed-in user's nickname and VIP flag from the backend. */
    public static void refresh(Context context) {
        // Nothing is sent while signed out.
        String token = token();
        if (token == null) {
            return;
        }
        ApiClient.post("account/user", new JSONObject(), token, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            UserInfo user = getCurrentUser(context);
            // The token check drops the answer if the user signed out or switched account while
            // the request ran. A missing vip field becomes false, while a missing nickname keeps
            // the old value.
            if (code == 0 && data != null && user != null && token.equals(user.token)) {
                user.nickname = data.optString("nickname", user.nickname);
                user.vip = data.optBoolean("vip");
                save(context, user);
            }
        });
    }

    /** Ends the session on the backend, then forgets it here. */
    public static void logout(Activity activity, RequestCallback callback) {
        // onStart comes before sending. On any code other than 0 the session stays and only
        // onFinish is called.
        callback.onStart();
        ApiClient.post("account/logout", new JSONObject(), token(), (code, msg, answer) -> {
            if (code == 0) {
                clearSession(activity);
                callback.onSuccess(msg);
            }
            callback.onFinish();
        });
    }

    /** Reloads the signed-in user from the backend and reports whether the session still holds. */
    public static void refresh(Context context, session.RequestCallback callback) {
        // Unlike the other refresh, this one posts even without a token. A null token never equals
        // a stored user's token, so that case ends in onFailure.
        callback.onStart();
        String token = token();
        ApiClient.post("account/user", new JSONObject(), token, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            UserInfo user = getCurrentUser(context);
            // user.token is never null here, because getCurrentUser returns a user only when a
            // token is stored.
            if (code == 0 && data != null && user != null && user.token.equals(token)) {
                user.nickname = data.optString("nickname", user.nickname);
                user.vip = data.optBoolean("vip");
                save(context, user);
                callback.onSuccess(msg);
            } else {
                callback.onFailure(code, msg);
            }
            callback.onFinish();
        });
    }
}
