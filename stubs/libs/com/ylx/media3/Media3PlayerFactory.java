// Stand-in for the unpublished library com.ylx.media3 (Media3PlayerFactory): a DKPlayer PlayerFactory whose
// player runs androidx.media3 ExoPlayer 1.8.0, reading through the shared cache (MediaCacheProvider).
package com.ylx.media3;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;

public class Media3PlayerFactory extends PlayerFactory<Media3Player> {

    @Override
    public Media3Player createPlayer(Context context) {
        return new Media3Player(context);
    }
}
