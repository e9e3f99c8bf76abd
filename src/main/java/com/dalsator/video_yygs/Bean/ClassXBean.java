package com.dalsator.video_yygs.Bean;

import java.util.List;

import lombok.Data;

/** One category; type_pid 0 is a top level one, classlist holds its children. */
@Data
public class ClassXBean {
    private int type_id;
    private int type_pid;
    private String type_name;
    private List<ClassXBean> classlist;
}
