/*
 * Wraps the system DownloadManager for one tracked download at a time. startDownload enqueues a
 * request into a YygVideo folder under the public Downloads directory, stores the returned ID and
 * registers a receiver for completion broadcasts. When a completion broadcast arrives,
 * queryDownloadStatus looks up the stored ID and shows a success or failure toast. Nothing here
 * unregisters the receiver except unregisterReceiver. Starting another download on the same
 * instance overwrites downloadId, so only the latest task is reported.
 */
package com.dalsator.video_yygs.Util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class DownloadHelper2 {
    public static final String TAG = "DownloadUtils";
    public Context context;
    /**
     * queryDownloadStatus filters on this ID, so startDownload must have set it before a broadcast
     * is handled.
     */
    public long downloadId; // 下载任务ID
    /**
     * Assigned only in startDownload; queryDownloadStatus uses it directly, so startDownload must
     * run first.
     */
    public DownloadManager downloadManager;


    // 广播接收者：接收下载完成通知
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // The intent's extras are not read, so a completion broadcast for any download triggers a
        // status query for this instance's own task.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 查询下载状态
            queryDownloadStatus();
        }
    };

    // 构造方法：传入上下文,建议传ApplicationContext，避免内存泄漏
    public DownloadHelper2(Context context) {
        // The context is only stored here; the DownloadManager and the receiver registration are
        // set up by startDownload.
        this.context = context;
    }

    // 核心方法：开始下载
    public void startDownload(String downloadUrl, String targetPath, String notificationTitle) {
        // 1. 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        request.setAllowedOverRoaming(false); // true允许漫游，false禁止

        // 设置下载通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(notificationTitle);
        request.setDescription(notificationTitle + " 下载中 请勿关闭APP");

        // 设置是否显示下载结果
        request.setVisibleInDownloadsUi(true);

        // 在公共下载目录下指定 YygVideo 子目录，文件存放在YygVideo
        String customDir = "YygVideo"; // 自定义子文件夹名
        // targetPath is a file name relative to the subfolder, so "ep1.mp4" lands at
        // Downloads/YygVideo/ep1.mp4.
        String customFileName = customDir + "/" + targetPath;
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, // 公共下载目录
                customFileName // 公共下载目录/YygVideo/xxx.mp4
        );

        // 2. 在 YygVideo 目录下创建 .nomedia 文件，防止媒体库扫描视频
        File videoDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                customDir
        );
        File nomediaFile = new File(videoDir, ".nomedia");
        // The folder and the marker file are created only when the marker is absent. A failure is
        // logged, and the download is still enqueued.
        if (!nomediaFile.exists()) {
            try {
                // YygVideo 目录在首次下载时还不存在
                videoDir.mkdirs();
                nomediaFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "创建.nomedia文件失败，路径：" + nomediaFile.getAbsolutePath(), e);
                e.printStackTrace();
            }
        }

        // 3. 开始下载
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns immediately and the transfer runs in the system service. Whether it
        // succeeded is read back later by queryDownloadStatus when the completion broadcast
        // arrives.
        downloadId = downloadManager.enqueue(request);

        // 4. 注册广播：监听下载完成
        context.registerReceiver(
                downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE) // 下载完成时发送
        );
    }

    // 辅助方法：查询下载进度和状态
    @SuppressLint("Range")
    public final void queryDownloadStatus() {
        // If the system has no row for the stored ID, moveToFirst returns false and nothing is
        // shown. Paused, pending and running states only write a log line.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); // 只查询当前Helper启动的任务
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst()) {
            // The Range lint check is suppressed on this method because getColumnIndex returns -1
            // for an unknown column; every column read here is a standard DownloadManager column.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "下载状态：暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "下载状态：等待中");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d(TAG, "下载状态：正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载成功，获取文件路径
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Log.i(TAG, "下载状态：成功，文件路径：" + uriString);
                    // 提示下载完成
                    Toast.makeText(context, "下载完成，请到 我的-本地视频 中播放！ ", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 获取错误原因
                    String reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    String targetFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                    // 日志包含错误描述、URL、路径
                    Log.e(TAG, "下载失败！");
                    Log.e(TAG, "错误描述：" + (reason != null ? reason : "无"));
                    Log.e(TAG, "下载URL：" + downloadUrl);
                    Log.e(TAG, "目标路径：" + (targetFilePath != null ? targetFilePath : "路径未生成"));

                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // The cursor is closed after the switch, whether or not a row was found.
        cursor.close();
    }

    // 手动移除广播（可选，更推荐放在宿主的onDestroy中）
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. It is
        // caught here, so a call made before startDownload, or a repeated call, only logs.
        try {
            context.unregisterReceiver(downloadReceiver);
            Log.d(TAG, "广播接收者已注销");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "注销广播接收者失败（可能已注销）", e); // 处理多次调用异常
        }
    }
}
