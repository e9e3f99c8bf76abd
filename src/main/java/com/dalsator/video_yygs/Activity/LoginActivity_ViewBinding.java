/*
 * Binds LoginActivity's fields to the views in its layout and routes clicks on back, login and
 * register to LoginActivity.onClick. The constructor looks up each id under a root view, checks
 * its type and assigns the field. unbind reverses this by clearing the fields and the three click
 * listeners, and it may be called only once.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsator.video_yygs.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View backView;

  private View loginView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Using the window's decor view as the root means the content view must already be set, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener keeps a quick repeated tap from being delivered as a second onClick,
    // so one double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each findRequired call fails at once if the id is missing or has another view type, instead
    // of leaving a null field to crash later.
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameUser'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login, "field 'loginBtn'", AppCompatButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.nameNick = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nameNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'registerTv' and method 'onClick'");
    target.registerTv = Utils.castView(view, R.id.register, "field 'registerTv'", TextView.class);
    registerView = view;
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
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.nameUser = null;
    target.password = null;
    target.loginBtn = null;
    target.container = null;
    target.main = null;
    target.nameNick = null;
    target.registerTv = null;

    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
