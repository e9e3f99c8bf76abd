/*
 * Lombok data classes; data holds recommend_list, the page's videos, each with id, name, picture,
 * actors and remarks.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/** One page of a filtered video list. */
@Data
public class NewVideoListBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<RecommendListBean> recommend_list;

        @Data
        public static class RecommendListBean {
            private int vod_id;
            private String vod_name;
            private String vod_pic;
            private String vod_actor;
            private String vod_remarks;
        }
    }
}
