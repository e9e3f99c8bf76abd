// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the request error, obfuscated as `a`.
package com.zhouyou.http.exception;

public class a extends Exception {
    private final int code;

    public a(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public a(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int a() {
        return code;
    }
}
