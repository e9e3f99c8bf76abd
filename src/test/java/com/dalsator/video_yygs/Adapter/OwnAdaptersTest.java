/*
 * Drives the app's RecyclerView adapters under Robolectric without any RecyclerView. Each test
 * builds beans, hands them to an adapter and has bind create and bind the holder for one position,
 * then reads the row's TextViews or fires clicks on it. Listener lambdas and anonymous classes
 * append strings to the shared events list. One list comparison per test therefore checks both
 * which callbacks ran and their order. JUnit makes a new instance for each test method, so
 * activity and events start fresh every time.
 */
package com.dalsator.video_yygs.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.Activity.DecActivity;
import com.dalsator.video_yygs.Bean.CmsTopBean;
import com.dalsator.video_yygs.Bean.DownloadItem;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Bean.MoreBean;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnAdaptersTest {
    /**
     * A DecActivity taken through setup gives the adapters a themed context to inflate their row
     * layouts with.
     */
    private final DecActivity activity = Robolectric.buildActivity(DecActivity.class).setup().get();
    /**
     * Callbacks record "verb position-or-id" strings here, so an extra, missing or reordered
     * callback fails the list comparison.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Raw adapter and holder types let one helper accept adapters with any holder class; the
     * suppression only silences the resulting warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(RecyclerView.Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(activity);
        // The holder is created for this position's own view type, so multi-type adapters get the
        // matching layout (history type 5 becomes an ad row).
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The bound row is attached to a parent, so it sits in a view tree the way a list row
        // would.
        parent.addView(holder.itemView);
        return holder.itemView;
    }

    /**
     * The id must name a TextView inside row: a missing id gives a NullPointerException and any
     * other view type a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyRowsOpenOrDeleteTheirVideoAndType5IsAFeedAd() {
        HistoryBean bean = new HistoryBean();
        bean.setName("剧A");
        bean.setClassTitle("线路1");
        bean.setNum(3);
        bean.setProgress(65);
        bean.setVideoId(7);
        bean.setUrl("http://src/api");
        // The second entry, built with the int constructor and 5, is expected to bind as the ad
        // row checked at the end.
        HistoryAdapter adapter = new HistoryAdapter(activity, new ArrayList<>(Arrays.asList(bean, new HistoryBean(5))));
        // The click callback is set through a public field and the long-click callback through a
        // setter; both receive the row position first.
        adapter.clickListener = (position, url) -> events.add("open " + position + " " + url);
        adapter.setLongClickListener((position, id) -> events.add("delete " + position + " " + id));

        View row = bind(adapter, 0);
        assertEquals("剧A", text(row, R.id.name));
        // The source title and the episode number are joined as "线路1 第3集".
        assertEquals("线路1 第3集", text(row, R.id.vod_remarks));
        // A progress of 65 seconds is shown as 01:05 (1 minute, 5 seconds).
        assertEquals("播放至:01:05", text(row, R.id.time));
        row.performClick();
        row.performLongClick();
        // Click passes the bean's URL and long click its video id, both with position 0.
        assertEquals(Arrays.asList("open 0 http://src/api", "delete 0 7"), events);
        assertTrue(bind(adapter, 1).findViewById(R.id.ad) instanceof AdListItemView);
    }

    @Test
    public void aFavouriteOpensOnClickAndAsksToDeleteOnLongClick() {
        // The last constructor argument, 7, is what both callbacks read back as i.id.
        FavoriteItem item = new FavoriteItem("pic", "剧A", "演员", "更新至3集", "2024", "http://src/api", 7);
        FavoriteAdapter adapter = new FavoriteAdapter(activity, Arrays.asList(item), new FavoriteAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(FavoriteItem i) {
                events.add("delete " + i.id);
            }

            @Override
            public void onItemClick(FavoriteItem i) {
                events.add("open " + i.id);
            }
        });
        View row = bind(adapter, 0);
        row.performClick();
        row.performLongClick();
        // A single row fires open on click and delete on long click, each exactly once.
        assertEquals(Arrays.asList("open 7", "delete 7"), events);
    }

    @Test
    public void aDownloadOffersTheActionsItsStateAllows() {
        // The test expects the row title "剧A 第3集" from this item, and the play callback to report
        // this whole '@'-joined first argument as item.videoId.
        DownloadItem running = new DownloadItem("7@线路1@剧A@第3集@http://src/api@2", "http://v/3.mp4", "剧A", "", "40/100");
        // State and progress are plain fields; DOWNLOADING with 40f should render as "下载中 40%".
        running.state = Download.STATE_DOWNLOADING;
        running.progress = 40f;
        DownloadItem stopped = new DownloadItem("7@线路1@剧A@第4集@http://src/api@3", "http://v/4.mp4", "剧A", "", "0/100");
        stopped.state = Download.STATE_STOPPED;
        DownloadAdapter adapter = new DownloadAdapter(activity, new DownloadAdapter.OnActionClickListener() {
            @Override
            public void onPause(DownloadItem item) {
                events.add("pause " + item.url);
            }

            @Override
            public void onResume(DownloadItem item) {
                events.add("resume " + item.url);
            }

            @Override
            public void onCancel(DownloadItem item) {
                events.add("cancel " + item.url);
            }

            @Override
            public void onDelete(DownloadItem item) {
                events.add("delete " + item.url);
            }
        });
        adapter.listener = (position, item) -> events.add("play " + item.videoId);
        // Items arrive through submitList rather than through the constructor.
        adapter.submitList(new ArrayList<>(Arrays.asList(running, stopped)));

        View row = bind(adapter, 0);
        assertEquals("剧A 第3集", text(row, R.id.txtTitle));
        assertEquals("下载中 40%", text(row, R.id.txtStatus));
        // A running download hides the resume button, and a stopped one (row2 below) hides pause.
        assertEquals(View.GONE, row.findViewById(R.id.btnResume).getVisibility());
        row.findViewById(R.id.btnPause).performClick();
        row.findViewById(R.id.btnCancel).performClick();
        View row2 = bind(adapter, 1);
        assertEquals("已暂停", text(row2, R.id.txtStatus));
        assertEquals(View.GONE, row2.findViewById(R.id.btnPause).getVisibility());
        row2.findViewById(R.id.btnResume).performClick();
        // Tapping the row itself, not a button, is what reports play for the stopped second item.
        row2.performClick();
        // The button callbacks carry the media URL, while play carries the video id string.
        assertEquals(Arrays.asList("pause http://v/3.mp4", "cancel http://v/3.mp4", "resume http://v/4.mp4",
                "play 7@线路1@剧A@第4集@http://src/api@3"), events);
    }

    @Test
    public void aVideoWithoutActorsBindsWithEmptyText() {
        // These beans only have a name, so each adapter must bind a missing actor or subtitle as
        // empty text; every adapter here gets a null listener.
        MoreBean.DataBean.VideosBean more = new MoreBean.DataBean.VideosBean();
        more.setVod_name("剧A");
        assertEquals("", text(bind(new MoreVodAdapter(activity, Arrays.asList(more), null), 0), R.id.vod_actor));
        HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean home = new HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean();
        home.setVod_name("剧A");
        home.setVod_sub("");
        // The home-page bean is shared by three adapters, whose constructors take the list and the
        // context in different orders.
        assertEquals("", text(bind(new HorizontalListHAdapter(Arrays.asList(home), activity, null), 0), R.id.vid_sub));
        assertEquals("", text(bind(new VerticalHAdapter(Arrays.asList(home), activity, null), 0), R.id.vid_sub));
        assertEquals("", text(bind(new HorizontaVerticalAdapter(activity, Arrays.asList(home), null), 0), R.id.vod_actor));
        CmsTopBean.DataBean.VideosBean top = new CmsTopBean.DataBean.VideosBean();
        top.setVod_name("剧A");
        assertEquals("", text(bind(new CmsTopAdapter(Arrays.asList(top)), 0), R.id.vod_actor));
    }
}
