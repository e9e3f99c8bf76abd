/*
 * Forces every list item's height to a fixed ratio of the layout manager's width: width / 3 / 536
 * × heightFactor. For example a width of 1080 with a factor of 900 gives 360 / 536 × 900 ≈ 604.4,
 * truncated to 604. outRect is left unchanged, so no spacing is added.
 */
package com.dalsator.video_yygs.View;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHeightDecoration extends RecyclerView.ItemDecoration {
    public final int heightFactor;
    public final boolean useScale;

    public ItemHeightDecoration(int heightFactor, boolean useScale) {
        this.heightFactor = heightFactor;
        this.useScale = useScale;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int parentWidth = parent.getLayoutManager().getWidth();
        int height = (int)(((float)parentWidth / 3f / 536f) * heightFactor);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
