/*
 * Binds a MoreVodAdapter.ViewHolder to its row: a RoundedImageView icon plus name, vod_actor and
 * vod_remarks texts, stored as icon, name, actorVod and remarksVod. unbind clears those fields,
 * and only once per binding.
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

public class MoreVodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreVodAdapter.ViewHolder target;

  @UiThread
  public MoreVodAdapter$ViewHolder_ViewBinding(MoreVodAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong class makes the lookup throw with the quoted field name in the
    // message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.actorVod = Utils.findRequiredViewAsType(source, R.id.vod_actor, "field 'actorVod'", TextView.class);
    target.remarksVod = Utils.findRequiredViewAsType(source, R.id.vod_remarks, "field 'remarksVod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVodAdapter.ViewHolder target = this.target;
    // Repeat unbinds throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.actorVod = null;
    target.remarksVod = null;
  }
}
