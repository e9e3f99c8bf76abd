// Stand-in for RxEasyHttp (com.zhouyou.http, JitPack only, not served here): its entry class (h() is obfuscated).
package com.zhouyou.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class EasyHttp {
    private static OkHttpClient client;
    private static Handler main;

    /** The shared OkHttp client that every request goes through. */
    public static synchronized OkHttpClient h() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    /** Runs r on the main thread, after the current message. */
    public static synchronized void post(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
