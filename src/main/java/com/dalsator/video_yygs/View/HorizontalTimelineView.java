/*
 * Draws a horizontal line across the view with a filled dot at its centre, both coloured from the
 * theme's secondary text attribute. Every constructor builds the two paints. onMeasure takes the
 * width from the parent and asks for just enough height for the dot or the line, and onDraw places
 * both at the vertical middle. The setters store new values and repaint, but only the colour
 * setters touch the paints.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ThemeColorUtil;

public class HorizontalTimelineView extends View {
    public Paint linePaint, dotPaint;

    /**
     * Both colour defaults are overwritten by the theme lookup in initPaints, which every
     * constructor calls.
     */
    public int lineColor = Color.parseColor("#E0E0E0");
    public float lineWidth = 3f;
    public int dotColor = Color.parseColor("#2196F3");
    public float dotRadius = 16f;
    public float dotElevation = 0f;
    public int padding = 0;

    public HorizontalTimelineView(Context context) {
        super(context);
        initPaints();
    }

    public HorizontalTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public HorizontalTimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        lineColor = ThemeColorUtil.resolveColor(getContext(), R.attr.app_text_secondary);
        dotColor = ThemeColorUtil.resolveColor(getContext(), R.attr.app_text_secondary);

        // 线条画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        // 小圆点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);

        // Applies the padding field, which is 0 here. onDraw reads the view's padding while
        // onMeasure reads this field.
        setPadding(padding, padding, padding, padding);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // 绘制线条
        int startX = getPaddingLeft();
        int endX = getWidth() - getPaddingRight();
        // The line shifts down by dotElevation while the dot stays centred, so a positive
        // elevation lifts the dot above the line.
        canvas.drawLine(startX, cy + dotElevation, endX, cy + dotElevation, linePaint);

        // 绘制小圆点
        canvas.drawCircle(cx, cy, dotRadius, dotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the larger of the dot diameter and the line width, plus padding and
        // elevation: radius 16, width 3, padding 0 and elevation 0 give max(16, 1.5) * 2 = 32 px.
        int desiredHeight = (int) (Math.max(dotRadius, lineWidth / 2) * 2 + padding * 2 + dotElevation);
        // With 0 as the desired width, only an EXACTLY spec gives a non-zero width; AT_MOST and
        // UNSPECIFIED both resolve to 0, so the view needs match_parent or a fixed width.
        int width = resolveSize(0, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        linePaint.setColor(color);
        invalidate();
    }

    public void setDotColor(int color) {
        this.dotColor = color;
        dotPaint.setColor(color);
        invalidate();
    }

    public void setDotElevation(float px) {
        this.dotElevation = px;
        invalidate();
    }

    /**
     * Only invalidates without requesting layout, so the measured height keeps the old radius
     * until the next layout pass.
     */
    public void setDotRadius(float radius) {
        this.dotRadius = radius;
        invalidate();
    }
}
