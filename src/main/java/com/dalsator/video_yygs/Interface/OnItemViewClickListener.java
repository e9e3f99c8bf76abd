/*
 * Callback for a click on a view inside a list row, giving the row's position.
 */
package com.dalsator.video_yygs.Interface;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemViewClick(View view, int position);
}
