// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.BaseVideoView):
// the view that holds one player from its factory, its render view and its controller, and runs the
// play-state machine. Its obfuscated member b shows the error state.
package xyz.doikki.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class BaseVideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {

    public static final int STATE_ERROR_EXO = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /** Not a state: reported to the listeners when the speed changes. */
    public static final int STATE_SPEED_CHANGED = 100;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    protected AbstractPlayer mMediaPlayer;
    /**
     * This stub always starts with IjkPlayerFactory, which here plays through ExoMediaPlayer.
     * DKPlayer's BaseVideoView instead takes its default factory from VideoViewManager's config,
     * and falls back to its Android MediaPlayer factory when none is set.
     */
    protected PlayerFactory<?> mPlayerFactory = new IjkPlayerFactory();
    protected RenderViewFactory mRenderViewFactory = RenderViewFactory.texture();
    protected IRenderView mRenderView;
    protected BaseVideoController mVideoController;
    protected final FrameLayout mPlayerContainer;
    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected long mCurrentPosition;
    protected int[] mVideoSize = {0, 0};
    protected int mScreenScaleType;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    protected final List<OnStateChangeListener> mListeners = new ArrayList<>();

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerFactory(PlayerFactory<?> playerFactory) {
        mPlayerFactory = playerFactory;
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() instanceof ViewGroup) ((ViewGroup) controller.getParent()).removeView(controller);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The URL and request headers the next start() plays. */
    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    /** The position (ms) to seek to once the next source is prepared. */
    public void skipPositionWhenPlay(long position) {
        mCurrentPosition = position;
    }

    public void start() {
        if (mCurrentPlayState == STATE_IDLE) {
            startPlay();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if (mCurrentPlayState == STATE_PLAYBACK_COMPLETED && mMediaPlayer != null) {
            // replay from the start
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPlay() {
        if (mUrl == null || mUrl.isEmpty()) return;
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        mRenderView = mRenderViewFactory.createRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        mRenderView.setScaleType(mScreenScaleType);
        mPlayerContainer.addView(mRenderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        mMediaPlayer.setDataSource(mUrl, mHeaders);
        mMediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
        setPlayerState(mIsFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Continues a paused source. */
    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Drops the player and goes back to idle. */
    public void release() {
        // Unlike DKPlayer's release, this stub neither saves the position to a progress manager
        // nor abandons audio focus before going back to idle.
        if (mCurrentPlayState == STATE_IDLE) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        mVideoSize = new int[]{0, 0};
        setPlayState(STATE_IDLE);
    }

    /** Shows the error state (for a source that could not be resolved). */
    public void b() {
        if (mMediaPlayer != null) mMediaPlayer.stop();
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_ERROR_EXO
                && mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? Math.max(mMediaPlayer.getDuration(), 0) : 0;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) mCurrentPosition = mMediaPlayer.getCurrentPosition();
        return mCurrentPosition;
    }

    public void seekTo(long pos) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(pos);
    }

    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            mMediaPlayer.setSpeed(speed);
            for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(STATE_SPEED_CHANGED);
        }
    }

    public float getSpeed() {
        return isInPlaybackState() ? mMediaPlayer.getSpeed() : 1f;
    }

    /** One of IRenderView's scale types, for this and later sources. */
    public void setScreenScaleType(int type) {
        mScreenScaleType = type;
        if (mRenderView != null) mRenderView.setScaleType(type);
    }

    public int[] getVideoSize() {
        return mVideoSize;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /** The player container moves onto the Activity's decor view. */
    public void startFullScreen() {
        // This stub only moves the container onto the decor view. DKPlayer's startFullScreen also
        // hides the status and navigation bars, and its stopFullScreen shows them again.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mIsFullScreen || activity == null) return;
        removeView(mPlayerContainer);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mPlayerContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** The player container comes back into this view. */
    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (!mIsFullScreen || activity == null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.clear();
        if (listener != null) mListeners.add(listener);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayerStateChanged(playerState);
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) mMediaPlayer.seekTo(mCurrentPosition);
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 3:
                setPlayState(STATE_PLAYING);
                mPlayerContainer.setKeepScreenOn(true);
                break;
            case 701:
                setPlayState(STATE_BUFFERING);
                break;
            case 702:
                setPlayState(STATE_BUFFERED);
                break;
            case 10001:
                if (mRenderView != null) mRenderView.getView().setRotation(extra);
                break;
        }
    }

    @Override
    public void onCompletion() {
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError(Throwable e) {
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    /** The engine gave up after all its retries: the app then switches engines. */
    @Override
    public void onRetryFailed() {
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR_EXO);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoSize = new int[]{width, height};
        if (mRenderView != null) mRenderView.setVideoSize(width, height);
    }

    public interface OnStateChangeListener {
        /** One of PLAYER_*. */
        void onPlayerStateChanged(int playerState);

        /** One of STATE_*, or STATE_SPEED_CHANGED. */
        void onPlayStateChanged(int playState);
    }
}
