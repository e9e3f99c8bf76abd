package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayerFragmentEpisodeResetConsumer implements Consumer {
  public PlayerFragmentEpisodeResetConsumer() {
  }

  @Override
  public final void accept(Object item) {
    ((EpisodeBean) item).setIsclick(false);
    ((EpisodeBean) item).getGatherList().forEach(gather -> gather.setIsclick(false));
  }

  public PlayerFragmentEpisodeResetConsumer(int i) {
  }
}
