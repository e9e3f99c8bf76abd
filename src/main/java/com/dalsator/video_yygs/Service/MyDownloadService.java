/*
 * Media3 download service that runs downloads in the foreground, sharing the DownloadManager held
 * by VideoDownloadManager. It creates its notification channel on creation and shows one ongoing
 * notification whose progress bar is the average percentage across all current downloads. No
 * scheduler is supplied, so the system is not asked to restart the service when download
 * requirements become met.
 */
package com.dalsator.video_yygs.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.VideoDownloadManager;

import java.util.List;

@UnstableApi public class MyDownloadService extends DownloadService {
    public static final String CHANNEL_ID = "download_channel";
    public static final int notificationId = 1;

    public MyDownloadService() {
        // Passes notificationId to DownloadService, which uses it as the id of the foreground
        // notification.
        super(notificationId);
    }

    // 用于启动前台服务
    public static void startService(Context context) {
        // Starts the service in the foreground so queued downloads in the shared manager continue
        // processing.
        DownloadService.startForeground(context, MyDownloadService.class);
    }

    @Override
    public DownloadManager getDownloadManager() {
        // Returns the manager from the VideoDownloadManager singleton, so this service and the
        // rest of the app act on the same download queue.
        return VideoDownloadManager.getInstance(getApplicationContext()).getDownloadManager();
    }

    @Nullable
    @Override
    public Scheduler getScheduler() {
        return null;
    }

    @Override
    public Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        float totalPercent = 0.0F;
        int count = downloads.size();
        for (Download download : downloads) {
            totalPercent += download.getPercentDownloaded();
        }
        // Integer cast truncates: downloads at 40% and 81% sum to 121, averaging 60.5, shown as
        // 60; an empty list yields 0 instead of dividing by zero.
        int averagePercent = count > 0 ? (int) (totalPercent / count) : 0;
        Notification.Builder b = null;
        // Below Android O the builder stays null and a blank Notification is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new Notification.Builder(this, CHANNEL_ID).setContentTitle("视频下载中").setContentText("总进度：" + averagePercent + "%").setSmallIcon(R.mipmap.logo).setProgress(100, averagePercent, false).setOngoing(true);
        }
        return b != null ? b.build() : new Notification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the channel during onCreate so it exists before the first progress notification
        // is posted to CHANNEL_ID.
        createNotificationChannel();
    }

    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "视频下载";
            // Low importance shows the notification without sound or a heads-up popup.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
