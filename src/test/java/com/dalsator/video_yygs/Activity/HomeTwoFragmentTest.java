package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTwoFragmentTest {

    @Test
    public void bottomTabsSwitchAndBackTwiceLeaves() throws Exception {
        MainActivity main = AppRun.start();
        assertTrue(main.tab.getMenu().findItem(R.id.res).isVisible());
        assertEquals("资源", main.tab.getMenu().findItem(R.id.res).getTitle().toString());
        int[] tabs = {R.id.rec, R.id.my, R.id.find, R.id.res, R.id.home};
        Class<?>[] shown = {NewClassFragment.class, MineFragment.class, FindFragment.class, ResTowFragment.class, HomeTwoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Taps.click(main.tab.findViewById(tabs[i]));
            assertEquals(shown[i], main.fragmentList.stream().filter(f -> f.isAdded() && !f.isHidden()).findFirst().get().getClass());
        }

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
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

        App.bean = null;
        server.store.remove("hits");
        Taps.click(Taps.item(main, page, "长街旧事"));
        Taps.started(main, NewPlayerActivity.class);
        assertEquals("长街旧事", App.bean.getVod_name());
        AppRun.await(() -> server.store.containsKey("hits") && !((java.util.Map<?, ?>) server.store.get("hits")).isEmpty());

        assertTrue(Taps.item(main, page, "长街旧事").performLongClick());
        assertEquals("长街旧事", Taps.started(main, SearchDetailActivity.class).getStringExtra("name"));

        Taps.click(home.search);
        Taps.started(main, SearchActivity.class);
        Taps.click(home.his);
        Taps.started(main, HistoryActivity.class);
    }

    @Test
    public void theCachedNavAndPageAreShownWhenTheServerIsDown() throws Exception {
        MainActivity main = AppRun.start();
        HomeTwoFragment home = (HomeTwoFragment) main.fragmentList.get(0);
        AppRun.await(() -> home.titles.size() == 4 && !((HomeTowVpFragment) home.fragments.get(0)).categories.isEmpty());
        StubServer.pointApp("http://127.0.0.1:9");
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeTwoFragment cached = (HomeTwoFragment) offline.fragmentList.get(0);
            assertEquals(Arrays.asList("推荐", "电影", "电视剧", "动漫"), cached.titles);
            Taps.shown(offline, cached.fragments.get(0).getView(), "长街旧事");
        } finally {
            AppRun.standIns();
        }
    }
}
