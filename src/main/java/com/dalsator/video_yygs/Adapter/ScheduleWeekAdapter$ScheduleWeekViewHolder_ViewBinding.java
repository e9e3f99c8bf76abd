/*
 * Stores the row's week view in a ScheduleWeekViewHolder as an AppCompatTextView. unbind clears it
 * once.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class ScheduleWeekAdapter$ScheduleWeekViewHolder_ViewBinding implements Unbinder {
  private ScheduleWeekAdapter.ScheduleWeekViewHolder target;

  @UiThread
  public ScheduleWeekAdapter$ScheduleWeekViewHolder_ViewBinding(ScheduleWeekAdapter.ScheduleWeekViewHolder target, View source) {
    this.target = target;

    // The view must be an AppCompatTextView. The schedule holder's week id is a RecyclerView
    // instead, so the two rows come from separate layouts.
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleWeekAdapter.ScheduleWeekViewHolder target = this.target;
    // Repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week = null;
  }
}
