// Stand-in for ExoPlayer 2.19.1's extension-okhttp (com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource),
// which no registry serves: an HTTP DataSource over OkHttp (GET with a Range header for the DataSpec's window).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers each open() with a single OkHttp call for the DataSpec's byte window and reads the
 * response body until that window is used up.
 */
public class OkHttpDataSource extends BaseDataSource {

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;
        @Nullable private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent);
        }
    }

    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    @Nullable private DataSpec dataSpec;
    @Nullable private Response response;
    @Nullable private InputStream stream;
    private long bytesLeft;

    private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        // Always a GET with no Accept-Encoding header, unlike the library, which sends the
        // DataSpec's HTTP method and body and asks for identity encoding unless gzip is allowed.
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        for (java.util.Map.Entry<String, String> h : dataSpec.httpRequestHeaders.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        if (userAgent != null) request.header("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            request.header("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        response = callFactory.newCall(request.build()).execute();
        int code = response.code();
        if (!response.isSuccessful()) {
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            java.util.Map<String, java.util.List<String>> headers = response.headers().toMultimap();
            close();
            // The response message is passed as null, unlike the library, which passes the
            // server's message.
            throw new HttpDataSource.InvalidResponseCodeException(code, null, null, headers, dataSpec, body);
        }
        stream = response.body().byteStream();
        // a server that ignores Range answers 200 with the whole body: skip up to the position
        if (code == 200 && dataSpec.position != 0) {
            long skip = dataSpec.position;
            while (skip > 0) {
                long skipped = stream.skip(skip);
                // A stream that runs out before the position is reached stops skipping silently,
                // unlike the library, which throws.
                if (skipped <= 0) break;
                skip -= skipped;
            }
        }
        long contentLength = response.body().contentLength();
        bytesLeft = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                : contentLength == -1 ? C.LENGTH_UNSET : contentLength - (code == 200 ? dataSpec.position : 0);
        transferStarted(dataSpec);
        return bytesLeft;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesLeft == 0) return C.RESULT_END_OF_INPUT;
        int max = bytesLeft == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesLeft);
        int bytesRead = stream.read(buffer, offset, max);
        if (bytesRead == -1) return C.RESULT_END_OF_INPUT;
        if (bytesLeft != C.LENGTH_UNSET) bytesLeft -= bytesRead;
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            stream = null;
            if (dataSpec != null) transferEnded();
            dataSpec = null;
        }
    }
}
