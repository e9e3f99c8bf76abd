package com.dalsator.signin.rxhttp.Network;

import android.content.Context;

import com.dalsator.signin.rxhttp.Interface.HttpCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.f;

/**
 * Form-parameter GET request with a plain callback.
 */
public class NetworkHelper {

    public static void request(Context context, String url, HttpParams params, final HttpCallBack callBack) {
        f request = new f(url, 0);
        request.r.put(params);
        request.U(new com.zhouyou.http.callback.a<String>() {
            @Override
            public void onCompleted() {
                callBack.onFinish();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                callBack.onError(e.getMessage());
                callBack.onFinish();
            }

            @Override
            public void onStart() {
                callBack.onStart();
            }

            @Override
            public void onSuccess(String s) {
                callBack.onSuccess(s);
            }
        });
    }
}
