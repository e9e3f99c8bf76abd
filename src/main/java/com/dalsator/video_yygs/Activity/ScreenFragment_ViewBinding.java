/*
 * Binds a ScreenFragment's device ListView and exit ImageView from the layout and clears both
 * fields on unbind.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class ScreenFragment_ViewBinding implements Unbinder {
  private ScreenFragment target;

  @UiThread
  public ScreenFragment_ViewBinding(ScreenFragment target, View source) {
    this.target = target;

    // lvDevices is a plain ListView, not a RecyclerView, so the typed lookup rejects anything else
    // under that id.
    target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", ListView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDevices = null;
    target.exit = null;
  }
}
