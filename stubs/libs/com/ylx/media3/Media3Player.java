// Stand-in for the unpublished library com.ylx.media3: the DKPlayer AbstractPlayer of Media3PlayerFactory,
// handing on to androidx.media3 ExoPlayer 1.8.0; a SubtitleView given through setVideoView shows the cues.
package com.ylx.media3;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.SubtitleView;

import java.util.HashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

@OptIn(markerClass = UnstableApi.class)
public class Media3Player extends AbstractPlayer implements Player.Listener {

    private final Context context;
    private final DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true);
    private ExoPlayer player;
    private boolean preparing;
    private float speed = 1f;
    private SubtitleView subtitleView;

    public Media3Player(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        CacheDataSource.Factory source = new CacheDataSource.Factory()
                .setCache(MediaCacheProvider.getSharedCache(context))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context, http))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(source))
                .build();
        player.addListener(this);
        startPlayback();
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // "type" is the format a parse service named for the URL (m3u8 for HLS), not a request header
        Map<String, String> props = new HashMap<>();
        String type = "";
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if ("type".equals(h.getKey())) type = String.valueOf(h.getValue());
                else if (h.getValue() != null && !h.getValue().isEmpty()) props.put(h.getKey(), h.getValue());
            }
        }
        http.setDefaultRequestProperties(props);
        MediaItem.Builder item = new MediaItem.Builder().setUri(path);
        if (type.contains("m3u8") || type.contains("hls")) item.setMimeType(MimeTypes.APPLICATION_M3U8);
        if (player != null) player.setMediaItem(item.build());
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // not supported: the app plays URLs and local paths only
    }

    @Override
    public void start() {
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void startPlayback() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        if (player != null) player.stop();
    }

    @Override
    public void prepareAsync() {
        if (player == null) return;
        player.setPlaybackParameters(new PlaybackParameters(speed));
        preparing = true;
        player.prepare();
    }

    @Override
    public void reset() {
        if (player == null) return;
        player.stop();
        player.clearMediaItems();
        player.setVideoSurface(null);
        preparing = false;
    }

    @Override
    public boolean isPlaying() {
        if (player == null) return false;
        int state = player.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) player.seekTo(time);
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        preparing = false;
        subtitleView = null;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) player.setVideoSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder == null ? null : holder.getSurface());
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (player != null) player.setVolume((v1 + v2) / 2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (player != null) player.setRepeatMode(isLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void setVideoView(View view) {
        if (view instanceof SubtitleView) subtitleView = (SubtitleView) view;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (eventListener == null) return;
        if (preparing) {
            if (state == Player.STATE_READY) {
                preparing = false;
                eventListener.onPrepared();
                eventListener.onInfo(3, 0);
            }
            return;
        }
        if (state == Player.STATE_BUFFERING) eventListener.onInfo(701, getBufferedPercentage());
        else if (state == Player.STATE_READY) eventListener.onInfo(702, getBufferedPercentage());
        else if (state == Player.STATE_ENDED) eventListener.onCompletion();
    }

    /** A failed source is reported as the engine giving up, so the host can fall back to another engine. */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (eventListener != null) eventListener.onRetryFailed();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (eventListener != null) eventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        if (subtitleView != null) subtitleView.setCues(cueGroup.cues);
    }
}
