/*
 * Binds SplashScreenActivity's title text and ad view from a source view. The one-argument
 * constructor uses the window's decor view as that source, so the layout must already be set.
 * unbind clears both fields and throws IllegalStateException if called twice.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.SpADView;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // The failure message names the field by its id c rather than by titleText.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", SpADView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.ad = null;
  }
}
