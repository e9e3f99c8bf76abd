package com.dalsator.video_yygs.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * A scrolling row of text tabs without a ViewPager: one tab is selected (currentTab), and a tap on
 * another selects it and tells the listener.
 */
public class TabLayout extends HorizontalScrollView {
    /** The selected tab; setTitle keeps it when it is still in range. */
    public int currentTab;
    private final LinearLayout container;
    private OnTabSelectListener listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setTitle(List<String> titles) {
        container.removeAllViews();
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            container.addView(tab);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        currentTab = position;
        updateTabs();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        int selected = ThemeColorUtil.resolveColor(getContext(), R.attr.app_gradient_start);
        int normal = ThemeColorUtil.resolveColor(getContext(), R.attr.app_text_secondary);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setTextColor(i == currentTab ? selected : normal);
            tab.setSelected(i == currentTab);
        }
    }
}
