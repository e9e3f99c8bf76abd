/*
 * Binds the views of a HistoryActivity layout to the activity's fields and routes taps on the back
 * and title views to its onClick method. The one-argument constructor searches the window's whole
 * decor view, and the two-argument form searches any given root. The back and title views are also
 * kept in fields of their own, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind works once per binding, and a second call throws.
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

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view7f0a0184;

  private View view7f0a068a;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.txtNull = Utils.findRequiredViewAsType(source, R.id.null_txt, "field 'txtNull'", TextView.class);
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    // findRequiredView fails with an exception whose message uses this description when the id is
    // missing. One lookup serves both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0184 = view;
    // DebouncingOnClickListener ignores a further tap that arrives before the previous one has
    // been handled. This prevents a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view7f0a068a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A null target marks a binding that has already been released, so a repeated unbind fails
    // loudly and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNull = null;
    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.recycler = null;

    // Removing the listeners stops these views from calling into the released activity.
    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
    view7f0a068a.setOnClickListener(null);
    view7f0a068a = null;
  }
}
