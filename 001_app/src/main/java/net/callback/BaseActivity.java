/*
 * Checked exception that wraps either an underlying cause or a plain message. CookieStore.onError
 * receives it.
 */
package net.callback;

/** Why a request failed. */
public class BaseActivity extends Exception {
    public BaseActivity(Throwable cause) {
        super(cause);
    }

    public BaseActivity(String message) {
        super(message);
    }
}
