/*
 * Handles the result of preparing one video with DownloadHelper and, on success, turns it into a
 * queued download. VideoDownloadManager.startDownload creates one of these per request with the
 * manager, the source url, the download id and an optional cache key. On failure the error goes to
 * the manager's listeners. On success a DownloadRequest is recorded in the manager's requests map,
 * sent to MyDownloadService and announced with onQueued, and then polling starts so that progress
 * updates follow.
 */
package com.dalsator.video_yygs.Util;

import android.net.Uri;

import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.dalsator.video_yygs.Service.MyDownloadService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrepareCallback implements DownloadHelper.Callback {
    public final VideoDownloadManager vdm;
    public final String url;
    public final String id;
    public final String key;

    public PrepareCallback(VideoDownloadManager vdm, String url, String id, String key) {
        this.vdm = vdm;
        this.url = url;
        this.id = id;
        this.key = key;
    }

    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        Log.e("VideoDownloadManager", "解析失败: " + e.getMessage());
        // The helper is needed only for preparation, so both outcomes release it first.
        helper.release();
        vdm.postError(id, e);
    }

    @Override
    public void onPrepared(DownloadHelper helper, boolean tracksInfoChanged) {
        Log.d("VideoDownloadManager", "解析成功: ");
        helper.release();
        Uri uri= Uri.parse(VideoDownloadManager.resolveRedirect(url));
        DownloadRequest.Builder builder = new DownloadRequest.Builder(id, uri)
                .setMimeType(null);
        // Only urls ending in .mp4, .mkv or .avi, matched case-sensitively, get the caller's cache
        // key. Any other url keeps the default key taken from its uri.
        if (url.endsWith(".mp4") || url.endsWith(".mkv") || url.endsWith(".avi")) {
            builder.setCustomCacheKey(key);
        }
        DownloadRequest request = builder.build();
        vdm.requests.put(id, request);
        // Clearing the paused mark means an id that was paused earlier and is added again is no
        // longer treated as paused.
        vdm.pausedIds.remove(id);
        DownloadService.sendAddDownload(vdm.appContext, MyDownloadService.class, request, false);
        ToastUtil.showShortToast(vdm.appContext,"已加入下载队列");

        // 立即通知 listener
        for (Iterator<WeakReference<VideoDownloadManager.DownloadProgressListener>> it = vdm.listeners.iterator(); it.hasNext(); ) {
            WeakReference<VideoDownloadManager.DownloadProgressListener> ref = it.next();
            VideoDownloadManager.DownloadProgressListener listener = ref.get();
            // The copy-on-write iterator cannot remove, so cleared references are pruned through
            // the list itself while the loop walks its snapshot.
            if (listener == null) vdm.listeners.remove(ref);
            else {
                try { listener.onQueued(id); } catch (Exception ignored) {}
            }
        }
        CopyOnWriteArrayList<WeakReference<VideoDownloadManager.DownloadProgressListener>> list = vdm.listenersByKey.get(id);
        if (list != null) {
            for (WeakReference<VideoDownloadManager.DownloadProgressListener> ref : list) {
                VideoDownloadManager.DownloadProgressListener l = ref.get();
                if (l != null) try { l.onQueued(id); } catch (Exception ignored) {}
            }
        }

        vdm.startPolling();
    }
}
