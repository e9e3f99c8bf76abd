/*
 * Connects SelectNumFragment's view fields to the views in its inflated layout and routes clicks
 * on the dx image to the fragment's onClick. Each lookup throws with a message naming the field if
 * the id is missing or the view has another type. unbind clears those fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class SelectNumFragment_ViewBinding implements Unbinder {
  private SelectNumFragment target;

  private View dxView;

  @UiThread
  public SelectNumFragment_ViewBinding(final SelectNumFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.txtXj = Utils.findRequiredViewAsType(source, R.id.xj_txt, "field 'txtXj'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dx, "field 'dx' and method 'onClick'");
    target.dx = Utils.castView(view, R.id.dx, "field 'dx'", ImageView.class);
    // Kept so unbind can detach the click listener even after the fragment's own field has been
    // cleared.
    dxView = view;
    // Repeat taps before the next frame are dropped, so a quick double tap does not reverse the
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.num_edt, "field 'edtNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.txtXj = null;
    target.bg = null;
    target.dx = null;
    target.edtNum = null;

    dxView.setOnClickListener(null);
    dxView = null;
  }
}
