/*
 * Finds DownloadListActivity's title bar, back button, title, list and empty-state text in the
 * given view and assigns them to its fields. unbind sets them back to null. Every lookup is
 * required, so a missing id makes the constructor fail.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class DownloadListActivity_ViewBinding implements Unbinder {
  private DownloadListActivity target;

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    // The one-argument form searches the activity window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'f'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'recyclerView'", RecyclerView.class);
    target.txtNull = Utils.findRequiredViewAsType(source, R.id.null_txt, "field 'txtNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.txtNull = null;
  }
}
