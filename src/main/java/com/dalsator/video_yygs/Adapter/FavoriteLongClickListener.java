/*
 * A long-press handler that passes one favorite item and the pressed view to
 * FavoriteAdapter.onLongClickDelete.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import com.dalsator.video_yygs.Bean.FavoriteItem;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final FavoriteItem item;

    public final FavoriteAdapter adapter;

    public FavoriteLongClickListener(FavoriteAdapter adapter, FavoriteItem bean) {
        this.adapter = adapter;
        item = bean;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.onLongClickDelete(item, v);
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still fire afterwards.
        return false;
    }
}
