/*
 * Lombok data classes; each subject carries its title, cover URL and rating, all as strings.
 */
package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** A Douban-style "search_subjects" answer. */
@Data
public class HotBean {
    private List<SubjectsBean> subjects;

    @Data
    @NoArgsConstructor
    public static class SubjectsBean {
        private String title;
        private String cover;
        private String rate;
        /** 5 marks an ad row (app side). */
        private int type;

        /**
         * Makes an entry with only type set, for rows that are not real subjects.
         */
        public SubjectsBean(int type) {
            this.type = type;
        }
    }
}
