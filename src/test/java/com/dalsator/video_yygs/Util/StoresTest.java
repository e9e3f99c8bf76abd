/*
 * Checks the two local stores on a fresh Robolectric application. HistoryStore, through static
 * calls, keeps one record per video and moves an updated record to the end. FavoriteDao ignores a
 * second add of the same video and deletes by item.
 */
package com.dalsator.video_yygs.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Bean.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every record gets progress 90, so the find checks show that the saved fields survive.
     */
    private static HistoryBean history(String name, int videoId, int num) {
        HistoryBean bean = new HistoryBean();
        bean.setName(name);
        bean.setVideoId(videoId);
        bean.setNum(num);
        bean.setProgress(90);
        return bean;
    }

    @Test
    public void historyKeepsOneRecordPerVideoNewestLast() {
        HistoryStore.save(context, history("甲", 1, 1));
        HistoryStore.save(context, history("乙", 2, 1));
        // A second save for video 1 replaces its record, and the updated record becomes the last
        // entry.
        HistoryStore.save(context, history("甲", 1, 4));

        List<HistoryBean> list = HistoryStore.getHistoryList(context);
        assertEquals(2, list.size());
        assertEquals("甲", list.get(1).getName());
        assertEquals(4, HistoryStore.find(context, "甲").getNum());
        assertEquals(90, HistoryStore.find(context, "甲").getProgress());

        // Deletion is by video id; 2 is 乙's.
        HistoryStore.deleteHistory(context, 2);
        assertNull(HistoryStore.find(context, "乙"));
        HistoryStore.clearHistory(context);
        assertEquals(0, HistoryStore.getHistoryList(context).size());
    }

    @Test
    public void favoritesAddOncePerVideoAndDelete() {
        FavoriteDao dao = new FavoriteDao(context);
        // The name holds an apostrophe, which must be stored and read back unchanged.
        dao.add(new FavoriteItem("p1", "甲'", "a", "r", "2024", "http://s/api", 1));
        dao.add(new FavoriteItem("p2", "乙", "a", "r", "2024", "http://s/api", 2));
        // Re-adding video 1 must not create a second favourite.
        dao.add(new FavoriteItem("p1", "甲'", "a", "r", "2024", "http://s/api", 1));

        List<FavoriteItem> all = dao.getAll();
        assertEquals(2, all.size());
        // getAll lists 乙 first and 甲' second.
        assertEquals("甲'", all.get(1).name);
        assertEquals(1, all.get(1).id);

        // Deleting 乙 leaves only 甲', whose URL survived storage.
        dao.delete(all.get(0));
        assertEquals(1, dao.getAll().size());
        assertEquals("http://s/api", dao.getAll().get(0).url);
    }
}
