/*
 * Binds the ad item view of a ClassAdapter ad-row holder and clears it on unbind.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdListItemView;

public class ClassAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ClassAdapter.AdViewHolder target;

  @UiThread
  public ClassAdapter$AdViewHolder_ViewBinding(ClassAdapter.AdViewHolder target, View source) {
    this.target = target;

    // The view under id ad must be an AdListItemView, or this lookup throws.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", AdListItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad = null;
  }
}
