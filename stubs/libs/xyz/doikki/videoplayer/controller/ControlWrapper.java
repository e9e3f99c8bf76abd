// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.controller.ControlWrapper):
// the handle a control component gets to the player and its controller.
package xyz.doikki.videoplayer.controller;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class ControlWrapper {

    public final BaseVideoView player;
    public final BaseVideoController controller;

    public ControlWrapper(BaseVideoView player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Toggle play: pause while playing, otherwise resume (or start). */
    public void togglePlay() {
        if (player.isPlaying()) player.pause();
        else if (player.isInPlaybackState()) player.resume();
        else player.start();
    }
}
