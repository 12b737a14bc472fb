// Stand-in for the QQ Connect open SDK's UI listener (not served): what a caller of the SDK is told.
package listener;

public interface ResultListener {
    void onError(ResultError error);
}
