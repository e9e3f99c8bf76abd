/*
 * Moves a single VideoView between its screen and a floating window, and tracks which screen and
 * list position own it. getInstanceFor keeps one shared manager bound to the current player and
 * builds a new one when a different view arrives. enterFloat and exitFloat switch the floating
 * flag. resumeFromFloat acts only while floating, while the pause, resume and release methods act
 * only when not floating.
 */
package com.dalsator.video_yygs.Util;

import android.view.View;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.View.FloatView;

import xyz.doikki.videoplayer.player.VideoView;

public class PipManager {
    public VideoView videoView;
    public final FloatController floatController;
    public final FloatView floatView;
    public Class activityClass;
    /**
     * -1 means no list item owns the player; releasePlayer resets it to this value.
     */
    public int position = -1;

    /**
     * Set only by enterFloat and cleared only by exitFloat; the other methods branch on it.
     */
    public boolean floating;
    public static PipManager instance;

    public PipManager() {
        videoView = null;
        xyz.doikki.videoplayer.player.VideoViewManager.instance().add(videoView, "pip");
        floatController = new FloatController(App.getInstance());
        floatView = new FloatView(App.getInstance(), 0, 0);
    }


    public PipManager(VideoView videoView) {
        this.videoView = videoView;
        xyz.doikki.videoplayer.player.VideoViewManager.instance().add(this.videoView, "pip");
        this.floatController = new FloatController(App.getInstance());
        this.floatView = new FloatView(App.getInstance(), 0, 0);
    }

    public static PipManager getInstance() {
        if (instance == null) {
            synchronized (PipManager.class) {
                if (instance == null) {
                    instance = new PipManager();
                }
            }
        }
        return instance;
    }

    /**
     * If the shared manager is floating a different player, that window is closed and its player
     * released before a new manager is built around the given view. Passing the view that is
     * already bound returns the existing manager unchanged.
     */
    public static PipManager getInstanceFor(VideoView player) {
        // a new player screen brings its own video view and takes over from the floating window
        if (instance != null && instance.floating && instance.videoView != player) {
            // exitFloat must run first, because releasePlayer returns early while the floating
            // flag is set.
            instance.exitFloat();
            instance.releasePlayer();
        }
        if (instance == null || instance.videoView != player) {
            synchronized (PipManager.class) {
                if (instance == null || instance.videoView != player) {
                    instance = new PipManager(player);
                }
            }
        }
        return instance;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public boolean isFloating() {
        return floating;
    }

    public boolean canEnterFloat() {
        // Floating is offered only when the player is in a playback state and is not already
        // floating.
        return !floating && videoView.isInPlaybackState();
    }

    public void pausePlayer() {
        if (floating) return;
        videoView.pause();
    }

    /**
     * 悬浮显示播放器
     */
    public void enterFloat() {
        if (floating) return;
        VideoPlayerUtil.removeFromParent(videoView);
        // The floating controller takes over, with the current play and player states copied to it
        // so its controls start in sync.
        videoView.setVideoController(floatController);
        floatController.setPlayState(videoView.getCurrentPlayState());
        floatController.setPlayerState(videoView.getCurrentPlayerState());
        floatView.addView(videoView);
        floatView.addToWindow();
        floating = true;
    }

    /**
     * 结束悬浮显示播放器
     */
    public void exitFloat() {
        if (!floating) return;
        // After this the view is out of the window but still carries the floating controller; the
        // caller re-attaches it to a screen and its own controller.
        floatView.removeFromWindow();
        VideoPlayerUtil.removeFromParent(videoView);
        floating = false;
    }

    /**
     * 非悬浮时恢复播放
     */
    public void resumePlayer() {
        if (floating) return;
        videoView.resume();
    }

    /**
     * 悬浮时恢复播放并显示悬浮窗
     */
    public void resumeFromFloat() {
        // Resumes playback and makes the window visible only while floating; otherwise the call
        // does nothing.
        if (floating) {
            videoView.resume();
            floatView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 释放播放器
     */
    public void releasePlayer() {
        if (floating) return;
        // Besides releasing playback and dropping the controller, this resets position and
        // activityClass to their unset values.
        VideoPlayerUtil.removeFromParent(videoView);
        videoView.release();
        videoView.setVideoController(null);
        position = -1;
        activityClass = null;
    }

}
