/*
 * Drives the home screen's "more" button for the 热播电视剧 section through MoreActivity. The started
 * intent must carry module 4, and the list fills page by page after the server's module page size
 * is cut to 3. A load-more that fails keeps the page number, and an item's tap and long tap open
 * the player and the search detail. The server's limit and ApiUrls.moduleDetailUrl are changed
 * only inside the try, and the finally block puts both back.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void moreListsTheModulePageByPageAndOpensItsVideos() throws Exception {
        StubServer server = AppRun.standIns();
        MainActivity main = AppRun.start();
        HomeTowVpFragment page = AppRun.await(() -> {
            HomeTwoFragment home = (HomeTwoFragment) main.fragmentList.get(0);
            return home.fragments.isEmpty() ? null : (HomeTowVpFragment) home.fragments.get(0);
        });
        // More than three categories must be loaded before position 3 can be scrolled to and its
        // section title found.
        AppRun.await(() -> page.categories.size() > 3);
        page.recycler.scrollToPosition(3);
        View title = (View) Taps.shown(main, page.getView(), "热播电视剧").getParent();
        int limit = server.data.getJSONObject("limits").getIntValue("module");
        // With a page size of 3, the first page brings 3 videos and the second only 1, which gives
        // the 4 awaited below; a third page then adds none.
        server.data.getJSONObject("limits").put("module", 3);
        String moduleUrl = ApiUrls.moduleDetailUrl;
        try {
            Taps.click(title.findViewById(R.id.more));
            Intent intent = Taps.started(main, MoreActivity.class);
            assertEquals(4, intent.getIntExtra("moduleId", 0));
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
            AppRun.await(() -> more.videos.size() == 3);
            assertEquals("热播电视剧", more.title.getText().toString());
            more.refreshLayout.autoLoadMore();
            AppRun.await(() -> more.videos.size() == 4);
            assertEquals(2, more.page);

            // a failed load-more stays on page 2, so the next one asks for page 3 again
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the last load's finish animation ends
            // Requests to this address fail, so the load-more ends with a toast; the await below
            // watches for the toast count to go up.
            ApiUrls.moduleDetailUrl = "http://127.0.0.1:1/api.php/appfox/module_detail";
            int toasts = ShadowToast.shownToastCount();
            more.refreshLayout.autoLoadMore();
            // Waiting for loading to stop as well means the page number is read only after the
            // failure has been handled.
            AppRun.await(() -> ShadowToast.shownToastCount() > toasts && !more.refreshLayout.isLoading());
            assertEquals(2, more.page);
            ApiUrls.moduleDetailUrl = moduleUrl;
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            more.refreshLayout.autoLoadMore();
            // The list stays at 4 videos after page 3, so the fourth video is the last one in the
            // list.
            AppRun.await(() -> more.page == 3 && !more.refreshLayout.isLoading());
            assertEquals(4, more.videos.size());

            String name = more.videos.get(3).getVod_name();
            // Clearing App.bean first means the assertion below can pass only if the tap itself
            // set it.
            App.bean = null;
            Taps.click(Taps.item(more, more.recycler, name));
            Taps.started(more, NewPlayerActivity.class);
            assertEquals(name, App.bean.getVod_name());
            Taps.item(more, more.recycler, name).performLongClick();
            assertEquals(name, Taps.started(more, SearchDetailActivity.class).getStringExtra("name"));
        } finally {
            // Runs even when an assertion fails, restoring the original limit and URL.
            server.data.getJSONObject("limits").put("module", limit);
            ApiUrls.moduleDetailUrl = moduleUrl;
        }
    }
}
