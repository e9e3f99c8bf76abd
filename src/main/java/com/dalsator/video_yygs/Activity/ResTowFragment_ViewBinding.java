/*
 * Binds a ResTowFragment's LinearLayout and title-bar view from its layout and clears both on
 * unbind, which throws if repeated.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class ResTowFragment_ViewBinding implements Unbinder {
  private ResTowFragment target;

  @UiThread
  public ResTowFragment_ViewBinding(ResTowFragment target, View source) {
    this.target = target;

    target.towRes = Utils.findRequiredViewAsType(source, R.id.res_tow, "field 'towRes'", LinearLayout.class);
    // titleBar is fetched untyped from id f, so it is kept as a plain View and any widget type
    // there passes.
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'titleBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResTowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.towRes = null;
    target.titleBar = null;
  }
}
