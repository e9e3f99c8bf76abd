/*
 * Connects SearchDetailActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it into the matching target field, and
 * routes clicks on back, search and explain to target.onClick through debouncing listeners. The
 * three clickable views are kept so unbind can detach their listeners; unbind clears every field
 * and may run only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  private View viewBack;

  private View viewSearch;

  private View viewExplain;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout.
    target.titleBarView = Utils.findRequiredView(source, R.id.f, "field 'f'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    target.titleber = Utils.findRequiredViewAsType(source, R.id.titleber, "field 'titleber'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclers = Utils.findRequiredViewAsType(source, R.id.recyclers, "field 'recyclers'", RecyclerView.class);
    // explain has no field on the activity; only its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.explain, "method 'onClick'");
    viewExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.back = null;
    target.search = null;
    target.text = null;
    target.titleber = null;
    target.recycler = null;
    target.recyclers = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewExplain.setOnClickListener(null);
    viewExplain = null;
  }
}
