/*
 * Lombok data classes: the module's name and its videos, each with id, name, picture, actors and
 * remarks.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/** The "more" page of one home module. code 200 is success. */
@Data
public class MoreBean {
    private int code;
    private String msg;
    /**
     * A single object rather than a list, unlike the ranking answer's data.
     */
    private DataBean data;

    @Data
    public static class DataBean {
        private String name;
        private List<VideosBean> videos;

        @Data
        public static class VideosBean {
            private int vod_id;
            private String vod_name;
            private String vod_pic;
            private String vod_actor;
            private String vod_remarks;
        }
    }
}
