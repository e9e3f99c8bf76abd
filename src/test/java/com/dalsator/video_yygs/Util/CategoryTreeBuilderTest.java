/*
 * Parses a flat category list with Gson and checks that buildCategoryTree nests entries with a
 * nonzero type_pid under the entry with that type_id. Top-level entries (pid 0) keep input order,
 * and each holds its children in input order.
 */
package com.dalsator.video_yygs.Util;

import static org.junit.Assert.assertEquals;

import com.dalsator.video_yygs.Bean.ClassBean;
import com.dalsator.video_yygs.Bean.ClassXBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

public class CategoryTreeBuilderTest {

    @Test
    public void topLevelCategoriesHoldTheirChildren() {
        // There are two top-level entries (ids 1 and 2), and ids 6 and 7 both have parent 1.
        String json = "{\"code\":1,\"class\":[{\"type_id\":1,\"type_pid\":0,\"type_name\":\"电影\"},"
                + "{\"type_id\":2,\"type_pid\":0,\"type_name\":\"综艺\"},"
                + "{\"type_id\":6,\"type_pid\":1,\"type_name\":\"动作片\"},"
                + "{\"type_id\":7,\"type_pid\":1,\"type_name\":\"喜剧片\"}]}";
        ClassBean bean = new Gson().fromJson(json, ClassBean.class);
        List<ClassXBean> tree = CategoryTreeBuilder.buildCategoryTree(bean.getClassX());

        assertEquals(2, tree.size());
        assertEquals("电影", tree.get(0).getType_name());
        // 电影 holds 动作片 then 喜剧片, in input order.
        assertEquals(2, tree.get(0).getClasslist().size());
        assertEquals("喜剧片", tree.get(0).getClasslist().get(1).getType_name());
        // A category with no children gets an empty list, not null.
        assertEquals(0, tree.get(1).getClasslist().size());
    }
}
