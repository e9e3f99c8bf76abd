/*
 * Checks MainActivity's bottom tabs and back-to-exit handling, and the home tab, HomeTwoFragment,
 * against the StubServer. For the home tab it covers the nav titles, the first page's rows, what a
 * tap or long press on a video opens, how config switches change that, and the cached nav and page
 * shown when the server cannot be reached. Tests that change server.data set a flag before
 * AppRun.start and reset it in a finally block, because later starts read the same data. The first
 * HomeTowVpFragment page's adapter is also driven directly with createViewHolder and
 * bindViewHolder to test what happens when a view holder is reused.
 */
package com.dalsator.video_yygs.Activity;

import static com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter.TYPE_GRID_THREE;
import static com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter.TYPE_HORIZONTAL_V;
import static com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter.TYPE_SCHEDULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter.HorizontalVListViewHolder;
import com.dalsator.video_yygs.Adapter.HorizontaListlmgVerticalAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTwoFragmentTest {

    @Test
    public void bottomTabsSwitchAndBackTwiceLeaves() throws Exception {
        StubServer server = AppRun.standIns();
        // The flag only matters while the app starts and reads its config, so it is turned off
        // again in finally right after the start.
        server.data.getJSONObject("ads").put("enableInterstitial", true);
        MainActivity main;
        try {
            main = AppRun.start();
        } finally {
            server.data.getJSONObject("ads").put("enableInterstitial", false);
        }
        // Advances the main looper by five seconds of fake time so the interstitial's load can
        // complete; the ad still reports not ready.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);   // the interstitial loads, never fills
        assertFalse(main.mInterstitialAd.isAdReady());
        assertTrue(main.tab.getMenu().findItem(R.id.res).isVisible());
        assertEquals("资源", main.tab.getMenu().findItem(R.id.res).getTitle().toString());
        // The two arrays are paired by index: clicking tabs[i] must leave shown[i] as the first
        // added, unhidden fragment.
        int[] tabs = {R.id.rec, R.id.my, R.id.find, R.id.res, R.id.home};
        Class<?>[] shown = {NewClassFragment.class, MineFragment.class, FindFragment.class, ResTowFragment.class, HomeTwoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Taps.click(main.tab.findViewById(tabs[i]));
            // findFirst().get() throws if no fragment is visible, which also fails the test.
            assertEquals(shown[i], main.fragmentList.stream().filter(f -> f.isAdded() && !f.isHidden()).findFirst().get().getClass());
        }

        // The first back press only shows the hint toast instead of leaving.
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出"));
        // Waits 2.1 seconds of real time; the press after it must count as a new first press and
        // not finish, while the press right after that one finishes the activity.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsNavAndModulesAndItsTapsOpenTheirScreens() throws Exception {
        StubServer server = AppRun.standIns();
        MainActivity main = AppRun.start();
        HomeTwoFragment home = (HomeTwoFragment) main.fragmentList.get(0);
        AppRun.await(() -> home.titles.size() == 4);
        assertEquals(Arrays.asList("推荐", "电影", "电视剧", "动漫"), home.titles);
        assertEquals("电视剧", home.tabLayout.getTabAt(2).getText().toString());
        View page = home.fragments.get(0).getView();
        // The heading's grandparent is the schedule row, and its day list and week tabs are found
        // from there.
        View schedule = (View) Taps.shown(main, page, "追剧周表").getParent().getParent();
        RecyclerView day = schedule.findViewById(R.id.recycler);
        Taps.shown(main, day, "宫墙柳");
        // Choosing another weekday changes the day list's data, so its first video afterwards
        // comes from that day.
        Taps.click(Taps.item(main, schedule.findViewById(R.id.week), "周三"));
        assertEquals("长街旧事", ((HorizontaListlmgVerticalAdapter) day.getAdapter()).videos.get(0).getVod_name());

        // rows bound again keep their one spacing decoration; a holder that showed the "人气" row shows "more" on the next row
        HomeTowVpFragment first = (HomeTowVpFragment) home.fragments.get(0);
        // Each row kind is bound twice to the same holder; rebinding must not add a second item
        // decoration to the inner recycler, which would double the spacing.
        for (int kind : new int[]{TYPE_SCHEDULE, TYPE_HORIZONTAL_V, TYPE_GRID_THREE}) {
            RecyclerView.ViewHolder row = first.adapter.createViewHolder(first.recycler, kind);
            first.adapter.bindViewHolder(row, positionOf(first, kind));
            first.adapter.bindViewHolder(row, positionOf(first, kind));
            assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.recycler)).getItemDecorationCount());
        }
        HorizontalVListViewHolder reused = (HorizontalVListViewHolder) first.adapter.createViewHolder(first.recycler, TYPE_HORIZONTAL_V);
        first.adapter.bindViewHolder(reused, positionOf(first, TYPE_HORIZONTAL_V));
        assertEquals(View.GONE, reused.more.getVisibility());
        // Binding the same holder to a grid row after the horizontal row must turn its more button
        // back on, so state from the earlier row does not carry over.
        first.adapter.bindViewHolder(reused, positionOf(first, TYPE_GRID_THREE));
        assertEquals(View.VISIBLE, reused.more.getVisibility());

        App.bean = null;
        // Reads the stub's hit count for video id 102 and treats a missing map or entry as zero,
        // so it works whether or not earlier tests recorded hits.
        IntSupplier hits = () -> {
            Object n = server.store.get("hits") == null ? null : ((Map<?, ?>) server.store.get("hits")).get(102);
            return n == null ? 0 : ((Number) n).intValue();
        };
        int before = hits.getAsInt();
        Taps.click(Taps.item(main, page, "长街旧事"));
        Taps.started(main, NewPlayerActivity.class);
        assertEquals("长街旧事", App.bean.getVod_name());
        // The hit is recorded asynchronously after the tap, so the test waits for the count to
        // grow past its earlier value instead of expecting a fixed number.
        AppRun.await(() -> hits.getAsInt() > before);

        // A long press takes a separate route and opens the search-detail screen named after the
        // video instead of the player.
        assertTrue(Taps.item(main, page, "长街旧事").performLongClick());
        assertEquals("长街旧事", Taps.started(main, SearchDetailActivity.class).getStringExtra("name"));

        Taps.click(home.search);
        Taps.started(main, SearchActivity.class);
        Taps.click(home.his);
        Taps.started(main, HistoryActivity.class);
    }

    @Test
    public void aTapFollowsTheConfigsSearchAndRewardSwitches() throws Exception {
        StubServer server = AppRun.standIns();
        // With openSearch on, a plain tap also goes to the search-detail screen instead of the
        // player.
        server.data.getJSONObject("app").put("openSearch", true);
        try {
            MainActivity main = AppRun.start();
            Taps.click(Taps.item(main, firstPage(main), "长街旧事"));
            assertEquals("长街旧事", Taps.started(main, SearchDetailActivity.class).getStringExtra("name"));
        } finally {
            server.data.getJSONObject("app").put("openSearch", false);
        }
        // With the player reward on, the tap stops at the reward prompt dialog: App.bean stays
        // null and no activity is started.
        server.data.getJSONObject("ads").put("enablePlayerRewarded", true);
        try {
            MainActivity main = AppRun.start();
            App.bean = null;
            Taps.click(Taps.item(main, firstPage(main), "长街旧事"));
            AppRun.await(() -> ShadowDialog.getLatestDialog() != null
                    && Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完整观看广告,获取全天免费观看剧集奖励！") != null);
            assertNull(App.bean);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.data.getJSONObject("ads").put("enablePlayerRewarded", false);
        }
    }

    /** The position of the page's first row of the kind. */
    private static int positionOf(HomeTowVpFragment page, int kind) {
        // getAsInt throws NoSuchElementException when the page has no row of that kind, which
        // fails the calling test.
        return IntStream.range(0, page.categories.size()).filter(i -> page.categories.get(i).getCategoriesType() == kind).findFirst().getAsInt();
    }

    private static View firstPage(MainActivity main) throws InterruptedException {
        HomeTwoFragment home = (HomeTwoFragment) main.fragmentList.get(0);
        // await keeps polling while the lambda yields null, so this returns the first page's view
        // once the home fragment has created its pages.
        return AppRun.await(() -> home.fragments.isEmpty() ? null : home.fragments.get(0).getView());
    }

    @Test
    public void theCachedNavAndPageAreShownWhenTheServerIsDown() throws Exception {
        MainActivity main = AppRun.start();
        HomeTwoFragment home = (HomeTwoFragment) main.fragmentList.get(0);
        // The online start must finish loading both the nav and the first page, since those are
        // what the offline start below shows from cache.
        AppRun.await(() -> home.titles.size() == 4 && !((HomeTowVpFragment) home.fragments.get(0)).categories.isEmpty());
        // Points the app at a local port with nothing serving, so the next start's requests fail
        // and only cached data can fill the screen.
        StubServer.pointApp("http://127.0.0.1:9");
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeTwoFragment cached = (HomeTwoFragment) offline.fragmentList.get(0);
            assertEquals(Arrays.asList("推荐", "电影", "电视剧", "动漫"), cached.titles);
            Taps.shown(offline, cached.fragments.get(0).getView(), "长街旧事");

            // a cached nav of one entry hides the tabs and sizes the header to the laid-out title bar
            String nav = (String) SharedPrefsUtils.getPreferenceValue(offline, "nav", "");
            JSONObject one = JSON.parseObject(nav);
            // Keeps only the first nav entry by trimming the cached JSON's data array; the
            // original string is put back in the finally block.
            one.put("data", one.getJSONArray("data").subList(0, 1));
            SharedPrefsUtils.putPreferenceValue(offline, "nav", one.toJSONString());
            try {
                MainActivity single = Robolectric.buildActivity(MainActivity.class).setup().get();
                HomeTwoFragment alone = (HomeTwoFragment) single.fragmentList.get(0);
                // Lays out the window so the title bar has a measured height the header can be
                // sized from.
                Taps.layout(single);
                ShadowLooper.idleMainLooper();
                assertEquals(View.GONE, alone.tabLayout.getVisibility());
                assertTrue(alone.headerLayout.getLayoutParams().height > 0);
            } finally {
                SharedPrefsUtils.putPreferenceValue(offline, "nav", nav);
            }
        } finally {
            // Runs AppRun.standIns again so later tests no longer use the dead address.
            AppRun.standIns();
        }
    }
}
