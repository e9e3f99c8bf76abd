package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayerFragmentEpisodeResetConsumer implements Consumer {
  public PlayerFragmentEpisodeResetConsumer() {
  }

  @Override
  public final void accept(Object item) {
    PlayerFragment.resetEpisodeSelection((EpisodeBean) item);
  }

  public PlayerFragmentEpisodeResetConsumer(int i) {
  }
}
