/*
 * Shows media3 downloads in a RecyclerView and refreshes the list about once a second while the
 * screen is resumed. A Handler on the main looper reposts refreshTask. Each run reads the download
 * index on a new thread and posts the result to updateAdapter on the UI thread. Adapter buttons
 * pause, resume or remove a download through VideoDownloadManager. Tapping an item either offers a
 * reward ad or asks the presenter for detail data; onSuccess stores that data in App.bean and
 * opens NewPlayerActivity. isPolling is set in initData and onResume and cleared in onPause, and
 * it controls the loop.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.DownloadAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.DownloadItem;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnDowListItemListener;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ActivityStack;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.DownloadFileUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.dalsator.video_yygs.Util.VideoDownloadManager;
import com.dalsator.video_yygs.View.RewardDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class DownloadListActivity extends BaseActivity implements PublicView {

    @BindView(R.id.f)
    public View titleBar;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_download)
    public RecyclerView recyclerView;
    @BindView(R.id.null_txt)
    public TextView txtNull;

    public DownloadAdapter adapter;
    /**
     * Runs refreshTask on the main thread; onPause removes any queued runs from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Controls the refresh loop. While it is false, a queued refreshTask returns without posting
     * itself again. onResume also reads it so it does not start a second loop.
     */
    public boolean isPolling = false;

    /**
     * These three fields are set when an item is tapped and copied into the detail bean in
     * onSuccess. Until the next tap they keep the values of the last tapped item.
     */
    public String sourceUrl;
    public int playType;
    public String downloadUrl;

    public PublicPersenter presenter;

    /**
     * Each run starts one background load and reposts itself 1000 ms later. This repeats until
     * isPolling is cleared or the callback is removed.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Checked first so a run that was already queued when polling stopped neither loads
            // nor reposts.
            if (!isPolling) return;
            loadDownloadsAsync();   // 异步刷新
            mainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int intiLayout() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initView() {
        ToastUtil.showShortToast(mContext,"播放后请及时删除,防止占用内存！");
        back.setOnClickListener(view -> finish());
        title.setText("下载列表");
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBar)
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme()==0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DownloadAdapter(this, new DownloadAdapter.OnActionClickListener() {
            @Override
            public void onPause(DownloadItem item) {
                VideoDownloadManager.getInstance(mContext)
                        .pauseDownload(item.videoId);
            }

            @Override
            public void onResume(DownloadItem item) {
                VideoDownloadManager.getInstance(mContext)
                        .resumeDownload(item.videoId);
            }

            @Override
            public void onCancel(DownloadItem item) {
                // Removes the download from the manager first, then deletes the local file for the
                // same videoId.
                VideoDownloadManager.getInstance(mContext)
                        .removeDownload(item.videoId);

                DownloadFileUtil.delete(mContext, item.videoId);
            }

            @Override
            public void onDelete(DownloadItem item) {

            }
        });

        adapter.listener=new OnDowListItemListener() {
            @Override
            public void onDownloadItemChanged(int pos, DownloadItem item) {
                // If no init info data is loaded, a tap does nothing.
                if (InitModel.getInstance().getInfoData() != null) {
                // If an ad is due and rewarded play is enabled, the tap only shows a confirm
                // dialog and then returns without opening the download. Pressing the dialog's gx
                // button shows a RewardDialog.
                if (AdShowTracker.shouldShowAd(mContext)) {
                    if (InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {
                        DialogUtils.showConfirmDialog(mContext, "完整观看广告,获取全天免费观看剧集奖励！", new OnUpDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                if (view.getId() == R.id.gx) {
                                    new RewardDialog(DownloadListActivity.this).show();
                                }
                            }
                        });
                        return;
                    }
                }
                    Log.e("TAG", "onItemClick: "+item.videoId);
                    downloadUrl = item.videoId;
                    // videoId must have at least five '@'-separated fields. For example,
                    // "a@b@c@d@e" gives sourceUrl "e" and passes "a" as the id to loadDetailById.
                    String[] parts = item.videoId.split("@");
                    sourceUrl = parts[4];
                    playType = 1;
                    // The reply comes back later through onSuccess or onError.
                    presenter.loadDetailById(sourceUrl, parts[0] + "", 0);
            }
            }
        };

        recyclerView.setAdapter(adapter);

        loadDownloadsAsync();
    }

    @Override
    public void initData() {
        presenter=new PublicPersenter(this,this);
        // Starts polling. Because isPolling is now true, a later onResume does not post a second
        // loop.
        isPolling = true;
        mainHandler.post(refreshTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPolling) {
            isPolling = true;
            mainHandler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag and removing queued runs stops the loop. A background load that is
        // already running can still post one updateAdapter.
        isPolling=false;
        mainHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onSuccess(String data, int code) {
        DetailBean bean = JSON.parseObject(data, DetailBean.class);
        // Only the first list entry is used. If the list fails the isEmpty check, the screen stays
        // as it is.
        if (!StringUtil.isEmpty(bean.getList())) {
            DetailBean.ListBean info = bean.getList().get(0);
            info.setCjUrl(sourceUrl);
            info.setPlay(playType);
            info.setDow(downloadUrl);
            info.setAcType(1);
            // The entry is handed over through the static App.bean. Any open NewPlayerActivity is
            // finished before a new one is started.
            App.bean=info;
            ActivityStack.getInstance().finishActivity(NewPlayerActivity.class);
            startActivity(NewPlayerActivity.class,false);
        }
    }

    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void showLoading() {
        show("加载中..");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    public final void onBackClicked(View view) {
        finish();
    }

    /**
     * Runs on the UI thread. Each Download becomes a DownloadItem whose size text is bytes
     * downloaded over content length, for example "5242880/10485760". media3 reports an unknown
     * length as -1. The caller must pass an empty items list, because this method appends to it.
     */
    public final void updateAdapter(List<Download> downloads, List<DownloadItem> items) {

        for (Download d : downloads) {

            long downloadedBytes = d.getBytesDownloaded();
            long totalBytes = d.contentLength;
            // The cache key falls back to the request id when the request has no custom cache key.
            DownloadItem item = new DownloadItem(
                    d.request.id,
                    d.request.uri.toString(),
                    d.request.customCacheKey != null ? d.request.customCacheKey : d.request.id,
                    "",
                    downloadedBytes + "/" + totalBytes
            );

            item.progress = d.getPercentDownloaded();
            item.state = d.state;

            items.add(item);
        }

        adapter.submitList(items);

        // The empty-state text is shown only when the adapter holds no items after the submit.
        if (adapter.getItems().size()>0) {
            txtNull.setVisibility(View.GONE);
        } else {
            txtNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on a worker thread. It reads every download in the six listed states, copies them out,
     * closes the cursor, then posts updateAdapter to the UI thread. An IOException is only
     * printed, and the list on screen stays as it was.
     */
    public final void loadDownloads(DownloadIndex downloadIndex) {

        try {

            DownloadCursor cursor = downloadIndex.getDownloads(
                    Download.STATE_QUEUED,
                    Download.STATE_DOWNLOADING,
                    Download.STATE_COMPLETED,
                    Download.STATE_FAILED,
                    Download.STATE_REMOVING,
                    Download.STATE_STOPPED
            );

            // Downloads are copied out before the cursor is closed, because the cursor cannot be
            // read after that.
            List<Download> downloads = new ArrayList<>();
            while (cursor.moveToNext()) {
                downloads.add(cursor.getDownload());
            }
            cursor.close();

            // Each load passes a new empty list, so items from an earlier load are never mixed in.
            List<DownloadItem> items = new ArrayList<>();

            runOnUiThread(() -> updateAdapter(downloads, items));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the index on the calling thread, then starts a new thread on every call. With the 1 s
     * poll that means one thread per second while the screen is resumed.
     */
    public final void loadDownloadsAsync() {
        DownloadIndex downloadIndex =
                VideoDownloadManager.getInstance(mContext)
                        .getDownloadManager()
                        .getDownloadIndex();

        new Thread(() -> loadDownloads(downloadIndex)).start();
    }
}
