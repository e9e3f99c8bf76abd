package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayActivityEpisodeConsumer implements Consumer {
  public PlayActivityEpisodeConsumer() {
  }

  @Override
  public final void accept(Object item) {
    PlayActivity.unselectGroupEntry((EpisodeBean) item);
  }

  public PlayActivityEpisodeConsumer(int i) {
  }
}
