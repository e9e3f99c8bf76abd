/*
 * Fills the one text view of a SearchZAdapter row holder from the row's layout, and clears it
 * again when unbind runs.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class SearchZAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchZAdapter.ViewHolder target;

  @UiThread
  public SearchZAdapter$ViewHolder_ViewBinding(SearchZAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no R.id.btn view or it is not a TextView, so
    // a layout mismatch fails here at bind time.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchZAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
  }
}
