/*
 * Checks app start-up with the stub server: the main screen opens with config data, the device is
 * registered, and the notice dialog always shows. The update dialog appears only when the server's
 * version code is higher than the app's. A final case removes the config and points its URL at a
 * closed port, then checks that a toast appears and the loading dialog closes.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The texts of the shown dialogs' message views. */
    private static String dialogs() {
        StringBuilder texts = new StringBuilder();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown) {
            if (d.isShowing() && d.findViewById(R.id.textx) != null) {
                texts.append(((TextView) d.findViewById(R.id.textx)).getText()).append('|');
            }
        }
        return texts.toString();
    }

    @Test
    public void splashOpensMainWithTheNoticeAndTheUpdateOnlyWhenNewer() throws Exception {
        StubServer server = AppRun.standIns();
        server.data.getJSONObject("update").put("versionCode", 1);   // the app's own version
        MainActivity main = AppRun.start();
        assertNotNull(InitModel.getInstance().getInfoData());
        assertEquals(MainActivity.class, main.getClass());
        // Waits until the server has stored this device under "devices".
        AppRun.await(() -> server.store.containsKey("devices") && ((java.util.Map<?, ?>) server.store.get("devices")).containsKey("robolectric-device"));
        // With equal version codes only the notice shows, so exactly one text is present.
        assertEquals("欢迎使用！本地服务已连接。|", dialogs());

        // Reset so that only dialogs from the second start are counted.
        ShadowDialog.reset();
        server.data.getJSONObject("update").put("versionCode", 2);
        AppRun.start();
        // A version code of 2 is higher than the app's 1, so the update dialog's text appears.
        AppRun.await(() -> dialogs().contains("新增本地服务"));

        // no config yet and its request fails: the error, and the loading dialog closes
        InfoBean info = InitModel.getInstance().getInfoBean();
        String config = ApiUrls.configUrl;
        // With no config held and its URL on a closed port, start-up must fetch the config and
        // that request fails.
        InitModel.getInstance().setInfoBean(null);
        ApiUrls.configUrl = "http://127.0.0.1:1/config";
        try {
            ShadowToast.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            // await returns once a toast has been shown, which is the error for the failed
            // request.
            AppRun.await(() -> ShadowToast.getLatestToast());
            assertFalse("a loading dialog still shows", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.title) instanceof TextView
                    && "加载中..".contentEquals(((TextView) d.findViewById(R.id.title)).getText())));
        } finally {
            // Restores the config and URL even when the assertion fails, so later starts load
            // normally.
            InitModel.getInstance().setInfoBean(info);
            ApiUrls.configUrl = config;
        }
    }
}
