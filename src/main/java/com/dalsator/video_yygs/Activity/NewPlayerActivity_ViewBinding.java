/*
 * Binds NewPlayerActivity's views for Butter Knife. The constructor finds each required view in
 * the source view, assigns it to the activity's field, and routes the danmaku toggle and the
 * danmaku input row to the activity's onClick. unbind reverses this once: it nulls the fields and
 * detaches both listeners. The two clickable views are kept in private fields so that unbind can
 * reach them.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.media3.ui.SubtitleView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalsator.video_yygs.R;

import xyz.doikki.videoplayer.player.VideoView;

public class NewPlayerActivity_ViewBinding implements Unbinder {
  private NewPlayerActivity target;

  private View noDanmView;

  private View layoutDmView;

  @UiThread
  public NewPlayerActivity_ViewBinding(NewPlayerActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPlayerActivity_ViewBinding(final NewPlayerActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing from the layout or the view has the wrong
    // type, and the message names the field, so a layout change fails here instead of later.
    target.yygPlayer = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'yygPlayer'", VideoView.class);
    target.subTieleView = Utils.findRequiredViewAsType(source, R.id.subTieleView, "field 'subTieleView'", SubtitleView.class);
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.play_Layout, "field 'layoutPlay'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.txtDanm = Utils.findRequiredViewAsType(source, R.id.danm_txt, "field 'txtDanm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.danm_No, "field 'noDanm' and method 'onClick'");
    target.noDanm = Utils.castView(view, R.id.danm_No, "field 'noDanm'", ImageView.class);
    noDanmView = view;
    // Both listeners are debounced to drop rapid repeat clicks. Both call the same onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_layout, "field 'layoutDm' and method 'onClick'");
    target.layoutDm = Utils.castView(view, R.id.dm_layout, "field 'layoutDm'", LinearLayout.class);
    layoutDmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.n, "field 'n'", RelativeLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlayerActivity target = this.target;
    // A second unbind throws rather than passing silently, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yygPlayer = null;
    target.subTieleView = null;
    target.layoutPlay = null;
    target.tab = null;
    target.txtDanm = null;
    target.noDanm = null;
    target.layoutDm = null;
    target.rootLayout = null;
    target.main = null;
    target.viewpager = null;

    // Detaching the listeners stops the views from holding references to the activity after
    // unbind.
    noDanmView.setOnClickListener(null);
    noDanmView = null;
    layoutDmView.setOnClickListener(null);
    layoutDmView = null;
  }
}
