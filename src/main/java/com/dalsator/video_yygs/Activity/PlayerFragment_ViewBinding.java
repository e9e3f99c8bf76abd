/*
 * Binds PlayerFragment's fields from its layout and routes clicks on eleven views to the
 * fragment's onClick through one shared listener; unbind detaches those listeners and nulls the
 * fields. The views that received the listener are kept in clickViews so unbind can reach them
 * later.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdItemView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerNum = Utils.findRequiredViewAsType(source, R.id.recyclerNum, "field 'recyclerNum'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // resourceButton and doubanScore use ids rus and ru; both ids also appear in the click loop
    // below, so these views are fields and click targets at once.
    target.resourceButton = Utils.findRequiredViewAsType(source, R.id.rus, "field 'resourceButton'", LinearLayout.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.selectNum, "field 'selectNum'", TextView.class);
    target.doubanScore = Utils.findRequiredViewAsType(source, R.id.ru, "field 'doubanScore'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", LinearLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", LinearLayout.class);
    target.introduceView = Utils.findRequiredViewAsType(source, R.id.itd, "field 'introduceView'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", AdItemView.class);
    // @OnClick: the page's buttons
    View.OnClickListener click = new DebouncingOnClickListener() {
      // ButterKnife's debouncing listener drops a click that arrives before it re-enables after
      // the previous one, so a rapid double tap reaches onClick once.
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // R.id.xl is bound only for clicks and has no field; each id is found with findRequiredView,
    // which throws naming method 'onClick' when the view is missing.
    for (int id : new int[]{R.id.ru, R.id.route, R.id.selectNum, R.id.screen, R.id.itd, R.id.rus, R.id.collect,
        R.id.player, R.id.download, R.id.share, R.id.xl}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      view.setOnClickListener(click);
      // Recorded so unbind can remove this listener, which holds a reference to target.
      clickViews.add(view);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are nulled, so the views stop calling target.onClick
    // and no longer keep the fragment reachable through the captured reference.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();

    target.recycler = null;
    target.recyclerNum = null;
    target.text = null;
    target.resourceButton = null;
    target.screen = null;
    target.name = null;
    target.selectNum = null;
    target.doubanScore = null;
    target.share = null;
    target.collect = null;
    target.download = null;
    target.player = null;
    target.route = null;
    target.introduceView = null;
    target.ad = null;
  }
}
