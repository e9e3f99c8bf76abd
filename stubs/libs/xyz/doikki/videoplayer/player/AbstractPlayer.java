// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.AbstractPlayer):
// the player contract the VideoView drives; the engines (ExoMediaPlayer, com.ylx.media3) implement it.
package xyz.doikki.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.Map;

public abstract class AbstractPlayer {

    /** The VideoView that receives this player's events. */
    protected PlayerEventListener eventListener;

    public abstract void initPlayer();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public abstract long getTcpSpeed();

    /** Called at the end of initPlayer: start as soon as the source is ready. */
    public abstract void startPlayback();

    /** A view the player draws into besides the surface (the VideoView hands its subtitle view here). */
    public abstract void setVideoView(View view);

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    public interface PlayerEventListener {

        void onError(Throwable e);

        void onCompletion();

        /** what: 3 first frame, 701/702 buffering start/end, 10001 rotation (extra = degrees). */
        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);

        /** Every retry of the engine failed. */
        void onRetryFailed();
    }
}
