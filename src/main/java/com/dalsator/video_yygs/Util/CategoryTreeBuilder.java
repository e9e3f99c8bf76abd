/*
 * Turns the flat category list into a two-level tree by matching each child's type_pid against a
 * root's type_id.
 */
package com.dalsator.video_yygs.Util;

import com.dalsator.video_yygs.Bean.ClassXBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryTreeBuilder {

    /** The top level categories (type_pid 0) in list order, each holding its children in classlist. */
    public static List<ClassXBean> buildCategoryTree(List<ClassXBean> flat) {
        List<ClassXBean> roots = new ArrayList<>();
        for (ClassXBean bean : flat) {
            if (bean.getType_pid() == 0) {
                List<ClassXBean> children = new ArrayList<>();
                // The whole list is scanned again for every root, so grandchildren are not nested
                // under their parents.
                for (ClassXBean child : flat) {
                    if (child.getType_pid() == bean.getType_id()) {
                        children.add(child);
                    }
                }
                // Overwrites the root's own classlist, so the beans passed in are changed in
                // place.
                bean.setClasslist(children);
                roots.add(bean);
            }
        }
        return roots;
    }
}
