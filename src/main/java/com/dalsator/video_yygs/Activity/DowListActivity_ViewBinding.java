/*
 * Binds the local-video screen's title bar, back button, title, list and two ad views from a root
 * view. Clicks on back and title go to the activity's onClick(View), and unbind releases the
 * fields and listeners. If any required id is missing from the layout, construction fails at once
 * instead of leaving a null field.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;

public class DowListActivity_ViewBinding implements Unbinder {
  private DowListActivity target;

  private View view7f0a0184;

  private View view7f0a068a;

  @UiThread
  public DowListActivity_ViewBinding(DowListActivity target) {
    // For an activity, the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DowListActivity_ViewBinding(final DowListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    // Each clickable view is stored so unbind can remove its listener.
    view7f0a068a = view;
    // Both views share one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", AdItemView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowListActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.recycler = null;
    target.ad1 = null;
    target.ad2 = null;

    // Listeners are removed after the target's fields are cleared, and then the kept view
    // references are dropped too.
    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
    view7f0a068a.setOnClickListener(null);
    view7f0a068a = null;
  }
}
