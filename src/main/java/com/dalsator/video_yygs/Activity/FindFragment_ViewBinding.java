/*
 * Binds FindFragment's views by id, failing with a descriptive error if a required view is missing
 * or has the wrong type. Clicks on the two tabs reach FindFragment.onClick through a debouncing
 * listener. unbind reverses this once: it clears the target's fields and both click listeners, and
 * a second call throws.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View cmsView;

  private View doubanView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cms, "field 'cms' and method 'onClick'");
    target.cms = Utils.castView(view, R.id.cms, "field 'cms'", TextView.class);
    cmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.douban, "field 'douban' and method 'onClick'");
    target.douban = Utils.castView(view, R.id.douban, "field 'douban'", TextView.class);
    doubanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // The target is nulled right after this check, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cms = null;
    target.douban = null;
    target.layout = null;
    target.bannerImage = null;

    cmsView.setOnClickListener(null);
    cmsView = null;
    doubanView.setOnClickListener(null);
    doubanView = null;
  }
}
