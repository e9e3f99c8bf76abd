/*
 * Runs PublicPersenter against StubServer through a PublicView that keeps only the last success or
 * error in answer and collects parsed URLs in order. Tests set answer to null before each request.
 * They then poll with AppRun.await, which runs the main looper until answer is non-null. Covered
 * are config loading, its decryption and verification failures, and the dropping of a parse reply
 * that arrives after a newer one.
 */
package com.dalsator.video_yygs.MVP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Net.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublicPersenterTest {
    /** The view's last answer: "type:json" or "error:message". */
    private String answer;

    /**
     * Loading callbacks are no-ops, so only answer and parsed show what the presenter did.
     */
    private final PublicView view = new PublicView() {
        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void onSuccess(String json, int type) {
            answer = type + ":" + json;
        }

        public void onError(Throwable e) {
            answer = "error:" + e.getMessage();
        }

        // Only the URL is kept; msg and type are ignored.
        public void onUrlParsed(String url, String msg, int type) {
            parsed.add(url);
        }
    };

    /** The URLs the view was given by parse replies, in order. */
    private final List<String> parsed = new ArrayList<>();

    /**
     * Returns the first non-null answer; AppRun.await fails the test after about 10 seconds.
     */
    private String await() throws InterruptedException {
        return AppRun.await(() -> answer);
    }

    @Test
    public void loadAppInfoFillsTheConfigElseReachesTheErrorPaths() throws Exception {
        StubServer.pointApp(StubServer.start());
        PublicPersenter persenter = new PublicPersenter(view, RuntimeEnvironment.getApplication());
        persenter.loadAppInfo(385L);
        // Only the leading digit of the success type is checked.
        assertEquals('5', await().charAt(0));
        assertEquals("欢迎使用！本地服务已连接。", InitModel.getInstance().getInfoData().getNotice());
        assertEquals(ApiUrls.vodUrl, InitModel.getInstance().getInfoData().getSearchDataList().get(0).getUrl());

        // The key is saved so the finally block can restore it for the other tests in this JVM.
        String secret = System.getProperty(StubServer.SECRET);
        try {
            // With the config cleared, the final assertNull shows that the two failing loads leave
            // it empty.
            InitModel.getInstance().setInfoBean(null);
            answer = null;
            persenter.loadAppInfo(385L);
            // signed with the server's key, but the answer meets another key
            System.setProperty(StubServer.SECRET, secret + "x");
            assertEquals("error:解密错误", await());
            answer = null;
            // Loading again with the mismatched key from the start reports a failed verification
            // instead.
            persenter.loadAppInfo(385L);
            assertEquals("error:验证不通过,无法使用！", await());
            assertNull(InitModel.getInstance().getInfoData());
        } finally {
            System.setProperty(StubServer.SECRET, secret);
        }
    }

    @Test
    public void aParseReplyToAnOlderRequestIsDropped() throws Exception {
        StubServer server = AppRun.standIns();
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // put it back.
        StubServer.Handler jiexi = server.route("/jiexi/");
        CountDownLatch newerParsed = new CountDownLatch(1);
        AtomicBoolean olderAnswered = new AtomicBoolean();
        server.route("/jiexi/", request -> { // the first episode's parse answers after the second's
            if (request.param("url", "").endsWith("/1.html")) {
                // This holds the server thread answering episode 1 until the presenter has seen
                // episode 2's URL, for up to 10 seconds.
                newerParsed.await(10, TimeUnit.SECONDS);
                olderAnswered.set(true);
            }
            return jiexi.handle(request);
        });
        try {
            PublicPersenter persenter = new PublicPersenter(view, RuntimeEnvironment.getApplication());
            String page = server.base + "/jiexi/?url=" + server.base + "/play/102/";
            persenter.startParse(page + "1.html", "url", 1);
            // Episode 2's request is the newer of the two with the same type.
            persenter.startParse(page + "2.html", "url", 1);
            // The first URL delivered can only be episode 2's, because episode 1's reply is still
            // held on the server.
            AppRun.await(() -> !parsed.isEmpty());
            newerParsed.countDown();
            AppRun.await(olderAnswered::get);
            // AppRun.idle gives the released older reply a second to reach the presenter, so the
            // assertion below can see that it was dropped.
            AppRun.idle(1000); // the older reply's time to arrive
            assertEquals("[" + server.base + "/media/102-2.wav]", parsed.toString());
        } finally {
            server.route("/jiexi/", jiexi);
            // The latch is released even on failure, so a held server thread does not wait out its
            // 10 seconds.
            newerParsed.countDown();
        }
    }
}
