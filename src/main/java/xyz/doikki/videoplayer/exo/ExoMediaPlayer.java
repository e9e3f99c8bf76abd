/*
 * Adapts ExoPlayer to the AbstractPlayer contract. initPlayer builds the ExoPlayer and sends its
 * HTTP reads through a disk cache that is static, so every instance shares it. setDataSource then
 * loads a URL, prepareAsync prepares it, and the Player.Listener overrides turn state, error and
 * size events into eventListener calls. RTMP and RTSP URLs get their own media sources, while
 * other URLs become a MediaItem carrying a MIME hint from MIME_TYPES, starting with the first.
 * When shouldRetry accepts an error code, the same URL and headers are reloaded with the next hint
 * until the list is used up. initPlayer has to run first, because most other methods do nothing
 * while player is null and startPlayback needs it.
 */
package xyz.doikki.videoplayer.exo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerConfig;

/**
 * Implements Player.Listener itself and registers with the player in initPlayer, so state, error
 * and video-size events arrive in the overrides below.
 */
public class ExoMediaPlayer extends AbstractPlayer implements Player.Listener {
    public Context appContext;
    public ExoPlayer player;
    public TrackSelector trackSelector;
    public LoadControl loadControl;
    public RenderersFactory renderersFactory;
    public PlaybackParameters playbackParameters;
    /**
     * True from prepareAsync or a retry until the next STATE_READY. It decides whether READY is
     * reported as onPrepared or as the end of buffering.
     */
    public boolean preparing;
    /**
     * currentUrl and headers are kept so that onPlayerError can reload the same source with
     * another MIME hint.
     */
    public String currentUrl;
    public Map<String, String> headers;
    // HTTP reads go through this factory; setMediaSource gives it the source's request headers.
    public DefaultHttpDataSource.Factory defaultHttpDataSourceFactory;
    /**
     * Index into MIME_TYPES of the hint in use. It is 0 after setDataSource, reset or release, and
     * rises by one per retryable error.
     */
    public int retryCount = 0;
    // 定义了MIME类型数组，用于处理不同类型的媒体格式
    public static final String[] MIME_TYPES = new String[] {
            "application/x-mpegURL", // HLS
            "application/dash+xml",  // DASH
            "video/mp4",             // MP4
            "video/webm",            // WebM
            "video/x-flv",           // FLV
            null // Let ExoPlayer try to determine the type automatically
    };

    /**
     * Static so that all instances share one SimpleCache. ExoPlayer's SimpleCache locks its
     * folder, and a second instance on the same folder would fail.
     */
    public static Cache videoCache; // 定义缓存变量videoCache，类型为Cache

    public ExoMediaPlayer(Context context) {
        // Only the application context is kept, so the player does not hold on to an Activity.
        appContext = context.getApplicationContext(); // 获取应用上下文的引用，并将其赋值给appContext变量
    }

    // 设置媒体源，参数为播放的URL、请求头和媒体类型
    private void setMediaSource(String path, Map<String, String> headers, String mimeType) {
        // Does nothing before initPlayer. RTMP and RTSP URLs get their own media source and ignore
        // the headers and the MIME hint. Every other scheme goes through the MediaItem path below,
        // which the DefaultMediaSourceFactory built in initPlayer turns into a source read through
        // the cache.
        if (player == null) return; // 如果播放器为空，直接返回

        // 将URL字符串解析为Uri对象
        Uri contentUri = Uri.parse(path);

        // 创建MediaItem的构造器，并设置它的URI
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                .setUri(contentUri);

        // 获取URI的协议部分
        String scheme = contentUri.getScheme();
        if ("rtmp".equals(scheme)) { // 如果协议是RTMP
            // 创建RTMP媒体源
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new RtmpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(contentUri));
            // 设置播放器的媒体源并返回
            player.setMediaSource(mediaSource);
            return;
        } else if ("rtsp".equals(scheme)) { // 如果协议是RTSP
            // 创建RTSP媒体源
            RtspMediaSource mediaSource = new RtspMediaSource.Factory()
                    .createMediaSource(MediaItem.fromUri(contentUri));
            // 设置播放器的媒体源并返回
            player.setMediaSource(mediaSource);
            return;
        }

