package com.dalsator.video_yygs.Util;

import android.view.View;
import android.view.ViewGroup;

public class VideoPlayerUtil {

    /** Takes a view out of its parent, so that it can be added elsewhere (the floating window, the page). */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
