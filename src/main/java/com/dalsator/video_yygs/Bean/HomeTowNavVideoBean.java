/*
 * Models a nested tree of plain data: a top-level result with an int code, a message and a list of
 * navigation entries. Each entry holds categories, and each category holds a flat video list plus
 * a list of week-labelled video groups. Lombok's @Data on each of the six classes generates
 * getters, setters, equals, hashCode and toString, so the classes hold no logic or shared state;
 * callers fill and read them through those accessors.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including the nested lists, so comparing
 * two results walks the whole tree. Unset lists stay null, not empty.
 */
@Data
public class HomeTowNavVideoBean {
    /**
     * code
     */
    private int code;
    /**
     * msg
     */
    private String msg;
    /**
     * data
     */
    private List<DataBean> data;

    /**
     * One navigation entry, identified by an int id and a display name, owning its own category
     * list.
     */
    @Data
    public static class DataBean {
        /**
         * navigationId
         */
        private int navigationId;
        /**
         * navigationName
         */
        private String navigationName;
        /**
         * categories
         */
        private List<CategoriesBean> categories;

        /**
         * Both videos and videosDate are plain fields; nothing here enforces that only one is
         * filled, so readers must null-check each.
         */
        @Data
        public static class CategoriesBean {
            /**
             * categoriesType
             */
            private int categoriesType;
            /**
             * module_id
             */
            private int module_id;
            /**
             * name
             */
            private String name;
            /**
             * categoriesName
             */
            private String categoriesName;
            /**
             * videos
             */
            private List<VideosBean> videos;
            /**
             * videosDate
             */
            private List<VideosDateBean> videosDate;

            public CategoriesBean() {
            }

            /**
             * Sets only the type. For example, new CategoriesBean(2) gives categoriesType 2,
             * module_id 0 and every other field null.
             */
            public CategoriesBean(int categoriesType) {
                this.categoriesType = categoriesType;
            }

            /**
             * Accessor names keep the underscores, for example getVod_id and setVod_pic, and
             * vod_time defaults to 0.
             */
            @Data
            public static class VideosBean {
                /**
                 * vodId
                 */
                private int vod_id;
                /**
                 * vodName
                 */
                private String vod_name;
                /**
                 * vodSub
                 */
                private String vod_sub;
                /**
                 * vodPic
                 */
                private String vod_pic;
                /**
                 * vodRemarks
                 */
                private String vod_remarks;
                /**
                 * vodActor
                 */
                private String vod_actor;
                /**
                 * vodBlurb
                 */
                private String vod_blurb;
                /**
                 * vodPicSlide
                 */
                private String vod_pic_slide;
                /**
                 * vodPubdate
                 */
                private String vod_pubdate;
                /**
                 * vodTime
                 */
                private int vod_time;
            }

            @Data
            public static class VideosDateBean {
                /**
                 * week
                 */
                private String week;
                /**
                 * videos
                 */
                private List<VideosBeanX> videos;

                /**
                 * Same fields as VideosBean but a separate class, so the generated equals never
                 * matches a VideosBean with equal values.
                 */
                @Data
                public static class VideosBeanX {
                    /**
                     * vodId
                     */
                    private int vod_id;
                    /**
                     * vodName
                     */
                    private String vod_name;
                    /**
                     * vodSub
                     */
                    private String vod_sub;
                    /**
                     * vodPic
                     */
                    private String vod_pic;
                    /**
                     * vodRemarks
                     */
                    private String vod_remarks;
                    /**
                     * vodActor
                     */
                    private String vod_actor;
                    /**
                     * vodBlurb
                     */
                    private String vod_blurb;
                    /**
                     * vodPicSlide
                     */
                    private String vod_pic_slide;
                    /**
                     * vodPubdate
                     */
                    private String vod_pubdate;
                    /**
                     * vodTime
                     */
                    private int vod_time;
                }
            }
        }
    }
}
