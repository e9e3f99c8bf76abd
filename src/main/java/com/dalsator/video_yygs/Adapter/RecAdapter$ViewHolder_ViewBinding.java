/*
 * Gives a RecAdapter.ViewHolder its title text and a nested RecyclerView from ids title and
 * recycler. unbind clears both once.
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

public class RecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecAdapter.ViewHolder target;

  @UiThread
  public RecAdapter$ViewHolder_ViewBinding(RecAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when an id is missing or the view has another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecAdapter.ViewHolder target = this.target;
    // Repeat unbinds throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
  }
}
