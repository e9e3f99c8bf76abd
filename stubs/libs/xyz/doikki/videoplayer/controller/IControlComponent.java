// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.controller.IControlComponent).
package xyz.doikki.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** The wrapper the component controls the player through. */
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** The controller was shown (true) or hidden, with the animation to run. */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** One of BaseVideoView.STATE_*. */
    void onPlayStateChanged(int playState);

    /** One of BaseVideoView.PLAYER_* (normal, full screen, tiny). */
    void onPlayerStateChanged(int playerState);

    /** Progress in ms, about once a second while playing. */
    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
