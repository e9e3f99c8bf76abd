/*
 * Assigns a CmsTopVpFragment's single RecyclerView field from its layout and clears it on unbind.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class CmsTopVpFragment_ViewBinding implements Unbinder {
  private CmsTopVpFragment target;

  @UiThread
  public CmsTopVpFragment_ViewBinding(CmsTopVpFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no recycler id or the view there is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmsTopVpFragment target = this.target;
    // A second unbind throws, since the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
