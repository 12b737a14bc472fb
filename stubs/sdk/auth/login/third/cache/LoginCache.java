// Stand-in for the account/sign-in SDK's cache of the last third-party login (SDK not served): the signed-in
// user's token, as the app stores it.
package sdk.auth.login.third.cache;

import android.content.Context;

import account.AccountManager;
import sdk.auth.login.third.model.LoginResponse;
import user.UserInfo;

public final class LoginCache {
    private LoginCache() {
    }

    public static LoginResponse get(Context context) {
        UserInfo user = AccountManager.getCurrentUser(context);
        return user == null ? null : new LoginResponse(user.token);
    }
}
