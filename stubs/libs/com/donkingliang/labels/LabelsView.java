// Stand-in for LabelsView (com.github.donkingliang:LabelsView, JitPack only, not served here): a flow layout
// with one TextView per label, wrapping to a new line when a row is full.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out one TextView per label in rows, left to right, starting a new row when the next label
 * would pass the right padding edge.
 */
public class LabelsView extends ViewGroup {
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelLongClickListener {
        boolean onLabelLongClick(TextView label, Object data, int position);
    }

    private final int margin = dp(8);
    private OnLabelClickListener clickListener;
    private OnLabelLongClickListener longClickListener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public <T> void setLabels(List<T> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final int position = i;
            // Size, colours, padding, background and the 8dp gap are fixed here, and no layout
            // attributes are read, unlike the library, which takes label styling and margins from
            // XML attributes.
            final TextView label = new TextView(getContext());
            label.setText(String.valueOf(data));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setTextColor(Color.DKGRAY);
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(dp(14));
            label.setBackground(background);
            label.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onLabelClick(label, data, position);
                }
            });
            label.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLabelLongClick(label, data, position));
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelLongClickListener(OnLabelLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + margin;
                x = 0;
                lineHeight = 0;
            }
            x += w + margin;
            width = Math.max(width, x - margin);
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + margin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + margin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
