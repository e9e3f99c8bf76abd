/*
 * Fills a HomeTowVpFragment's SwipeRefreshLayout and RecyclerView fields from its layout and later
 * clears them, guarding against a second unbind.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class HomeTowVpFragment_ViewBinding implements Unbinder {
  private HomeTowVpFragment target;

  @UiThread
  public HomeTowVpFragment_ViewBinding(HomeTowVpFragment target, View source) {
    this.target = target;

    // Unlike the other list fragments bound here, this refresh container is the AndroidX
    // SwipeRefreshLayout, so the typed lookup expects that class.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTowVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;
  }
}
