/*
 * Stores the row's single TextView with id txt in a RecAdapters.ViewHolder. unbind clears it and
 * may run once.
 */
package com.dalsator.video_yygs.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class RecAdapters$ViewHolder_ViewBinding implements Unbinder {
  private RecAdapters.ViewHolder target;

  @UiThread
  public RecAdapters$ViewHolder_ViewBinding(RecAdapters.ViewHolder target, View source) {
    this.target = target;

    // Throws if txt is absent or not a TextView.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecAdapters.ViewHolder target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
