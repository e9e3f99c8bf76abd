/*
 * Binds DecActivity's title bar, back button and two text views from a root view, sends
 * back-button clicks to the activity's no-argument onClick, and undoes all of it in unbind. Build
 * it once the activity's layout is in place; unbind may run only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class DecActivity_ViewBinding implements Unbinder {
  private DecActivity target;

  private View view7f0a0184;

  @UiThread
  public DecActivity_ViewBinding(DecActivity target) {
    // An activity gets no root argument, so every id is looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecActivity_ViewBinding(final DecActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The back view is kept so unbind can still detach its listener after the target's fields are
    // cleared.
    view7f0a0184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.text = null;

    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
  }
}
