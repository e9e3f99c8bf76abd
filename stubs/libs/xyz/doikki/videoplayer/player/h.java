// Stand-in for the customised DKPlayer module "videoplayer": xyz.doikki.videoplayer.player.h is its
// VideoViewManager (d() = instance(), a(view, tag) = add): holds VideoViews under a tag.
package xyz.doikki.videoplayer.player;

import java.util.LinkedHashMap;

public class h {

    private static h instance;

    private final LinkedHashMap<String, VideoView> views = new LinkedHashMap<>();

    public static synchronized h d() {
        if (instance == null) instance = new h();
        return instance;
    }

    /** Adds the view under its tag, releasing a different view held under that tag. */
    public void a(VideoView view, String tag) {
        VideoView old = views.put(tag, view);
        if (old != null && old != view) old.v();
    }
}
