/*
 * Binds EditDialogFragment's text field and adds debounced click listeners to the field and the
 * send button, both calling the fragment's onClick. unbind clears the field and removes both
 * listeners. The send button is looked up only to attach its click listener, so no field on the
 * fragment holds it.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  private EditDialogFragment target;

  private View viewText;

  private View viewSend;

  @UiThread
  public EditDialogFragment_ViewBinding(final EditDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", EditText.class);
    // The text view is kept here so unbind can remove its listener after target.text is set to
    // null.
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    // Kept only so unbind can detach the send listener.
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    viewText.setOnClickListener(null);
    viewText = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
