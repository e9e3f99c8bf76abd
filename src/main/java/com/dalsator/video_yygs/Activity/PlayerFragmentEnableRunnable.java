/*
 * When run, sets isSearchClick to true on the fragment given at construction.
 */
package com.dalsator.video_yygs.Activity;

public final class PlayerFragmentEnableRunnable implements Runnable {
  public final PlayerFragment fragment;

  public PlayerFragmentEnableRunnable(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {

    fragment.isSearchClick = true;
  }
}
