// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the request callback, obfuscated as `a`.
package com.zhouyou.http.callback;

/** e() on start, then f(result) and c() on success, or d(error) on failure; all on the main thread. */
public abstract class a<T> {
    public abstract void c();

    public abstract void d(com.zhouyou.http.exception.a e);

    public abstract void e();

    public abstract void f(T t);
}
