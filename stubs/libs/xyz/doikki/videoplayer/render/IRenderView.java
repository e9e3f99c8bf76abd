// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.render.IRenderView).
package xyz.doikki.videoplayer.render;

import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public interface IRenderView {

    /** Gives the player the surface this view draws on. */
    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    void release();
}
