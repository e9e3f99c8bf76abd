package com.dalsator.video_yygs.Util;

import android.content.Context;

import com.dalsator.video_yygs.View.PipControlView;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The controller of the floating window's player: only the window's play, loading and close controls.
 */
public class FloatController extends BaseVideoController {

    public FloatController(Context context) {
        super(context);
        addControlComponent(new PipControlView(context));
    }
}
