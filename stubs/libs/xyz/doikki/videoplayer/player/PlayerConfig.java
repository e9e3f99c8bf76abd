// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.PlayerConfig).
package xyz.doikki.videoplayer.player;

public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    /** Engines add their event loggers when set. */
    public boolean logEnabled;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
