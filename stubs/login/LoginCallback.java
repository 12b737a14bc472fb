// Stand-in for the account/sign-in SDK's login callback (SDK not served).
package login;

import user.UserInfo;

public interface LoginCallback {
    void onPrePrepare(int status);

    void onPrepareFinish();

    void onPreLogin(int status);

    void onLoginFailed(int errorCode, String errorMessage);

    void onLoginSuccess(UserInfo userInfo);
}
