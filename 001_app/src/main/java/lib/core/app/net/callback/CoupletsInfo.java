/*
 * Generic request callback: onStart, then onSuccess with a typed result or onError with a code and
 * text, then onFinish.
 */
package lib.core.app.net.callback;

/** Progress of a backend request. */
public interface CoupletsInfo<T> {
    void onStart();

    void onFinish();

    void onSuccess(T result);

    void onError(int code, String error);
}
