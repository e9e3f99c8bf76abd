/*
 * Callback fired when the download item at an adapter position changes.
 */
package com.dalsator.video_yygs.Interface;

import com.dalsator.video_yygs.Bean.DownloadItem;

public interface OnDowListItemListener {
    void onDownloadItemChanged(int adapterPosition, DownloadItem item);
}
