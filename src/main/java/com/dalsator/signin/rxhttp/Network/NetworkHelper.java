/*
 * Sends a GET request with the given form parameters and relays the library callback's events to
 * an HttpCallBack, passing only the error's message text on failure.
 */
package com.dalsator.signin.rxhttp.Network;

import android.content.Context;

import com.dalsator.signin.rxhttp.Interface.HttpCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

/**
 * Form-parameter GET request with a plain callback.
 */
public class NetworkHelper {

    public static void request(Context context, String url, HttpParams params, final HttpCallBack callBack) {
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        // The caller's onFinish is reached from onCompleted and also directly after onError, so a
        // failed request still ends with onFinish.
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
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
