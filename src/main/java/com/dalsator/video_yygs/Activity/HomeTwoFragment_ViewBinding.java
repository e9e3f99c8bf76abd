/*
 * Binds the views of a HomeTwoFragment layout to its fields and sends taps on the history and
 * search views to its onClick. Only a constructor that takes the root view is offered, because a
 * fragment has no window of its own to search. The two clickable views are kept in separate fields
 * so unbind can remove their listeners after the fragment's fields are cleared. unbind may run
 * only once per binding.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalsator.video_yygs.R;

public class HomeTwoFragment_ViewBinding implements Unbinder {
  private HomeTwoFragment target;

  private View view7f0a027c;

  private View view7f0a0616;

  @UiThread
  public HomeTwoFragment_ViewBinding(final HomeTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.his, "field 'his' and method 'onClick'");
    target.his = Utils.castView(view, R.id.his, "field 'his'", ImageView.class);
    view7f0a027c = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    // This keeps a quick double tap from starting the history or search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    view7f0a0616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.f, "field 'titleBar'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The view with id tm is bound to headerLayout, the view whose alpha the fragment changes.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.tm, "field 'tm'", LinearLayout.class);
    target.tsText = Utils.findRequiredViewAsType(source, R.id.ts, "field 'tsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoFragment target = this.target;
    // A cleared target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.his = null;
    target.search = null;
    target.titleBar = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.headerLayout = null;
    target.tsText = null;

    // Detaching the listeners stops taps on these views from reaching the released fragment.
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
    view7f0a0616.setOnClickListener(null);
    view7f0a0616 = null;
  }
}