        // 请求头交给HTTP数据源，没有请求头时清除上一个源的
        defaultHttpDataSourceFactory.setDefaultRequestProperties(headers != null ? headers : Collections.<String, String>emptyMap());

        // 如果提供了媒体类型，则设置类型
        if (mimeType != null) {
            // A null hint leaves the MIME type unset, which lets ExoPlayer work out the format
            // itself.
            mediaItemBuilder.setMimeType(mimeType);
        }

        // 构建MediaItem对象
        MediaItem mediaItem = mediaItemBuilder.build();

        // 设置播放器的媒体项
        player.setMediaItem(mediaItem);
    }


    //设置轨道选择器，参数是要设置的轨道选择器
    public void setTrackSelector(TrackSelector trackSelector) {
        // Takes effect only if set before initPlayer, which creates a DefaultTrackSelector when
        // this is still null.
        this.trackSelector = trackSelector; // 将传入的轨道选择器设置给当前对象的trackSelector属性
    }

    //判断是否应该重试。当播放过程中出现异常时，根据异常的类型决定是否进行重试
    public final boolean shouldRetry(PlaybackException error) {
        // 检查错误码是否为已知的可重试错误码
        switch (error.errorCode) {
            // The codes listed here return true and drive the MIME-hint retry in onPlayerError.
            // Every other code returns false, so those errors go straight to onError.
            case PlaybackException.ERROR_CODE_IO_UNSPECIFIED:
            case PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW:     //实际播放位置已经超出直播流的可用窗口
            case PlaybackException.ERROR_CODE_DECODER_INIT_FAILED:
            case PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED:
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED:
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED:
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED:
            case PlaybackException.ERROR_CODE_UNSPECIFIED:

                return true;
            default:
                // 检查错误原因的类型
                if (error.getCause() instanceof UnrecognizedInputFormatException)  //这个错误在试图识别媒体文件的格式时失败
                    return false;
                //这个错误发生在媒体数据解析失败时
                if (error.getCause() instanceof ParserException)
                    return false;
                // 默认情况下，如果错误类型不在明确的重试条件中，则不重试
                return false;
        }
    }


    @Override
    public int getBufferedPercentage() {
        if (player == null) {
            return 0;
        }
        return player.getBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public float getSpeed() {
        // Reflects the last setSpeed call. It returns 1 before any call and after release clears
        // it, whatever the player itself is doing.
        if (playbackParameters != null) {
            return playbackParameters.speed;
        }
        return 1f;
    }

    @Override
    public long getTcpSpeed() {
        // No transfer speed is measured, so this is always 0.
        return 0;
    }
    //初始化播放器
    @Override
    public void initPlayer() {
        // 创建一个定制的OkHttpClient，用于处理网络请求，其中包括设置重定向策略
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true) // 启用HTTP重定向
                .followSslRedirects(true) // 启用HTTPS重定向
                .build();

        // This factory is the cache's upstream. Its user agent, its redirect setting and the
        // headers that setMediaSource later assigns therefore apply to the HTTP reads made through
        // the cache.
        defaultHttpDataSourceFactory =
                new DefaultHttpDataSource.Factory()
                        .setUserAgent("Mozilla/5.0 (Linux; Android 4.2.1; M040 Build/JOP40D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36")
                        .setAllowCrossProtocolRedirects(true);// 设置是否允许跨协议重定向

        // 创建一个定制的Call.Factory，它内部使用OkHttpClient来创建请求
        Call.Factory customCallFactory = new Call.Factory() {
            @NotNull
            @Override
            public Call newCall(@NotNull Request request) {
                return client.newCall(request);
            }
        };

        // 使用自定义Call.Factory创建OkHttpDataSource的Factory
        // 并设置User-Agent
        new OkHttpDataSource.Factory(customCallFactory)
                .setUserAgent(Util.getUserAgent(appContext, "com.appfox"));

        // 如果缓存未初始化，则初始化缓存

        if (videoCache == null) {
            // Runs only while videoCache is still null, and later players reuse the cache it
            // builds. The evictor cap 512 * 1024 * 1024 is 536,870,912 bytes, still inside int
            // range, and the least recently used content is dropped once the cap is exceeded.
            File cacheDirectory = appContext.getExternalCacheDir();// 获取外部缓存目录
            File cacheFile = new File(cacheDirectory, "exo_video_cache");// 创建视频缓存文件
            // 创建一个LRU缓存淘汰策略，最大缓存大小为512MB
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024);
            // 创建缓存数据库提供者，用于管理缓存元数据
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(appContext);

            // 创建简单缓存
            videoCache = new SimpleCache(cacheFile, evictor, databaseProvider);
        }
        // 创建缓存数据源工厂
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(videoCache)
                .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory)// 设置上游数据源的工厂
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR); // 设置数据源的标志

        //渲染
        if (renderersFactory == null) {

            // renderersFactory, trackSelector and loadControl are built here only when no setter
            // supplied one, so the setters must run before initPlayer.
            renderersFactory = new DefaultRenderersFactory(appContext);
        }
        //多类型混合资源的播放
        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(cacheDataSourceFactory);

        // 初始化轨道选择器
        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector(appContext);
        }

        // 初始化加载控制
        if (loadControl == null) {
            loadControl = new DefaultLoadControl();
        }

        // 初始化带宽计量器
        DefaultBandwidthMeter meter = DefaultBandwidthMeter.getSingletonInstance(appContext);

        // 初始化分析收集器
        DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector(Clock.DEFAULT);


        // 创建ExoPlayer实例
        player = new ExoPlayer.Builder(appContext, renderersFactory, sourceFactory, trackSelector, loadControl, meter, analyticsCollector).build();

        // 开始播放
        startPlayback();

        // 如果配置允许记录播放信息，设置日志记录器
        if (PlayerConfig.getInstance().logEnabled && trackSelector instanceof MappingTrackSelector) {
            // EventLogger needs a MappingTrackSelector. DefaultTrackSelector is one, but a custom
            // selector of another type skips logging without any notice.
            player.addAnalyticsListener(new EventLogger((MappingTrackSelector) trackSelector, "ExoPlayer"));
        }
        // 添加当前类作为播放器事件监听器
        player.addListener(this);
    }

    /**
     * Reports the intent to play rather than actual progress. A buffering player with
     * playWhenReady set counts as playing, while IDLE and ENDED never do.
     */
    @Override
    public boolean isPlaying() {
        // 检查播放器是否为空
        if (player == null) return false;

        // 获取播放器的当前状态
        int state = player.getPlaybackState();
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                // 如果播放器正在缓冲或准备好播放，返回它的播放状态
                return player.getPlayWhenReady();
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                // 如果播放器处于空闲或播放结束状态，或其他未知状态，返回false
                return false;
        }
    }

    @Override
    public void pause() {
        if (player == null) return;
        player.setPlayWhenReady(false);
    }

    /**
     * Applies any speed that setSpeed stored before the player existed, and raises preparing. The
     * next STATE_READY then becomes onPrepared plus info 3 instead of a buffering-end report.
     */
    @Override
    public void prepareAsync() {
        // 检查播放器是否已初始化
        if (player == null) {
            return;
        }

        // 如果设置了播放参数，则应用这些参数
        if (playbackParameters != null) {
            player.setPlaybackParameters(playbackParameters);
        }

        // 标记播放器为准备中状态
        preparing = true;

        // 准备播放器
        player.prepare();
    }

    /**
     * Unlike release, keeps the ExoPlayer and the stored speed so the instance can load a new URL.
     * Only the media, the surface, the source fields and the retry state are cleared.
     */
    @Override
    public void reset() {
        if (player != null) {
            // 停止播放器
            player.stop();

            // 清除所有媒体项目
            player.clearMediaItems();
            // 解除播放器与渲染表面的关联
            player.setVideoSurface(null);

            // 重置准备中状态
            preparing = false;


        }
        // 清除当前播放的URL和头部信息
        currentUrl = null;
        headers = null;

        // 重置重试计数
        retryCount = 0;
    }

      

    @Override
    public void seekTo(long timeMs) {
        // 检查播放器是否已初始化
        if (player == null) {
            return;
        }

        // 执行播放位置调整
        player.seekTo(timeMs);
    }


    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        //no support
    }

    /**
     * Starts a new retry sequence. retryCount 0 picks MIME_TYPES[0], the HLS hint, so a non-RTMP,
     * non-RTSP URL is tried as HLS first. Retryable errors then step it through DASH, MP4, WebM,
     * FLV and finally no hint.
     */
    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // 更新当前URL和头部信息
        currentUrl = path;
        this.headers = headers;

        // 重置重试计数
        retryCount = 0;

        // 设置媒体源，使用数组中的第一个MIME类型
        setMediaSource(path, headers, MIME_TYPES[0]);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // A null holder detaches the video surface.
        if (holder == null)
            setSurface(null);
        else
            setSurface(holder.getSurface());
    }
    //视频视图
    @Override
    public void setVideoView(View videoView) {
        // no support

    }
    //是否需要循环播放
    @Override
    public void setLooping(boolean isLooping) {
        if (player == null) {
            return;
        }
        // REPEAT_MODE_ALL replays the current item, the only one loaded, when it ends. STATE_ENDED
        // and onCompletion are therefore not reached while looping.
        player.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    // 初始化后直接开始播放
    @Override
    public void startPlayback() {
        // Has no null check and relies on initPlayer having just built player. Playback then
        // starts as soon as preparation finishes.
        player.setPlayWhenReady(true);
    }

    /**
     * The speed is kept even without a player, so prepareAsync can apply it later. release drops
     * it.
     */
    @Override
    public void setSpeed(float speed) {
        // 创建新的播放参数实例，使用指定的播放速度
        playbackParameters = new PlaybackParameters(speed);

        // 检查播放器是否已初始化
        if (player != null) {
            // 设置播放器的播放参数为当前配置的参数
            player.setPlaybackParameters(playbackParameters);
        }
    }

    //设置渲染表面
    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }


    // 设置播放器的音量，参数为左、右声道的音量值
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer takes a single volume, so the two channels are averaged: left 1.0 and right
        // 0.0 give 0.5.
        if (player != null) {
            // 设置播放器的音量为左、右声道音量的平均值
            player.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void start() {
        // 检查播放器是否已初始化
        if (player == null) {
            return;
        }

        // 开始播放
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        // 检查播放器是否已初始化
        if (player == null) {
            return;
        }

        // 停止播放
        player.stop();
    }

    // 释放播放器资源并重置状态
    @Override
    public void release() {
        // 如果播放器实例存在，执行释放操作
        if (player != null) {
            // The listener is removed before release so that no further events reach this object.
            // The static videoCache stays open for later players.
            player.removeListener(this);

            // 释放播放器资源
            player.release();

            // 将播放器实例设置为null
            player = null;
        }
        // 重置准备中状态
        preparing = false;

        // 重置播放参数
        playbackParameters = null;

        // 清除当前播放的URL和头部信息
        currentUrl = null;
        headers = null;

        // 重置重试计数
        retryCount = 0;
    }

    /**
     * While preparing, BUFFERING is ignored and only READY is reported. After that, BUFFERING,
     * READY and ENDED map to 701, 702 and completion, and IDLE is never reported. Without an
     * eventListener nothing is reported and preparing keeps its value.
     */
    @Override
    public void onPlaybackStateChanged(int state) {

        // 如果监听器为空，直接返回，不进行后续处理
        if (eventListener == null) return;

        if (preparing) {
            // 如果播放器正在准备中
            if (state == Player.STATE_READY) {
                // 如果播放器准备就绪，通知监听器视频已准备好播放
                eventListener.onPrepared();
                // 同时通知监听器第一个视频帧已开始渲染
                eventListener.onInfo(3, 0);
                // 更新播放器状态为非准备中
                preparing = false;
            }
        } else {
            // 如果播放器不在准备状态，处理其他状态变化
            switch (state) {
                case Player.STATE_BUFFERING:
                    // 如果播放器正在缓冲，通知监听器开始缓冲，并提供缓冲进度
                    eventListener.onInfo(701, getBufferedPercentage());
                    break;
                case Player.STATE_READY:
                    // 如果播放器准备就绪，通知监听器缓冲结束，并提供缓冲进度
                    eventListener.onInfo(702, getBufferedPercentage());
                    break;
                case Player.STATE_ENDED:
                    // 如果播放器播放结束，通知监听器播放完成
                    eventListener.onCompletion();
                    break;
            }
        }

    }

    /**
     * With no eventListener the method returns before any retry, so errors are then neither
     * retried nor reported.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        // 如果监听器为空，直接返回，不进行后续处理
        if (eventListener == null) return;
        // 打印播放器错误信息，帮助调试
        Log.e("ExoMediaPlayer", "Playback error: " + error.getMessage());

        // 检查是否需要重试
        if (shouldRetry(error)) {
            // 增加重试次数
            retryCount++;
            // 如果重试次数未超过预设数组长度，则尝试下一个MIME类型
            if (retryCount < MIME_TYPES.length) {
                // 获取下一个MIME类型
                String nextMimeType = MIME_TYPES[retryCount];
                // 打印重试信息，帮助调试
                Log.e("ExoMediaPlayer", "Playback error. Attempting retry with MIME type: " + nextMimeType + " for path: " + currentUrl);

                // 停止播放器，清除媒体项目
                player.stop();
                player.clearMediaItems();
                // 设置播放器的准备状态为true，重新设置媒体源
                preparing = true;
                // The failed item was dropped just above, and preparing is raised again so the
                // reloaded source reports onPrepared rather than 702. For example, after the first
                // retryable error retryCount becomes 1 and the DASH hint is tried. Because
                // MIME_TYPES has six entries, the sixth retryable error makes retryCount 6 and
                // ends in onRetryFailed.
                setMediaSource(currentUrl, headers, nextMimeType);
                // 重新准备播放器
                player.prepare();
                return;
            } else {
                // 如果超出重试次数，打印最终错误信息
                Log.e("ExoMediaPlayer", "All playback attempts failed or unhandled error: " + error.getMessage());
                // 获取监听器并通知监听器重试均已失败
                eventListener.onRetryFailed();
                return;
            }
        } else {
            // 如果错误类型不适合重试，通知监听器一般性的错误
            eventListener.onError(new Throwable(error));
        }
    }

    /**
     * Like setRenderersFactory below, this is read only by initPlayer, so it must be called before
     * it.
     */
    public void setLoadControl(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public void setRenderersFactory(RenderersFactory renderersFactory) {
        this.renderersFactory = renderersFactory;
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Delegates to the interface default, so track changes are not passed on to eventListener.
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

        // 尝试获取监听器，如果监听器存在，执行后续操作
        AbstractPlayer.PlayerEventListener listener = eventListener;
        // Width and height are reported as given. Rotation is sent as info 10001 only when it is
        // positive, so a rotation of 90 yields onInfo(10001, 90).
        if (listener != null) {
            // 通知监听器视频尺寸已更改
            listener.onVideoSizeChanged(videoSize.width, videoSize.height);

            // 获取视频旋转角度
            int rotation = videoSize.unappliedRotationDegrees;
            // 如果角度大于0，意味着视频被旋转了
            if (rotation > 0) {
                // 通知监听器视频旋转了一定角度
                eventListener.onInfo(10001, rotation);
            }
        }
    }
}
