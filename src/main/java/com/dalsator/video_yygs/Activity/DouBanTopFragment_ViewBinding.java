/*
 * Binds the fragment's two recycler views, two ranking buttons and banner view from the given root
 * view, sends both button clicks to the fragment's onClick(View), and releases everything in
 * unbind. After unbind the fragment must not touch these fields, because each one is set to null.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;

public class DouBanTopFragment_ViewBinding implements Unbinder {
  private DouBanTopFragment target;

  private View view7f0a01f8;

  private View view7f0a01f9;

  @UiThread
  public DouBanTopFragment_ViewBinding(final DouBanTopFragment target, View source) {
    this.target = target;

    View view;
    target.jujiRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_juji, "field 'jujiRecycler'", RecyclerView.class);
    target.dianyingRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_dianying, "field 'dianyingRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.douban_movie, "field 'movieDouban' and method 'onClick'");
    target.movieDouban = Utils.castView(view, R.id.douban_movie, "field 'movieDouban'", RelativeLayout.class);
    view7f0a01f8 = view;
    // The clicked view is passed through, so onClick can tell the two buttons apart by id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.douban_video, "field 'videoDouban' and method 'onClick'");
    target.videoDouban = Utils.castView(view, R.id.douban_video, "field 'videoDouban'", RelativeLayout.class);
    view7f0a01f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouBanTopFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jujiRecycler = null;
    target.dianyingRecycler = null;
    target.movieDouban = null;
    target.videoDouban = null;
    target.ad2 = null;

    // Listeners are removed from the kept views so those views stop referencing the fragment.
    view7f0a01f8.setOnClickListener(null);
    view7f0a01f8 = null;
    view7f0a01f9.setOnClickListener(null);
    view7f0a01f9 = null;
  }
}
