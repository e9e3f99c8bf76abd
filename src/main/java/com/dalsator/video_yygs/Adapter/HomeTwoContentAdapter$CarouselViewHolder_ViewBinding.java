/*
 * Gives a CarouselViewHolder its Banner by finding the view with id banner in the row. unbind
 * clears the field and can run only once per binding.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.youth.banner.Banner;

public class HomeTwoContentAdapter$CarouselViewHolder_ViewBinding implements Unbinder {
  private HomeTwoContentAdapter.CarouselViewHolder target;

  @UiThread
  public HomeTwoContentAdapter$CarouselViewHolder_ViewBinding(HomeTwoContentAdapter.CarouselViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming 'banner' if the layout has no such id or the view is not a
    // Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoContentAdapter.CarouselViewHolder target = this.target;
    // A repeat call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
