// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the POST (form) request, obfuscated as `g`.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class g extends BaseRequest {
    public g(String url, int unused) {
        super(url);
    }

    /** Adds a parameter. */
    public g params(String key, String value) {
        r.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : r.urlParamsMap.entrySet()) {
            form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return new Request.Builder().url(url).post(form.build());
    }

    /** Executes the request. */
    public void m0(com.zhouyou.http.callback.a<?> callback) {
        execute(callback);
    }
}
