// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.controller.IControlComponent;
// obfuscated members: d = attach, c = onVisibilityChanged, a = onPlayerStateChanged, e = setProgress,
// i = onLockStateChanged).
package xyz.doikki.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** Attach: the wrapper the component controls the player through. */
    void d(a controlWrapper);

    View getView();

    /** The controller was shown (true) or hidden, with the animation to run. */
    void c(boolean isVisible, Animation anim);

    /** One of BaseVideoView.STATE_*. */
    void onPlayStateChanged(int playState);

    /** One of BaseVideoView.PLAYER_* (normal, full screen, tiny). */
    void a(int playerState);

    /** Progress in ms, about once a second while playing. */
    void e(int duration, int position);

    void i(boolean isLocked);
}
