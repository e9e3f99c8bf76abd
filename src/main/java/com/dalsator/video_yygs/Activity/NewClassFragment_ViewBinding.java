/*
 * Binds five views of NewClassFragment into its fields by id, with no click listeners. A missing
 * id or wrong view class throws during construction. unbind nulls all five fields and throws if
 * called a second time on the same binding.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalsator.video_yygs.R;

public class NewClassFragment_ViewBinding implements Unbinder {
  private NewClassFragment target;

  @UiThread
  public NewClassFragment_ViewBinding(NewClassFragment target, View source) {
    this.target = target;

    // titleBar stays a plain View; it is used only for the status-bar margin in initView.
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
