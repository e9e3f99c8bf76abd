/*
 * Fills a ClassFragment's view fields from its inflated layout and later clears them; the
 * constructor does every lookup, and unbind undoes them once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private ClassFragment target;

  @UiThread
  public ClassFragment_ViewBinding(ClassFragment target, View source) {
    this.target = target;

    // titleBar is looked up without a type, so it stays a plain View; each findRequired call
    // throws if its id is absent, naming the field in the message.
    target.titleBar = Utils.findRequiredView(source, R.id.f, "field 'titleBar'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tab1'", TabLayout.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tab2'", TabLayout.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tab3'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    // Checking before clearing makes unbind single-use: a second call finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.bg = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
  }
}
