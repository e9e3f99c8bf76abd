/*
 * Binds a SearchLAdapter ad row that holds two ad views: an AdListItemView with id ad and an
 * AdBannerView with id ad2. unbind clears both, once. Because both lookups are required, the row
 * layout must contain both ids.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdListItemView;

public class SearchLAdapter$AdHolder_ViewBinding implements Unbinder {
  private SearchLAdapter.AdHolder target;

  @UiThread
  public SearchLAdapter$AdHolder_ViewBinding(SearchLAdapter.AdHolder target, View source) {
    this.target = target;

    // Either lookup throws, naming its field, when the id is missing or the view is not the
    // expected ad class.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", AdListItemView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLAdapter.AdHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad = null;
    target.ad2 = null;
  }
}
