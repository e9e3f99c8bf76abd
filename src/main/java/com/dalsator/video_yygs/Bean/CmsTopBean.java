/*
 * Lombok data classes for the ranking answer; each tab holds its display name and its videos with
 * their id, name, picture, actors and remarks.
 */
package com.dalsator.video_yygs.Bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** The ranking tabs: one list of videos per tab. code 200 is success. */
@Data
public class CmsTopBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String navigationName;
        private List<VideosBean> videos;

        @Data
        public static class VideosBean implements Serializable {
            private int vod_id;
            private String vod_name;
            private String vod_pic;
            private String vod_actor;
            private String vod_remarks;
        }
    }
}
