/*
 * Exercises the Mine tab of MainActivity and the screens it opens against the StubServer. The
 * account flows are login, registration, logout, renaming and avatar upload; the other tests cover
 * history and favourites, loading dialogs, theme choice, feedback, and the disclaimer, update
 * check, share, reward row and cache clearing. mine selects the tab and finds the fragment, click
 * performs a click and drains the main looper so posted work runs, follow checks and builds the
 * screen an activity just started, and confirm presses the latest dialog's confirm button. Tests
 * that depend on stored state such as the user, history, favourites or theme preferences clear it
 * first, and some clear it again at the end, because later tests read the same storage.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.FavoriteDao;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The Robolectric application context, used for preferences, the history and favourites stores
     * and the content resolver the app under test also uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Selects the Mine item, idles the looper so the fragment transaction commits, then searches
     * the fragment manager, throwing an AssertionError if no MineFragment was added.
     */
    private static MineFragment mine(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.tab)).setSelectedItemId(R.id.my);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the handler posted, so the caller sees its effects
        // right away.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The screen the activity started last, set up. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity removes the one it returns, so each call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Presses the latest dialog's confirm button after checking its message. */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is checked before pressing, so an unexpected dialog fails here
        // instead of confirming the wrong action.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.textx)).getText().toString());
        click(dialog.findViewById(android.R.id.content), R.id.gx);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Measures and lays out the list at a fixed 1080x1920 so the RecyclerView creates its view
        // holders; without a layout findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private void loggedOut() {
        // Clears both the in-memory user and the saved user info, because a start reads the login
        // back from preferences.
        App.userBean = null;
        SharedPrefsUtils.removePreference(app, App.USERINFO);
    }

    @Test
    public void registerLogOutLogInRestoreRenameAndUploadAnAvatar() throws Exception {
        StubServer server = AppRun.standIns();
        loggedOut();
        MineFragment mine = mine(AppRun.start());
        MainActivity main = (MainActivity) mine.getActivity();
        // With no user logged in, the logout button is hidden.
        assertEquals(View.GONE, mine.exit.getVisibility());
        click(mine.getView(), R.id.user_name);
        LoginActivity login = follow(main, LoginActivity.class);
        EditText user = login.findViewById(R.id.user_name);
        EditText password = login.findViewById(R.id.password);

        // a wrong password: the server's message, the screen stays
        user.setText("demo");
        password.setText("wrong1");
        click(login, R.id.login);
        // The server's error message shows as a toast and the login screen stays open.
        AppRun.await(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());

        // register: the toggle shows the nickname; names are letters and digits, at most 10
        EditText nick = login.findViewById(R.id.nick_name);
        assertEquals(View.GONE, nick.getVisibility());
        click(login, R.id.register);
        assertEquals(View.VISIBLE, nick.getVisibility());
        // Builds a unique ten-character user name, u plus nine digits of nanoTime, for example
        // u000012345, so repeated runs do not collide with users the stub already holds.
        String name = String.format("u%09d", Math.abs(System.nanoTime() % 1_000_000_000L));
        // Input with a space is rejected and leaves the field empty, and text past ten characters
        // is cut: name plus x comes back as name.
        user.setText("bad name");
        assertEquals("", user.getText().toString());
        user.setText(name + "x");
        assertEquals(name, user.getText().toString());
        password.setText("pw123");
        // substring(5) takes the name's last five digits, so the nickname is unique too.
        nick.setText("新人" + name.substring(5));
        String nickname = nick.getText().toString();
        click(login, R.id.login);
        // login is reassigned later, so the lambda needs this effectively final copy.
        LoginActivity registering = login;
        // The login screen finishes once the server accepts the registration; the stub's user map
        // then holds the name.
        AppRun.await(registering::isFinishing);
        assertEquals(nickname, App.userBean.getData().getNickname());
        assertTrue(((Map<?, ?>) server.store.get("users")).containsKey(name));

        // back on the Mine tab (resumed when the login screen closes): the nickname, then log out and in again
        mine.onResume();
        assertEquals(nickname, text(mine.getView(), R.id.user_name));
        assertEquals(View.VISIBLE, mine.exit.getVisibility());
        click(mine.getView(), R.id.exit);
        assertNull(App.userBean);
        // Logout also empties the saved user info.
        assertEquals("", SharedPrefsUtils.getPreferenceValue(app, App.USERINFO, "").toString());
        // Tapping the avatar while logged out opens the login screen, like tapping the name.
        click(mine.getView(), R.id.user_icon);
        login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("pw123");
        click(login, R.id.login);
        AppRun.await(login::isFinishing);

        // the next start restores the user and the Mine tab shows the nickname
        App.userBean = null;
        mine = mine(AppRun.start());
        main = (MainActivity) mine.getActivity();
        assertEquals(nickname, text(mine.getView(), R.id.user_name));
        assertEquals(View.VISIBLE, mine.exit.getVisibility());

        // change the nickname on the server
        click(mine.getView(), R.id.user_name);
        // Tapping the name while logged in opens a rename dialog; its textx field takes the new
        // name and gx sends it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textx)).setText("改名" + name.substring(5));
        click(dialog.findViewById(android.R.id.content), R.id.gx);
        String renamed = "改名" + name.substring(5);
        // shown is effectively final for the lambda, since mine itself was reassigned above.
        MineFragment shown = mine;
        // The rename goes through the server, so the test waits for the label, then checks that
        // the stub's stored user and the saved preferences both hold the new nickname.
        AppRun.await(() -> renamed.equals(text(shown.getView(), R.id.user_name)));
        assertEquals(renamed, ((Map<String, com.alibaba.fastjson.JSONObject>) server.store.get("users")).get(name).getString("nickname"));
        assertTrue(SharedPrefsUtils.getPreferenceValue(app, App.USERINFO, "").toString().contains(renamed));

        // upload an avatar picked from the documents
        click(mine.getView(), R.id.user_icon);
        // Tapping the avatar while logged in asks the document picker for any image type.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media.example/avatar.png");
        // A small byte array, registered below so that opening the picked URI through the shadow
        // content resolver returns it.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // Delivers the picker's result straight to the activity as if the user had chosen the
        // file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs asynchronously; when done the avatar is an upload URL on the stub, and
        // its file name must appear in the stub's stored files.
        AppRun.await(() -> App.userBean.getData().getAvatar().startsWith(server.base + "/upload/avatar-"));
        String avatar = App.userBean.getData().getAvatar();
        assertTrue(((Map<?, ?>) server.store.get("files")).containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));
        assertTrue(SharedPrefsUtils.getPreferenceValue(app, App.USERINFO, "").toString().contains(avatar));

        // a picked file that cannot be read: the message, no crash
        click(mine.getView(), R.id.user_icon);
        pick = shadowOf(main).getNextStartedActivity();
        Uri unreadable = Uri.parse("content://media.example/broken.png");
        // Every read of this stream throws, so the upload path meets an IOException.
        shadowOf(app.getContentResolver()).registerInputStream(unreadable, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unreadable));
        // The failure is reported as a toast at once, without any waiting, and the test goes on
        // with the activity still running.
        assertTrue(ShadowToast.showedToast("系统异常"));
        // Logs out again so later tests do not start with this user.
        loggedOut();
    }

    @Test
    public void aSecondLoadingDialogReplacesTheFirstAndAFinishingStartClosesTheHost() throws Exception {
        AppRun.standIns();
        MineFragment mine = mine(AppRun.start());
        MainActivity main = (MainActivity) mine.getActivity();
        ShadowDialog.reset();
        // Several shows in a row and then a single dismiss must leave no dialog visible, so each
        // show has to replace the earlier dialog instead of stacking a new one.
        mine.showLoadingDialog();
        mine.showLoadingDialogWithMessage("加载中..");
        mine.showLoadingDialog();
        mine.dismiss();
        main.show("加载中..");
        main.show("提交中..");
        main.dismiss();
        assertTrue("a loading dialog still shows", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // With true as the second argument, the fragment's startActivity also finishes the host
        // activity.
        mine.startActivity(DecActivity.class, true);
        assertTrue("the host is not finishing", main.isFinishing());
    }

    private HistoryBean history(int id, String name, int num, String url) {
        HistoryBean bean = new HistoryBean();
        bean.setVideoId(id);
        bean.setName(name);
        bean.setNum(num);
        // Progress is the same for every entry; the tests vary only id, name, episode number and
        // source URL.
        bean.setProgress(65);
        bean.setUrl(url);
        return bean;
    }

    @Test
    public void continueTheLastVideoAndPlayOrDeleteFromHistory() throws Exception {
        StubServer server = AppRun.standIns();
        HistoryStore.clearHistory(app);
        // The later save is the entry the Mine tab offers to continue, and it sits first in the
        // history list.
        HistoryStore.save(app, history(101, "星河远航", 1, ApiUrls.vodUrl));
        HistoryStore.save(app, history(1102, "长街旧事", 2, server.base + "/api.php/provide/vod"));   // the source's own id
        MineFragment mine = mine(AppRun.start());
        MainActivity main = (MainActivity) mine.getActivity();
        // The continue row shows the latest entry's name and its episode number.
        assertEquals("长街旧事 第2集", text(mine.getView(), R.id.vod_remarks));

        App.bean = null;
        click(mine.getView(), R.id.his_play);
        AppRun.await(() -> App.bean);
        assertEquals(1102, App.bean.getVod_id());
        // The bean keeps the source URL stored with the history entry, so playback uses that
        // source and not the default one.
        assertEquals(server.base + "/api.php/provide/vod", App.bean.getCjUrl());
        assertEquals(NewPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(mine.getView(), R.id.his_all);
        HistoryActivity history = follow(main, HistoryActivity.class);
        RecyclerView recycler = laidOut(history);
        // The list is newest first: position 1 is the older entry with id 101, and position 0,
        // deleted below, is the latest one.
        assertEquals(2, recycler.getAdapter().getItemCount());
        App.bean = null;
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.await(() -> App.bean);
        assertEquals(101, App.bean.getVod_id());
        assertEquals(NewPlayerActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        recycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        confirm("是否删除该记录？");
        // Deleting removes the entry from the store and from the adapter alike.
        List<HistoryBean> left = HistoryStore.getHistoryList(app);
        assertEquals(1, left.size());
        assertEquals(101, left.get(0).getVideoId());
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void playAndDeleteAFavourite() throws Exception {
        StubServer server = AppRun.standIns();
        FavoriteDao dao = new FavoriteDao(app);
        // Empties the favourites store so the counts below start from zero.
        for (FavoriteItem item : dao.getAll()) {
            dao.delete(item);
        }
        // The last argument is the video id that the play tap must pass on, alongside the source
        // URL before it.
        dao.add(new FavoriteItem("", "少年剑心", "佐藤", "完结", "2022", server.base + "/api.php/provide/vod", 1103));
        dao.add(new FavoriteItem("", "星河远航", "林一", "HD", "2024", ApiUrls.vodUrl, 101));
        MineFragment mine = mine(AppRun.start());
        click(mine.getView(), R.id.sc);
        VideoCollectionActivity favourites = follow(mine.getActivity(), VideoCollectionActivity.class);
        RecyclerView recycler = laidOut(favourites);
        // Position 1 holds the first-added favourite with id 1103, so this list is newest first as
        // well.
        assertEquals(2, recycler.getAdapter().getItemCount());

        App.bean = null;
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.await(() -> App.bean);
        assertEquals(1103, App.bean.getVod_id());
        assertEquals(server.base + "/api.php/provide/vod", App.bean.getCjUrl());
        assertEquals(NewPlayerActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        recycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        confirm("是否删除该记录？");
        assertEquals(1, dao.getAll().size());
        assertEquals(1103, dao.getAll().get(0).id);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The DAO is opened fresh in this test and closed at its end.
        dao.close();
    }

    private static int attr(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // Resolves the attribute through references and returns its raw data, which for a color
        // attribute is the ARGB value.
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void aThemeChoiceSurvivesARestartAndSaveClosesTheApp() throws Exception {
        AppRun.standIns();
        ThemeManager themes = ThemeManager.getInstance(app);
        // Clears the theme preferences so the default applies; they are cleared again in finally
        // so other tests also start from the default.
        themes.preferences.edit().clear().commit();
        MineFragment mine = mine(AppRun.start());
        click(mine.getView(), R.id.zt);
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class,
                shadowOf(mine.getActivity()).getNextStartedActivity()).setup();
        try {
            assertTrue(controller.get().findViewById(R.id.theme_h).isSelected());   // black by default
            // Picks one theme button and one gradient button; recreate then rebuilds the screen
            // from the saved choice as a restart would.
            click(controller.get(), R.id.theme_b);
            click(controller.get(), R.id.gl_b);
            controller.recreate();
            ThemeActivity theme = controller.get();
            assertTrue(theme.findViewById(R.id.theme_b).isSelected());
            assertTrue(theme.findViewById(R.id.gl_b).isSelected());
            assertFalse(theme.findViewById(R.id.gl_j).isSelected());
            // The recreated activity's theme attributes follow the choice: an opaque white
            // background here, and 0xFF121212 after choosing theme_h below.
            assertEquals(0xFFFFFFFF, attr(theme, R.attr.app_background));
            assertEquals(0xFFE53935, attr(theme, R.attr.app_gradient_start));

            click(theme, R.id.theme_h);
            click(theme, R.id.gl_o);
            controller.recreate();
            theme = controller.get();
            assertEquals(0xFF121212, attr(theme, R.attr.app_background));
            assertTrue(theme.findViewById(R.id.gl_o).isSelected());

            click(theme, R.id.save);
            // Save finishes the theme screen and also the activity hosting the Mine tab, closing
            // the app.
            assertTrue(theme.isFinishing());
            assertTrue(mine.getActivity().isFinishing());
        } finally {
            themes.preferences.edit().clear().commit();
        }
    }

    @Test
    public void feedbackReachesTheGuestbookAndTheMailServer() throws Exception {
        StubServer server = AppRun.standIns();
        MineFragment mine = mine(AppRun.start());
        click(mine.getView(), R.id.yj);
        OpinionActivity opinion = follow(mine.getActivity(), OpinionActivity.class);
        assertEquals("意见反馈", text(opinion.getWindow().getDecorView(), R.id.title));
        // An empty submit only shows the empty-input toast and leaves the screen open.
        click(opinion, R.id.commit);
        assertTrue(ShadowToast.showedToast("输入不能为空"));
        assertFalse(opinion.isFinishing());

        String words = "反馈" + System.nanoTime();
        opinion.edit.setText(words);
        opinion.email.setText("me@mail.example");
        click(opinion, R.id.commit);
        // A valid submit finishes the screen at once and reports success; delivery to the stub's
        // guestbook and mail lists happens later, so those are awaited.
        assertTrue(opinion.isFinishing());
        assertTrue(ShadowToast.showedToast("提交成功"));
        // The guestbook entry is the text, three spaces, then the email label and the address.
        AppRun.await(() -> server.list("gbook").stream().anyMatch(p ->
                (words + "   邮箱：me@mail.example").equals(((Map<?, ?>) p).get("gbook_content"))));
        AppRun.await(() -> server.list("mail").stream().anyMatch(m -> {
            try {
                String data = (String) ((Map<?, ?>) m).get("data");
                // Parses the raw mail the stub received and checks the recipient, the subject and
                // that the body starts with the feedback text; a parse failure fails the test
                // instead of counting as no match.
                MimeMessage mail = new MimeMessage(null, new ByteArrayInputStream(data.getBytes("UTF-8")));
                return "feedback@mail.example".equals(((Map<?, ?>) m).get("to")) && "意见反馈".equals(mail.getSubject())
                        && mail.getContent().toString().startsWith(words + "  -示例应用");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void disclaimerUpdateCheckShareRewardRowAndClearCache() throws Exception {
        StubServer server = AppRun.standIns();
        MineFragment mine = mine(AppRun.start());
        MainActivity main = (MainActivity) mine.getActivity();
        click(mine.getView(), R.id.mz);
        DecActivity dec = follow(main, DecActivity.class);
        assertEquals("免责声明", text(dec.getWindow().getDecorView(), R.id.title));

        // the update check: the same version, then a newer one opens the download page
        InitModel.getInstance().getUpdetaBean().getData().setVersionCode(1);
        click(mine.getView(), R.id.up);
        assertTrue(ShadowToast.showedToast("已经是最新版本"));
        InitModel.getInstance().getUpdetaBean().getData().setVersionCode(2);
        // App.upurl holds two URLs joined by @, and only the part before it, the web page, becomes
        // the ACTION_VIEW intent's data; it is nulled afterwards so other tests do not see it.
        App.upurl = server.base + "/web/app.html@" + server.base + "/app.apk";
        click(mine.getView(), R.id.up);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.base + "/web/app.html", view.getDataString());
        App.upurl = null;

        // share: the config's text is copied
        click(mine.getView(), R.id.fx);
        // The share dialog is a child fragment of the Mine tab; its lj button copies the config's
        // share text to the clipboard.
        ShareDialogFragment share = (ShareDialogFragment) mine.getChildFragmentManager().getFragments().get(0);
        click(share.rootView, R.id.lj);
        assertEquals(InitModel.getInstance().getInfoData().getShareText(),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // the hidden reward row: no ad fills, nothing is granted
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ad).getVisibility());
        // The row is hidden but its click still works here and opens a confirm dialog.
        click(mine.getView(), R.id.ad);
        confirm("完整观看视频,免全天广告！");
        // No ad fills, so the app says none is available and AdShowTracker still reports that ads
        // should be shown.
        AppRun.await(() -> ShadowToast.showedToast("暂无可观看的广告,请稍后再试"));
        assertTrue(AdShowTracker.shouldShowAd(app));

        // clear cache: history and login go after the confirm
        HistoryStore.save(app, history(101, "星河远航", 1, ApiUrls.vodUrl));
        // A non-empty saved user info lets the test see it emptied after the confirm.
        SharedPrefsUtils.putPreferenceValue(app, App.USERINFO, "{}");
        click(mine.getView(), R.id.clear);
        confirm("包括观看记录、搜索记录,确认要清除吗？");
        assertTrue(HistoryStore.getHistoryList(app).isEmpty());
        assertEquals("", SharedPrefsUtils.getPreferenceValue(app, App.USERINFO, "").toString());
    }
}
