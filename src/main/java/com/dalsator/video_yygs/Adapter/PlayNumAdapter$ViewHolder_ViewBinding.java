/*
 * Connects a PlayNumAdapter.ViewHolder to its layout. The constructor finds the num TextView and
 * dow ImageView by id and assigns them, failing with the quoted field name if a view is missing or
 * has the wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class PlayNumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayNumAdapter.ViewHolder target;

  @UiThread
  public PlayNumAdapter$ViewHolder_ViewBinding(PlayNumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.dow = Utils.findRequiredViewAsType(source, R.id.dow, "field 'dow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayNumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.dow = null;
  }
}
