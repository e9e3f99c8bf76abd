/*
 * Drives the search flow: the Home header's search button, the search screen's hot lists and saved
 * history, the site's own results screen, and the screen that searches all sources. Pages are
 * fetched from the stub server. Helpers open each screen from the intent the previous screen
 * started and force a layout so list rows exist before they are tapped. The stub data and handlers
 * changed by a test are restored in finally blocks.
 */
package com.dalsator.video_yygs.Activity;

import static com.dalsator.video_yygs.Activity.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The activity the click started, as "Class:name" (the name extra), or null. */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // start after the one before.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The regex keeps only the text after the last dot, so ".Activity.SearchDetailActivity"
        // becomes "SearchDetailActivity"; a missing extra shows as "null".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + next.getStringExtra("name");
    }

    /** The Home header's search opens the search screen. */
    private static SearchActivity searchScreen() throws Exception {
        MainActivity main = AppRun.start();
        click(main.findViewById(R.id.search));
        // Building from the started intent passes its extras on to the new screen.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The search screen's query (long: all sources) opens this detail screen. */
    private static <T extends Activity> T searched(String word, boolean all, Class<T> screen) throws Exception {
        SearchActivity search = searchScreen();
        search.text.setText(word);
        if (all) {
            // A long press searches all sources; a tap searches only the site.
            search.search.performLongClick();
        } else {
            click(search.search);
        }
        return Robolectric.buildActivity(screen, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView binds no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition returns null; the 4000-pixel height leaves room
        // for several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the Home header's search, the search screen: hot and latest lists, the history, routing, help. */
    @Test
    public void searchScreenRoutesKeepsHistoryAndShowsHotLists() throws Exception {
        SearchActivity search = searchScreen();
        // Clearing first empties the saved history, so the single label counted later comes from
        // this test's search.
        click(search.clear);
        // Waits until the hot tabs and the latest-subject list have loaded from the server.
        AppRun.await(() -> search.hotTab.getChildCount() > 0 && search.subjects.size() > 0);
        assertTrue(search.hotTitles.contains("少年剑心") && !search.hotTitles.contains("星河远航"));   // hot TV

        click(search.search);   // empty: refused, by a tap or a long press
        assertTrue(ShadowToast.showedToast("输入不能为空！"));
        search.search.performLongClick();
        // A long press on an empty query starts nothing either.
        assertNull(started(search));

        search.text.setText("城南");
        click(search.search);
        assertEquals("NewSearchDetailActivity:城南", started(search));
        // The history is saved as a JSON array of words under the App.history preference key.
        assertEquals("[\"城南\"]", SharedPrefsUtils.getPreferenceValue(search, App.history, ""));
        assertEquals(1, search.btnLabels.getChildCount());
        click(search.btnLabels.getChildAt(0));
        assertEquals("NewSearchDetailActivity:城南", started(search));
        // Throughout the screen a tap opens NewSearchDetailActivity and a long press opens
        // SearchDetailActivity.
        search.btnLabels.getChildAt(0).performLongClick();
        assertEquals("SearchDetailActivity:城南", started(search));
        search.search.performLongClick();
        assertEquals("SearchDetailActivity:城南", started(search));
        click(search.hotTab.getChildAt(0));
        assertEquals("NewSearchDetailActivity:" + search.hotTitles.get(0), started(search));
        click(row(search.recycler, 0));
        assertEquals("NewSearchDetailActivity:" + search.subjects.get(0).getTitle(), started(search));
        row(search.recycler, 0).performLongClick();
        assertEquals("SearchDetailActivity:" + search.subjects.get(0).getTitle(), started(search));
        // With App.openSearch set, a plain tap opens the all-source screen; the flag is cleared
        // right after so later steps see the usual routing.
        App.openSearch = true;
        click(search.search);
        App.openSearch = false;
        assertEquals("SearchDetailActivity:城南", started(search));

        click(search.clear);
        // Clearing leaves the preference as an empty string and removes every label.
        assertEquals("", SharedPrefsUtils.getPreferenceValue(search, App.history, ""));
        assertEquals(0, search.btnLabels.getChildCount());

        click(search.explain);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gx) != null);
    }

    /** The site's own search: the name cleaned, paging, the "伦理" filter, the empty view, a tap to the player, search all. */
    @Test
    public void siteSearchPagesFiltersAndOpensThePlayer() throws Exception {
        // With a search limit of 1 the server returns one result per page, so each load-more adds
        // exactly one row.
        StubServer server = AppRun.standIns();
        JSONObject limits = server.data.getJSONObject("limits");
        JSONObject fogCity = server.data.getJSONArray("videos").getJSONObject(3);
        limits.put("search", 1);
        try {
            NewSearchDetailActivity detail = searched("城第二季", false, NewSearchDetailActivity.class);
            // The query "城第二季" is shown as "城", with the season suffix removed before searching.
            assertEquals("城", detail.text.getText().toString());
            AppRun.await(() -> detail.results.size() == 1);
            assertEquals("雾城疑案", detail.results.get(0).getVod_name());
            detail.refreshLayout.autoLoadMore();
            AppRun.await(() -> detail.results.size() == 2);
            assertEquals("城南夜话", detail.results.get(1).getVod_name());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the last load-more's footer closes
            String vod = ApiUrls.vodUrl;
            // Nothing listens on port 1, so this load-more fails; the spinner must still finish
            // and pageIndex must stay at 2.
            ApiUrls.vodUrl = "http://127.0.0.1:1/api.php/appfoxs/vod";   // a failed load-more stops its spinner
            try {
                assertTrue(detail.refreshLayout.autoLoadMore());
                AppRun.await(() -> detail.refreshLayout.getState() == RefreshState.LoadFinish);
                assertEquals(2, detail.pageIndex);
            } finally {
                ApiUrls.vodUrl = vod;
            }

            // Lifting the limit and marking "雾城疑案" as 伦理 means a new search of "城" returns only
            // "城南夜话".
            limits.put("search", 5);
            fogCity.put("vod_class", "伦理");
            click(detail.search);
            AppRun.await(() -> detail.results.size() == 1 && detail.results.get(0).getVod_name().equals("城南夜话"));
            detail.text.setText("无此片");
            click(detail.search);
            // A query with no match shows the empty view and leaves the result list empty.
            AppRun.await(() -> detail.nullSearch.getVisibility() == View.VISIBLE && detail.results.isEmpty());
        } finally {
            // Restores the shared stub data even when an assertion above fails.
            limits.put("search", 5);
            fogCity.put("vod_class", "悬疑");
        }
        NewSearchDetailActivity detail = searched("星河", false, NewSearchDetailActivity.class);
        AppRun.await(() -> detail.results.size() == 1);
        // Tapping a result sets App.bean to the site's source and that video's id, then opens the
        // player without a name extra.
        click(row(detail.recyclers, 0));
        assertEquals("NewPlayerActivity:null", started(detail));
        assertEquals(ApiUrls.vodUrl, App.bean.getCjUrl());
        assertEquals(101, App.bean.getVod_id());
        // The earlier dialog is kept so the assertion can tell that the tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail.explain);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.gx) != null);
        click(detail.searchAll);
        assertEquals("SearchDetailActivity:星河", started(detail));
        // Search all opens the all-source screen with the same word and finishes this one.
        assertTrue(detail.isFinishing());
    }

    /** Every configured source is searched; sources with results fill the left list, a tap plays from that source. */
    @Test
    public void searchAllListsTheSourcesWithResults() throws Exception {
        StubServer server = AppRun.standIns();
        String cj2 = "/cj2/api.php/provide/vod";
        // The original handler for the second source is kept so the wrapper can delegate to it and
        // the finally block can put it back.
        StubServer.Handler collect = server.route(cj2);
        CountDownLatch[] held = {new CountDownLatch(1)};
        AtomicBoolean answered = new AtomicBoolean();
        // Only 长街 queries are held, for at most 10 seconds, until the test counts the current
        // latch down; the one-element array lets the test swap in a new latch that the lambda
        // still sees.
        server.route(cj2, request -> { // 采集站二's answers to "长街" wait for the test
            if (!request.param("wd", "").equals("长街")) return collect.handle(request);
            held[0].await(10, TimeUnit.SECONDS);
            answered.set(true);
            return collect.handle(request);
        });
        try {
            SearchDetailActivity all = searched("城", true, SearchDetailActivity.class);
            AppRun.await(() -> all.searchResults.size() == 2);
            // Before any source is tapped, the video list shows the first source's results.
            assertEquals(all.searchResults.get(0).getVideoList(), all.detailList);
            InfoBean.DataBean.SearchDataListBean second = all.searchResults.get(1);
            click(row(all.recycler, 1).findViewById(R.id.btn));
            assertEquals(second.getVideoList(), all.detailList);
            click(row(all.recyclers, 0));
            assertEquals("NewPlayerActivity:null", started(all));
            // Playing from the second source copies that source's URL and play value into
            // App.bean.
            assertEquals(second.getUrl(), App.bean.getCjUrl());
            assertEquals(second.getPlay(), App.bean.getPlay());
            List<String> names = new ArrayList<>();
            all.searchResults.forEach(s -> names.add(s.getName()));
            // Sources answer in any order, so names are sorted before comparing.
            names.sort(null);
            assertEquals("[本站, 采集站二]", names.toString());

            // a tapped source stays selected when a later source answers
            all.text.setText("长街");
            click(all.search);
            // Two sources answer while the second source's 长街 reply is held; the second entry is
            // tapped before the held reply is released.
            AppRun.await(() -> all.searchResults.size() == 2);
            click(row(all.recycler, 1).findViewById(R.id.btn));
            held[0].countDown();
            AppRun.await(() -> all.searchResults.size() == 3);
            // When the third source arrives, the tapped entry at index 1 stays selected instead of
            // the first.
            assertTrue(all.searchResults.get(1).isSelected() && !all.searchResults.get(0).isSelected());
            assertTrue(row(all.recycler, 1).findViewById(R.id.btn).isSelected());

            // a new search at once: the earlier one's late answers are dropped
            held[0] = new CountDownLatch(1);
            answered.set(false);
            all.text.setText("长街");
            click(all.search);
            all.text.setText("星河");
            click(all.search);
            held[0].countDown();
            AppRun.await(() -> answered.get() && all.searchResults.size() >= 2);
            // Idling after the held reply was released gives a late answer time to show up before
            // the list is checked.
            AppRun.idle(1000); // the late answer's time to arrive
            names.clear();
            all.searchResults.forEach(s -> names.add(s.getName() + ":" + s.getVideoList().get(0).getVod_id()));
            names.sort(null);
            // Only the 星河 answers remain, with video ids 101 and 1101; the late 长街 reply does not
            // add a third entry.
            assertEquals("[本站:101, 采集站:1101]", names.toString());

            click(all.findViewById(R.id.explain));
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gx) != null);
        } finally {
            // Restores the handler and releases any request still waiting, even when an assertion
            // failed.
            server.route(cj2, collect);
            held[0].countDown();
        }
    }
}
