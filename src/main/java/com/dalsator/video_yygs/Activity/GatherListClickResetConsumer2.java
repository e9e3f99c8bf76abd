package com.dalsator.video_yygs.Activity;

import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.function.Consumer;

public final class GatherListClickResetConsumer2 implements Consumer {
  public GatherListClickResetConsumer2() {
  }

  @Override
  public final void accept(Object item) {
    ((EpisodeBean.GatherListBean) item).setIsclick(false);
  }

  public GatherListClickResetConsumer2(int i) {
  }
}
