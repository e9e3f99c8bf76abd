/*
 * Turns a request body into signature headers using a native library that is loaded when the class
 * is first used. buildSignHeaders passes the body, or an empty string for null, to the native
 * signer. It maps the three |-separated fields of the result to timestamp, nonce and sign headers,
 * and adds the package name as X-App-Id.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SecurityUtil {
    // 调用 Native
    public static native String getSecureSignature(Context context, String postData);
    public static native String getkey();

    static {
        System.loadLibrary("native-lib");
    }

    public static Map<String, String> buildSignHeaders(Context context, String postData) {
        Map<String, String> headers = new HashMap<>();
        try {
            String raw = postData == null ? "" : postData;
            String signResult = getSecureSignature(context, raw);
            String[] parts = signResult.split("\\|");
            // Any other field count returns an empty map. An exception, including one from a null
            // result, leaves only X-App-Sign set to error.
            if (parts.length == 3) {
                headers.put("X-App-Ts", parts[0]);
                headers.put("X-App-Nonce", parts[1]);
                headers.put("X-App-Sign", parts[2]);
                headers.put("X-App-Id", context.getPackageName());
            }
        } catch (Exception e) {
            Log.e("SecurityUtil", "Sign generation failed", e);
            headers.put("X-App-Sign", "error");
        }
        return headers;
    }
}
