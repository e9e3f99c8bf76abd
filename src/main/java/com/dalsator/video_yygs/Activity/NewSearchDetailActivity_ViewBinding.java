/*
 * Binds the views of NewSearchDetailActivity's layout to that activity's fields and sends taps on
 * four of them to its single onClick(View) method. The constructor looks up each view by resource
 * id and checks its type. It stores the view on the target and, for clickable views, also keeps a
 * private reference so unbind() can detach the listener later. unbind() reverses both steps and
 * may run only once. Every lookup is required, so the activity's content view must be set before
 * this class is constructed.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewSearchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is how a second unbind() call is detected.
   */
  private NewSearchDetailActivity target;

  /**
   * Private copies of the clickable views, kept so unbind() can clear their listeners after the
   * target's own fields are nulled.
   */
  private View backView;

  private View searchView;

  private View searchAllView;

  private View explainView;

  @UiThread
  public NewSearchDetailActivity_ViewBinding(NewSearchDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchDetailActivity_ViewBinding(final NewSearchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent, so a missing view fails at bind time rather than on first use.
    target.titleBarSpacer = Utils.findRequiredView(source, R.id.f, "field 'f'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Every listener forwards to the same target.onClick, which has to tell the views apart by id.
    // The debouncing base class drops a repeat click that arrives before ButterKnife re-enables
    // clicks on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, so a view of the wrong class at this id
    // fails here with the field description.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.explain, "field 'explain' and method 'onClick'");
    target.explain = Utils.castView(view, R.id.explain, "field 'explain'", AppCompatTextView.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleber = Utils.findRequiredViewAsType(source, R.id.titleber, "field 'titleber'", RelativeLayout.class);
    target.recyclers = Utils.findRequiredViewAsType(source, R.id.recyclers, "field 'recyclers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchAll, "field 'searchAll' and method 'onClick'");
    target.searchAll = Utils.castView(view, R.id.searchAll, "field 'searchAll'", AppCompatTextView.class);
    searchAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nullSearch = Utils.findRequiredViewAsType(source, R.id.search_Null, "field 'nullSearch'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchDetailActivity target = this.target;
    // The target reference is cleared before anything else, so any later call, including a
    // repeated unbind, fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarSpacer = null;
    target.back = null;
    target.search = null;
    target.text = null;
    target.explain = null;
    target.titleber = null;
    target.recyclers = null;
    target.searchAll = null;
    target.nullSearch = null;
    target.refreshLayout = null;

    // The anonymous listeners capture target, so removing them drops the views' path back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchAllView.setOnClickListener(null);
    searchAllView = null;
    explainView.setOnClickListener(null);
    explainView = null;
  }
}
