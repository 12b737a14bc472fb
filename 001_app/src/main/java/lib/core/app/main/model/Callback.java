/*
 * Immutable pair of a result code and a message. WithdrawAccountRequest hands it to onSuccess only
 * with code 0.
 */
package lib.core.app.main.model;

/** The backend's answer to an account request: its code and message. */
public class Callback {
    public final int code;
    public final String msg;

    public Callback(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
