/*
 * Checks that the DataFetchService start queued during app startup caches the category JSON in
 * App.class_json. It also checks that the category tab of a new MainActivity builds its tabs from
 * that cache while the server cannot be reached.
 */
package com.dalsator.video_yygs.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalsator.video_yygs.Activity.MainActivity;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataFetchServiceTest {

    @Test
    public void theCategoryTabShowsTheCategoriesPrefetchedAtStartWithoutAskingAgain() throws Exception {
        AppRun.standIns();
        // The static cache is emptied so the await below sees only this fetch's result.
        App.class_json = "";
        // Robolectric records started services instead of running them, so the queued start is
        // taken here and run by hand on the next line.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataFetchService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DataFetchService.class, started).create().startCommand(0, 1);
        AppRun.await(() -> App.class_json.contains("动漫"));

        // the server goes down: the tab can show only what was prefetched
        StubServer.pointApp("http://127.0.0.1:9");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rec).performClick();
            ShadowLooper.idleMainLooper();
            View tabs = main.findViewById(R.id.tl_1);
            AppRun.await(() -> findText(tabs, "电影") && findText(tabs, "电视剧") && findText(tabs, "动漫"));
        } finally {
            // The app is pointed back at StubServer even when the checks fail.
            AppRun.standIns();
        }
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly.
     */
    private static boolean findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (findText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
