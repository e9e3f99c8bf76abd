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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublicPersenterTest {
    /** The view's last answer: "type:json" or "error:message". */
    private String answer;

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
    };

    private String await() throws InterruptedException {
        return AppRun.await(() -> answer);
    }

    @Test
    public void loadAppInfoFillsTheConfigElseReachesTheErrorPaths() throws Exception {
        StubServer.pointApp(StubServer.start());
        PublicPersenter persenter = new PublicPersenter(view, RuntimeEnvironment.getApplication());
        persenter.loadAppInfo(385L);
        assertEquals('5', await().charAt(0));
        assertEquals("欢迎使用！本地服务已连接。", InitModel.getInstance().getInfoData().getNotice());
        assertEquals(ApiUrls.vodUrl, InitModel.getInstance().getInfoData().getSearchDataList().get(0).getUrl());

        String secret = System.getProperty(StubServer.SECRET);
        try {
            InitModel.getInstance().setInfoBean(null);
            answer = null;
            persenter.loadAppInfo(385L);
            // signed with the server's key, but the answer meets another key
            System.setProperty(StubServer.SECRET, secret + "x");
            assertEquals("error:解密错误", await());
            answer = null;
            persenter.loadAppInfo(385L);
            assertEquals("error:验证不通过,无法使用！", await());
            assertNull(InitModel.getInstance().getInfoData());
        } finally {
            System.setProperty(StubServer.SECRET, secret);
        }
    }
}
