/*
 * Fills a SearchLAdapter.ViewHolder with a RoundedImageView icon and five texts: name, vod_actor,
 * vod_remarks, vod_year and vod_type. unbind clears all six fields and may run once. Each vod_ id
 * maps to a field with the words reversed, e.g. vod_actor to vodActor.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchLAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchLAdapter.ViewHolder target;

  @UiThread
  public SearchLAdapter$ViewHolder_ViewBinding(SearchLAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, if the id is missing or its view class differs.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vodActor = Utils.findRequiredViewAsType(source, R.id.vod_actor, "field 'vodActor'", TextView.class);
    target.vodRemarks = Utils.findRequiredViewAsType(source, R.id.vod_remarks, "field 'vodRemarks'", TextView.class);
    target.vodYear = Utils.findRequiredViewAsType(source, R.id.vod_year, "field 'vodYear'", TextView.class);
    target.vodType = Utils.findRequiredViewAsType(source, R.id.vod_type, "field 'vodType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLAdapter.ViewHolder target = this.target;
    // A second call throws; nulling target first drops the reference to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.vodActor = null;
    target.vodRemarks = null;
    target.vodYear = null;
    target.vodType = null;
  }
}
