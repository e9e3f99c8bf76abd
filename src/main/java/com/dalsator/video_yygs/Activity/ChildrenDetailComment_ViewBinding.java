/*
 * Generated ButterKnife binder that fills ChildrenDetailComment's view fields from the inflated
 * layout and hooks its back and comment views to onClick. The constructor looks up each view by id
 * and casts it to the field's type, throwing if a required view is missing or of another type.
 * unbind undoes all of this and may run only once per binder.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for ChildrenDetailComment: fills its view fields and routes taps on back and comment to
 * onClick. commentBean, adapter, replies and presenter are not bound here.
 */
public class ChildrenDetailComment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, and null marks the binder as already unbound.
   */
  private ChildrenDetailComment target;

  /**
   * The back view, kept so unbind can remove its click listener after the field on the fragment is
   * cleared.
   */
  private View view7f0a0184;

  /**
   * The comment view, kept for the same reason as the back view.
   */
  private View view7f0a01c6;

  @UiThread
  public ChildrenDetailComment_ViewBinding(final ChildrenDetailComment target, View source) {
    this.target = target;

    View view;
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0184 = view;
    // The debouncing listener drops a tap that follows another too quickly, so one double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.a, "field 'commentLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    view7f0a01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtNull = Utils.findRequiredViewAsType(source, R.id.null_txt, "field 'txtNull'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenDetailComment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment no longer references these views.
    target.num = null;
    target.back = null;
    target.commentLayout = null;
    target.icon = null;
    target.userName = null;
    target.context = null;
    target.date = null;
    target.layout = null;
    target.recycler = null;
    target.comment = null;
    target.txtNull = null;
    target.refreshLayout = null;
    target.img = null;

    // Listeners are removed through the stored views, which can still be reached after the
    // fragment's fields are nulled.
    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
    view7f0a01c6.setOnClickListener(null);
    view7f0a01c6 = null;
  }
}
