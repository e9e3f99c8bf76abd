/*
 * Provides a draggable overlay window. The constructor takes a starting position, sets a
 * background and 1 dp padding, and prepares window parameters for a 250 dp wide, 16:9 window at
 * that position. addToWindow and removeFromWindow attach and detach the view through the
 * application's window manager, each only when the attachment state allows it. Touches first reach
 * onInterceptTouchEvent, which records the press and claims the gesture once it passes the touch
 * slop; onTouchEvent then moves the window with the finger.
 */
package com.dalsator.video_yygs.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalsator.video_yygs.R;

import xyz.doikki.videoplayer.util.PlayerUtils;

@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {

    /**
     * 窗口管理器
     */
    public WindowManager windowManager;

    /**
     * 窗口管理器的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 按下屏幕时记录按下的是屏幕的X轴坐标
     */
    public int downRawX;

    /**
     * 按下屏幕时记录按下的是屏幕的Y轴坐标
     */
    public int downRawY;

    /**
     * 触摸点相对于窗口的坐标
     */
    public int touchOffsetX, touchOffsetY;

    /**
     * x and y are the initial window position. They are stored in the touch offset fields, which
     * initWindowParams reads and which the first touch then overwrites.
     */
    public FloatView(@NonNull Context context,int x,int y) {
        super(context);
        touchOffsetX = x;
        touchOffsetY = y;
        initView();
    }


    /**
     * Returns false and adds nothing when the view is already attached or windowManager is null.
     */
    public boolean addToWindow() {
        if (windowManager != null && !isAttachedToWindow()) {
            windowManager.addView(this, layoutParams);
            return true;
        }
        return false;
    }

    public final void initView() {
        setBackgroundResource(R.drawable.shape_float_window_background);
        int p = PlayerUtils.dp2px(getContext(), 1);
        setPadding(p, p, p, p);
        initWindowParams();
    }

    /**
     * 初始化窗口参数
     */
    public final void initWindowParams() {
        windowManager = PlayerUtils.getWindowManager(getContext().getApplicationContext());
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android 8.0 (API 26) on, and
        // TYPE_SYSTEM_ALERT before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.FloatWindowAnimation;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        //默认尺寸
        int s = PlayerUtils.dp2px(getContext(), 250);
        layoutParams.width = s;
        // Height is 9/16 of the width: at density 3, 250 dp is 750 px wide and 750 * 9 / 16 = 421
        // px high after integer division.
        layoutParams.height = s * 9 / 16;
        layoutParams.x = touchOffsetX;
        layoutParams.y = touchOffsetY;
    }

    /**
     * removeViewImmediate detaches synchronously, so the view is out of the window when this
     * returns true.
     */
    public boolean removeFromWindow() {
        if (windowManager != null && isAttachedToWindow()) {
            windowManager.removeViewImmediate(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative and feed the slop check. getX and getY are
                // relative to this view and become the offset between the finger and the window's
                // top-left corner; the Y offset also includes the status bar height, which
                // onTouchEvent subtracts from raw Y along with the rest.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) (event.getY() + PlayerUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getRawX() - downRawX);
                float moveY = Math.abs(event.getRawY() - downRawY);
                // Interception starts only after the finger moves beyond the system touch slop on
                // either axis, so short taps still reach child views.
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    intercept = true;
                }
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // The window's top-left corner follows the finger minus the recorded offset: a
                // finger at raw (600, 900) with offset (40, 110) places the window at (560, 790).
                layoutParams.x = moveX - touchOffsetX;
                layoutParams.y = moveY - touchOffsetY;
                windowManager.updateViewLayout(this, layoutParams);
                break;
        }
        return super.onTouchEvent(event);
    }

}
