/*
 * Lombok data classes; each list entry pairs a display name with its URL.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/** A titled list of links. */
@Data
public class RecBean {
    private String title;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String name;
        private String url;
    }
}
