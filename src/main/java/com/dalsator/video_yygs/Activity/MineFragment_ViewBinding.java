/*
 * Binds the views of a MineFragment layout into the fragment's fields and sets up click handling
 * for them. The constructor looks up each id under the given root view and casts it wherever a
 * typed field exists. It also sets a debouncing listener on sixteen views, and every one of them
 * forwards clicks to the same target.onClick(View). Each clicked view is kept in a private field
 * so unbind can detach its listener later. unbind clears the fifteen fragment fields and all
 * sixteen listeners, and it may run only once per binding.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is what makes a second unbind call
   * fail.
   */
  private MineFragment target;

  /**
   * Each click-view field holds a view that got a listener in the constructor, so unbind can
   * remove that listener even for views the fragment has no field for.
   */
  private View userIconClickView;

  private View userNameClickView;

  private View videoClickView;

  private View clearClickView;

  private View exitClickView;

  private View hisPlayClickView;

  private View vodRemarksClickView;

  private View layoutClickView;

  private View adClickView;

  private View yjClickView;

  private View ztClickView;

  private View upClickView;

  private View hisAllClickView;

  private View mzClickView;

  private View fxClickView;

  private View scClickView;

  /**
   * findRequiredView throws when an id is absent under source, and castView throws when the found
   * view is not of the requested class. A layout change that drops or retypes any of these views
   * therefore fails here at bind time, not later at use.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message, naming the field and method that
    // needed this id.
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'iconUser' and method 'onClick'");
    target.iconUser = Utils.castView(view, R.id.user_icon, "field 'iconUser'", RoundedImageView.class);
    userIconClickView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by an earlier
    // click from any such listener has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the one onClick, so the fragment has to tell sources apart by
        // the view passed in.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'nameUser' and method 'onClick'");
    target.nameUser = Utils.castView(view, R.id.user_name, "field 'nameUser'", TextView.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "field 'video' and method 'onClick'");
    target.video = Utils.castView(view, R.id.video, "field 'video'", LinearLayout.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bg, time, ad1, ad2, historyContent and historyEmptyText are bound as fields only. They have no
    // listener, so unbind just nulls them.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.his_play, "field 'hisPlay' and method 'onClick'");
    target.hisPlay = Utils.castView(view, R.id.his_play, "field 'hisPlay'", AppCompatTextView.class);
    hisPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_remarks, "field 'vodRemarks' and method 'onClick'");
    target.vodRemarks = Utils.castView(view, R.id.vod_remarks, "field 'vodRemarks'", AppCompatTextView.class);
    vodRemarksClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    layoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", AdItemView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", AdBannerView.class);
    target.historyContent = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", RelativeLayout.class);
    target.historyEmptyText = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad, "field 'ad' and method 'onClick'");
    target.ad = Utils.castView(view, R.id.ad, "field 'ad'", LinearLayout.class);
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views get only a listener and no fragment field, so the stored click-view
    // field is the only reference this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.yj, "method 'onClick'");
    yjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zt, "method 'onClick'");
    ztClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.up, "method 'onClick'");
    upClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.his_all, "method 'onClick'");
    hisAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mz, "method 'onClick'");
    mzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fx, "method 'onClick'");
    fxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc, "method 'onClick'");
    scClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target into a local and clears the field before anything else, so a second call throws
   * at once. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds those views once its view hierarchy is
    // gone.
    target.iconUser = null;
    target.nameUser = null;
    target.video = null;
    target.clear = null;
    target.exit = null;
    target.bg = null;
    target.hisPlay = null;
    target.vodRemarks = null;
    target.time = null;
    target.layout = null;
    target.ad1 = null;
    target.ad2 = null;
    target.historyContent = null;
    target.historyEmptyText = null;
    target.ad = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from its old views. The listener is removed before the view reference is dropped.
    userIconClickView.setOnClickListener(null);
    userIconClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    hisPlayClickView.setOnClickListener(null);
    hisPlayClickView = null;
    vodRemarksClickView.setOnClickListener(null);
    vodRemarksClickView = null;
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
    adClickView.setOnClickListener(null);
    adClickView = null;
    yjClickView.setOnClickListener(null);
    yjClickView = null;
    ztClickView.setOnClickListener(null);
    ztClickView = null;
    upClickView.setOnClickListener(null);
    upClickView = null;
    hisAllClickView.setOnClickListener(null);
    hisAllClickView = null;
    mzClickView.setOnClickListener(null);
    mzClickView = null;
    fxClickView.setOnClickListener(null);
    fxClickView = null;
    scClickView.setOnClickListener(null);
    scClickView = null;
  }
}
