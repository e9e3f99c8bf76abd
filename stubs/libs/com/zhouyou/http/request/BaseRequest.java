// Stand-in for RxEasyHttp (com.zhouyou.http, not served here): the request base, handing on to OkHttp.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    /** Headers. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Parameters. */
    public final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request.Builder build();

    /** Executes the request. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final CallBack callback) {
        callback.onStart();
        Request.Builder builder;
        try {
            builder = build();
        } catch (IllegalArgumentException e) {
            EasyHttp.post(() -> callback.onError(new ApiException(e, -1)));
            return;
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        EasyHttp.h().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EasyHttp.post(() -> callback.onError(new ApiException(e, -1)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response res = response) {
                    body = res.body().string();
                }
                if (response.isSuccessful()) {
                    EasyHttp.post(() -> {
                        // The raw body text is passed whatever the callback's type argument,
                        // unlike RxEasyHttp, which converts the response into that type before
                        // calling onSuccess.
                        callback.onSuccess(body);
                        callback.onCompleted();
                    });
                } else {
                    EasyHttp.post(() -> callback.onError(new ApiException(
                            "HTTP " + response.code() + " " + body, response.code())));
                }
            }
        });
    }
}
