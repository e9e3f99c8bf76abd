/*
 * Searches a JSON catalogue response for a title and year and pulls out the play URL of one
 * episode. Each entry's vod_play_url holds sources separated by $$$, episodes separated by #, and
 * a "label$url" pair for each episode. collectEpisodeUrls gathers that episode from every source
 * of every matching entry. findEpisodeUrl returns the first hit, checking only the first source of
 * each matching entry in list order.
 */
package com.dalsator.video_yygs.Util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VodParser {

    /**
     * 从JSON解析指定剧集的所有链接
     * @param jsonData JSON数据
     * @param vodName 剧集名称（模糊匹配）
     * @param vodYear 年份（精确匹配）
     * @param episodeNum 要获取的集数（从0开始）
     * @return 所有匹配源的指定集数链接
     */
    public static List<String> collectEpisodeUrls(String jsonData, String vodName, String vodYear, int episodeNum) {
        Log.e("FastjsonVodParser", "episodeIndex" + episodeNum);
        List<String> urls = new ArrayList<>();

        try {
            JSONObject root = JSON.parseObject(jsonData);
            JSONArray vodArray = root.getJSONArray("list");

            for (int i = 0; i < vodArray.size(); i++) {
                JSONObject vodObj = vodArray.getJSONObject(i);
                String name = vodObj.getString("vod_name");
                String year = vodObj.getString("vod_year");

                // The name matches by substring and the year by exact string, so an entry with no
                // vod_year never matches.
                if (name == null || !name.contains(vodName) || !vodYear.equals(year) || vodObj.getString("vod_play_url") == null) {
                    continue;
                }

                // 处理所有播放源

                String[] sources = vodObj.getString("vod_play_url").split("\\$\\$\\$");
                for (String source : sources) {


                    String[] episodes = source.split("#");
                    // episodeNum is zero-based, so 1 selects the second "#"-separated entry.
                    // Entries need exactly one $: "Ep2$u" yields "u", but "Ep2" or "Ep2$u$x"
                    // yields nothing.
                    if (episodeNum < episodes.length) {
                        String[] parts = episodes[episodeNum].split("\\$");
                        if (parts.length == 2) {
                            urls.add(parts[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时返回已收集的链接
        }
        // The result is empty, never null, when nothing matched or the JSON could not be read.
        return urls;
    }


    public static String findEpisodeUrl(String jsonData, String videoName, String year, int episodeIndex) {
        try {
            JSONObject root = JSON.parseObject(jsonData);
            JSONArray listArray = root.getJSONArray("list");

            for (int i = 0; i < listArray.size(); i++) {
                JSONObject item = listArray.getJSONObject(i);
                String vodName = item.getString("vod_name");
                String vodYear = item.getString("vod_year");

                if (vodName != null && vodName.contains(videoName) && year.equals(vodYear) && item.getString("vod_play_url") != null) {
                    String vodPlayUrl = item.getString("vod_play_url");
                    String[] sources = vodPlayUrl.split("\\$\\$\\$");

                    if (sources.length > 0) {
                        String[] episodes = sources[0].split("#");

                        // An entry whose first source is too short, or whose episode lacks exactly
                        // one $, is skipped and the search moves on to later entries.
                        if (episodeIndex < episodes.length) {
                            String[] episodeParts = episodes[episodeIndex].split("\\$");
                            if (episodeParts.length == 2) {
                                return episodeParts[1];
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FastjsonVodParser", "Error parsing JSON: " + e.getMessage());
        }

        // null means no match or a parse failure, unlike collectEpisodeUrls, which returns an
        // empty list.
        return null;
    }

    public static void printFirstEpisodeUrl(String[] args) {
        String json = "{你的完整JSON粘贴在这里}";

        // The index is zero-based, so 1 selects the second "#"-separated entry of the first
        // source.
        String episodeUrl = findEpisodeUrl(json, "淬火年代", "2025", 1);
        System.out.println("第1集播放地址：" + episodeUrl);
    }
}
