package com.dalsator.video_yygs.Interface;

/** The text a text-input dialog returns. */
public interface OnStrInterCallBack {
    void onResult(String text, int type);
}
