/*
 * Runs one Media3 DownloadManager that saves videos into a cache and reports progress to weakly
 * held listeners on the main thread. The cache is the shared one from MediaCacheProvider when it
 * is available, and otherwise a size-capped SimpleCache. startDownload resolves redirects and
 * prepares media on a worker pool, and PrepareCallback then queues the download through
 * MyDownloadService. Pause, resume and remove also go to the service from that pool. Listeners
 * hear from both the manager's change events and a polling task that stops itself once nothing is
 * tracked.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.ExoDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.dalsator.video_yygs.Service.MyDownloadService;
import com.ylx.media3.MediaCacheProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@OptIn(markerClass = UnstableApi.class)
public class VideoDownloadManager {

    public static final String TAG = "VideoDownloadManager";
    public static final long POLL_INTERVAL_MS = 500L;
    /**
     * 2 × 1024³ = 2,147,483,648 bytes. This cap applies only when a new SimpleCache is built here
     * and not when the shared cache is reused.
     */
    public static final long MAX_CACHE_BYTES = 2L * 1024 * 1024 * 1024; // default limit: 2GB
    private static final int DEFAULT_MAX_PARALLEL = 2;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile VideoDownloadManager INSTANCE;

    public final Context appContext;
    public final DownloadManager downloadManager;
    public final ExoDatabaseProvider databaseProvider;
    public final SimpleCache cache;
    /**
     * Maps download id to the request built in PrepareCallback.onPrepared. An entry is removed
     * only by removeDownload or the manager's removal event. While any entry remains, polling
     * keeps running.
     */
    public final Map<String, DownloadRequest> requests = new ConcurrentHashMap<>();
    /**
     * Ids paused through pauseDownload. They are cleared on re-queue, removal or the removal
     * event.
     */
    public final Set<String> pausedIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Listeners registered for a single download id. They are notified after the global ones, and
     * the whole list is dropped once that id is removed.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<WeakReference<DownloadProgressListener>>> listenersByKey = new ConcurrentHashMap<>();

    /**
     * Runs only the polling task.
     */
    public final ScheduledExecutorService singleThreadScheduler = Executors.newSingleThreadScheduledExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // pool for background work (prepare, queries, pause/resume/remove)
    public final ScheduledExecutorService workerScheduler = Executors.newScheduledThreadPool(3);
    /**
     * Guarded by synchronized(this) in startPolling and stopPolling.
     */
    public ScheduledFuture<?> pollFuture;

    // Static factory to obtain singleton
    public static VideoDownloadManager getInstance(Context context) {
        return getInstance(context, MAX_CACHE_BYTES, DEFAULT_MAX_PARALLEL);
    }

    /**
     * The size and parallel limits count only on the first call, because later calls return the
     * existing instance unchanged.
     */
    public static VideoDownloadManager getInstance(Context context, long maxCacheBytes, int maxParallel) {
        if (INSTANCE == null) {
            synchronized (VideoDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoDownloadManager(context, maxCacheBytes, maxParallel);
                }
            }
        }
        return INSTANCE;
    }

    public VideoDownloadManager(Context context, long maxCacheBytes, int maxParallel) {
        // The application context is kept so that the singleton does not hold an Activity.
        this.appContext = context.getApplicationContext();
        this.databaseProvider = new ExoDatabaseProvider(appContext);

        // try to reuse shared cache first
        SimpleCache sharedCache = null;
        try {
            sharedCache = MediaCacheProvider.getSharedCache(appContext);
        } catch (Throwable t) {
            // ignore, fallback
        }
        if (sharedCache != null) {
            this.cache = sharedCache;
        } else {
            // Fallback cache location: a downloads folder under the app's external files
            // directory, created if missing.
            File downloadDirectory = new File(appContext.getExternalFilesDir(null), "downloads");
            if (!downloadDirectory.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadDirectory.mkdirs();
            }

            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
            this.cache = new SimpleCache(downloadDirectory, evictor, databaseProvider);
        }

        // With Runnable::run as the executor, each download task runs on whatever thread the
        // manager gives it rather than on a separate pool.
        this.downloadManager = new DownloadManager(
                appContext,
                databaseProvider,
                cache,
                ExecutorProvider.getDataSourceFactory(), Runnable::run);

        try {
            downloadManager.setMaxParallelDownloads(maxParallel);
        } catch (Throwable t) {
            Log.w(TAG, "setMaxParallelDownloads not available");
        }

        downloadManager.addListener(new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager dm, Download download, @Nullable Exception finalException) {
                if (download != null) {
                    // On completion the download id and the request uri are passed to
                    // DownloadFileUtil.recordCompleted. A failure there is ignored so that the
                    // progress notification below still runs.
                    if (download.state == Download.STATE_COMPLETED) {
                        try {
                            String downloadId=download.request.id;
                            String filePath=download.request.uri.toString();
                            if (downloadId != null && filePath != null) {
                                Log.e(TAG, "下载完成: " + downloadId + " -> " + filePath);
                                DownloadFileUtil.recordCompleted(appContext, downloadId, filePath);
                            }
                        } catch (Exception ignored) {}
                    }
                }
                notifyProgress(download);
            }

            @Override
            public void onDownloadRemoved(DownloadManager dm, Download download) {
                // Local tracking is cleared here as well as in removeDownload, so removals that
                // start elsewhere also leave no stale entries.
                requests.remove(download.request.id);
                pausedIds.remove(download.request.id);
                notifyRemoved(download.request.id);
            }
        });
    }

    // Prepare & enqueue.
    public void startDownload(String url, String id, @Nullable String key) {
        Log.d(TAG, "startDownload: " + id + " " + url);
        // A null url or id returns without any callback.
        if (url == null || id == null) return;
        workerScheduler.execute(() -> {
            try {
                // 处理重定向
                String resolvedUrl = resolveRedirect(url);
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(resolvedUrl));
                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(appContext, httpDataSourceFactory);

                // PrepareCallback receives the original url, not the resolved one, and resolves it
                // again itself.
                DownloadHelper.forMediaItem(appContext, mediaItem, new DefaultRenderersFactory(appContext), dataSourceFactory)
                        .prepare(new PrepareCallback(this,url,id,key));
            } catch (Exception e) {
                postError(id, e);
            }
        });
    }

    // Pause a download (user)
    public void pauseDownload(String id) {
        if (id == null) return;
        workerScheduler.execute(() -> {
            try {
                // Any non-zero stop reason keeps the download stopped in the service. The id is
                // marked paused only after the request to the service has been sent.
                DownloadService.sendSetStopReason(appContext, MyDownloadService.class, id, 1, false);
                pausedIds.add(id);
            } catch (Exception e) {
                postError(id, e);
            }
        });
    }

    // Resume: clear stop reason
    public void resumeDownload(String id) {
        if (id == null) return;
        workerScheduler.execute(() -> {
            try {
                DownloadService.sendSetStopReason(appContext, MyDownloadService.class, id, Download.STOP_REASON_NONE, false);
                // Polling may have stopped while nothing was active, so resuming starts it again.
                startPolling();
            } catch (Exception e) {
                postError(id, e);
            }
        });
    }

    // Remove
    public void removeDownload(String id) {
        if (id == null) return;
        workerScheduler.execute(() -> {
            try {
                // The local maps are cleared right away and do not wait for the manager's removal
                // event.
                DownloadService.sendRemoveDownload(appContext, MyDownloadService.class, id, true);
                requests.remove(id);
                pausedIds.remove(id);
            } catch (Exception e) {
                postError(id, e);
            }
        });
    }

    // 解析跳转得到的最终真实播放链接
    public static String resolveRedirect(String url) {
        // Follows at most one hop and only for 301, 302 and 303. For example, a 302 returns its
        // Location header as is, while any other status or any exception returns the input url
        // unchanged.
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setInstanceFollowRedirects(false); // 不自动跳转
            conn.connect();
            int code = conn.getResponseCode();

            // 如果是重定向
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER) {
                return conn.getHeaderField("Location");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    // Polling for progress & states
    public final void startPolling() {
        synchronized (this) {
            // If a live poll already exists the call does nothing, so repeated calls never stack
            // tasks.
            if (pollFuture != null && !pollFuture.isCancelled() && !pollFuture.isDone()) return;
            // The first poll runs after 3000 ms, and each later poll starts 500 ms after the
            // previous one ends. The poll stops itself once the requests map is empty and the
            // manager reports no current downloads.
            pollFuture = singleThreadScheduler.scheduleWithFixedDelay(() -> {
                try {
                    List<Download> currentDownloads = downloadManager.getCurrentDownloads();
                    for (Download d : currentDownloads) notifyProgress(d);
                    if (requests.isEmpty() && currentDownloads.isEmpty()) stopPolling();
                } catch (Exception e) {
                    Log.e(TAG, "pollDownloads error", e);
                }
            }, 3000, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopPolling() {
        synchronized (this) {
            if (pollFuture != null && !pollFuture.isCancelled()) {
                // cancel(false) lets a running poll finish. That is required because the poll
                // calls this method from inside itself.
                pollFuture.cancel(false);
                pollFuture = null;
            }
        }
    }

    public CacheDataSource.Factory createCacheDataSourceFactory() {
        // Reads from the same cache the downloads write to. If the cache fails during a read, it
        // falls back to the network.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory())
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public SimpleCache getCache() { return cache; }

    public DownloadManager getDownloadManager() { return downloadManager; }

    // Listener management
    public void addListener(DownloadProgressListener listener) {
        if (listener == null) return;
        // Listeners are matched by identity, so adding the same one twice keeps a single entry.
        // Only a weak reference is kept, so registering does not keep the listener alive.
        for (WeakReference<DownloadProgressListener> ref : listeners) {
            DownloadProgressListener l = ref.get();
            if (l == listener) return;
        }
        listeners.add(new WeakReference<>(listener));
    }
    public void removeListener(DownloadProgressListener listener) {
        if (listener == null) return;
        for (Iterator<WeakReference<DownloadProgressListener>> it = listeners.iterator(); it.hasNext(); ) {
            WeakReference<DownloadProgressListener> ref = it.next();
            DownloadProgressListener l = ref.get();
            // Also drops references whose listener has already been collected.
            if (l == null || l == listener) listeners.remove(ref);
        }
    }
    public void addListenerForKey(String downloadId, DownloadProgressListener listener) {
        if (downloadId == null || listener == null) return;
        // Creates the per-id list on first use. Here too a listener is held only weakly and added
        // at most once.
        CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> list = listenersByKey.computeIfAbsent(downloadId, k -> new CopyOnWriteArrayList<>());
        for (WeakReference<DownloadProgressListener> ref : list) {
            DownloadProgressListener l = ref.get();
            if (l == listener) return;
        }
        list.add(new WeakReference<>(listener));
    }
    public void removeListenerForKey(String downloadId, DownloadProgressListener listener) {
        if (downloadId == null || listener == null) return;
        CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> list = listenersByKey.get(downloadId);
        if (list == null) return;
        for (Iterator<WeakReference<DownloadProgressListener>> it = list.iterator(); it.hasNext(); ) {
            WeakReference<DownloadProgressListener> ref = it.next();
            DownloadProgressListener l = ref.get();
            if (l == null || l == listener) list.remove(ref);
        }
    }

    // Query all downloads (callback)
    public void queryAllDownloads(AllDownloadsCallback callback) {
        workerScheduler.execute(() -> {
            List<Download> all = new ArrayList<>();
            DownloadIndex downloadIndex = downloadManager.getDownloadIndex();
            DownloadCursor cursor = null;
            try {
                // Reads the persisted download index for the states listed here. If an IOException
                // occurs, the callback still runs, with whatever was read before it.
                cursor = downloadIndex.getDownloads(Download.STATE_QUEUED, Download.STATE_DOWNLOADING, Download.STATE_COMPLETED, Download.STATE_FAILED, Download.STATE_REMOVING, Download.STATE_STOPPED);
                while (cursor.moveToNext()) {
                    all.add(cursor.getDownload());
                }
                cursor.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // The callback always runs on the main thread.
            mainHandler.post(() -> callback.onResult(all));
        });
    }
    public interface AllDownloadsCallback { void onResult(List<Download> downloads); }

    // ---- Helpers ----
    public final void notifyProgress(Download download) {
        if (download == null) return;
        final String id = download.request.id;
        // The values are read from the Download before posting, so listeners see this snapshot
        // even if later updates arrive.
        final float percent = download.getPercentDownloaded();
        final long downloaded = download.getBytesDownloaded();
        final long contentLength = download.contentLength;
        final int state = download.state;

        mainHandler.post(() -> {
            for (Iterator<WeakReference<DownloadProgressListener>> it = listeners.iterator(); it.hasNext();) {
                WeakReference<DownloadProgressListener> ref = it.next();
                DownloadProgressListener l = ref.get();
                if (l == null) { listeners.remove(ref); continue; }
                try {
                    // Only the top is capped: 100.4 becomes 100, while a negative value for an
                    // unknown size passes through unchanged.
                    float clamped = Math.min(percent, 100f);
                    l.onProgress(id, clamped, state, downloaded, contentLength);
                    // A failed state is reported as both a progress update and an onError, on
                    // every notification that carries it.
                    if (state == Download.STATE_FAILED) {
                        l.onError(id, new Exception("Download failed"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "listener threw", e);
                }
            }

            CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> perList = listenersByKey.get(id);
            if (perList != null) {
                for (Iterator<WeakReference<DownloadProgressListener>> it = perList.iterator(); it.hasNext();) {
                    WeakReference<DownloadProgressListener> ref = it.next();
                    DownloadProgressListener l = ref.get();
                    if (l == null) { perList.remove(ref); continue; }
                    try {
                        float clamped = Math.min(percent, 100f);
                        l.onProgress(id, clamped, state, downloaded, contentLength);
                        if (state == Download.STATE_FAILED) {
                            l.onError(id, new Exception("Download failed"));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "per-listener threw", e);
                    }
                }
            }
        });
    }
    public final void notifyRemoved(String id) {
        mainHandler.post(() -> {
            for (Iterator<WeakReference<DownloadProgressListener>> it = listeners.iterator(); it.hasNext();) {
                WeakReference<DownloadProgressListener> ref = it.next();
                DownloadProgressListener l = ref.get();
                if (l == null) { listeners.remove(ref); continue; }
                try { l.onRemoved(id); } catch (Exception ignored) {}
            }

            // Removing the per-id list here means listeners registered for this id get no further
            // calls after its removal.
            CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> perList = listenersByKey.remove(id);
            if (perList != null) {
                for (WeakReference<DownloadProgressListener> ref : perList) {
                    DownloadProgressListener l = ref.get();
                    if (l != null) try { l.onRemoved(id); } catch (Exception ignored) {}
                }
            }
        });
    }
    public final void postError(String id, Exception e) {
        mainHandler.post(() -> {
            for (Iterator<WeakReference<DownloadProgressListener>> it = listeners.iterator(); it.hasNext();) {
                WeakReference<DownloadProgressListener> ref = it.next();
                DownloadProgressListener l = ref.get();
                if (l == null) { listeners.remove(ref); continue; }
                try { l.onError(id, e); } catch (Exception ignored) {}
            }

            // Unlike notifyRemoved, this keeps the per-id list, so those listeners stay registered
            // after an error.
            CopyOnWriteArrayList<WeakReference<DownloadProgressListener>> perList = listenersByKey.get(id);
            if (perList != null) {
                for (WeakReference<DownloadProgressListener> ref : perList) {
                    DownloadProgressListener l = ref.get();
                    if (l != null) try { l.onError(id, e); } catch (Exception ignored) {}
                }
            }
        });
    }
    /**
     * Every callback runs on the main thread. Only onProgress must be implemented, and the other
     * methods default to doing nothing.
     */
    public interface DownloadProgressListener {
        void onProgress(String downloadId, float percent, int state, long downloadedBytes, long totalBytesEstimate);
        default void onError(String downloadId, Exception e) {}
        default void onQueued(String downloadId) {}
        default void onRemoved(String downloadId) {}
        default void onDownloadChanged(Download download) {}
    }

}
