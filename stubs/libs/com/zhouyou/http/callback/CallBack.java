// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the request callback.
package com.zhouyou.http.callback;

/** onStart, then onSuccess(result) and onCompleted on success, or onError on failure; all on the main thread. */
public abstract class CallBack<T> {
    public abstract void onCompleted();

    public abstract void onError(com.zhouyou.http.exception.ApiException e);

    public abstract void onStart();

    public abstract void onSuccess(T t);
}
