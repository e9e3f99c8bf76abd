/*
 * Lombok data classes for the category answer: each type entry carries its id, its name and a list
 * of named filters, and each filter holds its choices as strings.
 */
package com.dalsator.video_yygs.Bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** The categories with their filters ("class", "area", "lang", "year", "sort"). */
@Data
public class NewClassBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<TypeListBean> type_list;

        @Data
        public static class TypeListBean {
            private int type_id;
            private String type_name;
            private List<FilterTypeListBean> filter_type_list;

            @Data
            @NoArgsConstructor
            public static class FilterTypeListBean implements Serializable {
                private String name;
                private List<String> list;

                public FilterTypeListBean(String name, List<String> list) {
                    this.name = name;
                    this.list = list;
                }
            }
        }
    }
}
