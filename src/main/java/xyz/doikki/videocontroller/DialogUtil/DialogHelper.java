/*
 * Builds and shows the player's pop-up dialogs for aspect ratio, danmaku settings, intro and outro
 * skip times, and playback speed. Each dialog is inflated from a layout and themed with the
 * dialogs style. Choices go back only through the listener passed in. The ratio and speed pickers
 * report one fixed value per tapped option and then close. The danmaku and skip dialogs stay open
 * and report seek-bar values as the user moves or releases them. Nothing is kept between calls, so
 * every call builds a new dialog.
 */
package xyz.doikki.videocontroller.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import xyz.doikki.videocontroller.Interface.OnRatioListener;
import xyz.doikki.videocontroller.Interface.OnSettingsChangedListener;
import xyz.doikki.videocontroller.Interface.OnSkipListener;
import xyz.doikki.videocontroller.Interface.onSpeedListener;
import xyz.doikki.videocontroller.R;
import xyz.doikki.videocontroller.SpHelper;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * Holds no fields. Each method creates a new Dialog on the given Context and shows it before
 * returning, so that Context must be able to host a window, such as an Activity.
 */
public class DialogHelper {

    // 比例选择
    public static void showAspectRatioDialog(Context con, OnRatioListener listener) {
        // 创建一个对话框
        Dialog dialog = new Dialog(con, R.style.dialogs);
        // 加载对话框的布局
        View root = View.inflate(con, R.layout.layout_video_aspect, null);
        // 获取布局中的控件
        TextView bl_16_9 = root.findViewById(R.id.bl_16_9);
        TextView bl_4_3 = root.findViewById(R.id.bl_4_3);
        TextView qp = root.findViewById(R.id.bl_qp);
        TextView ls = root.findViewById(R.id.bl_ls);
        TextView mr = root.findViewById(R.id.bl_mr);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度为内容宽度
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 创建一个点击事件的监听器
        View.OnClickListener click = new View.OnClickListener() {
            // Each option maps to a fixed code: bl_16_9 gives 1, bl_4_3 gives 2, bl_qp gives 3,
            // bl_ls gives 4 and bl_mr gives 5. The listener is called without a null check, so
            // callers must pass one. The dialog closes after the callback returns.
            @Override
            public void onClick(View v) {
                // 当点击某个比例选项时，给监听者回调相应的参数
                if (v.getId() == R.id.bl_16_9) {
                    listener.onRatioSelected(1);
                } else if (v.getId() == R.id.bl_4_3) {
                    listener.onRatioSelected(2);
                } else if (v.getId() == R.id.bl_qp) {
                    listener.onRatioSelected(3);
                } else if (v.getId() == R.id.bl_ls) {
                    listener.onRatioSelected(4);
                } else if (v.getId() == R.id.bl_mr) {
                    listener.onRatioSelected(5);
                }
                // 关闭对话框
                dialog.dismiss();
            }
        };
        // 给每个控件设置点击事件
        bl_16_9.setOnClickListener(click);
        bl_4_3.setOnClickListener(click);
        qp.setOnClickListener(click);
        ls.setOnClickListener(click);
        mr.setOnClickListener(click);
    }

