/*
 * Unchecked exception carrying the code and message that AiResultApi throws for non-zero codes and
 * other failures.
 */
package core.common.network.response;

/** The backend answered with a code other than 0 (or could not be reached: code -1). */
public class ServerException extends RuntimeException {
    private final int errorCode;
    private final String errorMessage;

    public ServerException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        // getErrorMessage never returns null, while getMessage() keeps a null passed to super.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
