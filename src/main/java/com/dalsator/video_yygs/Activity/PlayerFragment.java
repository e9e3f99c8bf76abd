/*
 * Runs a video detail and playback screen. It takes the title left in App.bean and splits it into
 * sources (EpisodeBean) and their episodes (gatherList), shown in two horizontal lists. The
 * selection lives in source and episodeIndex plus the isclick flags, and any change runs refresh,
 * refreshPlayState and playCur. playCur either starts the URL itself or lets checkParser hand it
 * to PublicPersenter, whose answer comes back through onUrlParsed. Danmaku are requested for each
 * play and arrive through onSuccess with code 3. Resume points come from history or a download
 * record, and onPause writes history back.
 */
package com.dalsator.video_yygs.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.basead.i.g;
import com.dalsator.video_yygs.Adapter.PlayNumAdapter;
import com.dalsator.video_yygs.Adapter.PlayptAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickDetailItemListener;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DanmuConverter;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.DownloadFileUtil;
import com.dalsator.video_yygs.Util.EpisodeParser;
import com.dalsator.video_yygs.Util.FavoriteDao;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.NetworkProxyChecker;
import com.dalsator.video_yygs.Util.PermissionHelper;
import com.dalsator.video_yygs.Util.PipManager;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.dalsator.video_yygs.View.AdItemView;
import com.dalsator.video_yygs.View.MyDanmakuView;
import com.dalsator.video_yygs.View.RewardDialog;
import com.dalsator.video_yygs.View.gl.GlRenderViewFactory;
import com.ylx.media3.Media3PlayerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import xyz.doikki.videocontroller.Interface.OnNextListener;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements PublicView to receive presenter results (onSuccess, onUrlParsed, onError and the
 * loading calls). Implements OnClickDetailItemListener so SearchFragment can hand back another
 * title through onItemClick.
 */
public class PlayerFragment extends BaseFragment implements PublicView, OnClickDetailItemListener {
    /**
     * Built by EpisodeParser in initAdapter. Most later methods index it directly, so they expect
     * at least one source with at least one episode.
     */
    public List<EpisodeBean> episodeList;
    /**
     * Episodes of the source now shown. adapterNum holds this same list, so it is refilled with
     * clear and addAll and never reassigned.
     */
    public List<EpisodeBean.GatherListBean> gatherList = new ArrayList<>();
    public PlayptAdapter adapter;
    public PlayNumAdapter adapterNum;
    /**
     * Gate for episode picks. Each accepted pick clears it, and a Runnable posted for 3000 ms sets
     * it back.
     */
    public boolean canSelectEpisode = true;
    /**
     * Same 3000 ms gate as canSelectEpisode, but for opening the search dialog.
     */
    public boolean isSearchClick = true;

    /**
     * Index into episodeList. playCur resets it to 0 when it points past the last source.
     */
    public int source = 0;
    /**
     * Zero-based index into the current source's episodes. The title shows episodeIndex + 1, and
     * history stores episodeIndex + 1.
     */
    public int episodeIndex = 0;

