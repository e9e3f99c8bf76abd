// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the request error.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getCode() {
        return code;
    }
}
