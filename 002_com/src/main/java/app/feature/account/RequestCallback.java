/*
 * Three-step callback. AccountManager.logout calls onSuccess only on code 0, and calls onFinish
 * every time.
 */
package app.feature.account;

/**
 * Progress of an account request: started, succeeded (with the server's message), finished either way.
 */
public interface RequestCallback {
    void onStart();

    void onSuccess(String message);

    void onFinish();
}
