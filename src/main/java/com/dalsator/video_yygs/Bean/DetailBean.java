package com.dalsator.video_yygs.Bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** A Mac-CMS "vod" list or detail answer. code 1 is success. */
@Data
public class DetailBean {
    private int code;
    private String msg;
    private List<ListBean> list;

    @Data
    @NoArgsConstructor
    public static class ListBean implements Serializable {
        private int vod_id;
        private String vod_name;
        private String vod_pic;
        private String vod_actor;
        private String vod_remarks;
        private String vod_year;
        private String vod_area;
        private String vod_lang;
        private String vod_class;
        private String type_name;
        private String vod_blurb;
        private String vod_score;
        private String vod_douban_score;
        private String vod_play_from;
        private String vod_play_url;
        private String vod_down_url;
        private int comment_count;
        /** The source's API URL this video came from (app side). */
        private String cjUrl;
        /** How the source plays (app side, from the source list). */
        private int play;
        /** The download key "vodId@classTitle@vodName@num@cjUrl@index" (app side). */
        private String dow;
        /** 0: opened from history, else from the download list (app side). */
        private int acType;
        /** 5 marks an ad row (app side). */
        private int type;

        public ListBean(int type) {
            this.type = type;
        }
    }
}
