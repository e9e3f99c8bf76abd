/*
 * Clears the click flag on an episode and on every gather-list entry it holds, so none of them
 * stays marked clicked.
 */
package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayActivityEpisodeConsumer implements Consumer<EpisodeBean> {
  public PlayActivityEpisodeConsumer() {
  }

  @Override
  public final void accept(EpisodeBean item) {
    item.setIsclick(false);
    item.getGatherList().forEach(gather -> gather.setIsclick(false));
  }

  public PlayActivityEpisodeConsumer(int i) {
  }
}
