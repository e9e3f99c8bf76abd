/*
 * Wires a VideoCollectionActivity's view fields and click handling to its layout in the
 * ButterKnife style. The constructor looks up each required view, stores it in the activity's
 * fields and routes back and title clicks to the activity's onClick. unbind reverses this once,
 * nulling the fields and detaching both listeners.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class VideoCollectionActivity_ViewBinding implements Unbinder {
  private VideoCollectionActivity target;

  private View viewBack;

  private View viewTitle;

  @UiThread
  public VideoCollectionActivity_ViewBinding(VideoCollectionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCollectionActivity_ViewBinding(final VideoCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'titleBar'");
    // A required lookup throws when the id is absent; the quoted text only names the field in that
    // error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can detach this view's listener.
    viewBack = view;
    // The debouncing listener ignores repeat taps until its own re-enable, posted after each
    // click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.isNull = Utils.findRequiredViewAsType(source, R.id.isNull, "field 'isNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectionActivity target = this.target;
    // A second unbind fails here instead of acting on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.recycler = null;
    target.main = null;
    target.isNull = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
