/*
 * Binds a PlayptAdapter.ViewHolder to two texts, pt and num, and a container with id layout.
 * unbind nulls them. The container must be a RelativeLayout, so a row whose layout id is another
 * kind of layout fails here.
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

public class PlayptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayptAdapter.ViewHolder target;

  @UiThread
  public PlayptAdapter$ViewHolder_ViewBinding(PlayptAdapter.ViewHolder target, View source) {
    this.target = target;

    // Any missing id or mismatched class throws, naming the field.
    target.pt = Utils.findRequiredViewAsType(source, R.id.pt, "field 'pt'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayptAdapter.ViewHolder target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pt = null;
    target.num = null;
    target.layout = null;
  }
}
