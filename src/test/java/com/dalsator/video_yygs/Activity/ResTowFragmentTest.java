/*
 * Checks that tapping the res tab opens a web view on the stub server's /web/res.html, and that
 * back presses step back through that web view's history instead of closing the main activity.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResTowFragmentTest {

    /**
     * Depth-first search for the first WebView in the tree: it checks the view itself, then each
     * child in order, and returns null if none is found. The loop tests instanceof on every pass,
     * so a leaf that is not a group skips the loop.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = web(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWebTabOpensTheConfiguredPageAndBackGoesBackInItsHistory() throws Exception {
        StubServer server = AppRun.standIns();
        MainActivity main = AppRun.start();
        Taps.click(main.tab.findViewById(R.id.res));
        // Index 4 of fragmentList is the fragment the res tab shows.
        ResTowFragment res = (ResTowFragment) main.fragmentList.get(4);
        WebView web = web(res.towRes);
        assertEquals(server.base + "/web/res.html", web.getUrl());
        // the page loads, then the user follows a link on it
        shadowOf(web).pushEntryToHistory(server.base + "/web/res.html");
        // Robolectric's shadow web view builds its back history only from pushed entries, so each
        // loaded page, the first one included, is pushed by hand.
        web.loadUrl(server.base + "/web/other.html");
        shadowOf(web).pushEntryToHistory(server.base + "/web/other.html");

        // After two back presses the web view is on the first page again and the activity is not
        // finishing, so back went to the page history.
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(server.base + "/web/res.html", web.getUrl());
        assertFalse(main.isFinishing());
    }
}
