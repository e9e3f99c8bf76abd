package com.dalsator.video_yygs.Bean;

import lombok.Data;

/** A downloaded video file. */
@Data
public class DowListBean {
    private String name;
    private String path;
}
