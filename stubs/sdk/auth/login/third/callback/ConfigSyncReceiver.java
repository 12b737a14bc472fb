// Stand-in for the account/sign-in SDK's third-party login callback (SDK not served).
package sdk.auth.login.third.callback;

import sdk.auth.login.third.model.LoginResponse;

public interface ConfigSyncReceiver {
    void onPreLogin(int phoneType);

    void onLoginFailed(int status, String msg);

    void onPrePrepare(int code);

    void onPrepareFinish();

    void onConfigSync(LoginResponse response);
}
