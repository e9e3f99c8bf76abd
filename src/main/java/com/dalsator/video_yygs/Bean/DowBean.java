/*
 * Lombok @Data gives the four string fields getters, setters, equals and hashCode.
 */
package com.dalsator.video_yygs.Bean;

import lombok.Data;

/** One downloadable episode. */
@Data
public class DowBean {
    private String id;
    private String name;
    private String num;
    private String url;
}
