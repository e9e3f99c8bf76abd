/*
 * Looks up the four views of a TimeAxisAdapter row (a rounded image and three text views) by id in
 * the row's layout and stores them in the holder. unbind nulls them all and may run only once per
 * binding.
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

public class TimeAxisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeAxisAdapter.ViewHolder target;

  @UiThread
  public TimeAxisAdapter$ViewHolder_ViewBinding(TimeAxisAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type; the quoted field name is
    // what that error message shows.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.nameVod = Utils.findRequiredViewAsType(source, R.id.vod_name, "field 'nameVod'", TextView.class);
    target.subVid = Utils.findRequiredViewAsType(source, R.id.vid_sub, "field 'subVid'", TextView.class);
    target.updateVod = Utils.findRequiredViewAsType(source, R.id.vod_update, "field 'updateVod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAxisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of nulling an
    // already cleared holder.
    this.target = null;

    target.image = null;
    target.nameVod = null;
    target.subVid = null;
    target.updateVod = null;
  }
}
