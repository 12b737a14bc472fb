/*
 * Callbacks for one request's progress; errorCode is an Integer, so it can be null.
 */
package session;

/** Progress of a session request: started, succeeded (with the server's message) or failed, finished. */
public interface RequestCallback {
    void onStart();

    void onFinish();

    void onSuccess(String response);

    void onFailure(Integer errorCode, String errorMsg);
}
