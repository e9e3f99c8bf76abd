// Stand-in for the customised DKPlayer module "videoplayer": xyz.doikki.videoplayer.controller.a is its
// ControlWrapper, the handle a control component gets to the player and its controller (s = togglePlay).
package xyz.doikki.videoplayer.controller;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class a {

    public final BaseVideoView player;
    public final BaseVideoController controller;

    public a(BaseVideoView player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Toggle play: pause while playing, otherwise resume (or start). */
    public void s() {
        if (player.isPlaying()) player.pause();
        else if (player.t()) player.x();
        else player.start();
    }
}
