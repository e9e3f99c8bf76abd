package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayerFragmentEpisodeClearConsumer implements Consumer {
  public PlayerFragmentEpisodeClearConsumer() {
  }

  @Override
  public final void accept(Object item) {
    PlayerFragment.clearEpisodeSelection((EpisodeBean) item);
  }

  public PlayerFragmentEpisodeClearConsumer(int i) {
  }
}
