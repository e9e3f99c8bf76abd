/*
 * Callback for item selection by position and id; the gather-item click defaults to a no-op, so
 * implementers may skip it.
 */
package com.dalsator.video_yygs.Interface;

import com.dalsator.video_yygs.Bean.EpisodeBean;

public interface OnClickItemListener {
    void onItemSelected(int position,String playformId);
    default void onGatherItemClick(EpisodeBean.GatherListBean gatherListBean, int position) {}
}
