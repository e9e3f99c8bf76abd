/*
 * Fills a PHAdapter.ViewHolder with a RoundedImageView icon and two texts, name and rate, all from
 * matching ids. unbind clears them, and only once.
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

public class PHAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PHAdapter.ViewHolder target;

  @UiThread
  public PHAdapter$ViewHolder_ViewBinding(PHAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw, naming the field, when an id is absent or its view class does not match.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PHAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.rate = null;
  }
}
