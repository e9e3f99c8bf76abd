/*
 * Fills a HorizontalVListViewHolder with the same three views as the horizontal variant: the
 * vod_title text, the more text and a nested RecyclerView. unbind nulls them. The row layout must
 * provide all three ids with these view types.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class HomeTwoContentAdapter$HorizontalVListViewHolder_ViewBinding implements Unbinder {
  private HomeTwoContentAdapter.HorizontalVListViewHolder target;

  @UiThread
  public HomeTwoContentAdapter$HorizontalVListViewHolder_ViewBinding(HomeTwoContentAdapter.HorizontalVListViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes this throw, and the quoted text names the
    // field.
    target.vodTitle = Utils.findRequiredViewAsType(source, R.id.vod_title, "field 'vodTitle'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoContentAdapter.HorizontalVListViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodTitle = null;
    target.more = null;
    target.recycler = null;
  }
}
