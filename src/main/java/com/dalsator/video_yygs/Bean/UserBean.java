/*
 * Response wrapper pairing a status code and message with a nested DataBean of account, contact
 * and session fields; Lombok @Data generates the accessors.
 */
package com.dalsator.video_yygs.Bean;

import lombok.Data;

@Data
public class UserBean {

    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean {

        private int user_id;
        private String username;
        private String nickname;
        private String email;
        private String phone;
        private String token;
        private String avatar;
        private int last_login;


    }
}
