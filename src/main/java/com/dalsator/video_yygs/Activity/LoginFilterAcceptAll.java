/*
 * Input filter that accepts every edit: returning null keeps the proposed text.
 */
package com.dalsator.video_yygs.Activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class LoginFilterAcceptAll implements InputFilter {
  public LoginFilterAcceptAll() {
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    return null;
  }

  /**
   * The int argument is ignored.
   */
  public LoginFilterAcceptAll(int i) {
  }
}
