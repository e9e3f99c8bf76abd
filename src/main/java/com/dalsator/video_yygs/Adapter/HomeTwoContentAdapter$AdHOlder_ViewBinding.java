/*
 * Connects an AdHOlder to its banner: the view with id ad2 is stored in the holder's ad field as
 * an AdBannerView. unbind clears that field once.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;

public class HomeTwoContentAdapter$AdHOlder_ViewBinding implements Unbinder {
  private HomeTwoContentAdapter.AdHOlder target;

  @UiThread
  public HomeTwoContentAdapter$AdHOlder_ViewBinding(HomeTwoContentAdapter.AdHOlder target, View source) {
    this.target = target;

    // The field name and the view id differ, so renaming either must keep ad pointed at ad2.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoContentAdapter.AdHOlder target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad = null;
  }
}
