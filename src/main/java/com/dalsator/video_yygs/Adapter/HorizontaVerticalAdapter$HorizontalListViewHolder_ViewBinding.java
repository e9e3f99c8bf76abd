/*
 * Connects and disconnects the four view fields of
 * HorizontaVerticalAdapter.HorizontalListViewHolder. The constructor looks up each id in the row
 * view and casts it, and unbind sets the fields back to null. ButterKnife.bind in that holder's
 * constructor locates this class by its name.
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

public class HorizontaVerticalAdapter$HorizontalListViewHolder_ViewBinding implements Unbinder {
  private HorizontaVerticalAdapter.HorizontalListViewHolder target;

  @UiThread
  public HorizontaVerticalAdapter$HorizontalListViewHolder_ViewBinding(
      HorizontaVerticalAdapter.HorizontalListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view is of another type. The
    // layout must therefore keep these ids with compatible view classes.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.actorVod = Utils.findRequiredViewAsType(source, R.id.vod_actor, "field 'actorVod'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.remarksVod = Utils.findRequiredViewAsType(source, R.id.vod_remarks, "field 'remarksVod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontaVerticalAdapter.HorizontalListViewHolder target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.actorVod = null;
    target.icon = null;
    target.remarksVod = null;
  }
}
