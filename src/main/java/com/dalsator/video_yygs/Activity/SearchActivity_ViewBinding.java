/*
 * Binds the search screen's views to SearchActivity's fields by id and routes clicks on four of
 * them to its onClick, following the ButterKnife binder pattern. The constructor looks each view
 * up in the given root and fails fast if one is missing or of the wrong type. It keeps the
 * clickable views so unbind can detach their listeners. unbind nulls every bound field and
 * listener and may be called only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View backClick;
  private View searchClick;
  private View clearClick;
  private View explainClick;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in the
    // error message; castView throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    // The debouncing listener drops further clicks that arrive in quick succession until it
    // re-enables itself, then forwards to the shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are looked up and cast in a single call.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    target.titleber = Utils.findRequiredViewAsType(source, R.id.titleber, "field 'titleber'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    clearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLabels = Utils.findRequiredViewAsType(source, R.id.btnLabels, "field 'btnLabels'", LabelsView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    target.hotTab = Utils.findRequiredViewAsType(source, R.id.hot_tab, "field 'hotTab'", LabelsView.class);
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.initialLayout = Utils.findRequiredViewAsType(source, R.id.initial_layout, "field 'initialLayout'", RelativeLayout.class);
    target.titleBarSpace = Utils.findRequiredView(source, R.id.f, "field 'f'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.explain, "field 'explain' and method 'onClick'");
    target.explain = Utils.castView(view, R.id.explain, "field 'explain'", AppCompatTextView.class);
    explainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", AdItemView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.search = null;
    target.text = null;
    target.titleber = null;
    target.clear = null;
    target.btnLabels = null;
    target.hint = null;
    target.hotTab = null;
    target.emptyHint = null;
    target.recycler = null;
    target.initialLayout = null;
    target.titleBarSpace = null;
    target.layout = null;
    target.scrollView = null;
    target.icon = null;
    target.explain = null;
    target.ad1 = null;
    target.ad2 = null;

    // Removing the listeners stops these views from calling back into the released activity.
    backClick.setOnClickListener(null);
    backClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
    clearClick.setOnClickListener(null);
    clearClick = null;
    explainClick.setOnClickListener(null);
    explainClick = null;
  }
}
