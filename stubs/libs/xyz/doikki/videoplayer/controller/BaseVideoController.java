// Stand-in for the customised DKPlayer module "videoplayer" (xyz.doikki.videoplayer.controller.BaseVideoController):
// the overlay of a VideoView. It hands play/player states and progress to its control components and
// shows/hides them on a tap.
package xyz.doikki.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class BaseVideoController extends FrameLayout {

    protected ControlWrapper controlWrapper;
    protected final List<IControlComponent> components = new ArrayList<>();
    protected boolean showing;
    protected boolean enableOrientation;
    protected int playState = BaseVideoView.STATE_IDLE;
    protected int playerState = BaseVideoView.PLAYER_NORMAL;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (controlWrapper == null) return;
            int duration = (int) controlWrapper.player.getDuration();
            int position = (int) controlWrapper.player.getCurrentPosition();
            for (IControlComponent c : new ArrayList<>(components)) c.setProgress(duration, position);
            if (controlWrapper.isPlaying()) postDelayed(this, 1000 - position % 1000);
        }
    };

    private final Runnable autoHide = this::hide;

    public BaseVideoController(Context context) {
        super(context);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    /**
     * Returns 0 here, so the constructor inflates no layout; in DKPlayer this method is abstract
     * and each controller must supply its own layout.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    /** Called by BaseVideoView.setVideoController. */
    public void setMediaPlayer(BaseVideoView player) {
        controlWrapper = new ControlWrapper(player, this);
        for (IControlComponent c : components) c.attach(controlWrapper);
    }

    /** The component's view goes under this controller's own views. */
    public void addControlComponent(IControlComponent component) {
        components.add(component);
        if (controlWrapper != null) component.attach(controlWrapper);
        if (component.getView() != null && component.getView().getParent() == null) addView(component.getView(), 0);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        for (IControlComponent c : new ArrayList<>(components)) c.onPlayStateChanged(playState);
        removeCallbacks(progress);
        if (playState == BaseVideoView.STATE_PLAYING || playState == BaseVideoView.STATE_BUFFERED) post(progress);
        if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED || playState == BaseVideoView.STATE_ERROR) hide();
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
        for (IControlComponent c : new ArrayList<>(components)) c.onPlayerStateChanged(playerState);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (enableOrientation && activity != null && playerState == BaseVideoView.PLAYER_FULL_SCREEN) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        for (IControlComponent c : new ArrayList<>(components)) c.onVisibilityChanged(true, in);
        removeCallbacks(autoHide);
        postDelayed(autoHide, 4000);
    }

    public void hide() {
        showing = false;
        removeCallbacks(autoHide);
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        for (IControlComponent c : new ArrayList<>(components)) c.onVisibilityChanged(false, out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (showing) hide();
            else show();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progress);
        removeCallbacks(autoHide);
    }
}
