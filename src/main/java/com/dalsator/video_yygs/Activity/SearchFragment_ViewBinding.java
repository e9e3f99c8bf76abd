/*
 * Fills a SearchFragment's exit image, two RecyclerViews and a title TextView from its layout and
 * nulls them in unbind, which may run once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    // recycler and recyclers are separate lists under separate ids; swapping the ids would bind
    // each field to the other list without any error, since both are RecyclerViews.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclers = Utils.findRequiredViewAsType(source, R.id.recyclers, "field 'recyclers'", RecyclerView.class);
    // titleView is read from id b as it stands.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.b, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.recycler = null;
    target.recyclers = null;
    target.titleView = null;
  }
}
