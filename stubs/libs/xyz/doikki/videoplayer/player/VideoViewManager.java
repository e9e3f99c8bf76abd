// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.player.VideoViewManager):
// holds VideoViews under a tag.
package xyz.doikki.videoplayer.player;

import java.util.LinkedHashMap;

public class VideoViewManager {

    private static VideoViewManager instance;

    private final LinkedHashMap<String, VideoView> views = new LinkedHashMap<>();

    public static synchronized VideoViewManager instance() {
        if (instance == null) instance = new VideoViewManager();
        return instance;
    }

    /** Adds the view under its tag, releasing a different view held under that tag. */
    public void add(VideoView view, String tag) {
        VideoView old = views.put(tag, view);
        if (old != null && old != view) old.release();
    }
}
