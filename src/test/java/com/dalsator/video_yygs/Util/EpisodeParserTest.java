/*
 * Parses a detail reply with fastjson and checks how EpisodeParser splits the play fields. Sources
 * are split on "$$$", pairing vod_play_from names with vod_play_url parts by position. Episodes
 * within a source are split on "#", and each episode on "$" into label and URL.
 */
package com.dalsator.video_yygs.Util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.EpisodeBean;

import org.junit.Test;

import java.util.List;

public class EpisodeParserTest {

    @Test
    public void splitsSourcesThenEpisodesThenLabelAndUrl() {
        // "qq" gets "第1集$…#第2集$…", and "youku" gets the bare "正片".
        String json = "{\"code\":1,\"list\":[{\"vod_id\":7,\"vod_name\":\"片\","
                + "\"vod_play_from\":\"qq$$$youku\","
                + "\"vod_play_url\":\"第1集$http://h/1.m3u8#第2集$http://h/2.m3u8$$$正片\"}]}";
        DetailBean detail = JSON.parseObject(json, DetailBean.class);
        // One EpisodeBean comes back per source, in vod_play_from order.
        List<EpisodeBean> sources = EpisodeParser.parseEpisodes(detail.getList().get(0));

        assertEquals(2, sources.size());
        assertEquals("qq", sources.get(0).getClassTitle());
        assertEquals(2, sources.get(0).getGatherList().size());
        EpisodeBean.GatherListBean second = sources.get(0).getGatherList().get(1);
        assertEquals("第2集", second.getNum());
        assertEquals("http://h/2.m3u8", second.getUrl());
        // The index counts from 0 within its source, so the second episode has 1.
        assertEquals(1, second.getIndex());
        // an episode without "$url" keeps its label and gets an empty URL
        assertEquals("youku", sources.get(1).getClassTitle());
        assertEquals("正片", sources.get(1).getGatherList().get(0).getNum());
        assertEquals("", sources.get(1).getGatherList().get(0).getUrl());
    }
}
