/*
 * Posts an empty JSON body to account/withdraw with the current session token and reports progress
 * through a CoupletsInfo callback.
 */
package lib.core.app.main.request.account;

import android.content.Context;

import org.json.JSONObject;

import account.AccountManager;
import app.core.context.host.ApiClient;
import lib.core.app.main.model.Callback;
import lib.core.app.net.callback.CoupletsInfo;

/**
 * Asks the backend to delete the signed-in user's account.
 */
public class WithdrawAccountRequest {
    /**
     * The context is not kept, because the token is read from AccountManager.
     */
    public WithdrawAccountRequest(Context context) {
    }

    public void execute(CoupletsInfo<Callback> callback) {
        // onStart fires before the post. onFinish always comes last, after onSuccess for code 0 or
        // onError for any other code.
        callback.onStart();
        // AccountManager.token() is null when nobody is signed in, and the post is issued anyway.
        ApiClient.post("account/withdraw", new JSONObject(), AccountManager.token(), (code, msg, answer) -> {
            if (code == 0) {
                callback.onSuccess(new Callback(code, msg));
            } else {
                callback.onError(code, msg);
            }
            callback.onFinish();
        });
    }
}
