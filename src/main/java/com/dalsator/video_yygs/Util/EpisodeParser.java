/*
 * Splits a detail record's play-source names and play-URL groups into EpisodeBean objects, one per
 * source, each holding its numbered episode entries. Sources are separated by $$$, episodes within
 * a source by #, and each episode is written as "label$url".
 */
package com.dalsator.video_yygs.Util;

import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.EpisodeBean;

import java.util.ArrayList;
import java.util.List;

public class EpisodeParser {
    /**
     * This shared static list is cleared and refilled on every call. Each call returns the same
     * object, so a later parse replaces the contents an earlier caller is holding.
     */
    public static List<EpisodeBean> episodeList = new ArrayList<EpisodeBean>();

    public static List<EpisodeBean> parseEpisodes(DetailBean.ListBean detailBean) {
        episodeList.clear();
        String[] sources = detailBean.getVod_play_from().split("\\$\\$\\$");
        String[] episodes = detailBean.getVod_play_url().split("\\$\\$\\$");
        // 没有地址组的播放源不解析
        for (int i = 0; i < sources.length && i < episodes.length; i++) {
            EpisodeBean episodeItem = new EpisodeBean();
            episodeItem.setClassTitle(sources[i]);
            String[] gatherData = episodes[i].split("#");
            ArrayList<EpisodeBean.GatherListBean> gatherBeans = new ArrayList<EpisodeBean.GatherListBean>();
            for (int j = 0; j < gatherData.length; j++) {
                EpisodeBean.GatherListBean gatherItem = new EpisodeBean.GatherListBean();
                gatherItem.setIndex(j);
                // Text before the first $ is the label. "Ep1$u" gives label "Ep1" and URL "u",
                // while "Ep1" alone gets an empty URL.
                gatherItem.setNum(gatherData[j].split("\\$")[0]);
                if (gatherData[j].split("\\$").length > 1) {
                    gatherItem.setUrl(gatherData[j].split("\\$")[1]);
                } else {
                    gatherItem.setUrl("");
                }
                gatherBeans.add(gatherItem);
            }
            episodeItem.setGatherList(gatherBeans);
            episodeList.add(episodeItem);
        }
        return episodeList;
    }
}
