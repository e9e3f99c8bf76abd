/*
 * A Runnable whose run does nothing; neither constructor stores anything.
 */
package com.dalsator.video_yygs.Activity;

public final class EmptyRunnable implements Runnable {
  public EmptyRunnable() {
  }

  @Override
  public final void run() {
  }

  public EmptyRunnable(int i) {
  }
}
