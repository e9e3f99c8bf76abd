// Stand-in for ExoPlayer 2.19.1's extension-rtmp (com.google.android.exoplayer2.ext.rtmp.RtmpDataSource),
// which no registry serves (it needs the native librtmp). Plain: opening an rtmp:// source fails with an
// IOException, which the player reports as a playback error.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public class RtmpDataSource extends BaseDataSource {

    public static final class Factory implements DataSource.Factory {
        @Override
        public RtmpDataSource createDataSource() {
            return new RtmpDataSource();
        }
    }

    public RtmpDataSource() {
        super(true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("RTMP is not available: " + dataSpec.uri);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        throw new IOException("RTMP is not available");
    }

    @Nullable
    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
    }
}
