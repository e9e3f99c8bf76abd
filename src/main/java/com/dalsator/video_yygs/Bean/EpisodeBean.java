package com.dalsator.video_yygs.Bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** One play source ("line") of a video with its episodes. */
@Data
public class EpisodeBean implements Serializable {
    private String classTitle;
    private List<GatherListBean> gatherList;
    private boolean isclick;

    /** One episode: its label and play URL. */
    @Data
    public static class GatherListBean implements Serializable {
        private int index;
        private String num;
        private String url;
        private boolean isclick;
    }
}
