// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served here): the request
// and its builders, handing on to OkHttp; answers on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds an OkHttp request from one of three builders (query parameters, JSON or form body, or
 * multipart parts), then getAsString() enqueues it on one shared OkHttpClient and posts the string
 * result or an ANError to the main thread. A URL that OkHttp rejects is kept as an ANError and
 * delivered instead of a call.
 */
public class ANRequest<T> {
    private static OkHttpClient client;
    private static Handler main;

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
            main = new Handler(Looper.getMainLooper());
        }
        return client;
    }

    private Request request;
    /** Set when the request could not be built (bad URL); delivered to the listener. */
    private ANError invalid;

    public ANRequest(GetRequestBuilder builder) {
        HttpUrl url = HttpUrl.parse(builder.url);
        if (url == null) {
            make(builder, builder.url, null);
            return;
        }
        HttpUrl.Builder u = url.newBuilder();
        for (Map.Entry<String, String> p : builder.query.entrySet()) {
            u.addQueryParameter(p.getKey(), p.getValue());
        }
        make(builder, u.build().toString(), null);
    }

    public ANRequest(PostRequestBuilder builder) {
        RequestBody body;
        if (builder.json != null) {
            body = RequestBody.create(builder.json, MediaType.get("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : builder.bodyParameterMap.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            body = form.build();
        }
        make(builder, builder.url, body);
    }

    ANRequest(MultiPartBuilder builder) {
        make(builder, builder.url, builder.parts.build());
    }

    private void make(Builder builder, String url, RequestBody body) {
        try {
            request = builder.request(url, body).build();
        } catch (IllegalArgumentException e) {
            invalid = new ANError(e);
        }
    }

    public void getAsString(final StringRequestListener listener) {
        client();
        if (invalid != null) {
            deliver(listener, null, invalid);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response res = response) {
                    body = res.body().string();
                }
                if (response.isSuccessful()) {
                    deliver(listener, body, null);
                } else {
                    deliver(listener, null, new ANError(response.code(), body));
                }
            }
        });
    }

    private static void deliver(final StringRequestListener listener, final String body, final ANError error) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            if (error == null) {
                listener.onResponse(body);
            } else {
                listener.onError(error);
            }
        });
    }

    /** What all builders share: URL, headers, priority. */
    public abstract static class Builder {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        /**
         * The priority is stored but never read, so every request is queued alike, unlike the
         * library, which uses it to order its requests.
         */
        Priority priority = Priority.MEDIUM;

        Builder(String url) {
            this.url = url;
        }

        /** Adds headers. */
        public Builder addHeaders(Map<String, String> map) {
            if (map != null) {
                headers.putAll(map);
            }
            return this;
        }

        /** Adds one header. */
        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        Request.Builder request(String url, RequestBody body) {
            Request.Builder b = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                b.header(h.getKey(), h.getValue());
            }
            return body == null ? b.get() : b.post(body);
        }
    }

    public static class GetRequestBuilder extends Builder {
        public String tag;
        final Map<String, String> query = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            super(url);
        }

        /** Adds a query parameter. */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            query.put(key, value);
            return this;
        }
    }

    public static class PostRequestBuilder extends Builder {
        /** The body parameters. */
        public final Map<String, String> bodyParameterMap = new LinkedHashMap<>();
        String json;

        public PostRequestBuilder(String url) {
            super(url);
        }

        /** Adds a body parameter. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameterMap.put(key, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(org.json.JSONObject object) {
            json = object == null ? null : object.toString();
            return this;
        }
    }

    public static class MultiPartBuilder extends Builder {
        final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file, String contentType) {
            MediaType type = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
            parts.addFormDataPart(key, file.getName(), RequestBody.create(file, type));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value, String contentType) {
            // The content type is ignored here and the part carries no type of its own, unlike the
            // library, which applies it to the part.
            parts.addFormDataPart(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
