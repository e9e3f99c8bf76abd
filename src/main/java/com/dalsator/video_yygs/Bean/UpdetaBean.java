package com.dalsator.video_yygs.Bean;

import lombok.Data;

/** The update check's answer. */
@Data
public class UpdetaBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private int versionCode;
        /** "webUrl@apkUrl", or one URL. */
        private String downloadUrl;
        /** HTML. */
        private String description;
        private boolean forceUpdate;
    }
}
