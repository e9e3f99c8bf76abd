/*
 * Drives downloading end to end under Robolectric. A player opens an episode line, the ad gate is
 * passed by recording an earned reward, and episodes are picked in DownloadFragment. The download
 * list's rows are then watched as each download moves through queued, stopped and completed.
 * MyDownloadService is started by hand from the intents the app sends, while until advances the
 * main looper's clock and polls. Validated network is switched off to hold a download queued and
 * on again to release it. A second test checks that a file in the public Download folder opens
 * through a content URI with read permission granted.
 */
package com.dalsator.video_yygs.Activity;

import static com.dalsator.video_yygs.Activity.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsator.video_yygs.AppRun;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.DownloadItem;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Service.MyDownloadService;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DownloadFileUtil;
import com.dalsator.video_yygs.Util.UpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    /**
     * Created on the first service intent and reused, so every later command reaches the same
     * service instance.
     */
    private ServiceController<MyDownloadService> service;
    /**
     * Start id for startCommand, raised before each use, so the ids run 1, 2, 3 across the whole
     * test.
     */
    private int starts;
    private DownloadListActivity list;

    /** Hands the intents sent to the download service to it (as the system does) and lets the main looper's clock run. */
    private <T> T until(Supplier<T> condition) throws Exception {
        // Each round drains every queued service start, advances the main looper by 100 ms, then
        // checks; AppRun.await repeats this until the condition gives a non-null, non-false value,
        // or fails after 1000 rounds.
        return AppRun.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (service == null) service = Robolectric.buildService(MyDownloadService.class, i).create();
                service.withIntent(i).startCommand(0, ++starts);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.get();
        });
    }

    /** The device's network: validated internet (media3's download requirement) or none. */
    private void network(boolean validated) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Without NET_CAPABILITY_VALIDATED the capabilities are empty, which leaves the download
        // requirement unmet.
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Setting capabilities changes only what later queries return, so the registered callbacks
        // are told directly and listeners react now.
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onCapabilitiesChanged(cm.getActiveNetwork(), caps));
    }

    private static <T extends BaseDialogFragment> T shown(FragmentManager fm, Class<T> type) throws Exception {
        // A fragment counts as shown once it is attached and its rootView is set; the first match
        // is returned.
        return AppRun.await(() -> fm.getFragments().stream().filter(f -> type.isInstance(f) && ((BaseDialogFragment) f).rootView != null)
                .map(type::cast).findFirst().orElse(null));
    }

    private static View row(RecyclerView recycler, int position) {
        // Measure specs of 0 are UNSPECIFIED; laying out at 1080x1920 then binds holders for the
        // visible rows. For an unbound position the lookup gives null and this throws.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The download list's row of the episode (index in the line), or -1. */
    private int rowOf(int episode) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            // The "@" keeps episode numbers apart: for episode 1, "…@1" matches but "…@11" does
            // not.
            if (list.adapter.getItems().get(i).videoId.endsWith("@" + episode)) return i;
        }
        return -1;
    }

    private int stateOf(int episode) {
        // -1 when the episode has no row; otherwise the item's state, compared with Download's
        // STATE_ constants.
        return rowOf(episode) < 0 ? -1 : list.adapter.getItems().get(rowOf(episode)).state;
    }

    @Test
    public void downloadsEpisodesPausesResumesCancelsAndPlaysTheFile() throws Exception {
        network(true);
        NewPlayerActivity player = CommentFragmentTest.openPlayer(102);
        // Row 1 of the player's line list is selected before downloading, so the episodes come
        // from that line.
        click(row(player.playerFragment.recycler, 1));   // the "jx" line: its episodes are pages the parse service resolves
        // the gate: a rewarded ad first, unless one was watched in full today
        click(player.playerFragment.download);
        // Picks the open dialog whose textx view holds the gate message; get() fails the test if
        // no such dialog is showing.
        Dialog gate = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.textx) != null
                && ((TextView) d.findViewById(R.id.textx)).getText().toString().equals("完整观看广告,使用下载功能！")).findFirst().get();
        gate.dismiss();
        // Records an earned reward, so the second tap on download skips the gate and opens the
        // episode picker.
        AdShowTracker.onRewardEarned(player);
        click(player.playerFragment.download);
        DownloadFragment episodes = shown(player.playerFragment.getChildFragmentManager(), DownloadFragment.class);
        click(row(episodes.recycler, 0));
        click(episodes.dow);
        // the list left and come back to (pause, resume) polls again: the row follows the download to its end
        list = Robolectric.buildActivity(DownloadListActivity.class, shadowOf(player).getNextStartedActivity()).setup().pause().resume().get();
        until(() -> stateOf(0) == Download.STATE_COMPLETED);
        View done = row(list.recyclerView, rowOf(0));
        assertEquals(100, ((ProgressBar) done.findViewById(R.id.progress)).getProgress());
        assertEquals("已完成", ((TextView) done.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("长街旧事 第1集", ((TextView) done.findViewById(R.id.txtTitle)).getText().toString());
        DownloadItem first = list.adapter.getItems().get(rowOf(0));
        // When complete, the item's url holds the local file, so it must match the path the
        // download record gives.
        assertTrue(first.videoId.contains("@jx@") && first.url.endsWith("/media/102-1.wav"));
        assertEquals(first.url, DownloadFileUtil.getLocalPath(app, first.videoId));

        // without network the next episode waits: pause, resume, then it completes; cancel removes it and its record
        network(false);
        click(row(episodes.recycler, 1));
        until(() -> stateOf(1) == Download.STATE_QUEUED);
        // Row positions can shift as states change, so each lookup goes through rowOf again.
        click(row(list.recyclerView, rowOf(1)).findViewById(R.id.btnPause));
        until(() -> stateOf(1) == Download.STATE_STOPPED);
        assertEquals("已暂停", ((TextView) row(list.recyclerView, rowOf(1)).findViewById(R.id.txtStatus)).getText().toString());
        click(row(list.recyclerView, rowOf(1)).findViewById(R.id.btnResume));
        until(() -> stateOf(1) == Download.STATE_QUEUED);
        network(true);
        until(() -> stateOf(1) == Download.STATE_COMPLETED);
        // Kept before cancelling, since the row and its item are gone afterwards.
        String second = list.adapter.getItems().get(rowOf(1)).videoId;
        click(row(list.recyclerView, rowOf(1)).findViewById(R.id.btnCancel));
        until(() -> rowOf(1) < 0);
        // Cancelling removes the record too, so the local path lookup now comes back empty.
        assertEquals("", DownloadFileUtil.getLocalPath(app, second));

        // a tap on the finished episode reloads the video and plays the downloaded file
        click(row(list.recyclerView, rowOf(0)));
        // The tap may start the player through the main looper, so this waits for the intent.
        Intent open = AppRun.await(() -> shadowOf(list).getNextStartedActivity());
        NewPlayerActivity offline = Robolectric.buildActivity(NewPlayerActivity.class, open).setup().get();
        // startPlay logs the download id and the local file it plays with Media3 (the 3 s file then ends, the next episode follows)
        assertTrue(ShadowLog.getLogsForTag("dowId").stream().anyMatch(l -> l.msg.equals(first.videoId + "  ..  " + first.url)));
    }

    @Test
    public void aLocalVideoOpensInAPlayerThroughAContentUri() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File root = Environment.getExternalStorageDirectory();
        // as on a device, the public Download folder lies under the external storage root (the provider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        try {
            // Registers FileProvider with the provider info the package declares for
            // UpdateUtil.AUTHORITY, so content URIs for that authority resolve.
            Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager().resolveContentProvider(UpdateUtil.AUTHORITY, 0));
            File video = new File(downloads, "YygVideo/长街旧事.mp4");
            video.getParentFile().mkdirs();
            // Sixteen zero bytes are enough here for DowListActivity to list the file as row 0.
            Files.write(video.toPath(), new byte[16]);
            DowListActivity local = Robolectric.buildActivity(DowListActivity.class).setup().get();
            click(row(local.recycler, 0));
            Intent play = shadowOf(local).getNextStartedActivity();
            assertEquals("content", play.getData().getScheme());
            assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // Restores the storage root, so other tests see the default directory.
            ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        }
    }
}
