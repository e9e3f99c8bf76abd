/*
 * Holds a resource-info response: a status code and message wrapping a DataBean with platform
 * identity, ad and search feature flags, text and URL settings, and lists of parse sources, search
 * sources and players. Lombok's @Data gives each class getters, setters, equals, hashCode and
 * toString. Each class supplies its own canEqual, which Lombok's equals calls on the other object.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/**
 * 资源信息
 */
@Data
public class InfoBean {
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Lombok's generated equals calls other.canEqual(this), so any InfoBean, including a subclass
     * instance, passes this check.
     */
    public boolean canEqual(Object o) {
        return o instanceof InfoBean;
    }

    @Data
    public static class DataBean {
        private int userId;
        private PlatformBean platform;
        /**
         * These primitive flags default to false until a setter assigns them.
         */
        private boolean enableSplash;
        private boolean enableInterstitial;
        private boolean enableHomeBanner;
        private boolean enableRankFeed;
        private boolean enableHistoryFeed;
        private boolean enableSearchBanner;
        private boolean enableSearchResultFeed;
        private boolean enableMyBanner;
        private boolean enablePlayerFeed;
        private boolean enablePlayerRewarded;
        private boolean detailstatus;
        private String danmUrl;
        private String globalVideoDataUrl;
        private String shareText;
        private String notice;
        private String bottomNva;
        private String shadingLayer;
        private boolean openSearch;
        /**
         * List fields stay null until set, so callers must null-check before iterating.
         */
        private List<JiexiDataListBean> jiexiDataList;
        private List<SearchDataListBean> searchDataList;
        private List<PlayerListBean> playerList;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        @Data
        public static class PlatformBean {
            private int id;
            private String name;

            public boolean canEqual(Object o) {
                return o instanceof PlatformBean;
            }
        }

        @Data
        public static class JiexiDataListBean {
            private String url;
            private String name;
            private String playerCode;
            private String playerType;
            private boolean directConcat;

            public boolean canEqual(Object o) {
                return o instanceof JiexiDataListBean;
            }
        }

        @Data
        public static class SearchDataListBean {
            private int id;
            private String name;
            private String url;
            private int sortOrder;
            private boolean selected;
            /**
             * Lombok derives the accessors getPlay and setPlay from this capitalised field name.
             */
            private int Play;
            /**
             * Elements reuse the ListBean type nested in DetailBean, so search entries share that
             * class's fields.
             */
            private List<DetailBean.ListBean> videoList;

            public boolean canEqual(Object o) {
                return o instanceof SearchDataListBean;
            }
        }

        @Data
        public static class PlayerListBean {
            private String playerCode;
            private String playerName;

            public boolean canEqual(Object o) {
                return o instanceof PlayerListBean;
            }
        }
    }
}
