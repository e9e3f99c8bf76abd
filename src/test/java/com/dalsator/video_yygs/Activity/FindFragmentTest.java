/*
 * Drives the Find tab of MainActivity under Robolectric and checks its two ranking pages against
 * the StubServer's data: the CMS ranking page's tabs and item taps, the Douban page's movie and
 * series lists, a tag page reached from it, and how load failures are reported. Each test starts
 * the app with AppRun.start and clicks the Find item in the bottom navigation. It then reaches
 * FindFragment as entry 3 of MainActivity.fragmentList and its pages through find.fragments, with
 * index 0 the CMS page and index 1 the Douban page. Network-backed state is waited on with
 * AppRun.await instead of being asserted right after a click.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void rankingTabsShowTheServersListsAndTheirVideosOpen() throws Exception {
        MainActivity main = AppRun.start();
        Taps.click(main.tab.findViewById(R.id.find));
        // Index 3 of fragmentList is the fragment behind the Find tab; the cast fails at once if
        // that order changes.
        FindFragment find = (FindFragment) main.fragmentList.get(3);
        CmsTopFragemnt cms = (CmsTopFragemnt) find.fragments.get(0);
        // The titles arrive from a network load, so the test waits for all four before comparing;
        // asserting right away would race the request.
        AppRun.await(() -> cms.tabTitles.size() == 4);
        assertEquals(Arrays.asList("热播榜", "高分榜", "电影榜", "剧集榜"), cms.tabTitles);
        Taps.click(Taps.item(main, cms.tab, "电影榜"));
        AppRun.await(() -> cms.viewpager.getCurrentItem() == 2);
        // Clearing App.bean first means the later assertion can only pass if this tap set it, not
        // if a value was left over from an earlier test.
        App.bean = null;
        // The title is looked up inside the page at index 2, the one the tab switch above
        // selected.
        Taps.click(Taps.item(main, cms.fragments.get(2).getView(), "星河远航"));
        Taps.started(main, NewPlayerActivity.class);
        assertEquals("星河远航", App.bean.getVod_name());

        // The Douban page is fetched from find.fragments only after this click, and its two lists
        // are filled asynchronously.
        Taps.click(find.douban);
        DouBanTopFragment douban = (DouBanTopFragment) find.fragments.get(1);
        AppRun.await(() -> !douban.dianyingList.isEmpty() && !douban.jujiList.isEmpty());
        assertTrue(douban.jujiList.stream().anyMatch(s -> s.getTitle().equals("长街旧事")));
        Taps.click(Taps.item(main, douban.dianyingRecycler, "星河远航"));
        assertEquals("星河远航", Taps.started(main, NewSearchDetailActivity.class).getStringExtra("name"));
    }

    @Test
    public void aDoubanTagPageListsThatTagsSubjects() throws Exception {
        MainActivity main = AppRun.start();
        Taps.click(main.tab.findViewById(R.id.find));
        FindFragment find = (FindFragment) main.fragmentList.get(3);
        Taps.click(find.douban);
        DouBanTopFragment douban = (DouBanTopFragment) find.fragments.get(1);
        Taps.click(douban.getView().findViewById(R.id.douban_movie));
        Intent intent = Taps.started(main, RankingListActivity.class);
        assertEquals("movie", intent.getStringExtra("type"));
        // Robolectric records the started intent without launching it, so the test builds the
        // ranking screen itself from that intent.
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
        Taps.click(Taps.item(ranking, ranking.tab, "动作"));
        // The fragment manager holds one PHClassFragment per tab, so the tag's page is picked by
        // its param1 argument; await hands back the first match once one exists.
        PHClassFragment action = (PHClassFragment) AppRun.await(() -> ranking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PHClassFragment && "动作".equals(f.getArguments().getString("param1"))).findFirst().orElse(null));
        AppRun.await(() -> action.subjects.size() == 2);
        assertEquals(Arrays.asList("追光者", "铁拳行动"),
                action.subjects.stream().map(s -> s.getTitle()).sorted().collect(Collectors.toList()));

        StubServer.pointApp("http://127.0.0.1:1");   // a failed load-more stops its spinner and says so
        try {
            // autoLoadMore returns true when it starts a load, and that load goes to the
            // unreachable address set above.
            assertTrue(action.refreshLayout.autoLoadMore());
            AppRun.await(() -> ShadowToast.showedToast("数据获取失败,请重试！") && !action.refreshLayout.isLoading());
        } finally {
            // Runs AppRun.standIns again so later tests do not inherit the dead address.
            AppRun.standIns();
        }
    }

    @Test
    public void failedDoubanListsCloseTheLoadingDialogAndSayWhy() throws Exception {
        MainActivity main = AppRun.start();
        Taps.click(main.tab.findViewById(R.id.find));
        FindFragment find = (FindFragment) main.fragmentList.get(3);
        // Both URL fields are static, so they are saved here and put back in the finally block;
        // otherwise every later test would load its Douban lists from the dead address.
        String hot = ApiUrls.doubanHotMovieUrl, latest = ApiUrls.doubanHotTvUrl;
        ApiUrls.doubanHotMovieUrl = "http://127.0.0.1:1/hot";
        ApiUrls.doubanHotTvUrl = "http://127.0.0.1:1/latest";
        try {
            // Resetting both shadows drops dialogs and toasts from earlier steps, so
            // getLatestDialog and getTextOfLatestToast see only what this click produced.
            ShadowDialog.reset();
            ShadowToast.reset();
            Taps.click(find.douban);
            assertNotNull("no loading dialog", ShadowDialog.getLatestDialog());
            // Passes once every dialog shown since the reset is closed, meaning the failure path
            // dismissed the loading dialog.
            AppRun.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            // String.valueOf turns a missing toast into the text "null", so the check fails as an
            // assertion instead of throwing a NullPointerException.
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Failed to connect"));
        } finally {
            ApiUrls.doubanHotMovieUrl = hot;
            ApiUrls.doubanHotTvUrl = latest;
        }
    }
}
