package com.dalsator.video_yygs.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/** A Mac-CMS "?ac=list" answer: the flat category list. */
@Data
public class ClassBean {
    @SerializedName("class")
    private List<ClassXBean> classX;
}
