/*
 * Plays videos end to end through NewPlayerActivity against the test server. The tests cover
 * opening a title from the home screen, resuming from saved history, parse lines, episode
 * selection, engine switching, controller dialogs, and the intro, favourite and share buttons.
 * Static helpers lay views out at 1080×1920, find list rows by their text and click them while
 * idling the main looper; PlayerExtrasTest reuses tap and play. states() attaches a control
 * component that records every play state with its URL, and play() drives the looper until a
 * condition on that record holds. Tests that lengthen the server's media reset it to 3 seconds in
 * finally.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.ylx.media3.Media3PlayerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stubserver.StubServer;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** A tap on the video's name on the home screen: the player screen it opens, laid out. */
    static ActivityController<NewPlayerActivity> open(MainActivity main, String name) throws Exception {
        // The home list fills asynchronously, so each retry lays the window out again and searches
        // for the row; the row found is clicked once.
        View decor = main.getWindow().getDecorView();
        AppRun.await(() -> {
            layout(decor);
            return item(decor, name);
        }).performClick();
        // The started intent is awaited and handed to a new NewPlayerActivity, since Robolectric
        // does not launch it by itself.
        Intent intent = AppRun.await(() -> shadowOf(main).getNextStartedActivity());
        ActivityController<NewPlayerActivity> controller = Robolectric.buildActivity(NewPlayerActivity.class, intent).setup();
        // Laying the player out lets later searches by text treat its views as shown.
        layout(controller.get().getWindow().getDecorView());
        return controller;
    }

    static void layout(View root) {
        // Exact 1080×1920 specs give every test the same sizes for measured checks such as the 4:3
        // ratio.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list item (a RecyclerView's child) that shows this text. */
    static View item(View view, String text) {
        // Only a shown TextView whose whole text equals the given text matches. The search then
        // climbs to the ancestor whose parent is a RecyclerView, and that row is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View v = view;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // A matching text outside any RecyclerView is not returned, and the search goes on
            // through the remaining children.
            if (v.getParent() instanceof RecyclerView) return v;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in index order, so the first match in that order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper on the players' clock until the condition holds (up to 30 s). */
    static <T> T play(Supplier<T> condition) throws InterruptedException {
        // The 30 s limit is wall-clock time because the players run on their own threads. Each
        // round idles the main looper for 20 ms and sleeps 10 ms of real time.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            T value = condition.get();
            // Any non-null value other than Boolean.FALSE ends the wait, so a condition can return
            // a boolean or an object to hand back.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The play states the screen's player goes through, each with its URL ("3 http://.../104-1.wav"); "1 <url> @<ms>"
     * gives the position it is to start at. */
    static List<String> states(NewPlayerActivity screen) {
        List<String> states = new ArrayList<>();
        VideoView video = screen.yygPlayer;
        // Adding a control component lets the recorder hear each play state change from the
        // controller.
        screen.playerFragment.controller.addControlComponent(new IControlComponent() {
            public void attach(xyz.doikki.videoplayer.controller.ControlWrapper wrapper) {
            }

            public View getView() {
                return null;
            }

            public void onVisibilityChanged(boolean visible, Animation anim) {
            }

            public void onPlayStateChanged(int state) {
                states.add(state(video, state));
            }

            public void onPlayerStateChanged(int playerState) {
            }

            public void setProgress(int duration, int position) {
            }

            public void onLockStateChanged(boolean locked) {
            }
        });
        // A listener added late misses earlier changes, so a non-idle current state is put first
        // in the list.
        if (video.getCurrentPlayState() != 0) { // the state it reached before this listener came
            states.add(0, state(video, video.getCurrentPlayState()));
        }
        return states;
    }

    static String state(VideoView video, int state) {
        // For example, state 1 of episode 2 starting at 2 s records "1 <base>/media/108-2.wav
        // @2000"; other states carry no position.
        return state + " " + video.getmUrl() + (state == 1 ? " @" + video.getCurrentPosition() : "");
    }

    static boolean playing(List<String> states, String url) {
        // Matches state 3 by URL prefix, so passing ".../media/102-" matches any episode of that
        // title.
        return states.stream().anyMatch(state -> state.startsWith("3 " + url));
    }

    static View click(View root, int id) {
        // Returns root so that a dialog's view can be clicked and kept in one step.
        layout(root);
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return root;
    }

    static void tap(View root, String text) {
        layout(root);
        // item() returns null when no row shows the text, and the click then throws a
        // NullPointerException.
        item(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of the dialog of this type that the fragment shows. */
    static View shown(PlayerFragment fragment, Class<? extends DialogFragment> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void aTappedVideoPlaysItsEpisodesInTurnSavesWhereItWasLeftAndResumesThere() throws Exception {
        StubServer server = AppRun.standIns();
        Context app = RuntimeEnvironment.getApplication();
        // History is cleared so the saved record can come only from this run.
        HistoryStore.clearHistory(app);
        // Sixty-second media let the position pass 10 000 ms on episode 1 before leaving.
        server.data.getJSONObject("media").put("seconds", 60);
        try {
            ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "雾城疑案");
            VideoView video = screen.get().yygPlayer;
            List<String> states = states(screen.get());
            String ep = server.base + "/media/104-";
            play(() -> states.contains("3 " + ep + "1.wav") && video.getCurrentPosition() > 10_000);
            screen.pause().stop().destroy();   // leaving saves the record
            HistoryBean record = HistoryStore.find(app, "雾城疑案");
            // The saved record holds class title, episode number and video id; its progress is in
            // seconds.
            assertEquals("local 1 104", record.getClassTitle() + " " + record.getNum() + " " + record.getVideoId());
            assertTrue(record.getProgress() >= 10);

            screen = open(AppRun.start(), "雾城疑案");   // resumes there; the end of an episode plays the next
            List<String> again = states(screen.get());
            long at = screen.get().yygPlayer.getCurrentPosition();
            // The resume position in ms must reach the saved seconds times 1000.
            assertTrue(at + " " + again, at >= record.getProgress() * 1000);
            // Dropping back to 3-second media lets episodes 3 and 4 finish quickly. The end of
            // episode 4 (state 5) is then reached and, since it is the last episode, brings the
            // no-next-episode toast.
            server.data.getJSONObject("media").put("seconds", 3);
            tap(screen.get().playerFragment.getView(), "第3集");
            play(() -> again.contains("5 " + ep + "4.wav"));
            assertTrue(again.toString(), again.contains("3 " + ep + "3.wav") && again.contains("3 " + ep + "4.wav"));
            assertEquals("没有下一集了！", ShadowToast.getTextOfLatestToast());
            screen.pause().stop().destroy();
        } finally {
            server.data.getJSONObject("media").put("seconds", 3);
        }
    }

    @Test
    public void aParseLinePlaysTheParsedUrlsAndTheLinesDialogSwitchesBack() throws Exception {
        StubServer server = AppRun.standIns();
        HistoryStore.clearHistory(RuntimeEnvironment.getApplication());
        ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "长街旧事");
        PlayerFragment fragment = screen.get().playerFragment;
        View root = fragment.getView();
        List<String> states = states(screen.get());
        // the first line plays (its cached episodes can all be over before the recorder starts)
        play(() -> states.stream().anyMatch(state -> state.startsWith("3 ") || state.startsWith("5 ")));
        // Clearing the record here makes the wait below see only states from the parse line.
        states.clear();
        tap(root, "解析线路");   // its URLs are play pages; the parse service gives the media URLs
        play(() -> playing(states, server.base + "/media/102-"));
        // Source 1 is the parse line, and the engine label still reads Ijk.
        assertEquals("1 播放器:Ijk 切换>", fragment.source + " " + fragment.player.getText());

        Thread.sleep(3000);   // one switch in 3 s
        click(root, R.id.xl);
        states.clear();
        // Tapping 本地线路 in the lines dialog switches back to source 0.
        tap(shown(fragment, ResourceFragment.class), "本地线路");
        play(() -> playing(states, server.base + "/media/102-"));
        assertEquals(0, fragment.source);
        screen.pause().stop().destroy();
    }

    @Test
    public void episodesPlayFromTheListAndTheReversedDialogOnceIn3s() throws Exception {
        StubServer server = AppRun.standIns();
        HistoryStore.clearHistory(RuntimeEnvironment.getApplication());
        ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "宫墙柳");
        PlayerFragment fragment = screen.get().playerFragment;
        View root = fragment.getView();
        List<String> states = states(screen.get());
        tap(root, "第3集");
        // This second tap comes straight after the first and is refused with a toast, so episode 3
        // is the one that plays.
        tap(root, "第2集");
        assertTrue(ShadowToast.showedToast("不可频繁选集,请稍后再试！"));
        play(() -> states.contains("3 " + server.base + "/media/107-3.wav"));
        // Waits until selecting is allowed again before using the dialog.
        play(() -> fragment.canSelectEpisode);

        click(root, R.id.selectNum);
        // dx reverses the dialog's list, so its first row is the last episode, 第4集.
        View dialog = click(shown(fragment, SelectNumFragment.class), R.id.dx);
        RecyclerView list = dialog.findViewById(R.id.recycler);
        ((EditText) dialog.findViewById(R.id.num_edt)).setText("5"); // one past the last episode: no scroll
        // FragmentFactory.instantiate throws if SelectNumFragment cannot be created through a
        // public no-argument constructor, which the framework uses to re-create fragments.
        new FragmentFactory().instantiate(SelectNumFragment.class.getClassLoader(), SelectNumFragment.class.getName()); // re-creatable
        layout(dialog);
        assertEquals("第4集", ((TextView) list.getChildAt(0).findViewById(R.id.num)).getText().toString());
        list.getChildAt(0).performClick();
        play(() -> states.contains("3 " + server.base + "/media/107-4.wav"));
        // episodeIndex is zero-based, so the fourth episode is 3.
        assertEquals(3, fragment.episodeIndex);
        screen.pause().stop().destroy();
    }

    @Test
    public void theEngineSwitchReplaysOnMedia3() throws Exception {
        StubServer server = AppRun.standIns();
        HistoryStore.clearHistory(RuntimeEnvironment.getApplication());
        ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "海岛奇遇");
        PlayerFragment fragment = screen.get().playerFragment;
        VideoView video = screen.get().yygPlayer;
        List<String> states = states(screen.get());
        assertTrue(video.getmPlayerFactory() instanceof IjkPlayerFactory);
        assertEquals("播放器:Ijk 切换>", fragment.player.getText().toString());
        // One tap swaps the factory from Ijk to Media3, relabels the button Exo and disables it.
        click(fragment.getView(), R.id.player);
        assertTrue(video.getmPlayerFactory() instanceof Media3PlayerFactory);
        assertEquals("播放器:Exo 切换> false", fragment.player.getText() + " " + fragment.player.isEnabled());
        // After the switch, the same title plays again on the new engine.
        play(() -> playing(states, server.base + "/media/108-"));
        screen.pause().stop().destroy();
    }

    @Test
    public void controllerDialogsSetSpeedRatioAndTheVideosSkipSeconds() throws Exception {
        StubServer server = AppRun.standIns();
        Context app = RuntimeEnvironment.getApplication();
        HistoryStore.clearHistory(app);
        // Fifteen-second media leave time to set a 2 s intro skip before the next episode starts.
        server.data.getJSONObject("media").put("seconds", 15);
        try {
            ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "海岛奇遇");
            PlayerFragment fragment = screen.get().playerFragment;
            VideoView video = screen.get().yygPlayer;
            VodControlView bars = fragment.controller.vodControlView;
            List<String> states = states(screen.get());
            // The dialogs are opened only once the video is playing.
            play(video::isPlaying);
            bars.speed.performClick();
            View speeds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("0.5x 0.75x", ((TextView) speeds.findViewById(xyz.doikki.videocontroller.R.id.sd_0_2)).getText() + " "
                    + ((TextView) speeds.findViewById(xyz.doikki.videocontroller.R.id.sd_0_5)).getText());
            click(speeds, xyz.doikki.videocontroller.R.id.sd_1_5);
            assertEquals(1.5f, video.getSpeed(), 0);
            bars.ratio.performClick();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), xyz.doikki.videocontroller.R.id.bl_4_3);
            View render = ((ViewGroup) video.getChildAt(0)).getChildAt(0);
            layout(screen.get().getWindow().getDecorView());
            // After the 4:3 choice, the render view's width is 4/3 of its height in integer
            // arithmetic; for example, a height of 810 gives 1080.
            assertEquals(4 * render.getMeasuredHeight() / 3, render.getMeasuredWidth());

            bars.skip.performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            SeekBar start = dialog.findViewById(xyz.doikki.videocontroller.R.id.progres_start);
            start.setProgress(2);
            // The listener's onStopTrackingTouch is called by hand, since setProgress does not
            // fire it.
            shadowOf(start).getOnSeekBarChangeListener().onStopTrackingTouch(start);
            click(dialog, xyz.doikki.videocontroller.R.id.ok);
            // The intro skip is stored per video under its id 108 plus SpHelper.startKey, in
            // seconds.
            assertEquals(2, xyz.doikki.videocontroller.SpHelper.get(app, "108" + xyz.doikki.videocontroller.SpHelper.startKey, 0));
            play(() -> states.contains("1 " + server.base + "/media/108-2.wav @2000"));   // the next episode starts past the intro
            screen.pause().stop().destroy();
        } finally {
            server.data.getJSONObject("media").put("seconds", 3);
        }
    }

    @Test
    public void theIntroFavouriteAndShareButtons() throws Exception {
        AppRun.standIns();
        ActivityController<NewPlayerActivity> screen = open(AppRun.start(), "追光者");
        PlayerFragment fragment = screen.get().playerFragment;
        View root = fragment.getView();
        click(root, R.id.itd);
        View intro = shown(fragment, IntroduceFragment.class);
        assertEquals("追光者 追逐梦想的赛车手。", ((TextView) intro.findViewById(R.id.name)).getText() + " "
                + ((TextView) intro.findViewById(R.id.vod_blurb)).getText());

        click(root, R.id.collect);
        assertTrue(ShadowToast.showedToast("收藏成功！"));
        // The favourites screen is built fresh and laid out to check that the title is listed.
        View favourites = Robolectric.buildActivity(VideoCollectionActivity.class).setup().get().getWindow().getDecorView();
        layout(favourites);
        assertTrue(item(favourites, "追光者") != null);

        click(root, R.id.share);
        click(shown(fragment, ShareDialogFragment.class), R.id.lj);
        ClipboardManager clipboard = (ClipboardManager) screen.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The lj button must copy the info data's share text to the clipboard.
        assertEquals(InitModel.getInstance().getInfoData().getShareText(), clipboard.getPrimaryClip().getItemAt(0).getText());
        screen.pause().stop().destroy();
    }
}
