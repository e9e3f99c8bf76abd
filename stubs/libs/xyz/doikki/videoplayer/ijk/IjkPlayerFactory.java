// Stand-in for DKPlayer's "player-ijk" module (xyz.doikki.videoplayer.ijk.IjkPlayerFactory). ijkplayer is
// native and not served, so this plain stand-in plays through the tree's ExoMediaPlayer (ExoPlayer 2.19.1);
// like ijkplayer it has no engine fallback: a source that fails every retry is reported as an error.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<ExoMediaPlayer> {

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context) {
            @Override
            public void setPlayerEventListener(PlayerEventListener listener) {
                super.setPlayerEventListener(new PlayerEventListener() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onCompletion() {
                        listener.onCompletion();
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                        listener.onInfo(what, extra);
                    }

                    @Override
                    public void onPrepared() {
                        listener.onPrepared();
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        listener.onVideoSizeChanged(width, height);
                    }

                    @Override
                    public void onRetryFailed() {
                        listener.onError(new Exception("no source format played"));
                    }
                });
            }
        };
    }
}