    // 弹幕设置
    public static Dialog showDanmakuSettingsDialog(Context con, OnSettingsChangedListener listener, int tp, int qy, int ts) {
        // 创建一个对话框
        Dialog dialog = new Dialog(con, R.style.dialogs);
        // 直接设置对话框的布局为layout_video_danmuk_set -- 加载弹幕设置对话框的布局
        dialog.setContentView(R.layout.layout_video_danmuk_set);
        // Unlike the other dialogs, this one is returned, so the caller can dismiss or track it.
        // listener may be null here because every callback checks it. tp, qy and ts become the
        // starting positions of the three bars.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        SeekBar zt = dialog.findViewById(R.id.progres_zt);
        SeekBar qyy = dialog.findViewById(R.id.progres_qy);
        SeekBar sdd = dialog.findViewById(R.id.progres_sd);

        // The bars are set before any listener is attached, so these starting positions are not
        // reported back.
        zt.setProgress(tp);
        qyy.setProgress(qy);
        sdd.setProgress(ts);
        zt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止滑动该滑块时，回调监听者的onZtChanged方法
                if (listener != null) {
                    // This bar reports only when the finger lifts, which gives one call per drag
                    // carrying the final value.
                    listener.onZtChanged(seekBar.getProgress());
                }
            }
        });
        qyy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser test skips changes made in code, such as setProgress, so only drags
                // stream live values here.
                if (listener != null && fromUser) {
                    listener.onQyChanged(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止滑动该滑块时，回调监听者的onQyChanged方法
                if (listener != null) {
                    // This bar also reports on release. A drag that ends at 40 therefore finishes
                    // with onQyChanged(40) from the last move and again from the release.
                    listener.onQyChanged(seekBar.getProgress());
                }
            }
        });
        sdd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度改变时不处理
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止滑动速度的滑块时，回调监听者的onSdChanged方法
                if (listener != null) {
                    // Like the first bar, speed is reported once per drag, on release.
                    listener.onSdChanged(seekBar.getProgress());
                }
            }
        });

        dialog.show();
        return dialog;
    }

    // 片头片尾时间设置对话框
    public static void showSkipDialog(Context con, OnSkipListener listener) {
        // 创建一个对话框
        Dialog dialog = new Dialog(con, R.style.dialogs);
        // 加载对话框的布局
        View root = View.inflate(con, R.layout.layout_video_time, null);

        // 获取布局中的控件
        TextView start = root.findViewById(R.id.start);
        SeekBar s_seekbar = root.findViewById(R.id.progres_start);

        TextView end = root.findViewById(R.id.end);
        SeekBar e_seekbar = root.findViewById(R.id.progres_end);

         // 获取SharedPreferences中保存的起始和结束时间
        int f = (Integer) SpHelper.get(con, SpHelper.startKey, 0);
        int l = (Integer) SpHelper.get(con, SpHelper.endKey, 0);
        // The bars and labels start from VodControlView's static skipStart and skipEnd, treated as
        // seconds.
        int startSeconds = VodControlView.skipStart;
        int endSeconds = VodControlView.skipEnd;
        start.setText("片头跳过 " + startSeconds + " s");
        // Progress is set before the listeners are attached, so the starting label text is written
        // directly here rather than by onProgressChanged.
        s_seekbar.setProgress(startSeconds); // 设置SeekBar的进度
        end.setText("片尾跳过" + endSeconds + " s");
        e_seekbar.setProgress(endSeconds); // 设置SeekBar的进度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度为内容宽度
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 获取确认按钮并设置点击事件
        View ok = root.findViewById(R.id.ok);
        // Tapping OK calls onSkipConfirmed and then closes the dialog. Closing it with an outside
        // tap skips that call, but any bar already released has been reported through
        // onStartSkipChanged or onEndSkipChanged.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当确认按钮被点击时，回调监听者的onSkipConfirmed方法并关闭对话框
                listener.onSkipConfirmed();
                dialog.dismiss();
            }
        });
        // 为片头时间滑块设置监听器
        s_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The label follows every progress change, whether or not the user made it, while the
            // listener hears the value only on release.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 设置TextView的文本为当前滑块的进度
                start.setText("片头跳过  " + progress + " s");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener is called without a null check, so this dialog also needs a
                // non-null listener.
                listener.onStartSkipChanged(seekBar.getProgress());
            }
        });
        // 为片尾时间滑块设置监听器
        e_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 设置TextView的文本为当前滑块的进度
                end.setText("片尾跳过  " + progress + " s");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end bar uses the same release-only reporting as the start bar.
                listener.onEndSkipChanged(seekBar.getProgress());
            }
        });
    }

    /**
     * Shows eight speed options that share one click handler. The handler reports a fixed float
     * and closes the dialog, and the listener must be non-null.
     */
    public static void showSpeedDialog(Context con, onSpeedListener listener) {
        //创建一个对话框对象
        Dialog dialog = new Dialog(con, R.style.dialogs);
        //加载布局
        View root = View.inflate(con, R.layout.layout_video_size, null);
        //获取布局中的组件
        TextView s_0_2 = root.findViewById(R.id.sd_0_2);
        TextView s_0_5 = root.findViewById(R.id.sd_0_5);
        TextView s_1 = root.findViewById(R.id.sd_1);
        TextView s_15 = root.findViewById(R.id.sd_1_5);
        TextView s_2 = root.findViewById(R.id.sd_2);
        TextView s_25 = root.findViewById(R.id.sd_2_5);
        TextView s_3 = root.findViewById(R.id.sd_3_0);
        TextView s_125 = root.findViewById(R.id.sd_1_2_5);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;    //宽度为内容宽度
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.setContentView(root);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speeds come from this chain: sd_0_2 reports 0.5, sd_0_5 reports 0.75,
                // sd_1_2_5 reports 1.25 and sd_3_0 reports 3.0.
                if (v.getId() == R.id.sd_0_2) {
                    //回调所选的播放速度
                    listener.onSpeedSelected(0.5f);
                } else if (v.getId() == R.id.sd_0_5) {
                    listener.onSpeedSelected(0.75f);
                } else if (v.getId() == R.id.sd_1) {
                    listener.onSpeedSelected(1f);
                } else if (v.getId() == R.id.sd_1_5) {
                    listener.onSpeedSelected(1.5f);
                } else if (v.getId() == R.id.sd_2) {
                    listener.onSpeedSelected(2f);
                } else if (v.getId() == R.id.sd_1_2_5) {
                    listener.onSpeedSelected(1.25f);
                } else if (v.getId() == R.id.sd_2_5) {
                    listener.onSpeedSelected(2.5f);
                } else if (v.getId() == R.id.sd_3_0) {
                    listener.onSpeedSelected(3.0f);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dialog.dismiss();
            }
        };
        s_0_2.setOnClickListener(onClickListener);
        s_0_5.setOnClickListener(onClickListener);
        s_1.setOnClickListener(onClickListener);
        s_15.setOnClickListener(onClickListener);
        s_2.setOnClickListener(onClickListener);
        s_125.setOnClickListener(onClickListener);
        s_25.setOnClickListener(onClickListener);
        s_3.setOnClickListener(onClickListener);
    }
}
