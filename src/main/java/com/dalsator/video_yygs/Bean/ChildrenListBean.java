/*
 * Holds a reply-list response: a code and msg pair plus a data object whose single list has one
 * entry per child comment, with ids, counts, author details and text. Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

@Data
public class ChildrenListBean {

    private DataBean data;
    private String msg;
    private int code;

    @Data
    public static class DataBean {
        /**
         * The underscore name is used as it stands, so the generated getter is
         * getChildren_comment_list().
         */
        private List<ChildrenCommentListBean> children_comment_list;

        @Data
        public static class ChildrenCommentListBean {

            private int comment_id;
            private int comment_mid;
            private int comment_rid;
            private int comment_pid;
            private int user_id;
            private int comment_status;
            private String comment_name;
            private long comment_ip;
            private int comment_time;
            private String comment_content;
            private int comment_up;
            private int comment_down;
            private int comment_reply;
            private int comment_report;
            private String comment;
            private String user_name;
            private String create_time;
            /**
             * Typed as Object, so it accepts any value, unlike the String field with the same name
             * in CommentBean.
             */
            private Object child_user_name;
            private String time_str;
            private String user_avatar;
            private int seek_to_time;
        }
    }
}
