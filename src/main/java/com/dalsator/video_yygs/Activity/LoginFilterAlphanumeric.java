/*
 * Input filter accepting only ASCII letters and digits.
 */
package com.dalsator.video_yygs.Activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class LoginFilterAlphanumeric implements InputFilter {
  public LoginFilterAlphanumeric() {
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Returning empty drops the whole insertion: pasting "ab-1" adds nothing, while deletions
    // pass.
    return source.toString().matches("[a-zA-Z0-9]*") ? null : "";
  }

  public LoginFilterAlphanumeric(int i) {
  }
}
