/*
 * Bottom dialog that shows a five-column grid of episodes and queues the chosen one for download
 * through the shared VideoDownloadManager. onActivityCreated reads the episode list and video
 * metadata from the arguments and builds the grid. A tap records the index and calls
 * downloadEpisode, which either downloads a URL directly or asks the presenter to resolve it
 * first; in that case onUrlParsed finishes the job. The host must be NewPlayerActivity, since
 * loading is shown and hidden through it.
 */
package com.dalsator.video_yygs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsator.video_yygs.Adapter.DowAdapter;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.DowBean;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnItemViewClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseDialogFragment implements PublicView {

    @BindView(R.id.dow)
    AppCompatButton dow;


    /**
     * Argument key used by newInstance.
     */
    public static final String ARG_PARAM1 = "param1";

    public VideoDownloadManager downloadManager;
    public String videoId;
    public PlayerFragment playerFragment;
    public EpisodeBean episode = null;
    public PublicPersenter presenter;
    public int selectedIndex;
    public String videoName;
    public String sourceUrl;
    /**
     * Set while the raw episode URL still needs downloading after downloadEpisode's scan; the last
     * matching parse entry decides its value.
     */
    public boolean pendingParse;

    public VideoDownloadManager.DownloadProgressListener progressListener;
    public String classTitle;
    /**
     * One DowBean per gather entry, in the same order, so a grid position is also an index into
     * episode.getGatherList().
     */
    public List<DowBean> items = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView recycler;


    public DownloadFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }


    public static DownloadFragment newInstance(String param1, String param2) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String json, int type) {
    }

    @Override
    public void onUrlParsed(String url, String fileName, int type) {
        // The resolved URL replaces the raw one, but the tag is rebuilt from selectedIndex, which
        // the grid click set before the parse began. The tag joins id, class title, name, episode
        // number, source URL and index with @; for id "7", class "A", name "B", number "03",
        // source "s" and index 2 it is "7@A@B@03@s@2".
        downloadManager.startDownload(url,this.videoId + "@" +
                this.classTitle + "@" +
                this.videoName + "@" +
                this.episode.getGatherList().get(selectedIndex).getNum() + "@" +
                this.sourceUrl + "@" +
                selectedIndex, videoName);
        ((NewPlayerActivity) getActivity()).dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The loading dialog opened in downloadEpisode is closed on a parse failure as well.
        showToast(e.getMessage());
        ((NewPlayerActivity) getActivity()).dismiss();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialogs;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop: the listener is attached to the singleton manager on start and
        // detached on stop.
        VideoDownloadManager.getInstance(requireContext()).addListener(progressListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoDownloadManager.getInstance(requireContext()).removeListener(progressListener);
    }

    @Override
    public void showLoading() {
        ((NewPlayerActivity) getActivity()).show("加载中..");
    }

    @Override
    public void hideLoading() {
        ((NewPlayerActivity) getActivity()).dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initWindow(Window window) {
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // leave room for a 16:9 player above the dialog
        wl.height = height - (int) (width / 1920.0F * 1080.0F);
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public final void downloadEpisode(int index) {
        showLoading();
        // Starts true, so the raw URL is downloaded when no entry's player code contains the class
        // title.
        pendingParse = true;
        // Each matching entry acts in turn, so two matches can start two requests; pendingParse
        // ends as the last match left it.
        InitModel.getInstance().getInfoBean().getData().getJiexiDataList().forEach(jiexiDataListBean -> {
            if(jiexiDataListBean.getPlayerCode().contains(episode.getClassTitle())) {
                // A non-concat entry hands the joined URL to the presenter, whose result comes
                // back through onUrlParsed; an empty parse URL falls back to the raw URL instead.
                if (!jiexiDataListBean.isDirectConcat()) {
                    pendingParse = false;
                    if (StringUtil.isEmpty(jiexiDataListBean.getUrl())) {
                        pendingParse = true;
                    } else {
                        presenter.startParse(jiexiDataListBean.getUrl() + episode.getGatherList().get(index).getUrl(), "url", 1);
                    }
                } else {
                    pendingParse = false;
                    // Concat entries need no parse step: the entry URL plus the episode URL is
                    // downloaded at once.
                    downloadManager.startDownload(jiexiDataListBean.getUrl() + episode.getGatherList().get(index).getUrl(),
                            this.videoId + "@" +
                                    this.classTitle + "@" +
                                    this.videoName + "@" +
                                    this.episode.getGatherList().get(index).getNum() + "@" +
                                    this.sourceUrl + "@" +
                                    index, videoName);
                }
            }
        });
        // Still true here if nothing matched, or if the last match had no parse URL.
        if(pendingParse) {
            downloadManager.startDownload(
                    this.episode.getGatherList().get(index).getUrl(),
                    this.videoId + "@" +
                            this.classTitle + "@" +
                            this.videoName + "@" +
                            this.episode.getGatherList().get(index).getNum() + "@" +
                            this.sourceUrl + "@" +
                            index, videoName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        downloadManager = VideoDownloadManager.getInstance(context);
        presenter = new PublicPersenter(this, context);
        // The arguments must carry the serialized episode under "data" and the strings "name",
        // "id" and "cjurl"; without an episode the next line throws a NullPointerException.
        episode = (EpisodeBean) getArguments().getSerializable("data");
        classTitle = episode.getClassTitle();
        videoName = getArguments().getString("name");
        videoId = getArguments().getString("id");
        sourceUrl = getArguments().getString("cjurl");
        for (int i = 0; i < episode.getGatherList().size(); i++) {
            DowBean bean = new DowBean();
            bean.setNum(episode.getGatherList().get(i).getNum());
            bean.setUrl(episode.getGatherList().get(i).getUrl());
            bean.setId(videoId);
            bean.setName(videoName);
            items.add(bean);
        }
        LogUtil.debug(items.toString());
        recycler.setLayoutManager(new GridLayoutManager(context, 5));
        DowAdapter adapter = new DowAdapter(items, context);
        recycler.setAdapter(adapter);
        adapter.itemClickListener = new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Stored before the download starts so onUrlParsed, which receives no index, can
                // still find the episode.
                selectedIndex = position;
                downloadEpisode(position);
            }
        };
        progressListener = new VideoDownloadManager.DownloadProgressListener() {
            @Override
            public void onError(String path, Exception e) {
                Log.e("TAG", "onError: " + e.getMessage());
                // Any download error clears the loading dialog so the user can pick another line.
                showToast("当前视频无法下载,请选择其他线路！");
                hideLoading();
            }

            @OptIn(markerClass = UnstableApi.class)
            @Override
            public void onDownloadChanged(Download download) {
            }

            @Override
            public void onQueued(String url) {
                // Queuing ends the wait that downloadEpisode started with showLoading.
                hideLoading();
            }

            @Override
            public void onRemoved(String url) {
                Log.e("TAG", "onRemoved: " + url);
            }

            @Override
            public void onProgress(String url, float percent, int downloadPercentage, long downloadedBytes, long totalBytes) {
                Log.d("TAG", "onProgress: " + url + " " + percent + " " + downloadPercentage + " " + downloadedBytes + " " + totalBytes);
            }
        };
        downloadManager.addListener(progressListener);
    }

    @OptIn(markerClass = UnstableApi.class)
    @OnClick({R.id.dow})
    public void onClick(View view) {
        if (view.getId() == R.id.dow) {
            // This button opens the full download list screen rather than starting a download.
            startActivity(new Intent(context, DownloadListActivity.class));
        }
    }

    /**
     * No-argument constructor used by newInstance; the fragment framework also needs one to
     * recreate the dialog.
     */
    public DownloadFragment() {
    }
}
