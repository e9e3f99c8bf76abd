// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.VideoView).
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.ui.SubtitleView;

public class VideoView extends BaseVideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerFactory<?> getmPlayerFactory() {
        return mPlayerFactory;
    }

    public String getmUrl() {
        return mUrl;
    }

    /** The current player shows its subtitles (cues) on this view. */
    public void setSubTitleView(SubtitleView subtitleView) {
        if (mMediaPlayer != null) mMediaPlayer.setVideoView(subtitleView);
    }
}
