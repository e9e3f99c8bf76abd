/*
 * Sizes every grid item directly, through its layout params, and adds no spacing through outRect.
 * The width is a third of the screen width after subtracting DensityUtil.dp2px(context, 70). The
 * height uses the layout manager's width with a fixed factor of 900.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Util.DensityUtil;

public class ItemSizeDecoration extends RecyclerView.ItemDecoration{
    public final int columns;
    public final boolean fixedSize;
    public Context context;

    public ItemSizeDecoration(Context context, int columns, boolean fixedSize) {
        this.columns = columns;
        this.fixedSize = fixedSize;
        this.context=context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // 计算一个网格项的大小
        int itemSize = (screenWidth - DensityUtil.dp2px(context,70.0F)) / 3;
        // Height is parentWidth / 3 / 536 × 900. A 1080-wide list gives 360 / 536 × 900 ≈ 604.
        int parentWidth = parent.getLayoutManager().getWidth();
        int height = (int)(((float)parentWidth / 3f / 536f) *900);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width=itemSize;
        view.setLayoutParams(lp);
    }
}
