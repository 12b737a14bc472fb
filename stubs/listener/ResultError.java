// Stand-in for the QQ Connect open SDK's UI error (not served): code, message and detail of a failed call.
package listener;

public class ResultError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public ResultError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
