/*
 * Wires EditDialogFragment to its layout. The constructor finds the text field and send button in
 * the source view, assigns them to the fragment's fields, and routes clicks on both to its onClick
 * through a debouncing listener. unbind reverses all of this, nulling the fields and the
 * listeners, and may run only once.
 */
package com.dalsator.video_yygs.View;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  private EditDialogFragment target;

  private View textClickTarget;

  private View sendClickTarget;

  @UiThread
  public EditDialogFragment_ViewBinding(final EditDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", EditText.class);
    textClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", AppCompatButton.class);
    sendClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.send = null;

    textClickTarget.setOnClickListener(null);
    textClickTarget = null;
    sendClickTarget.setOnClickListener(null);
    sendClickTarget = null;
  }
}
