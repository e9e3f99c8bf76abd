/*
 * Clears the click flag on one gather-list entry; as a typed Consumer it can be passed straight to
 * forEach.
 */
package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayActivityGatherConsumer implements Consumer<EpisodeBean.GatherListBean> {
  public PlayActivityGatherConsumer() {
  }

  @Override
  public final void accept(EpisodeBean.GatherListBean item) {
    item.setIsclick(false);
  }

  public PlayActivityGatherConsumer(int i) {
  }
}
