/*
 * Every call reads the whole list from one SharedPreferences string, changes it in memory and
 * writes it back as JSON with fastjson. save and find match records by video name, while
 * deleteHistory matches by videoId.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Bean.HistoryBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The watch history, oldest first, as one JSON list in SharedPreferences. */
public class HistoryStore {
    private static final String PREFS = "history_store";
    private static final String KEY = "history";

    public static List<HistoryBean> getHistoryList(Context context) {
        // A missing key reads as an empty string, which gives an empty list that callers may still
        // change.
        String json = prefs(context).getString(KEY, "");
        List<HistoryBean> list = new ArrayList<>();
        if (!json.isEmpty()) {
            list.addAll(JSON.parseArray(json, HistoryBean.class));
        }
        return list;
    }

    /** The record of the video with this name, or null. */
    public static HistoryBean find(Context context, String name) {
        // Returns the first match in oldest-first order; save drops earlier records of a name, so
        // normally there is only one.
        for (HistoryBean bean : getHistoryList(context)) {
            if (bean.getName() != null && bean.getName().equals(name)) {
                return bean;
            }
        }
        return null;
    }

    /** Stores the record as the newest one, in place of the video's earlier record. */
    public static void save(Context context, HistoryBean bean) {
        List<HistoryBean> list = getHistoryList(context);
        Iterator<HistoryBean> it = list.iterator();
        while (it.hasNext()) {
            HistoryBean old = it.next();
            // The iterator's remove lets the list shrink during the loop. A bean whose name is
            // null matches no earlier record.
            if (old.getName() != null && old.getName().equals(bean.getName())) {
                it.remove();
            }
        }
        // Appending after the removal moves the video to the end; for example, saving B into [A,
        // B, C] gives [A, C, B].
        list.add(bean);
        write(context, list);
    }

    public static void deleteHistory(Context context, int videoId) {
        List<HistoryBean> list = getHistoryList(context);
        // Removes every record with this videoId, not only the first.
        list.removeIf(b -> b.getVideoId() == videoId);
        write(context, list);
    }

    public static void clearHistory(Context context) {
        // Removing the key makes the next read return an empty list.
        prefs(context).edit().remove(KEY).apply();
    }

    private static void write(Context context, List<HistoryBean> list) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs(context).edit().putString(KEY, JSON.toJSONString(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
