/*
 * Binds the name TextView and rounded icon of a ClassAdapter row holder and nulls both on unbind.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassAdapter.ViewHolder target;

  @UiThread
  public ClassAdapter$ViewHolder_ViewBinding(ClassAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // icon must be a RoundedImageView; a plain ImageView under id icon fails the typed lookup.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
