/*
 * Lombok data classes: a status code and message, plus one id and name per tab.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/** The home page's navigation tabs. */
@Data
public class HomeNavBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private int navigationId;
        private String navigationName;
    }
}
