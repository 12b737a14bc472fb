// Stand-in for the account/sign-in SDK's third-party login answer (SDK not served).
package sdk.auth.login.third.model;

public class LoginResponse {
    public String token;

    public LoginResponse(String token) {
        this.token = token;
    }
}
