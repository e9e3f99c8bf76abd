/*
 * Binds a ScheduleViewHolder to its row: the title text from vod_title plus two RecyclerViews,
 * week and recycler. unbind clears all three. Here the id week must be a RecyclerView.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class HomeTwoContentAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
  private HomeTwoContentAdapter.ScheduleViewHolder target;

  @UiThread
  public HomeTwoContentAdapter$ScheduleViewHolder_ViewBinding(HomeTwoContentAdapter.ScheduleViewHolder target, View source) {
    this.target = target;

    // The field titleVod comes from the id vod_title; the names do not match, so look up by id
    // when editing the layout.
    target.titleVod = Utils.findRequiredViewAsType(source, R.id.vod_title, "field 'titleVod'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoContentAdapter.ScheduleViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVod = null;
    target.week = null;
    target.recycler = null;
  }
}
