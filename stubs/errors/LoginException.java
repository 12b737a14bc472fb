// Stand-in for the account/sign-in SDK's error (SDK not served).
package errors;

public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
