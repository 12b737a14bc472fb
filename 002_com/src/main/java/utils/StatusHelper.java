/*
 * Builds a map with "isLogin" and "isVip" from AccountManager. It is returned as a plain Object
 * for the Flutter side.
 */
package utils;

import java.util.HashMap;
import java.util.Map;

import account.AccountManager;

/** The account status the Flutter side asks for: signed in, VIP. */
public final class StatusHelper {
    private StatusHelper() {
    }

    public static Object getStatus() {
        Map<String, Object> status = new HashMap<>();
        status.put("isLogin", AccountManager.isLoggedIn());
        status.put("isVip", AccountManager.isVip());
        return status;
    }
}
