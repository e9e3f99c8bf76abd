/*
 * Binds PlayActivity's player-screen views to its fields and forwards taps on thirteen views to
 * its single onClick(View). Each lookup is required and type-checked, so the constructor fails at
 * once if the layout lacks an id or holds the wrong class there. Clickable views are also kept in
 * private fields so unbind() can remove their listeners; xl and ads are bound for clicks only and
 * have no activity field. unbind() nulls every activity field, then detaches every listener, and
 * throws if called again.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdItemView;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; the null also guards against a second unbind.
   */
  private PlayActivity target;

  /**
   * Private copies of the thirteen click targets, kept apart from the activity fields. This lets
   * listeners be cleared after those fields are nulled, and covers xl and ads, which have no
   * field.
   */
  private View danmNoView;

  private View dmLayoutView;

  private View rusView;

  private View itdView;

  private View downloadView;

  private View screenView;

  private View collectView;

  private View routeView;

  private View shareView;

  private View playerView;

  private View selectNumView;

  private View xlView;

  private View adsView;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception text when a lookup fails, exactly as
    // written, even where it differs from the Java field name.
    target.danmTxt = Utils.findRequiredViewAsType(source, R.id.danm_txt, "field 'danmTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.danm_No, "field 'danmNo' and method 'onClick'");
    target.danmNo = Utils.castView(view, R.id.danm_No, "field 'danmNo'", ImageView.class);
    danmNoView = view;
    // All thirteen listeners call target.onClick, so that method must branch on the clicked view's
    // id. The debounce base class drops a repeat tap that comes before clicks are re-enabled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_layout, "field 'dmLayout' and method 'onClick'");
    target.dmLayout = Utils.castView(view, R.id.dm_layout, "field 'dmLayout'", LinearLayout.class);
    dmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views bound from here to recyclerNum get no click listener from this class.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.n, "field 'n'", RelativeLayout.class);
    // findRequiredView returns a plain View with no cast, so no type check is made for this field.
    target.playerContainer = Utils.findRequiredView(source, R.id.a, "field 'a'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.d, "field 'd'", RelativeLayout.class);
    target.controlBar = Utils.findRequiredViewAsType(source, R.id.e, "field 'e'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerNum = Utils.findRequiredViewAsType(source, R.id.recyclerNum, "field 'recyclerNum'", RecyclerView.class);
    target.doubanScore = Utils.findRequiredViewAsType(source, R.id.ru, "field 'ru'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // rus and itd are stored under resourceButton and introduceView, while the lookup ids and
    // descriptions keep the short names.
    view = Utils.findRequiredView(source, R.id.rus, "field 'rus' and method 'onClick'");
    target.resourceButton = Utils.castView(view, R.id.rus, "field 'rus'", LinearLayout.class);
    rusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itd, "field 'itd' and method 'onClick'");
    target.introduceView = Utils.castView(view, R.id.itd, "field 'itd'", TextView.class);
    itdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", LinearLayout.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = Utils.castView(view, R.id.screen, "field 'screen'", LinearLayout.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.route, "field 'route' and method 'onClick'");
    target.route = Utils.castView(view, R.id.route, "field 'route'", LinearLayout.class);
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view at exo_play that is not the player library's VideoView fails the cast check here.
    target.yygPlayer = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'yygPlayer'", VideoView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", AdItemView.class);
    // player is both an activity field and a click target; the same View object goes into
    // playerView for unbind().
    view = Utils.findRequiredView(source, R.id.player, "field 'player' and method 'onClick'");
    target.player = Utils.castView(view, R.id.player, "field 'player'", TextView.class);
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectNum, "field 'selectNum' and method 'onClick'");
    target.selectNum = Utils.castView(view, R.id.selectNum, "field 'selectNum'", TextView.class);
    selectNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, so this view is bound for its click and no activity
    // field receives it.
    view = Utils.findRequiredView(source, R.id.xl, "method 'onClick'");
    xlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ads, "method 'onClick'");
    adsView = view;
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
    PlayActivity target = this.target;
    // A null target means the bindings were already cleared; throwing here stops a second unbind
    // from calling methods on the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the listener removal below relies only on this class's own
    // view references, which stay set until their turn.
    target.danmTxt = null;
    target.danmNo = null;
    target.dmLayout = null;
    target.sideBar = null;
    target.playerContainer = null;
    target.name = null;
    target.bottomBar = null;
    target.topBar = null;
    target.controlBar = null;
    target.recycler = null;
    target.recyclerNum = null;
    target.doubanScore = null;
    target.text = null;
    target.resourceButton = null;
    target.introduceView = null;
    target.download = null;
    target.screen = null;
    target.collect = null;
    target.route = null;
    target.share = null;
    target.yygPlayer = null;
    target.adView = null;
    target.player = null;
    target.selectNum = null;

    // Each detached listener drops the activity reference it captured at bind time.
    danmNoView.setOnClickListener(null);
    danmNoView = null;
    dmLayoutView.setOnClickListener(null);
    dmLayoutView = null;
    rusView.setOnClickListener(null);
    rusView = null;
    itdView.setOnClickListener(null);
    itdView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    playerView.setOnClickListener(null);
    playerView = null;
    selectNumView.setOnClickListener(null);
    selectNumView = null;
    xlView.setOnClickListener(null);
    xlView = null;
    adsView.setOnClickListener(null);
    adsView = null;
  }
}
