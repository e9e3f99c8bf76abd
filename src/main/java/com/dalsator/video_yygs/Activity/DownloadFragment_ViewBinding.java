/*
 * Looks up DownloadFragment's recycler list and dow button in a source view and sends debounced
 * clicks on the button to the fragment's onClick. unbind clears both fields and removes the
 * listener. The constructor must run before unbind, and unbind may run only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  private View viewDow;

  @UiThread
  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dow, "field 'dow' and method 'onClick'");
    target.dow = Utils.castView(view, R.id.dow, "field 'dow'", AppCompatButton.class);
    // Kept because unbind still needs the button view to detach its listener after target.dow has
    // been set to null.
    viewDow = view;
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
    DownloadFragment target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.dow = null;

    viewDow.setOnClickListener(null);
    viewDow = null;
  }
}
