// Stand-in for Fast Android Networking (not served here): the request error.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    /** An answer with an error status. */
    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    /** No answer (connection error). */
    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The error answer's body, or the connection error's message. */
    public String getErrorBody() {
        return errorBody != null ? errorBody : getMessage();
    }
}
