/*
 * Control overlay for the floating player window. It inflates the window's layout and wires the
 * close, play and skip buttons to itself. onPlayStateChanged switches the play button and the
 * loading spinner according to the player's state. Clicks close and release the floating player,
 * toggle playback through the attached ControlWrapper, or reopen the registered player page after
 * writing the window's position into the history record. The three constructors repeat the same
 * setup.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.PipManager;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 小窗口下显示的控制栏
 */
public class PipControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    public final ImageView playButton;
    public final ProgressBar loadingView;
    public final ImageView closeButton;
    /**
     * Set in attach. The play click and the buffered state call it, so it must be attached before
     * either happens.
     */
    public xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper;

    public PipControlView(@NonNull Context context) {
        super(context);

        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // is what the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_controller, this, true);

        playButton = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_controller, this, true);

        playButton = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_controller, this, true);

        playButton = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 根据播放状态切换播放按钮和加载框的显示
        switch (playState) {
            // On error both controls are hidden and the view is brought to the front of its
            // siblings.
            case VideoView.STATE_ERROR:
                loadingView.setVisibility(GONE);
                playButton.setVisibility(GONE);
                bringToFront();
                break;
            case VideoView.STATE_IDLE:
            // Idle and paused show the play button unselected and hide the spinner.
            case VideoView.STATE_PAUSED:
                playButton.setSelected(false);
                playButton.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                playButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                playButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                playButton.setSelected(true);
                playButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                bringToFront();
                break;
            case VideoView.STATE_BUFFERED:
                playButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                // After buffering, the selected state follows whether the player is actually
                // playing.
                playButton.setSelected(controlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The animation runs only when the visibility really changes. The early returns keep it
        // from replaying on a button that is already in the target state.
        if (isVisible) {
            if (playButton.getVisibility() == VISIBLE) {
                return;
            }
            playButton.setVisibility(VISIBLE);
        } else {
            if (playButton.getVisibility() == GONE) {
                return;
            }
            playButton.setVisibility(GONE);
        }
        playButton.startAnimation(anim);
    }

    @Override
    public void attach(@NonNull xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_close) {
            // The floating window is exited first, then the player is released.
            PipManager.getInstance().exitFloat();
            PipManager.getInstance().releasePlayer();
        } else if (id == R.id.start_play) {
            controlWrapper.togglePlay();
        }
        else if (id== R.id.btn_skip){
            // Nothing happens unless an activity class has been registered with PipManager.
            if (PipManager.getInstance().getActivityClass()!=null){
                // the player page resumes from the history record: where the window has got to
                HistoryBean last = HistoryStore.find(getContext(), App.bean.getVod_name());
                if (last != null) {
                    // The current position in milliseconds is stored as whole seconds, so 95400
                    // becomes 95. When no history record matches the title, nothing is saved but
                    // the page still opens.
                    last.setProgress(PipManager.getInstance().videoView.getCurrentPosition() / 1000);
                    HistoryStore.save(getContext(), last);
                }
                Intent intent=new Intent(getContext(),PipManager.getInstance().getActivityClass());
                // The flag is needed because an activity is being started from a view's context,
                // which may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

        }

    }
}
