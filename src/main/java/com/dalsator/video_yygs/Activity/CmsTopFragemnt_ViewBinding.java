/*
 * Binds a CmsTopFragemnt's ViewPager and SlidingTabLayout fields from its layout view and nulls
 * them in unbind, which may run only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.SlidingTabLayout;

public class CmsTopFragemnt_ViewBinding implements Unbinder {
  private CmsTopFragemnt target;

  @UiThread
  public CmsTopFragemnt_ViewBinding(CmsTopFragemnt target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view there has another type, so a layout
    // change shows up at bind time.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmsTopFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab = null;
  }
}
