package com.dalsator.signin.rxhttp.Interface;

/**
 * Callback of NetworkHelper.request: onStart, then onSuccess or onError, then onFinish; on the main thread.
 */
public interface HttpCallBack {
    void onStart();

    void onSuccess(String json);

    void onError(String json);

    void onFinish();
}
