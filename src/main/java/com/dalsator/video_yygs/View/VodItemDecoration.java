/*
 * Removes all offsets around header positions of a NewVodAdapter list. Other items, and lists with
 * any other adapter, get no offset from this method. The position may be RecyclerView.NO_POSITION
 * for a view that is being removed, and it is passed to isHeaderPosition unchanged.
 */
package com.dalsator.video_yygs.View;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Adapter.NewVodAdapter;

public class VodItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public VodItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean isHeaderPosition=false;
        if (adapter instanceof NewVodAdapter) {
            NewVodAdapter vodAdapter=(NewVodAdapter) adapter;
            isHeaderPosition=vodAdapter.isHeaderPosition(position);
        }

        if (isHeaderPosition) {
            outRect.set(0, 0, 0, 0);
        }

    }
}
