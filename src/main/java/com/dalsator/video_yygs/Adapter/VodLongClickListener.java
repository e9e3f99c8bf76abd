/*
 * Holds one recommended entry and its list position. A long press on the view is passed back to
 * NewVodAdapter.handleLongClick together with the pressed view, and returning true marks the press
 * as consumed.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import com.dalsator.video_yygs.Bean.NewVideoListBean;

public final class VodLongClickListener implements View.OnLongClickListener {
    public final NewVodAdapter adapter;
    public final NewVideoListBean.DataBean.RecommendListBean recommendBean;
    public final int position;
    public VodLongClickListener(NewVodAdapter adapter, NewVideoListBean.DataBean.RecommendListBean recommendBean, int position) {
        this.adapter = adapter;
        this.recommendBean = recommendBean;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.handleLongClick(this.recommendBean, this.position, view);
        return true;
    }
}
