package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    /** Opens the player for a video of the app's own source the way the home list does (detail, App.bean). */
    static NewPlayerActivity openPlayer(int vod) throws Exception {
        MainActivity main = AppRun.start();
        String[] answer = new String[1];
        new PublicPersenter(new PublicView() {
            public void showLoading() { }
            public void hideLoading() { }
            public void onSuccess(String json, int type) { answer[0] = json; }
            public void onError(Throwable e) { answer[0] = ""; }
        }, main).loadDetailById(ApiUrls.vodUrl, "" + vod, 2);
        DetailBean.ListBean bean = JSON.parseObject(AppRun.await(() -> answer[0]), DetailBean.class).getList().get(0);
        bean.setCjUrl(ApiUrls.vodUrl);
        App.bean = bean;
        return Robolectric.buildActivity(NewPlayerActivity.class).setup().get();
    }

    /** The shown EditDialogFragment of fm. */
    private static EditDialogFragment edit(FragmentManager fm) throws Exception {
        return AppRun.await(() -> {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof EditDialogFragment && ((com.dalsator.video_yygs.Base.BaseDialogFragment) f).rootView != null) return (EditDialogFragment) f;
            }
            return null;
        });
    }

    /** Types the text into the shown EditDialogFragment of fm and sends it. */
    private static void send(FragmentManager fm, String text) throws Exception {
        EditDialogFragment edit = edit(fm);
        ((EditText) edit.rootView.findViewById(R.id.text)).setText(text);
        edit.rootView.findViewById(R.id.send).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postsACommentAndAReplyOnceLoggedInOnTheSiteOnly() throws Exception {
        App.userBean = null;
        CommentFragment none = (CommentFragment) openPlayer(102).fragments.get(1);   // a video without comments
        AppRun.await(() -> none.txtNull.getVisibility() == View.VISIBLE);
        NewPlayerActivity player = openPlayer(101);
        CommentFragment comments = (CommentFragment) player.fragments.get(1);
        AppRun.await(() -> comments.comments.size() > 0);
        assertEquals(View.GONE, comments.txtNull.getVisibility());

        // logged out: posting opens the login screen, where the user logs in
        comments.comment.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("请先登录"));
        Intent login = shadowOf(player).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.user_name)).setText("demo");
        ((EditText) loginActivity.findViewById(R.id.password)).setText("demo123");
        loginActivity.findViewById(R.id.login).performClick();
        AppRun.await(() -> App.userBean);

        // the comment box (and the View package's one) closed at once: its delayed keyboard call does not fail on another thread
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        try {
            comments.comment.performClick();
            ShadowLooper.idleMainLooper();
            edit(comments.getChildFragmentManager()).dismiss();
            com.dalsator.video_yygs.View.EditDialogFragment box = new com.dalsator.video_yygs.View.EditDialogFragment();
            box.show(player.getSupportFragmentManager(), "edit");
            ShadowLooper.idleMainLooper();
            box.dismiss();
            ShadowLooper.idleMainLooper();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(uncaught[0]);

        // a comment with a second page loaded: the server's message, then the list reloaded from page 1 shows it first, once
        String text = "评论" + System.nanoTime() % 100000;
        StubServer server = AppRun.standIns();
        int limit = server.data.getJSONObject("limits").getIntValue("comments");
        server.data.getJSONObject("limits").put("comments", 1);
        try {
            comments.refreshLayout.autoLoadMore();
            AppRun.await(() -> comments.page == 2 && !comments.refreshLayout.isLoading());
            comments.comment.performClick();
            ShadowLooper.idleMainLooper();
            send(comments.getChildFragmentManager(), text);
            AppRun.await(() -> text.equals(comments.comments.get(0).getComment_content()));
            assertEquals(comments.comments.size(), comments.comments.stream().mapToInt(c -> c.getComment_id()).distinct().count());
        } finally {
            server.data.getJSONObject("limits").put("comments", limit);
        }
        assertTrue(ShadowToast.showedToast("评论成功"));

        // a reply under it, in its replies dialog
        comments.recycler.measure(0, 0);
        comments.recycler.layout(0, 0, 1080, 1920);
        comments.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        ShadowLooper.idleMainLooper();
        ChildrenDetailComment replies = AppRun.await(() -> (ChildrenDetailComment) comments.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ChildrenDetailComment && ((com.dalsator.video_yygs.Base.BaseDialogFragment) f).rootView != null).findFirst().orElse(null));
        assertEquals(text, replies.context.getText().toString());
        replies.comment.performClick();
        ShadowLooper.idleMainLooper();
        send(replies.getChildFragmentManager(), "回复" + text);
        AppRun.await(() -> replies.replies.size() == 1 && ("回复" + text).equals(replies.replies.get(0).getComment_content()));

        // a reply the server cannot be reached for: the reason is shown
        String sendUrl = ApiUrls.sendCommentUrl;
        ApiUrls.sendCommentUrl = "http://127.0.0.1:1/api.php/appfox/sendComment";
        try {
            replies.comment.performClick();
            ShadowLooper.idleMainLooper();
            send(replies.getChildFragmentManager(), "断网" + text);
            AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("回复失败"));
        } finally {
            ApiUrls.sendCommentUrl = sendUrl;
        }

        // another source refuses
        PlayerFragment.cjUrl = "http://127.0.0.1:1/other";
        comments.comment.performClick();
        ShadowLooper.idleMainLooper();
        send(comments.getChildFragmentManager(), "站外");
        assertTrue(ShadowToast.showedToast("站外资源无法发表评论！"));
        App.userBean = null;
    }
}
