/*
 * Checks the category tabs: the TV tab's FilterFragment (typeId 2) narrows its list when a filter
 * chip is tapped, pages after the server's vodList limit is cut to 1, keeps page 2 when a
 * load-more fails, and opens the player from an item. A second test adds a ClassFragment directly
 * and checks the videos of its first category. Server limits and the app's base URL are changed
 * inside try blocks and restored in finally.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewClassFragmentTest {

    @Test
    public void aFilterNarrowsTheTypesListWhichPagesAndOpensItsVideos() throws Exception {
        StubServer server = AppRun.standIns();
        MainActivity main = AppRun.start();
        Taps.click(main.tab.findViewById(R.id.rec));
        NewClassFragment classes = (NewClassFragment) main.fragmentList.get(1);
        Taps.click(Taps.item(main, classes.tabLayout, "电视剧"));
        // The tab's child fragments appear asynchronously, so the await retries until the one with
        // typeId 2 exists.
        FilterFragment tv = (FilterFragment) AppRun.await(() -> classes.getChildFragmentManager().getFragments().stream()
                .filter(f -> ((FilterFragment) f).typeId == 2).findFirst().orElse(null));
        AppRun.await(() -> tv.videoList.size() == 4);

        int limit = server.data.getJSONObject("limits").getIntValue("vodList");
        // A limit of 1 makes each page a single video, so the first page gives 1 and one load-more
        // gives 2.
        server.data.getJSONObject("limits").put("vodList", 1);
        try {
            Taps.click(Taps.item(main, tv.filterContainer, "都市"));
            AppRun.await(() -> tv.videoList.size() == 1);
            tv.refreshLayout.autoLoadMore();
            AppRun.await(() -> tv.videoList.size() == 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the last load-more's footer closes
            StubServer.pointApp("http://127.0.0.1:1");   // a failed load-more stops its spinner and asks for page 3 again
            try {
                // Asserting true checks that the load-more actually started, so the unchanged page
                // below comes from a failed request and not from a refused call.
                assertTrue(tv.refreshLayout.autoLoadMore());
                AppRun.await(() -> tv.refreshLayout.getState() == RefreshState.LoadFinish);
                assertEquals(2, tv.page);
            } finally {
                // The base URL is pointed back even if the assertions above fail, before the limit
                // is restored.
                StubServer.pointApp(server.base);
            }
        } finally {
            server.data.getJSONObject("limits").put("vodList", limit);
        }
        // The list still holds the two videos loaded one per page before the failure.
        assertEquals(new HashSet<>(Arrays.asList("长街旧事", "城南夜话")),
                tv.videoList.stream().map(v -> v.getVod_name()).collect(Collectors.toSet()));
        Taps.click(Taps.item(main, tv.filterContainer, "2021"));   // the year row is longer than the server's list
        AppRun.await(() -> tv.videoList.size() == 1);
        assertEquals("城南夜话", tv.videoList.get(0).getVod_name());

        // Clearing App.bean lets the assertion prove that the item tap set it.
        App.bean = null;
        Taps.click(Taps.item(main, tv.recycler, "城南夜话"));
        Taps.started(main, NewPlayerActivity.class);
        assertEquals("城南夜话", App.bean.getVod_name());
    }

    @Test
    public void theCategoryBrowserLoadsAFirstCategoryWithoutSubcategories() throws Exception {
        MainActivity main = AppRun.start();
        ClassFragment classes = new ClassFragment();
        // commitNow runs the transaction at once, so the fragment's view exists before the wait on
        // its items.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout, classes).commitNow();
        AppRun.await(() -> !classes.items.isEmpty());   // the server's first category, 电影, has none
        assertEquals(new HashSet<>(Arrays.asList("星河远航", "笑傲人生", "铁拳行动")),
                classes.items.stream().map(v -> v.getVod_name()).collect(Collectors.toSet()));
    }
}
