/*
 * Binds the three share-choice layouts of ShareDialogFragment by id and sends clicks on each to
 * the fragment's single onClick, which switches on the view id. Each view is kept in its own field
 * so unbind can remove exactly the listeners it set. unbind nulls the fragment's fields before the
 * listeners and throws IllegalStateException if called a second time.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View qqView;

  private View wxView;

  private View ljView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing, naming both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onClick'");
    target.qqLayout = Utils.castView(view, R.id.qq, "field 'qq'", LinearLayout.class);
    qqView = view;
    // Repeat taps before the next frame are dropped, so a quick double tap cannot send the share
    // intent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onClick'");
    target.wechatLayout = Utils.castView(view, R.id.wx, "field 'wx'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lj, "field 'lj' and method 'onClick'");
    target.copyLinkLayout = Utils.castView(view, R.id.lj, "field 'lj'", LinearLayout.class);
    ljView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // the views again.
    this.target = null;

    target.qqLayout = null;
    target.wechatLayout = null;
    target.copyLinkLayout = null;

    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    ljView.setOnClickListener(null);
    ljView = null;
  }
}
