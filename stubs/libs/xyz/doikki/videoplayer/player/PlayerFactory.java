// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.PlayerFactory).
package xyz.doikki.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
