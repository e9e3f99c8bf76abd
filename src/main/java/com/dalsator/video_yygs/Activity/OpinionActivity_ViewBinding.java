/*
 * Connects OpinionActivity's layout views to its fields and sends taps on back and commit to its
 * onClick(View). The constructor requires every listed id to exist with the expected type and
 * keeps private references to the two clickable views. unbind() nulls the activity fields,
 * detaches those listeners and throws if it is called a second time.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View backView;

  private View commitView;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Binds against the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Both listeners call the same target.onClick, which tells back from commit by view id. The
    // debounce base class discards a repeat tap made before clicks are re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", AppCompatButton.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.edit = null;
    target.commit = null;
    target.email = null;

    backView.setOnClickListener(null);
    backView = null;
    // Removing the listener releases the activity reference the anonymous listener captured.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
