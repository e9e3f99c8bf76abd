// Stand-in for the customised DKPlayer module "videocontroller"
// (xyz.doikki.videocontroller.component.VodControlView): the title bar (title, line, episodes, cast) and bottom bar
// (play/pause, time, seek bar, next, danmaku, full screen) of StandardVideoController. skipStart and skipEnd are the
// current video's intro and outro skip in seconds: the host seeks past the intro itself; near the end, within the
// outro, this view asks for the next episode. Its danmaku settings button opens DialogHelper's dialog and stores
// size, lines and speed (tenths) under the host's keys ztsize, qysize and qyspeed, then tells the host (onCompleted)
// to reload them. The speed, ratio and skip buttons open the other DialogHelper dialogs: the chosen speed and ratio
// go to the player; the skip seconds become skipStart/skipEnd and, confirmed, go to the host (onProgressChanged) to
// be kept for the video.
package xyz.doikki.videocontroller.component;

import xyz.doikki.videocontroller.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import xyz.doikki.videocontroller.DialogUtil.DialogHelper;
import xyz.doikki.videocontroller.Interface.OnSettingsChangedListener;
import xyz.doikki.videocontroller.Interface.OnSkipListener;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class VodControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    public static int skipStart;
    public static int skipEnd;

    public final TextView title;
    public final TextView position, duration;
    public final SeekBar seekBar;
    public final ImageView play, next, danmaku, fullScreen;
    public final TextView danmakuInput, speed, ratio, skip, danmakuSettings;
    public final LinearLayout top, bottom;
    private final StandardVideoController controller;
    private ControlWrapper wrapper;
    private boolean outroSkipped;
    private boolean dragging;

    public VodControlView(Context context, StandardVideoController controller, boolean isLive) {
        super(context);
        this.controller = controller;
        top = bar(Gravity.TOP);
        title = text("");
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(button("线路", R.id.bfy));
        top.addView(button("选集", R.id.xj));
        top.addView(button("投屏", R.id.screens));
        speed = button("倍速", 0);
        ratio = button("比例", 0);
        skip = button("片头片尾", 0);
        top.addView(speed);
        top.addView(ratio);
        top.addView(skip);

        bottom = bar(Gravity.BOTTOM);
        play = image(android.R.drawable.ic_media_play);
        position = text("00:00");
        seekBar = new SeekBar(context);
        duration = text("00:00");
        next = image(android.R.drawable.ic_media_next);
        danmaku = image(android.R.drawable.ic_menu_view);
        danmakuInput = button("发弹幕", 0);
        danmakuSettings = button("弹幕设置", 0);
        fullScreen = image(android.R.drawable.ic_menu_crop);
        bottom.addView(play);
        bottom.addView(position);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(duration);
        bottom.addView(next);
        bottom.addView(danmaku);
        bottom.addView(danmakuInput);
        bottom.addView(danmakuSettings);
        bottom.addView(fullScreen);
        if (isLive) {
            seekBar.setVisibility(GONE);
            duration.setVisibility(GONE);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) position.setText(time(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (wrapper != null) wrapper.player.seekTo(bar.getProgress());
            }
        });
        setVisibility(GONE);
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView button(String label, int id) {
        TextView view = text(label);
        if (id != 0) view.setId(id);
        view.setOnClickListener(this);
        return view;
    }

    private TextView text(String label) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 12, 12, 12);
        return view;
    }

    private ImageView image(int res) {
        ImageView view = new ImageView(getContext());
        if (res != 0) view.setImageResource(res);
        view.setOnClickListener(this);
        return view;
    }

    private static String time(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600 ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (wrapper == null) return;
        if (v == play) {
            wrapper.togglePlay();
        } else if (v == fullScreen) {
            if (wrapper.player.isFullScreen()) wrapper.player.stopFullScreen();
            else wrapper.player.startFullScreen();
        } else if (v == speed) {
            DialogHelper.showSpeedDialog(getContext(), wrapper.player::setSpeed);
        } else if (v == ratio) {
            DialogHelper.showAspectRatioDialog(getContext(), r -> wrapper.player.setScreenScaleType(r == 5 ? 0 : r));
        } else if (controller.nextListener == null) {
            return;
        } else if (v == next) {
            controller.nextListener.onNextClick();
        } else if (v == danmaku) {
            controller.nextListener.onInitViews(danmaku, danmakuInput);
        } else if (v == skip) {
            DialogHelper.showSkipDialog(getContext(), new OnSkipListener() {
                @Override
                public void onStartSkipChanged(int seconds) {
                    skipStart = seconds;
                }

                @Override
                public void onEndSkipChanged(int seconds) {
                    skipEnd = seconds;
                }

                @Override
                public void onSkipConfirmed() {
                    controller.nextListener.onProgressChanged(skipStart, skipEnd);
                }
            });
        } else if (v == danmakuInput) {
            controller.nextListener.onRetry();
        } else if (v == danmakuSettings) {
            showDanmakuSettings();
        } else {
            controller.nextListener.onViewClick(v);
        }
    }

    private void showDanmakuSettings() {
        Context c = getContext();
        DialogHelper.showDanmakuSettingsDialog(c, new OnSettingsChangedListener() {
            @Override
            public void onZtChanged(int size) {
                save("ztsize", Math.max(1, size));
            }

            @Override
            public void onQyChanged(int lines) {
                save("qysize", Math.max(1, lines));
            }

            @Override
            public void onSdChanged(int speed) {
                save("qyspeed", Math.max(1, speed) / 10f);
            }
        }, (int) xyz.doikki.videocontroller.SpHelper.get(c, "ztsize", 17), (int) xyz.doikki.videocontroller.SpHelper.get(c, "qysize", 5),
                Math.round((float) xyz.doikki.videocontroller.SpHelper.get(c, "qyspeed", 0.5f) * 10));
    }

    private void save(String key, Object value) {
        xyz.doikki.videocontroller.SpHelper.put(getContext(), key, value);
        if (controller.nextListener != null) controller.nextListener.onCompleted();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        wrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible == (getVisibility() == VISIBLE)) return;
        setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) startAnimation(anim);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case BaseVideoView.STATE_IDLE:
            case BaseVideoView.STATE_PREPARING:
                outroSkipped = false;
                seekBar.setProgress(0);
                position.setText(time(0));
                duration.setText(time(0));
                play.setImageResource(android.R.drawable.ic_media_play);
                break;
            case BaseVideoView.STATE_PLAYING:
            case BaseVideoView.STATE_BUFFERED:
                play.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case BaseVideoView.STATE_PAUSED:
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
            case BaseVideoView.STATE_ERROR:
                play.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        if (!dragging) {
            seekBar.setMax(Math.max(duration, 0));
            seekBar.setProgress(position);
            this.position.setText(time(position));
        }
        this.duration.setText(time(duration));
        if (skipEnd > 0 && duration > 0 && !outroSkipped && position >= duration - skipEnd * 1000L) {
            outroSkipped = true;
            if (controller.nextListener != null) controller.nextListener.onNextClick();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
