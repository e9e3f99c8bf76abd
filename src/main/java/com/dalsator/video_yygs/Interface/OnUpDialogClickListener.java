package com.dalsator.video_yygs.Interface;

import android.app.Dialog;
import android.view.View;

/** A click on a button (R.id.gx is OK) of a confirm or update dialog. */
public interface OnUpDialogClickListener {
    void onClick(Dialog dialog, View view);
}