    /**
     * Seconds to seek to on the next start; 0 means startPlay falls back to skipStart. It is taken
     * from the player position in milliseconds divided by 1000, so 95,400 ms becomes 95.
     */
    public long resumeSeconds;
    /**
     * Wall-clock milliseconds of the last accepted source switch, compared against
     * CLICK_INTERVAL_MS.
     */
    public long lastClickTime = 0;
    public StandardVideoController controller;
    public MyDanmakuView danmakuView;
    /**
     * Kept as fields so onDestroy can clear the parsed danmaku JSON, its "danmuku" array and the
     * thinned copy.
     */
    public JSONObject danmakuJson;
    public JSONArray danmakuArray;
    public JSONArray thinnedDanmaku;
    /**
     * Title now shown. initData takes it from App.bean, and onItemClick replaces it.
     */
    public DetailBean.ListBean vodList;
    public static int vodId;
    public static String cjUrl;
    /**
     * A single dialog instance reused for every episode picker. The constructor is given this
     * fragment.
     */
    public SelectNumFragment selectNumFragment = new SelectNumFragment(this);
    /**
     * Reused for every search. initView registers this fragment as its item listener.
     */
    public SearchFragment searchFragment = new SearchFragment();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recyclerNum)
    RecyclerView recyclerNum;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.rus)
    LinearLayout resourceButton;
    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.selectNum)
    TextView selectNum;
    @BindView(R.id.ru)
    TextView doubanScore;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.download)
    LinearLayout download;
    @BindView(R.id.player)
    TextView player;

    @BindView(R.id.route)
    LinearLayout route;

    @BindView(R.id.itd)
    TextView introduceView;
    @BindView(R.id.ad)
    AdItemView ad;
    /**
     * Not bound by ButterKnife. The four-argument constructor supplies it, and initPlayer,
     * onResume and onPause dereference it.
     */
    public VideoView videoView;
    public PublicPersenter presenter;
    /**
     * Holds one %s, which showShareDialog fills with the video name.
     */
    public String shareTxt = "我正在观看 %s🍿📺 提供最新热门电影和电视剧，画质清晰，内容丰富。无需付费，随时随地畅享影视盛宴。快来下载一起观看吧！👉  #免费影视 #高清观影";

    /**
     * Leaves videoView, danmakuIcon, danmakuText and subtitleView unset, while initPlayer and the
     * lifecycle methods expect them set.
     */
    public PlayerFragment() {
    }

    @OnClick({R.id.ru, R.id.route, R.id.selectNum, R.id.screen, R.id.itd
            , R.id.rus, R.id.collect, R.id.player, R.id.download, R.id.share, R.id.xl})
    @OptIn(markerClass = UnstableApi.class)
    public void onClick(View v) {
        // Each id matches only one of the separate if blocks below, so one click runs one action.
        int id = v.getId();
        if (id == R.id.screen) {
            toggleFullScreen();
        }
        if (id == R.id.itd) {
            IntroduceFragment introduceFragment = new IntroduceFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", vodList);
            introduceFragment.setArguments(bundle);
            introduceFragment.show(getChildFragmentManager(), "");
        }
        // When info data exists and AdShowTracker says an ad is due, a confirm dialog is shown and
        // the method returns without downloading. Only the gx button inside it opens RewardDialog.
        // In every other case onDownloadClick runs at once.
        if (id == R.id.download) {
            if (InitModel.getInstance().getInfoData() != null) {
                if (AdShowTracker.shouldShowAd(context)) {
                    DialogUtils.showConfirmDialog(context, "完整观看广告,使用下载功能！", new OnUpDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            if (v.getId() == R.id.gx) {
                                new RewardDialog(getActivity()).show();
                            }
                        }
                    });
                    return;
                }
            }
            onDownloadClick();
        }
        // Saves the position first so playCur resumes there under the new engine. The factory
        // toggles between Media3 and Ijk, and the button stays disabled for 10 s. checkParser
        // reads that disabled state as a lock, so it does not override the user's choice. With any
        // other factory the label is left as it is, but playCur still runs.
        if (id == R.id.player) {
            videoView.pause();
            player.setEnabled(false);
            resumeSeconds = videoView.getCurrentPosition() / 1000;
            if (videoView.getmPlayerFactory() instanceof Media3PlayerFactory) {
                videoView.setPlayerFactory(new IjkPlayerFactory());
                player.setText("播放器:Ijk 切换>");
            } else if (videoView.getmPlayerFactory() instanceof IjkPlayerFactory) {
                videoView.setPlayerFactory(new Media3PlayerFactory());
                player.setText("播放器:Exo 切换>");
            }
            playCur();
            new Handler().postDelayed(() -> player.setEnabled(true), 10_000L);
        }
        // Gives ResourceFragment the same list and listener as the source recycler, so picks made
        // there go through the same throttled switch.
        if (id == R.id.xl) {
            ResourceFragment resourceFragment = new ResourceFragment();
            resourceFragment.episodes = episodeList;
            resourceFragment.itemClickListener = mOnClickPlayItemListener;
            resourceFragment.show(getChildFragmentManager(), "resourceFragment");
        }
        // Builds a FavoriteItem from the current vodList and adds it. The success toast follows
        // whenever dao.add returns without throwing.
        if (id == R.id.collect) {
            FavoriteDao dao = new FavoriteDao(context);
            FavoriteItem favorite = new FavoriteItem(vodList.getVod_pic(), vodList.getVod_name(), vodList.getVod_actor()
                    , vodList.getVod_remarks(), vodList.getVod_year(), vodList.getCjUrl(), vodList.getVod_id());
            dao.add(favorite);
            showToast("收藏成功！");
        }
        if (id == R.id.selectNum) {
            showSelectNumDialog(1);
        }
        if (id == R.id.share) {
            showShareDialog();
        }
        // Opens the search dialog with position 1.
        if (id == R.id.route) {
            search(1);
        }
    }

    // 定义每次点击需要间隔的时间（单位：毫秒）
    public static final long CLICK_INTERVAL_MS = 3000L;

    @Override
    public int getLayoutId() {
        return R.layout.layout_player;
    }

    @Override
    public void initData() {
        // Order matters. vodList must be read before anything touches it, and presenter is created
        // before initPlayer and the restore methods, which reach it through playCur.
        vodList = App.bean;
        instance = this;
        // skipEnd and skipStart are static on VodControlView and are read per vod id; 0 is used
        // when nothing is stored. onProgressChanged writes these same keys.
        VodControlView.skipEnd = (int) xyz.doikki.videocontroller.SpHelper.get(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.endKey, 0);
        VodControlView.skipStart = (int) xyz.doikki.videocontroller.SpHelper.get(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.startKey, 0);
        presenter = new PublicPersenter(this, context);
        initPlayer();
        cjUrl = vodList.getCjUrl();
        vodId = vodList.getVod_id();
        // App.bean is cleared once copied; from here the fragment reads vodList only.
        App.bean = null;
        name.setText(vodList.getVod_name());
        text.setText(vodList.getVod_year() + "·" + vodList.getVod_area() + "·" + vodList.getVod_lang());
        initAdapter();
        doubanScore.setText(vodList.getVod_douban_score());
        // acType 0 resumes from viewing history, and any other value resumes from the download
        // record. Both paths end in playCur.
        if (vodList.getAcType() == 0) {
            restoreHistory();
        } else {
            restoreDownload();
        }
    }

    public void initAdapter() {
        // Returns before building any adapter when no source is parsed, so adapter and adapterNum
        // stay unset in that case.
        episodeList = EpisodeParser.parseEpisodes(vodList);
        if (StringUtil.isEmpty(episodeList)) {
            return;
        }
        LogUtil.info(JSON.toJSONString(episodeList));

        // episodeIndex can point past the first source's episodes. For example, index 7 with 5
        // episodes throws IndexOutOfBoundsException, and the catch marks episode 0 instead. That
        // fallback itself expects the first source to have at least one episode.
        try {
            episodeList.get(0).setIsclick(true);
            episodeList.get(0).getGatherList().get(episodeIndex).setIsclick(true);
        } catch (Exception e) {
            episodeList.get(0).setIsclick(true);
            episodeList.get(0).getGatherList().get(0).setIsclick(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);//list控制器
        recyclerNum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//集控制器
        adapter = new PlayptAdapter(context, episodeList);
        recycler.setAdapter(adapter);
        adapterNum = new PlayNumAdapter(context, gatherList);
        // Gives the episode adapter a reference back to this fragment.
        adapterNum.playerFragment = this;
        recyclerNum.setAdapter(adapterNum);
        if (!StringUtil.isEmpty(episodeList)) {
            if (!StringUtil.isEmpty(episodeList.get(0).getGatherList())) {
                // Only the first source's episodes are loaded here. The restore methods refill
                // gatherList if history or a download points to another source.
                gatherList.addAll(episodeList.get(0).getGatherList());
                adapterNum.notifyDataSetChanged();
                selectNum.setText("全" + gatherList.size() + "集>");
            }
        }

        adapter.setOnClickItemListener(mOnClickPlayItemListener);

        // Resets resumeSeconds so the chosen episode starts at skipStart rather than at the old
        // position. An open picker dialog is dismissed, then episodeIndex is set and refresh
        // restarts playback.
        adapterNum.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String url) {
                resumeSeconds = 0;
                if (canSelectEpisode) {
                    if (selectNumFragment != null) {
                        if (selectNumFragment.getDialog() != null) {
                            selectNumFragment.dismiss();
                        }
                    }
                    canSelectEpisode = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSelectEpisode = true;
                        }
                    }, 3000);
                    for (int i = 0; i < gatherList.size(); i++) {
                        gatherList.get(position).setIsclick(i == position);
                    }
                    adapterNum.notifyDataSetChanged();
                    episodeIndex = position;
                    refresh();
                } else {
                    showToast("不可频繁选集,请稍后再试！");
                }
            }
        });
    }

    @OptIn(markerClass = UnstableApi.class)
    public void initPlayer() {
        // Under a suspicious network setup it shows a toast and returns before anything is built,
        // so danmakuView, controller and the state listener stay unset.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        danmakuView = new MyDanmakuView(context);
        // Danmaku text size, line count and speed come from saved settings, defaulting to 17, 5
        // and 0.5f. The icon and text views are synced with the saved "danmu" on/off flag.
        danmakuView.setDanmuTextSize((int) xyz.doikki.videocontroller.SpHelper.get(context, "ztsize", 17));
        danmakuView.setMaxLines((int) xyz.doikki.videocontroller.SpHelper.get(context, "qysize", 5));
        danmakuView.setSpeed((float) xyz.doikki.videocontroller.SpHelper.get(context, "qyspeed", 0.5f));
        if (!(boolean) xyz.doikki.videocontroller.SpHelper.get(context, "danmu", true)) {
            danmakuView.hide();
            danmakuText.setVisibility(View.GONE);
            danmakuIcon.setImageResource(R.mipmap.danmu);
        } else {
            danmakuView.show();
            danmakuText.setVisibility(View.VISIBLE);
            danmakuIcon.setImageResource(R.mipmap.danmus);
        }
        controller = new StandardVideoController(context);
        controller.setEnableOrientation(true);
        // Replaces the subtitle view passed to the constructor with a new one placed inside the
        // controller; startPlay attaches this one to the player.
        subtitleView = new SubtitleView(context);
        videoView.setVideoController(controller);
        controller.addControlComponent(danmakuView);
        controller.addView(subtitleView);
        // Each controller button is routed here. Next plays the following episode, and onInitViews
        // flips danmaku visibility and saves the "danmu" flag. onViewClick opens the episode
        // picker, the source list or the full-screen toggle, and onRetry opens the danmaku input.
        controller.setNextListener(new OnNextListener() {
            @Override
            public void onNextClick() {
                playNextCur();
            }

            @Override
            public void onInitViews(ImageView img, TextView danmakuText) {
                if (danmakuView.isShown()) {
                    danmakuView.hide();
                    danmakuText.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.dmss);
                    xyz.doikki.videocontroller.SpHelper.put(context, "danmu", false);
                } else {
                    danmakuView.show();
                    img.setImageResource(R.mipmap.dms);
                    danmakuText.setVisibility(View.VISIBLE);
                    xyz.doikki.videocontroller.SpHelper.put(context, "danmu", true);
                }
            }

            @Override
            public void onProgressChanged(int position, int duration) {
                // Stores the position and duration under the vod id's start and end keys. initData
                // and onItemClick read these back into skipStart and skipEnd.
                xyz.doikki.videocontroller.SpHelper.put(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.startKey, position);
                xyz.doikki.videocontroller.SpHelper.put(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.endKey, duration);
            }

            @Override
            public void onViewClick(View view) {
                if (view.getId() == xyz.doikki.videocontroller.R.id.xj) {
                    showSelectNumDialog(2);
                } else if (view.getId() == xyz.doikki.videocontroller.R.id.bfy) {
                    ResourceFragment resourceFragment = new ResourceFragment();
                    resourceFragment.episodes = episodeList;
                    resourceFragment.itemClickListener = mOnClickPlayItemListener;
                    resourceFragment.show(getChildFragmentManager(), "resourceFragment");
                } else if (view.getId() == xyz.doikki.videocontroller.R.id.screens) {
                    toggleFullScreen();
                }
            }

            @Override
            public void onCompleted() {
                // Reapplies the saved danmaku size, line count and speed, with the same defaults
                // as at setup.
                danmakuView.setDanmuTextSize((int) xyz.doikki.videocontroller.SpHelper.get(context, "ztsize", 17));
                danmakuView.setMaxLines((int) xyz.doikki.videocontroller.SpHelper.get(context, "qysize", 5));
                danmakuView.setSpeed((float) xyz.doikki.videocontroller.SpHelper.get(context, "qyspeed", 0.5f));
            }

            @Override
            public void onRetry() {
                showDanmakuInput();
            }
        });
        controller.addDefaultControlComponent(" ", false);
        // Prepared playback seeks the danmaku to the resume point when autoStart is set and
        // appends the video size to the title. Completion plays the next episode, and a speed
        // change is copied to the danmaku.
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.e("onPlayStateChanged", playState + " " + videoView.getSpeed());
                if (playState == VideoView.STATE_PREPARED) {
                    if (resumeSeconds != 0) {
                        if (danmakuView != null) {
                            if (danmakuView.autoStart) {
                                danmakuView.seekTo(resumeSeconds * 1000);
                            }
                        }
                    }
                    // startPlay sets the title fresh before each start, so one start yields one
                    // title followed by the width x height, such as 1920x1080.
                    controller.setTitleView(controller.getTitleView() +
                            "     " + videoView.getVideoSize()[0] + "x" + videoView.getVideoSize()[1]);
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    playNextCur();
                } else if (playState == VideoView.STATE_SPEED_CHANGED) {
                    danmakuView.setSpeed(videoView.getSpeed());
                } else if (playState == VideoView.STATE_ERROR_EXO) {
                    // The 10 s button lock here also keeps checkParser from switching the engine
                    // back while the Ijk retry runs.
                    Log.e("onPlayStateChanged", "STATE_ERROR_EXO");
                    // Exo 播放出错，切换到 IJK 重新播放
                    player.setEnabled(false);
                    new Handler().postDelayed(() -> player.setEnabled(true), 10_000L);
                    videoView.setPlayerFactory(new IjkPlayerFactory());
                    updatePlayerLabel();
                    playCur();
                }
            }
        });
    }

    /**
     * Set in initData and cleared in onDestroy, so getInstance returns null outside that span.
     */
    public static PlayerFragment instance;

    public static PlayerFragment getInstance() {
        return instance;
    }

    public void onDownloadClick() {
        downloads();
    }

    public void downloads() {
        // Only the source whose isclick flag is set opens a DownloadFragment. refresh and the
        // restore methods set that flag from source.
        episodeList.forEach(episode -> downloadChoice(episode));
    }

    /**
     * Hands DownloadFragment the whole source plus the id, name and cjUrl, which are the fields
     * also used in the download id that startPlay looks up.
     */
    public final void downloadChoice(EpisodeBean episode) {
        if (episode.isIsclick()) {
            DownloadFragment downloadFragment = new DownloadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", episode);
            bundle.putString("id", vodList.getVod_id() + "");
            bundle.putString("name", vodList.getVod_name());
            bundle.putString("cjurl", vodList.getCjUrl());
            downloadFragment.setArguments(bundle);
            downloadFragment.show(getChildFragmentManager(), "");

        }

    }

    /**
     * Throttled by wall clock. With lastClickTime 10,000 and a click at 12,500, the gap of 2,500
     * is under 3,000, so only a toast shows. episodeIndex is kept and the current position is
     * saved, so the new source resumes the same episode at the same second. playCur resets the
     * episode to 0 if the new source has fewer episodes.
     */
    public OnClickItemListener mOnClickPlayItemListener = new OnClickItemListener() {
        @Override
        public void onItemSelected(int position, String s) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = now;
                source = position;
                resumeSeconds = videoView.getCurrentPosition() / 1000;
                gatherList.clear();
                gatherList.addAll(episodeList.get(position).getGatherList());
                refresh();
                selectNum.setText("全" + gatherList.size() + "集>");
            } else {
                showToast("不可频繁切换,请稍后！");
            }
        }
    };


    /**
     * Sets one source flag and, in every source's list, the flag at episodeIndex. Both adapters
     * are redrawn before playback restarts.
     */
    public void refresh() {
        for (int i = 0; i < episodeList.size(); i++) {
            episodeList.get(i).setIsclick(source == i);
            for (int j = 0; j < episodeList.get(i).getGatherList().size(); j++) {
                episodeList.get(i).getGatherList().get(j).setIsclick(episodeIndex == j);
            }
        }
        adapter.notifyDataSetChanged();
        adapterNum.notifyDataSetChanged();
        refreshPlayState();
    }

    public void refreshPlayState() {
        // Pauses if playing and otherwise releases. playCur then releases the player again before
        // setting a new URL.
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.release();
        }
        playCur();
    }

    /**
     * Tells playCur whether to start the raw episode URL itself. checkParser clears it when it
     * takes over playback and sets it back when the matching entry has an empty URL.
     */
    public boolean isReady;

    public void playCur() {
        // Same network check as initPlayer; nothing is released or started when it fails.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        if (videoView == null) return;
        videoView.release();
        // Set before the parser loop, so when no parser entry matches the current source, the raw
        // episode URL is played.
        isReady = true;
        if (source > episodeList.size() - 1) source = 0;
        // gatherList holds the current source's episodes at this point, so flagging its entry 0
        // matches the reset index.
        if (episodeIndex > episodeList.get(source).getGatherList().size() - 1) {
            episodeIndex = 0;
            gatherList.get(0).setIsclick(true);
            adapterNum.notifyDataSetChanged();
        }
        recyclerNum.scrollToPosition(episodeIndex);
        // Without info data from InitModel, nothing plays. A toast is shown, the presenter reloads
        // app info and the activity is closed.
        if (InitModel.getInstance().getInfoBean() != null && InitModel.getInstance().getInfoBean().getData() != null) {
            // Every entry whose playerCode contains the source title runs checkParser, so several
            // matching entries each act in turn.
            InitModel.getInstance().getInfoBean().getData().getJiexiDataList().forEach(jiexiDataListBean -> {
                checkParser(jiexiDataListBean);
            });
            String shadingLayer = InitModel.getInstance().getInfoData().getShadingLayer();
            if (!StringUtil.isEmpty(shadingLayer)) {
                if (episodeList.get(source).getClassTitle().equals(shadingLayer)) {
                    // The GL render factory is set only when the source title equals the
                    // configured shadingLayer value. Nothing here sets another factory, so it
                    // stays for later plays.
                    videoView.setRenderViewFactory(new GlRenderViewFactory());
                }
            }
            // Requests danmaku for this episode; the reply arrives later through onSuccess.
            getDanmu();
            if (isReady) {
                startPlay(episodeList.get(source).getGatherList().get(episodeIndex).getUrl(), "");

            }
        } else {
            showToast("数据获取失败,请重试！");
            presenter.loadAppInfo(385L);
            getActivity().finish();
        }
    }

    /**
     * Seek priority is resumeSeconds, then skipStart, and both are seconds turned into
     * milliseconds, so 90 becomes 90,000. The key argument travels as the "type" header.
     */
    @OptIn(markerClass = UnstableApi.class)
    public void startPlay(String url, String key) {

        if (resumeSeconds != 0) {
            videoView.skipPositionWhenPlay(resumeSeconds * 1000);
        } else {
            if (VodControlView.skipStart != 0) {
                videoView.skipPositionWhenPlay(VodControlView.skipStart * 1000);
            }
        }

        HashMap<String, String> headers = g.a(
                "User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7)" +
                        " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/527.36",
                "type", key);

        // Six fields joined by "@": vod id, source title, name, episode num, cjUrl and
        // episodeIndex. For example 12, A, B, 01, C and 0 give "12@A@B@01@C@0". checkParser builds
        // the same string, and restoreDownload reads field 1 and field 5 back.
        String downloadId = vodList.getVod_id() + "@" + episodeList.get(source).getClassTitle()
                + "@" + vodList.getVod_name() + "@" + gatherList.get(episodeIndex).getNum() + "@" + vodList.getCjUrl() + "@" + episodeIndex;
        String localPath = DownloadFileUtil.getLocalPath(context, downloadId);
        Log.e("dowId", downloadId + "  ..  " + localPath);
        // A local download found for this id is played with Media3 in place of the given URL.
        if (!StringUtil.isEmpty(localPath)) {
            videoView.setPlayerFactory(new Media3PlayerFactory());
            videoView.setUrl(localPath, headers);

        } else {
            videoView.setUrl(url, headers);
        }
        controller.setTitleView("第" + (episodeIndex + 1) + "集");
        videoView.start();
        // Clears cues left from the previous episode before the subtitle view is attached again.
        subtitleView.setCues(null);
        videoView.setSubTitleView(subtitleView);
    }

    /**
     * First set by the constructor, then replaced in initPlayer by a view added to the controller.
     */
    @SuppressLint("UnsafeOptInUsageError")
    public SubtitleView subtitleView;

    @Override
    public void onSuccess(String json, int code) {
        // Only code 3, the code getDanmu passes, is handled. Parsing runs on a new thread so large
        // danmaku JSON does not block the main thread.
        if (code == 3) {
            new Thread(() -> loadDanmu(json)).start();
        }
    }


    /**
     * Resets and releases the current danmaku before parsing. The "danmuku" array is thinned, then
     * capped, by DanmuConverter, turned back into bytes and prepared as a new parser. Any failure,
     * OutOfMemoryError included, is caught, so the thread ends and video keeps playing without the
     * new danmaku.
     */
    public final void loadDanmu(String json) {
        try {
            danmakuView.resetDanmaku();
            danmakuView.release();
            danmakuJson = JSON.parseObject(json);//获取弹幕数据
            danmakuArray = danmakuJson.getJSONArray("danmuku"); // 获取 danmuku 属性的值，返回一个 JSONArray 对象
            //加载弹幕到播放器中
            Log.e("danmu", "开始: " + danmakuArray.size());
            thinnedDanmaku = DanmuConverter.capArraySize(DanmuConverter.thinOutLargeArray(danmakuArray));
            Log.e("danmu", "结束: " + thinnedDanmaku.size());
            // String.getBytes without a charset uses the platform default, which is UTF-8 on
            // Android.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(thinnedDanmaku.toJSONString().getBytes());
            BaseDanmakuParser parser = danmakuView.buildParser(inputStream);
            danmakuView.setParserAndPrepare(parser);
        } catch (OutOfMemoryError error) {
            new Handler(Looper.getMainLooper()).post(() -> {
            });
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {

            });
        }
    }

    @Override
    public void onError(Throwable e) {
        // Closes the loading state and logs the parse error before handing over to the player.
        dismiss();
        Log.e("onError", "解析失败：：" + e.getMessage());
        videoView.b();
    }


    public void playNextCur() {
        // Resets the resume point so the next episode starts from skipStart. Both playback
        // completion and the controller's next button call this.
        resumeSeconds = 0;
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        int size = episodeList.get(source).getGatherList().size();
        // With 10 episodes and index 9, 10 is not below 10, so a toast shows and playback stays as
        // it is.
        if (episodeIndex + 1 < size) {
            episodeIndex++;
            refresh();
        } else {
            showToast("没有下一集了！");
        }
    }

    @Override
    public void onUrlParsed(String url, String key, int code) {
        // Code 1 matches the startParse call in checkParser. The parsed URL and its key then go to
        // startPlay.
        if (code == 1) {
            startPlay(url, key);
        }
    }

    @Override
    public void showLoading() {
        controller.showLoading();
    }

    @Override
    public void hideLoading() {
        controller.hideLoading();
    }


    /**
     * Both branches end by showing ScreenFragment. Leaving full screen first restores portrait,
     * then waits 300 ms before castScreen runs. Entering stores the player URL in a static field
     * and pauses first.
     */
    public void toggleFullScreen() {
        if (videoView.isFullScreen()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
            new Handler().postDelayed(() -> castScreen(), 300);
        } else {
            com.nesp.android.cling.a.b = videoView.getmUrl();
            videoView.pause();
            ScreenFragment screenFragment = new ScreenFragment();
            screenFragment.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Stores the current URL in the same static field as toggleFullScreen, pauses and shows
     * ScreenFragment.
     */
    public final void castScreen() {
        com.nesp.android.cling.a.b = videoView.getmUrl();
        videoView.pause();
        ScreenFragment screenFragment = new ScreenFragment();
        screenFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Throttled for 3000 ms. The single SearchFragment gets the position and new arguments holding
     * the current name each time it is shown.
     */
    public void search(int position) {
        if (isSearchClick) {
            isSearchClick = false;
            new Handler().postDelayed(() -> isSearchClick = true, 3000);
            searchFragment.setPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("name", vodList.getVod_name());
            searchFragment.setArguments(bundle);
            searchFragment.show(getChildFragmentManager(), "");
        } else {
            showToast("短时间内不可重复搜索,请稍后再试！");
        }
    }

    @Override
    public void initView() {
        // Lets titles picked in the search dialog come back through onItemClick.
        searchFragment.setItemListener(this);
        showToast("提示：请勿相信视频中的轮播广告，远离赌毒！！");
    }

    @Override
    public void onItemClick(int position, DetailBean.ListBean bean) {
        // The current position is kept, so the new title starts at that same second rather than at
        // its own skipStart.
        resumeSeconds = videoView.getCurrentPosition() / 1000;
        vodList = bean;
        source = 0;
        name.setText(bean.getVod_name());
        text.setText(vodList.getVod_year() + "/" + vodList.getVod_area() + "/" + vodList.getVod_lang());
        // Cleared first because initAdapter appends the first source's episodes to this same list.
        // initAdapter also builds new adapters around it.
        gatherList.clear();
        initAdapter();
        doubanScore.setText(vodList.getVod_douban_score());
        playCur();

        // Skip values for the new vod id are read after playCur has already run for this switch.
        VodControlView.skipEnd = (int) xyz.doikki.videocontroller.SpHelper.get(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.endKey, 0);
        VodControlView.skipStart = (int) xyz.doikki.videocontroller.SpHelper.get(context, vodList.getVod_id() + xyz.doikki.videocontroller.SpHelper.startKey, 0);

    }

    public void showDanmakuInput() {
        EditDialogFragment editDialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hint", "发送弹幕开启一天好心情");
        editDialogFragment.setArguments(bundle);
        editDialogFragment.show(getChildFragmentManager(), "");
        // The callback is set after show; each entered text goes to the danmaku view as a new
        // item.
        editDialogFragment.callback = new OnStrInterCallBack() {
            @Override
            public void onResult(String content, int id) {
                danmakuView.sendText(content, true);
            }
        };
    }

    /**
     * Acts only when the entry's playerCode contains the current source title. A non-direct entry
     * picks the engine from playerType: empty or "IJK" gives Ijk, anything else Media3. It is
     * skipped while the switch button is locked. An entry with an empty URL leaves playCur to play
     * the raw link. Otherwise a local download is played, or the presenter resolves entry URL plus
     * episode URL with code 1. A direct entry plays that joined URL at once.
     */
    @OptIn(markerClass = UnstableApi.class)
    public final void checkParser(InfoBean.DataBean.JiexiDataListBean bean) {
        if (bean.getPlayerCode().contains(episodeList.get(source).getClassTitle())) {
            if (!bean.isDirectConcat()) {
                isReady = false;
                controller.setPlayerState(33);
                // The button is disabled for 10 s after a manual switch or the error fallback, and
                // during that time the engine chosen then is kept.
                if (player.isEnabled()) {
                    if (StringUtil.isEmpty(bean.getPlayerType()) || bean.getPlayerType().equals("IJK")) {
                        videoView.setPlayerFactory(new IjkPlayerFactory());
                    } else {
                        videoView.setPlayerFactory(new Media3PlayerFactory());
                    }
                }
                if (StringUtil.isEmpty(bean.getUrl())) {
                    isReady = true;
                } else {
                    String downloadId = vodList.getVod_id() + "@" + episodeList.get(source).getClassTitle()
                            + "@" + vodList.getVod_name() + "@" + gatherList.get(episodeIndex).getNum() + "@" + vodList.getCjUrl() + "@" + episodeIndex;
                    String localPath = DownloadFileUtil.getLocalPath(context, downloadId);
                    Log.e("dowId", downloadId);
                    if (!StringUtil.isEmpty(localPath)) {
                        videoView.setPlayerFactory(new Media3PlayerFactory());
                        startPlay(localPath, "");
                    } else {
                        presenter.startParse(bean.getUrl() + episodeList.get(source).getGatherList().get(episodeIndex).getUrl(), "url", 1);
                    }
                }
                updatePlayerLabel();
            } else {
                isReady = false;
                // The direct case joins the entry URL and the trimmed episode URL: prefix P with
                // episode E plays P+E, with no parsing step.
                startPlay(bean.getUrl() + episodeList.get(source).getGatherList().get(episodeIndex).getUrl().trim(), "");
            }
        }
    }

    public void updatePlayerLabel() {
        // The Exo check comes first. Media3 gets its own label only when the factory is not an
        // ExoMediaPlayerFactory.
        if (videoView.getmPlayerFactory() instanceof ExoMediaPlayerFactory) {
            player.setText("播放器:Exo 切换>");
        } else if (videoView.getmPlayerFactory() instanceof IjkPlayerFactory) {
            player.setText("播放器:Ijk 切换>");
        } else if (videoView.getmPlayerFactory() instanceof Media3PlayerFactory) {
            player.setText("播放器:Med3 切换");
        }
    }

    /**
     * Reads the record written in startPlay's id format: field 1 is the source title and field 5
     * the episode index. The last source whose title matches wins. Any exception closes the
     * activity with a toast, such as fewer than six fields or a non-numeric index. A record that
     * parses starts from 0 with no skip.
     */
    public final void restoreDownload() {
        try {
            String[] split = vodList.getDow().split("@");
            if (StringUtil.isEmpty(split)) {
                getActivity().finish();
                showToast("下载记录记录异常,请删除后重新下载！");
            } else {

                String classTitle = split[1];
                int savedIndex = Integer.valueOf(split[5]);
                showToast("检查到播放历史");
                for (int i = 0; i < episodeList.size(); i++) {
                    if (episodeList.get(i).getClassTitle().equals(classTitle)) {
                        source = i;
                    }
                }
                gatherList.clear();
                gatherList.addAll(episodeList.get(source).getGatherList());
                episodeIndex = savedIndex;
                resumeSeconds = 0;
                videoView.skipPositionWhenPlay(0);
                episodeList.forEach(bean -> {
                    bean.setIsclick(false);
                    bean.getGatherList().forEach(gather -> gather.setIsclick(false));
                });
                // Out-of-range values fall back to source 0 and episode 0. gatherList may still
                // hold the other source's episodes here, and its entry 0 is flagged.
                try {
                    episodeList.get(source).setIsclick(true);
                    gatherList.get(episodeIndex).setIsclick(true);
                } catch (IndexOutOfBoundsException e) {
                    source = 0;
                    episodeIndex = 0;
                    episodeList.get(0).setIsclick(true);
                    gatherList.get(episodeIndex).setIsclick(true);
                }
                adapter.notifyDataSetChanged();
                adapterNum.notifyDataSetChanged();
                playCur();
            }
        } catch (Exception e) {
            getActivity().finish();
            showToast("下载记录记录异常,请删除后重新下载！");
        }
    }

    public void restoreHistory() {
        // History is looked up by name. A record sets the source by title (last match wins) and
        // turns the stored 1-based number into an index. Number 3 with progress 125 gives
        // episodeIndex 2 and a seek to 125,000 ms. Without a record, the defaults from initAdapter
        // stay.
        HistoryBean bean = HistoryStore.find(context, vodList.getVod_name());
        if (bean != null) {
            String classTitle = bean.getClassTitle();
            int episodeNum = bean.getNum();
            long time = bean.getProgress();
            showToast("检查到播放历史");
            for (int i = 0; i < episodeList.size(); i++) {
                if (episodeList.get(i).getClassTitle().equals(classTitle)) {
                    source = i;
                }
            }
            gatherList.clear();
            gatherList.addAll(episodeList.get(source).getGatherList());
            episodeIndex = episodeNum - 1;
            resumeSeconds = time;
            videoView.skipPositionWhenPlay(time * 1000);
        }
        episodeList.forEach(bean1 -> {
            bean1.setIsclick(false);
            bean1.getGatherList().forEach(gather -> gather.setIsclick(false));
        });
        // Same fallback as in restoreDownload: an episode index past the list's end resets both
        // indices to 0.
        try {
            episodeList.get(source).setIsclick(true);
            gatherList.get(episodeIndex).setIsclick(true);
        } catch (IndexOutOfBoundsException e) {
            source = 0;
            episodeIndex = 0;
            episodeList.get(0).setIsclick(true);
            gatherList.get(episodeIndex).setIsclick(true);
        }
        adapter.notifyDataSetChanged();
        adapterNum.notifyDataSetChanged();
        playCur();
    }

    /**
     * An empty danmUrl sends no request. With "@", sources whose title holds one of five fixed
     * substrings fetch from the part after "@" by episode URL. Any other source calls loadDanmu
     * with both parts, the name, the episode index and the year. Without "@", the whole value is
     * used with the episode URL. Exceptions are dropped so danmaku never stops playback.
     */
    public void getDanmu() {
        try {
            String danmUrl = InitModel.getInstance().getInfoData().getDanmUrl();
            if (StringUtil.isEmpty(danmUrl)) return;
            String classTitle = episodeList.get(source).getClassTitle();
            if (danmUrl.contains("@")) {
                if (classTitle.contains("qq") || classTitle.contains("youku") || classTitle.contains("mgtv")
                        || classTitle.contains("qiyi") || classTitle.contains("bilibili")) {
                    presenter.fetchDanmuFromUrl(3, danmUrl.split("@")[1], episodeList.get(source).getGatherList().get(episodeIndex).getUrl());
                } else {
                    presenter.loadDanmu(danmUrl.split("@")[0], danmUrl.split("@")[1],
                            vodList.getVod_name(), episodeIndex, vodList.getVod_year());
                }
            } else {
                presenter.fetchDanmuFromUrl(3, danmUrl, episodeList.get(source).getGatherList().get(episodeIndex).getUrl());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Resyncs the danmaku icon and text after a rotation or other config change.
        super.onConfigurationChanged(newConfig);
        updateDanmakuIcon();
    }

    @Override
    public void onDestroy() {
        if (danmakuView != null) { // initPlayer leaves it unmade under a proxy or VPN
            danmakuView.resetDanmaku();
            danmakuView.release();
        }
        danmakuView = null;
        videoView.setOnStateChangeListener(null); // the video may play on in the floating window
        // Runs after the listener is detached and before videoView is cleared.
        PipManager.getInstance().releasePlayer();

        videoView = null;
        ad.destroyAd();
        if (danmuStream != null) {
            try {
                danmuStream.close();
            } catch (IOException e) {
            }
            danmuStream = null;
        }
        // The lists are emptied before the fields are nulled. instance is cleared before
        // super.onDestroy, so getInstance no longer returns this fragment.
        if (thinnedDanmaku != null) thinnedDanmaku.clear();
        if (danmakuArray != null) danmakuArray.clear();
        if (danmakuJson != null) danmakuJson.clear();
        danmakuArray = thinnedDanmaku = null;
        danmakuJson = null;
        instance = null;
        super.onDestroy();
    }


    /**
     * Shares shareTxt with its %s replaced by the current video name.
     */
    public void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("txt", String.format(shareTxt, vodList.getVod_name()));
        fragment.setArguments(bundle);
        fragment.show(getChildFragmentManager(), "");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only PermissionHelper's own request code; other results go only to the
        // superclass.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            PermissionHelper.handleResult(grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the ad container each time the fragment resumes and reloads it only when the
        // player feed is enabled in info data. The video then resumes.
        ad.removeAllViews();
        if (InitModel.getInstance().getInfoData() != null) {
            if (InitModel.getInstance().getInfoData().isEnablePlayerFeed()) {
                ad.loadAd(getActivity());
            }
        }
        videoView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");

    }

    @Override
    public void onPause() {
        Log.e("onStop", "onPause");
        // Pauses the player PipManager holds before deciding whether to save history.
        PipManager.getInstance().pausePlayer();
        // History is saved only past 10,000 ms. At 9,500 ms nothing is stored; at 65,000 ms
        // progress 65 and number episodeIndex + 1 are stored, and restoreHistory later reads them
        // by name.
        if (videoView.getCurrentPosition() > 10_000) {
            HistoryBean bean = new HistoryBean();
            bean.setName(vodList.getVod_name());
            bean.setClassTitle(episodeList.get(source).getClassTitle());
            bean.setNum(episodeIndex + 1);
            bean.setIcon(vodList.getVod_pic());
            bean.setProgress(videoView.getCurrentPosition() / 1000);
            bean.setVideoId(vodList.getVod_id());
            bean.setUrl(vodList.getCjUrl());
            bean.setActor(vodList.getVod_actor());
            bean.setPlay(vodList.getPlay());
            HistoryStore.save(context, bean);
        }
        super.onPause();
    }

    /**
     * currentPlay is 1 from the detail button and 2 from the controller's xj button. The dialog
     * gets the live gatherList and scrolls to the current episode, and the listener is set after
     * show.
     */
    public void showSelectNumDialog(int currentPlay) {
        selectNumFragment.setCurrentPosition(currentPlay);
        selectNumFragment.replaceEpisodes(gatherList);
        selectNumFragment.setScrollPosition(episodeIndex);
        selectNumFragment.show(getChildFragmentManager(), "");
        selectNumFragment.setOnEpisodeSelectedListener(new SelectNumFragment.OnEpisodeSelectedListener() {
            @Override
            public void onSelected(EpisodeBean.GatherListBean gatherListBean) {
                Log.e("onClickItem", "onClickItem: " + gatherList.indexOf(gatherListBean) + "---");
                // Position is found by indexOf on gatherList, which gives -1 for a bean not in the
                // list. The pick uses the same 3000 ms gate as the episode list.
                int adapterPosition = gatherList.indexOf(gatherListBean);
                resumeSeconds = 0;
                if (canSelectEpisode) {
                    if (selectNumFragment != null) {
                        if (selectNumFragment.getDialog() != null) {
                            selectNumFragment.dismiss();
                        }
                    }
                    canSelectEpisode = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSelectEpisode = true;
                        }
                    }, 3000);
                    for (int i = 0; i < gatherList.size(); i++) {
                        gatherList.get(adapterPosition).setIsclick(i == adapterPosition);
                    }
                    adapterNum.notifyDataSetChanged();
                    episodeIndex = adapterPosition;
                    refresh();
                } else {
                    showToast("不可频繁选集,请稍后再试！");
                }
            }

        });
    }

    /**
     * Constructor-supplied views kept in step with the danmaku state by initPlayer and
     * updateDanmakuIcon.
     */
    public ImageView danmakuIcon;
    public TextView danmakuText;

    /**
     * The hosting screen passes in the video view, danmaku icon and text, and subtitle view it
     * owns. All four must be set before initData runs initPlayer.
     */
    @OptIn(markerClass = UnstableApi.class)
    public PlayerFragment(VideoView videoView, ImageView imageView
            , TextView danmakuText, SubtitleView subtitleView) {
        this.videoView = videoView;
        this.danmakuIcon = imageView;
        this.danmakuText = danmakuText;
        this.subtitleView = subtitleView;
    }

    public void updateDanmakuIcon() {
        // Does nothing when danmakuView was never built or has been destroyed.
        if (danmakuView == null) return;
        if (danmakuView.isShown()) {
            danmakuText.setVisibility(View.VISIBLE);
            danmakuIcon.setImageResource(R.mipmap.danmus);
        } else {
            danmakuText.setVisibility(View.GONE);
            danmakuIcon.setImageResource(R.mipmap.danmu);
        }
    }


    /**
     * Closed and set to null in onDestroy.
     */
    public ByteArrayInputStream danmuStream;


}
