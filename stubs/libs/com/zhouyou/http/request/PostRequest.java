// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the POST (form) request.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {
    public PostRequest(String url, int unused) {
        super(url);
    }

    /** Adds a parameter. */
    public PostRequest params(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : this.params.urlParamsMap.entrySet()) {
            form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return new Request.Builder().url(url).post(form.build());
    }
}
