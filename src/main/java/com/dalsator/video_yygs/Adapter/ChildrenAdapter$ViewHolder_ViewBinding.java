/*
 * Binds the six view fields of a ChildrenAdapter.ViewHolder to views in its item layout, and
 * unbind clears them again; a missing or wrongly typed view makes the constructor throw.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.makeramen.roundedimageview.RoundedImageView;

@SuppressWarnings("UnusedDeclaration")
public class ChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildrenAdapter.ViewHolder target;

  @UiThread
  public ChildrenAdapter$ViewHolder_ViewBinding(ChildrenAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so a layout change to another view type fails at
    // bind time, not at first use.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // The content field is found under the id named context.
    target.content = Utils.findRequiredViewAsType(source, R.id.context, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; the target is cleared before its fields, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.userName = null;
    target.content = null;
    target.date = null;
    target.layout = null;
    target.avatar = null;
  }
}
