/*
 * Exercises player features beyond plain playback: danmaku loading, settings and sending, casting
 * to a renderer, switching routes between sources, the floating window, behaviour under an HTTP
 * proxy, the older PlayActivity, and ad requests. Each player is opened through openPlayer.
 * openPlayer fetches the video's detail with PublicPersenter, puts it in App.bean the way the home
 * screen hands it over, and keeps the activity's controller in the static field open. close()
 * destroys that controller before each new player and again after every test, so only one player
 * opened that way is live at a time. Tests that change the server's data or system properties
 * restore them in finally blocks.
 */
package com.dalsator.video_yygs.Activity;

import static com.dalsator.video_yygs.Activity.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.View.MyDanmakuView;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.StandInRenderer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import stubserver.StubServer;
import xyz.doikki.videocontroller.StandardVideoController;

@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {

    /** Episode 1's comments of the danmaku API (data.json's lines), as seconds and text in time order. */
    private static final String EPISODE_1 = "0好看,0名场面,0前方高能,1来了来了,1打卡,2这段配乐不错,2经典重温,";

    private static ActivityController<NewPlayerActivity> open;

    /** Opens the player (closing the one open) as the home screen does: the site's detail handed over in App.bean. */
    static NewPlayerActivity openPlayer(int vodId) throws Exception {
        // The previous player is torn down first, so its end-of-life work happens before the new
        // one starts.
        close();
        App.bean = detail(vodId);
        open = Robolectric.buildActivity(NewPlayerActivity.class).setup();
        return open.get();
    }

    /** The site's detail of the video, as the home screen hands it over (App.bean). */
    static DetailBean.ListBean detail(int vodId) throws Exception {
        AppRun.start();
        // The request answers through the callback, so the JSON is kept in an AtomicReference that
        // the await below polls until it is non-null. onError stores nothing, so a failed load
        // leaves it null.
        AtomicReference<String> detail = new AtomicReference<>();
        new PublicPersenter(new PublicView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void onSuccess(String json, int type) {
                detail.set(json);
            }

            public void onError(Throwable e) {
            }
        }, RuntimeEnvironment.getApplication()).loadDetailById(ApiUrls.vodUrl, String.valueOf(vodId), 2);
        // Only the first entry of the detail's list is used, and its collection URL is set to
        // ApiUrls.vodUrl, the same URL the detail was loaded from.
        DetailBean.ListBean bean = JSON.parseObject(AppRun.await(detail::get), DetailBean.class).getList().get(0);
        bean.setCjUrl(ApiUrls.vodUrl);
        return bean;
    }

    @After
    public void closePlayer() {
        close();
    }

    static void close() {
        if (open != null) {
            // Runs pause, stop and destroy in lifecycle order, as a real activity ends; resetting
            // open afterwards makes a second call do nothing.
            open.pause().stop().destroy();
        }
        open = null;
    }

    /** The danmaku view's items once it is prepared with some, as seconds and text in time order. */
    private static String items(MyDanmakuView view) {
        // Returns null rather than an empty string while the view is unprepared or has no items,
        // so a caller waiting on this value keeps waiting.
        if (!view.isPrepared() || view.parser == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        // The time range from -1 to Long.MAX_VALUE takes every item. Each becomes whole seconds,
        // then text, then a comma, so an item at 1500 ms reading 来了来了 adds "1来了来了,", as in
        // EPISODE_1.
        for (BaseDanmaku d : view.parser.getDanmakus().subList(-1, Long.MAX_VALUE)) {
            s.append(d.getTime() / 1000).append(d.text).append(',');
        }
        return s.length() == 0 ? null : s.toString();
    }

    private static void drag(Dialog dialog, int seekBar, int progress) {
        SeekBar bar = dialog.findViewById(seekBar);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked
        // directly, as when a finger lifts off the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void danmakuLoadsInTimeOrder_togglesRemembered_settingsApply_sentOneDrawn() throws Exception {
        StubServer server = AppRun.standIns();
        // Danmaku are switched on in the controller's preferences before any player opens.
        xyz.doikki.videocontroller.SpHelper.put(RuntimeEnvironment.getApplication(), "danmu", true);
        // The configured danmaku URL is kept so the finally block can restore it after the test
        // replaces it.
        String search = server.data.getJSONObject("app").getString("danmUrl");
        try {
        // the config's "search@base" form: the collection's copy of the episode names the danmaku API's comments
        NewPlayerActivity player = openPlayer(101);
        PlayerFragment f = player.playerFragment;
        assertEquals(EPISODE_1, AppRun.await(() -> items(f.danmakuView)));

        // settings: size, lines and speed from the controller's dialog
        StandardVideoController controller = f.controller;
        click(controller.vodControlView.danmakuSettings);
        Dialog settings = ShadowDialog.getLatestDialog();
        drag(settings, xyz.doikki.videocontroller.R.id.progres_zt, 28);
        drag(settings, xyz.doikki.videocontroller.R.id.progres_qy, 3);
        drag(settings, xyz.doikki.videocontroller.R.id.progres_sd, 10);
        assertEquals(2f, f.danmakuView.danmakuContext.scaleTextSize, 0.001);
        assertEquals(Integer.valueOf(3), f.danmakuView.danmakuContext.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL));
        assertEquals(1.2f, f.danmakuView.danmakuContext.scrollSpeedFactor, 0.001);

        // a sent comment is drawn locally
        click(player.findViewById(R.id.dm_layout));
        EditDialogFragment edit = null;
        // The edit dialog is looked up among the activity's fragments after the tap; the loop
        // keeps the last EditDialogFragment it finds.
        for (Fragment fr : player.getSupportFragmentManager().getFragments()) {
            if (fr instanceof EditDialogFragment) edit = (EditDialogFragment) fr;
        }
        ((EditText) edit.getDialog().findViewById(R.id.text)).setText("我也来");
        click(edit.getDialog().findViewById(R.id.send));
        // Passing the drawn items as the message shows what was drawn if the assertion fails.
        assertTrue(items(f.danmakuView), items(f.danmakuView).contains("我也来"));

        // the toggle hides them, and the next player starts with them hidden
        click(player.findViewById(R.id.danm_No));
        assertFalse(f.danmakuView.isShown());
        assertEquals(View.GONE, player.txtDanm.getVisibility());

        // the 360kan-like fallback for a video the collection lacks; the controller's button shows them again
        NewPlayerActivity second = openPlayer(109);
        PlayerFragment g = second.playerFragment;
        assertEquals(EPISODE_1, AppRun.await(() -> items(g.danmakuView)));
        // Hidden from the start because the toggle on the first player was remembered.
        assertFalse(g.danmakuView.isShown());
        click(g.controller.vodControlView.danmaku);
        assertTrue(g.danmakuView.isShown());

        // the direct form: the danmaku API with the episode's own URL
        server.data.getJSONObject("app").put("danmUrl", "{base}/danmu?url=");
        PlayerFragment h = openPlayer(105).playerFragment;
        assertEquals(EPISODE_1, AppRun.await(() -> items(h.danmakuView)));
        } finally {
            server.data.getJSONObject("app").put("danmUrl", search);
        }
    }

    private static <T extends Fragment> T dialog(PlayerFragment f, Class<T> type) {
        // Idling the main looper first lets a pending dialog commit before the child fragments are
        // searched; returns null when none matches.
        ShadowLooper.idleMainLooper();
        for (Fragment fr : f.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fr)) return type.cast(fr);
        }
        return null;
    }

    private static void tap(RecyclerView list, int position) {
        // Measuring and laying out the list at 1080×1600 makes it create view holders. Without a
        // layout, findViewHolderForAdapterPosition returns null and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void castSendsThePlayingUrlToTheRenderer_andItsStatesReachTheDialog() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ClingUpnpService.class);
        // Robolectric does not bind real services, so this intent is mapped to the binder of a
        // ClingUpnpService that Robolectric set up, and a later bindService for it receives that
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ClingUpnpService.class),
                Robolectric.setupService(ClingUpnpService.class).onBind(bind));
        NewPlayerActivity player = openPlayer(101);
        PlayerFragment f = player.playerFragment;
        // The URL is read once playback has one, so it can be compared with what the renderer
        // receives.
        String playing = AppRun.await(() -> f.videoView.getmUrl());
        click(player.findViewById(R.id.screen));
        ScreenFragment screen = dialog(f, ScreenFragment.class);
        // Waits until the device list shows exactly one renderer before tapping it.
        ListView devices = AppRun.await(() -> screen.deviceAdapter.getCount() == 1 ? screen.deviceListView : null);
        devices.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        StandInRenderer tv = (StandInRenderer) screen.deviceAdapter.getItem(0).getDevice();
        // The renderer's private uri field is read by reflection to check that the cast sent the
        // URL being played.
        assertEquals(playing, org.robolectric.util.ReflectionHelpers.getField(tv, "uri"));
        assertTrue(ShadowToast.showedToast("投屏成功！！ 请耐心等待加载.. 长时间无法播放请切换其他资源"));
        assertTrue(ShadowToast.showedToast("正在投放"));
        // The renderer's pause and stop must reach the dialog's controller: state 2 after pause
        // and 3 after stop.
        tv.pause();
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.controller.getCurrentState());
        tv.stop();
        ShadowLooper.idleMainLooper();
        assertEquals(3, screen.controller.getCurrentState());
    }

    @Test
    public void routePicksAnotherSourcesCopyAndPlaysIt() throws Exception {
        NewPlayerActivity player = openPlayer(101);
        PlayerFragment f = player.playerFragment;
        // Switching to the second line first means that picking the site's own copy below must
        // move source back to 0.
        PlayerTest.tap(f.getView(), "解析线路"); // the second line first
        assertEquals(1, f.source);
        click(player.findViewById(R.id.route));
        SearchFragment search = dialog(f, SearchFragment.class);
        AppRun.await(() -> search.searchResults.stream().anyMatch(r -> r.getName().equals("采集站"))); // a collection that has it
        AppRun.idle(1000); // every source's reply (an empty one re-selects the first source too)
        pick(search, "本站"); // the site's own copy plays from its first line, as its list shows
        assertEquals(0, f.source);
        assertTrue(f.videoView.getmUrl(), f.videoView.getmUrl().endsWith("/media/101-1.wav"));
        pick(search, "采集站");
        assertTrue(f.vodList.getCjUrl(), f.vodList.getCjUrl().endsWith("/api.php/provide/vod"));
        assertTrue(f.videoView.getmUrl(), f.videoView.getmUrl().endsWith("?from=zyck"));
    }

    /** Taps the source in the route dialog's left list and its button, then the source's first copy. */
    private static void pick(SearchFragment search, String source) {
        int row = 0;
        // The scan expects the source to be listed; a missing name runs past the list's end, and
        // get throws.
        while (!search.searchResults.get(row).getName().equals(source)) {
            row++;
        }
        tap(search.recycler, row);
        // The button is found in the row's view holder, which exists because tap has just laid the
        // list out.
        click(search.recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn)); // the source's button
        // Position 0 of the second list is the chosen source's first copy.
        tap(search.recyclers, 0);
    }

    /** The player bar's float-window button: the one before the danmaku switch. */
    private static View floatButton(NewPlayerActivity player) {
        android.view.ViewGroup bar = (android.view.ViewGroup) player.noDanm.getParent();
        // Relies on the float-window button being the sibling just before noDanm in the same
        // parent.
        return bar.getChildAt(bar.indexOfChild(player.noDanm) - 1);
    }

    @Test
    public void floatWindowAsksForTheOverlayPermission_thenTakesTheVideo_andGivesItBack() throws Exception {
        StubServer server = AppRun.standIns();
        // Sixty-second media let playback pass 10 s before the window opens; the finally block
        // sets it back to 3.
        server.data.getJSONObject("media").put("seconds", 60);
        HistoryStore.clearHistory(RuntimeEnvironment.getApplication());
        try {
            NewPlayerActivity player = openPlayer(106); // no other test plays it, so its media are not cached at 3 s
            View small = floatButton(player);
            // With the overlay permission denied, the tap must start the settings screen for it
            // (request code 10000) and leave the player open.
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
            click(small);
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            assertEquals(10000, asked.requestCode);
            assertFalse(player.isFinishing());

            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            // Plays past 10 000 ms so there is progress to save when the page goes.
            PlayerTest.play(() -> player.yygPlayer.getCurrentPosition() > 10_000);
            click(small);
            com.dalsator.video_yygs.Util.PipManager pip = com.dalsator.video_yygs.Util.PipManager.getInstance();
            assertTrue(pip.isFloating());
            // The same player view moves into the window's view, which must be attached.
            assertTrue(player.yygPlayer.getParent() == pip.floatView && pip.floatView.isAttachedToWindow());
            assertTrue(player.isFinishing());
            close(); // the page goes (saving where it was); the video plays on in the window
            // History progress is in seconds, hence the (saved + 2) * 1000 ms target below.
            long saved = HistoryStore.find(player, player.playerFragment.vodList.getVod_name()).getProgress();
            click(pip.floatView.findViewById(R.id.start_play)); // the window's play/pause
            // The first tap on the window's play/pause button pauses (state 4), and the second
            // resumes.
            assertEquals(4, player.yygPlayer.getCurrentPlayState());
            click(pip.floatView.findViewById(R.id.start_play));
            assertTrue(player.yygPlayer.isPlaying());
            PlayerTest.play(() -> player.yygPlayer.getCurrentPosition() > (saved + 2) * 1000);

            click(pip.floatView.findViewById(R.id.btn_skip)); // back to the player, where the window has got to
            // btn_skip starts NewPlayerActivity through the application, so the intent is read
            // from the application's shadow.
            Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewPlayerActivity.class.getName(), back.getComponent().getClassName());
            long at = HistoryStore.find(player, player.playerFragment.vodList.getVod_name()).getProgress();
            // The window saved its later position before handing back, at least 2 s past the
            // earlier save.
            assertTrue(at + " " + saved, at >= saved + 2);
            // The rebuilt player is stored in open so that close() and @After destroy it.
            open = Robolectric.buildActivity(NewPlayerActivity.class, back).setup();
            NewPlayerActivity again = open.get();
            // Reopening the page takes the video back: the window is gone, and the old player view
            // is idle (state 0).
            assertFalse(pip.isFloating() || pip.floatView.isAttachedToWindow());
            assertEquals(0, player.yygPlayer.getCurrentPlayState());
            assertEquals(106, again.playerFragment.vodList.getVod_id());
            // The resume position comes from history in seconds, so it must be at least at * 1000
            // ms.
            assertTrue(again.yygPlayer.getCurrentPosition() >= at * 1000);

            click(floatButton(again)); // into the window again, then closed there
            pip = com.dalsator.video_yygs.Util.PipManager.getInstance();
            assertTrue(pip.isFloating());
            close();
            // Closing the window after the page is gone must end floating and leave the player at
            // state 0.
            click(pip.floatView.findViewById(R.id.btn_close));
            assertFalse(pip.isFloating() || pip.floatView.isAttachedToWindow());
            assertEquals(0, again.yygPlayer.getCurrentPlayState());
        } finally {
            server.data.getJSONObject("media").put("seconds", 3);
        }
    }

    /** A proxy, as NetworkProxyChecker sees it (cleared by noProxy). */
    private static void proxy() {
        // System properties are process-wide, so each test that sets them clears them in finally
        // through noProxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
    }

    private static void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void underAProxyThePlayerOpensWithoutDanmakuAndCloses() throws Exception {
        App.bean = detail(101);
        proxy();
        try {
            // Built outside openPlayer, so this player is destroyed here rather than by close().
            ActivityController<NewPlayerActivity> player = Robolectric.buildActivity(NewPlayerActivity.class).setup();
            assertTrue(ShadowToast.showedToast("请关闭代理或VPN..."));
            // These taps only have to complete without throwing.
            click(player.get().findViewById(R.id.danm_No)); // the danmaku switch and a sent comment do nothing
            click(player.get().findViewById(R.id.dm_layout));
            EditDialogFragment edit = (EditDialogFragment) player.get().getSupportFragmentManager().getFragments().stream()
                    .filter(fr -> fr instanceof EditDialogFragment).findFirst().get();
            ((EditText) edit.getDialog().findViewById(R.id.text)).setText("我也来");
            click(edit.getDialog().findViewById(R.id.send));
            player.pause().stop().destroy();
        } finally {
            noProxy();
        }
    }

    /** The old player screen (in the manifest, started by nothing) for the detail; never laid out, as its episode
     * list's adapter needs a PlayerFragment. */
    private static ActivityController<PlayActivity> playActivity(DetailBean.ListBean bean) {
        App.bean = bean;
        return Robolectric.buildActivity(PlayActivity.class).create().start().postCreate(null).resume();
    }

    @Test
    public void playActivityPlaysAnotherTitleFromItsFirstLine_refusesOneWithoutLines_andClosesUnderAProxy() throws Exception {
        HistoryStore.clearHistory(RuntimeEnvironment.getApplication());
        DetailBean.ListBean other = detail(104);
        ActivityController<PlayActivity> screen = playActivity(detail(102));
        PlayActivity play = screen.get();
        // This tap lays out the list itself, which works even though the activity's window is
        // never laid out.
        tap(play.recycler, 1); // the parse line
        assertEquals(1, play.currentIndex);
        // Waits for the parse line to leave state 0 before switching titles.
        AppRun.await(() -> play.yygPlayer.getCurrentPlayState() != 0); // its parsed URL plays
        play.onItemClick(0, other); // another title from the route list
        assertEquals(0, play.currentIndex);
        assertTrue(play.playUrl, play.playUrl.endsWith("/media/104-1.wav"));
        screen.pause().stop().destroy();

        DetailBean.ListBean skipped = detail(103);
        skipped.setVod_play_from("feifan"); // its only line is one the player skips
        playActivity(skipped).pause().stop().destroy();
        // The refusal is checked by its toast.
        assertTrue(ShadowToast.showedToast("数据获取失败,请重试！"));

        DetailBean.ListBean bean = detail(101);
        proxy();
        try {
            screen = playActivity(bean);
            click(screen.get().findViewById(R.id.danm_No));
            screen.pause().stop().destroy();
            assertTrue(ShadowToast.showedToast("请关闭代理或VPN..."));
        } finally {
            noProxy();
        }
    }

    @Test
    public void playerAdsAskTheStandInWhichNeverFills() throws Exception {
        StubServer server = AppRun.standIns();
        // The feed ad is switched on in the server data for this test only; the finally block
        // turns it off.
        server.data.getJSONObject("ads").put("enablePlayerFeed", true);
        try {
            NewPlayerActivity player = openPlayer(101);
            PlayerFragment f = player.playerFragment;
            // the feed ad under the player and the interstitial (detailstatus) are asked for; neither fills
            AppRun.await(() -> f.ad.nativeLoader != null && player.interstitialAd != null);
            ShadowLooper.idleMainLooper();
            assertEquals(0, f.ad.getChildCount());
            assertFalse(player.interstitialAd.isAdReady());
            // Playback of the first episode goes ahead whatever the ads do.
            assertTrue(f.videoView.getmUrl().endsWith("/media/101-1.wav"));
        } finally {
            server.data.getJSONObject("ads").put("enablePlayerFeed", false);
        }
    }
}
