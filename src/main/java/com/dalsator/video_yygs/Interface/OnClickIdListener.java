/*
 * Callback for reporting a chosen item by string id, list position and type.
 */
package com.dalsator.video_yygs.Interface;

import android.view.View;

public interface OnClickIdListener {
    void onIdSelected(String id,int position,int type);
    void onItemIdClick(View view, int position, String id, int type);
}
