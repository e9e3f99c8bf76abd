/*
 * Lombok data record of where the user stopped watching; HistoryStore keeps a JSON list of these.
 */
package com.dalsator.video_yygs.Bean;

import lombok.Data;
import lombok.NoArgsConstructor;

/** One watch-history record. */
@Data
@NoArgsConstructor
public class HistoryBean {
    private String name;
    private String classTitle;
    private int num;
    private String icon;
    /** Position in seconds. */
    private long progress;
    private int videoId;
    private String url;
    private String actor;
    private int play;
    /** 5 marks an ad row. */
    private int type;

    /**
     * Builds a placeholder with only type set, for example 5 for an ad row; every other field
     * stays null or zero.
     */
    public HistoryBean(int type) {
        this.type = type;
    }
}
