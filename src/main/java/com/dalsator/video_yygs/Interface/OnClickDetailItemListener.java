/*
 * Callback for a tapped row, giving its adapter position and the video shown there.
 */
package com.dalsator.video_yygs.Interface;

import com.dalsator.video_yygs.Bean.DetailBean;

public interface OnClickDetailItemListener {
    void onItemClick(int position, DetailBean.ListBean bean);
}
