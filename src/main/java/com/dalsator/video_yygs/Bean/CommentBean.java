/*
 * Holds a comment-list response whose data is a flat list of comments, each with ids, vote and
 * reply counts, author details and, for a reply, the child comment's user and content.
 */
package com.dalsator.video_yygs.Bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommentBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable{

        private int comment_id;
        private int comment_mid;
        private int comment_rid;
        private int comment_pid;
        private int user_id;
        private int comment_status;
        private String comment_name;
        private int comment_time;
        private String comment_content;
        private int comment_up;
        private int comment_down;
        private int comment_reply;
        private int comment_report;
        private String child_comment_content;
        private int child_user_id;
        private String comment;
        private String user_name;
        private String create_time;
        private String child_user_name;
        private String time_str;
        private int seek_to_time;
        private String user_avatar;
    }
}
