package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class PlayActivityGatherConsumer implements Consumer {
  public PlayActivityGatherConsumer() {
  }

  @Override
  public final void accept(Object item) {
    ((EpisodeBean.GatherListBean) item).setIsclick(false);
  }

  public PlayActivityGatherConsumer(int i) {
  }
}
