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

    /** The screen scale type: 0 fit the video, 1 16:9, 2 4:3, 3 fill the view, 4 the video's own size. */
    default void setScaleType(int type) {
    }
}
