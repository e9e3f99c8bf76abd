/*
 * Plays the episodes of one title handed over through App.bean. The user can switch between lines
 * (sources), pick episodes, swap the decoder, toggle and send danmaku, cast, download, favourite,
 * share, and look up other titles. After initData builds the controller, loadLine parses the title
 * into lines and fills the two adapters, and loadHistory restores the saved line, episode and
 * progress before calling playCurrent. playCurrent either plays an episode URL directly or asks
 * the presenter to resolve it; the resolved URL comes back through onUrlParsed into playVideo.
 * Most methods share currentIndex (line), currentPosition (episode), referenceList (the current
 * line's episodes) and resumeSeconds.
 */
package com.dalsator.video_yygs.Activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.anythink.basead.i.g;
import com.dalsator.video_yygs.Adapter.PlayNumAdapter;
import com.dalsator.video_yygs.Adapter.PlayptAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.EpisodeBean;
import com.dalsator.video_yygs.Bean.FavoriteItem;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickDetailItemListener;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.EpisodeParser;
import com.dalsator.video_yygs.Util.FavoriteDao;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.LogUtil;
import com.dalsator.video_yygs.Util.NetworkProxyChecker;
import com.dalsator.video_yygs.Util.PermissionHelper;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.dalsator.video_yygs.View.AdItemView;
import com.dalsator.video_yygs.View.MyDanmakuView;
import com.dalsator.video_yygs.View.gl.GlRenderViewFactory;
import com.ylx.media3.Media3PlayerFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import xyz.doikki.videocontroller.Interface.OnNextListener;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * SubtitleView comes from Media3, so the class opts into Media3's unstable API.
 */
@UnstableApi
public class PlayActivity extends BaseActivity implements PublicView,  OnClickDetailItemListener {
    @BindView(R.id.player)
    TextView player;
    @BindView(R.id.d)
    RelativeLayout topBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.exo_play)
    VideoView yygPlayer;
    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.e)
    RelativeLayout controlBar;
    @BindView(R.id.selectNum)
    TextView selectNum;
    @BindView(R.id.recyclerNum)
    RecyclerView recyclerNum;
    @BindView(R.id.rus)
    LinearLayout resourceButton;
    @BindView(R.id.ru)
    TextView doubanScore;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.itd)
    TextView introduceView;
    @BindView(R.id.a)
    View playerContainer;
    @BindView(R.id.ad)
    AdItemView adView;
    @BindView(R.id.n)
    RelativeLayout sideBar;
    @BindView(R.id.dm_layout)
    LinearLayout dmLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.c)
    LinearLayout bottomBar;
    @BindView(R.id.route)
    LinearLayout route;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.download)
    LinearLayout download;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.danm_txt)
    TextView danmTxt;
    @BindView(R.id.danm_No)
    ImageView danmNo;
   public int sysUiOptions;
    public SubtitleView subtitleView;

    public PlayptAdapter adapter;
    public PlayNumAdapter episodeAdapter;
    public PublicPersenter persenter;
    public List<EpisodeBean> episodes;
    public List<EpisodeBean.GatherListBean> referenceList = new ArrayList<>();
    public int currentIndex;//设置当前线路
    /**
     * Zero-based episode index within the current line. The player title shows it plus one, and
     * history stores it plus one.
     */
    public int currentPosition = 0;
    public boolean isEnableSwitch = true;
    public boolean canSelectEpisode=true;
    /**
     * Time of the last accepted line switch. Together with CLICK_INTERVAL_MS it allows at most one
     * line switch every 3000 ms.
     */
    public long lastClickTime = 0;
    public static final long CLICK_INTERVAL_MS = 3000L;
    public boolean isEnableSearch = true;
    /**
     * Seconds to seek to on the next playVideo. When it is zero, playVideo uses the skip-intro
     * setting instead.
     */
    public long resumeSeconds = 0;
    /**
     * One instance is reused for every opening of the episode selector, so showNumSelector
     * replaces its list and listener each time.
     */
    public SelectNumFragment selectNumFragment=new SelectNumFragment(null);
    public SearchFragment searchFragment=new SearchFragment();
    public MyDanmakuView danmakuView;
    public StandardVideoController controller;
    public String playUrl, playType;
    public DetailBean.ListBean Listbean;
    public JSONArray jsonArray = null;
    /**
     * The same listener serves the line adapter and both ResourceFragment entry points, so every
     * line switch goes through the same throttle.
     */
    public OnClickItemListener lineSelected=new OnClickItemListener() {
        @Override
        public void onItemSelected(int position, String playformId) {
            // Example: a click at t=10000 with lastClickTime 0 passes and records 10000. A click
            // at 12000 is only 2000 ms later, so it shows a toast and returns without updating
            // lastClickTime, which keeps the window anchored to the last accepted switch.
            long currentTime = System.currentTimeMillis();
            if (currentTime- lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
            } else {
                showToast("不可频繁切换,请稍后！");
                return;
            }
            currentIndex = position;
            // Saves the current second so the new line resumes the same moment; playVideo seeks to
            // resumeSeconds*1000.
            resumeSeconds = yygPlayer.getCurrentPosition()/1000;
                referenceList.clear();
                // referenceList is the list object the episode adapter was built on, so it is
                // refilled in place rather than replaced.
                referenceList.addAll(episodes.get(position).getGatherList());
                // currentPosition is kept, so the same episode number plays on the new line. If
                // the new line is shorter, playCurrent falls back to episode 0.
                refreshSelection();
                selectNum.setText("全" + referenceList.size() + "集>");
        }
    };

    private static final int REQUEST_FILE_ACCESS=1001;


    /**
     * The %s is filled with the title name by String.format in the share case.
     */
    public String shareTxt ="我正在观看 %s🍿📺 提供最新热门电影和电视剧，画质清晰，内容丰富。无需付费，随时随地畅享影视盛宴。快来下载一起观看吧！\uD83D\uDC49  #免费影视 #高清观影";

    @OnClick({R.id.rus, R.id.itd, R.id.dm_layout, R.id.xl, R.id.route, R.id.player, R.id.selectNum, R.id.download,
            R.id.screen, R.id.collect, R.id.share, R.id.danm_No, R.id.ads})
    public void onClick(View view) {
        // The ads id is bound but does nothing. Ids not listed in the cases, such as rus, show a
        // "not available yet" toast.
        switch (view.getId()) {
            case R.id.player:
                // Decoder toggle. It pauses, disables the button, remembers the position, swaps
                // between the Media3 and Ijk factories and replays. A factory of any other type is
                // left as it is but is still replayed.
                yygPlayer.pause();
                player.setEnabled(false);
                resumeSeconds = yygPlayer.getCurrentPosition()/1000;
                if (yygPlayer.getmPlayerFactory()instanceof Media3PlayerFactory){
                    yygPlayer.setPlayerFactory(new IjkPlayerFactory());
                    player.setText("播放器:Ijk 切换>");
                 }else if (yygPlayer.getmPlayerFactory()instanceof IjkPlayerFactory){
                    yygPlayer.setPlayerFactory(new Media3PlayerFactory());
                    player.setText("播放器:Exo 切换>");
                 }
                playCurrent();
                // While the button is disabled (10 s), playCurrent skips the per-line playerType
                // choice, so the manually chosen factory is not overwritten by the replay.
                new Handler().postDelayed(() -> player.setEnabled(true),10000);
                break;
            case R.id.ads:

                break;

            case R.id.itd:
                IntroduceFragment introduceFragment = new IntroduceFragment();
                Bundle bundle1 = new Bundle();
                // The whole bean is passed to the introduction dialog as a Serializable argument.
                bundle1.putSerializable("bean",Listbean);
                introduceFragment.setArguments(bundle1);
                introduceFragment.show(getSupportFragmentManager(), "");

                break;
            case R.id.selectNum:
                showNumSelector(1);
                break;
            case R.id.dm_layout:
                showBulletInput();
                break;
            case R.id.danm_No:
                // danmakuView stays null when initPlayer returned early on the proxy check.
                if (danmakuView == null) break;
                if (danmakuView.isShown()) {
                    danmakuView.hide();
                    danmTxt.setVisibility(View.GONE);
                    danmNo.setImageResource(R.mipmap.danmu);
                    // Stores the visibility under "danmu", which initPlayer reads on the next
                    // start and the controller-side toggle also writes.
                    xyz.doikki.videocontroller.SpHelper.put(mContext,"danmu",false);
                } else {
                    danmakuView.show();
                    danmTxt.setVisibility(View.VISIBLE);
                    danmNo.setImageResource(R.mipmap.danmus);
                    xyz.doikki.videocontroller.SpHelper.put(mContext,"danmu",true);
                }
                break;

            case R.id.xl:

                ResourceFragment resourceFragment=new ResourceFragment();
                // The dialog gets the live episodes list and lineSelected, so a choice there
                // behaves exactly like a tap in the line row.
                resourceFragment.episodes=episodes;
                resourceFragment.itemClickListener=lineSelected;
                resourceFragment.show(getSupportFragmentManager(),"resourceFragment");
                break;
            case R.id.screen:
                toggleFullScreen();
                break;
            case R.id.download:
                 checkDownloadPermission();
                break;
            case R.id.route:
                showSearch(1);
                break;
            case R.id.collect:
                FavoriteDao favoriteDao=new FavoriteDao(this);
                //收藏
                FavoriteItem item=new FavoriteItem(Listbean.getVod_pic(),Listbean.getVod_name(),Listbean.getVod_actor(),Listbean.getVod_remarks(),Listbean.getVod_year(),Listbean.getCjUrl(),Listbean.getVod_id());
                // A new FavoriteItem is built from the current bean on every tap, and the success
                // toast is shown without looking at any result from add.
                favoriteDao.add(item);
                showToast("收藏成功！");
                break;
            case R.id.share:
                ShareDialogFragment shareDialog=new ShareDialogFragment();
                Bundle bundle=new Bundle();
                bundle.putString("txt",String.format(shareTxt,Listbean.getVod_name()));
                shareDialog.setArguments(bundle);
                shareDialog.show(getSupportFragmentManager(),"");
                break;
            default:
                showToast("暂未开放");
                break;
        }

    }

    /**
     * When permission is missing, only a request is made. onRequestPermissionsResult forwards the
     * grant result to PermissionHelper and does not call startDownload itself, so the user must
     * tap again.
     */
    public void checkDownloadPermission()
    {
        if (!PermissionHelper.hasPermission(this))
        {
            PermissionHelper.requestPermission(this);
        } else
        {
            startDownload();
        }
    }

    public void startDownload()
    {
        // Downloads depend on the current bean's vod_down_url. An empty value means the current
        // line cannot be downloaded and only a toast is shown.
        if (!StringUtil.isEmpty(Listbean.getVod_down_url()))
        {

            DownloadFragment downloadFragment = new DownloadFragment();
            Bundle bundle = new Bundle();
            // Both the download URL string and the title are passed as arguments to the dialog.
            bundle.putSerializable("data", Listbean.getVod_down_url());
            bundle.putSerializable("name", Listbean.getVod_name());
            downloadFragment.setArguments(bundle);
            downloadFragment.show(getSupportFragmentManager(), "");
        } else
        {
            showToast("该线路不支持下载,请返回选择其他线路！");
        }
    }

    private void enableSearch() {
        // Re-arms showSearch; it is posted 3000 ms after each accepted search.
        isEnableSearch = true;
    }

    /**
     * Set true at the start of playCurrent. Any matching parse entry clears it, and if it is still
     * true at the end, the raw episode URL is played.
     */
    public boolean needListener;

    public void showSearch(final int position) {
        if (isEnableSearch) {
            // The flag is cleared first and restored after 3 s, so repeated taps inside that
            // window only get a toast.
            isEnableSearch = false;
            new Handler().postDelayed(this::enableSearch, 3000);
        } else {
            showToast("短时间内不可重复搜索,请稍后再试！");
            return;
        }
        // The reused fragment gets fresh arguments with the current title name each time. Its item
        // clicks come back through onItemClick.
        searchFragment.setPosition(position);
        Bundle bundle=new Bundle();
        bundle.putString("name",Listbean.getVod_name());
        searchFragment.setArguments(bundle);
        searchFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Resolves and starts the episode at currentIndex/currentPosition. Parse entries from the app
     * config are matched by substring against the line's classTitle. A non-concatenating entry
     * sends prefix+episode URL to the presenter (code 1). A concatenating entry plays
     * prefix+trimmed URL at once. If no entry handles the episode, its raw URL is played.
     */
    public void playCurrent(){
        // The guard returns before release, so whatever is already playing is left untouched.
        if(NetworkProxyChecker.isSuspiciousEnvironment(this)){
            ToastUtil.showLongToast(this, "请关闭代理或VPN...");
            return;
        }
        yygPlayer.release();
        // Release happens before this check, so an empty line list leaves the player stopped.
        if (StringUtil.isEmpty(episodes)) return;
        needListener=true;
        // Clamps a stale line index, for example after onItemClick loads a title with fewer lines.
        if (currentIndex>episodes.size()-1){
            currentIndex=0;
        }
        // Example: 35 is the current episode and the new line has 20 episodes (last index 19).
        // Since 35>19, playback falls back to episode 0, which is marked as selected in the
        // episode row.
        if (currentPosition>episodes.get(currentIndex).getGatherList().size()-1){
            currentPosition=0;
            referenceList.get(0).setIsclick(true);
            episodeAdapter.notifyDataSetChanged();
        }
        recyclerNum.scrollToPosition(currentPosition);
        // Without loaded app config, the else branch shows a toast, asks the presenter to reload
        // the app info with code 385, and closes the activity.
        if (InitModel.getInstance().getInfoBean()!=null&&InitModel.getInstance().getInfoBean().getData()!=null){

        InitModel.getInstance().getInfoBean().getData().getJiexiDataList().forEach(new Consumer<InfoBean.DataBean.JiexiDataListBean>() {
            @Override
            public void accept(InfoBean.DataBean.JiexiDataListBean jiexiDataListBean) {

                // Each entry whose playerCode contains the line title acts, so more than one entry
                // can act for the same episode.
                if (jiexiDataListBean.getPlayerCode().contains(episodes.get(currentIndex).getClassTitle())) {
                    if (!jiexiDataListBean.isDirectConcat()) {
                        needListener = false;
                        controller.setPlayerState(33);
                        // The button is disabled for 10 s after a manual toggle or an Exo error
                        // fallback. That keeps those choices from being replaced here. Otherwise
                        // an empty playerType or "IJK" selects Ijk, and anything else selects
                        // Media3.
                        if (player.isEnabled()) {
                            if(StringUtil.isEmpty(jiexiDataListBean.getPlayerType())||jiexiDataListBean.getPlayerType().equals("IJK")){
                                yygPlayer.setPlayerFactory(new IjkPlayerFactory());
                            }else {
                                yygPlayer.setPlayerFactory(new Media3PlayerFactory());
                            }
                        }
                        // An entry with no URL re-arms needListener, so the raw episode URL is
                        // played below.
                        if (StringUtil.isEmpty(jiexiDataListBean.getUrl())) {
                            needListener = true;
                        } else {
                            // Code 1 is the only code onUrlParsed plays, so the resolved URL
                            // reaches playVideo through that callback.
                            persenter.startParse(jiexiDataListBean.getUrl() + episodes.get(currentIndex).getGatherList().get(currentPosition).getUrl(), "url", 1);
                        }
                        updatePlayerLabel();
                    } else {
                        needListener = false;
                        // Direct concatenation needs no round trip. needListener is cleared so the
                        // raw URL is not played as well.
                        playVideo(jiexiDataListBean.getUrl() + episodes.get(currentIndex).getGatherList().get(currentPosition).getUrl().trim(), "");
                    }
                }
            }
        });
        String shadingLayer = InitModel.getInstance().getInfoData().getShadingLayer();
        // The GL render view is used only when the configured shadingLayer is non-empty and equals
        // this line's title exactly.
        if(!StringUtil.isEmpty(shadingLayer)&&episodes.get(currentIndex).getClassTitle().equals(shadingLayer)){
            //遮挡层
            yygPlayer.setRenderViewFactory(new GlRenderViewFactory());
        }
        // Danmaku are requested again for every play attempt, matching the current line and
        // episode.
        loadDanmaKu();
        //没有匹配的解析地址
        if (needListener) {
            //没有根据情况进行播放地址转换
            playVideo(episodes.get(currentIndex).getGatherList().get(currentPosition).getUrl(), "");
        }
        }else {
        showToast("数据获取失败,请重试！");
            persenter.loadAppInfo(385);
            finish();
        }
    }

    /**
     * Maps the current factory type to the button label. A factory of any other type leaves the
     * text unchanged.
     */
    public void updatePlayerLabel() {
        if (yygPlayer.getmPlayerFactory() instanceof ExoMediaPlayerFactory) {
            player.setText("播放器:Exo 切换>");
        } else if (yygPlayer.getmPlayerFactory()instanceof IjkPlayerFactory) {
            player.setText("播放器:Ijk 切换>");
        }   else if (yygPlayer.getmPlayerFactory()instanceof Media3PlayerFactory) {
            player.setText("播放器:Med3 切换");
        }
    }

    /**
     * Keeps the URL and type, applies a start offset, sets the request headers and title, starts
     * playback, then attaches the subtitle view.
     */
    public void playVideo(String url, final String type) {
        playUrl = url;
        playType = type;
        // A resume position wins over skip-intro. Example: resumeSeconds 125 seeks to 125000 ms;
        // with resumeSeconds 0 and skipStart 90, it seeks to 90000 ms.
        if (resumeSeconds!=0){
            yygPlayer.skipPositionWhenPlay(resumeSeconds*1000);
        }else {
            if (VodControlView.skipStart != 0)
                yygPlayer.skipPositionWhenPlay(VodControlView.skipStart * 1000);
        }
        HashMap headers = g.a("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/527.36",
                "type", type);
        // The map built on the previous line is passed as the request headers for this URL.
        yygPlayer.setUrl(url, headers);

        // The title shows the one-based episode number. On STATE_PREPARED the listener appends the
        // video resolution to it.
        controller.setTitleView("第" + (currentPosition + 1) + "集");
        yygPlayer.start();
        yygPlayer.setSubTitleView(subtitleView);
    }

    /**
     * Entry point for the screen's data. Skip settings are copied into VodControlView's static
     * fields, and the controller is built before loadLine and loadHistory, because the playback
     * that loadHistory starts uses it.
     */
    @Override
    public void initData() {
        VodControlView.skipEnd = (int) xyz.doikki.videocontroller.SpHelper.get(this, xyz.doikki.videocontroller.SpHelper.endKey,0);
        VodControlView.skipStart = (int) xyz.doikki.videocontroller.SpHelper.get(this, xyz.doikki.videocontroller.SpHelper.startKey,0);

        persenter = new PublicPersenter(this, mContext);
        initPlayer();
        // The bean arrives through the static App.bean, which is cleared right after reading, so
        // it is handed over only once.
        Listbean= App.bean;
        App.bean=null;
        name.setText(Listbean.getVod_name());
        text.setText(Listbean.getVod_year() + "·" + Listbean.getVod_area() + "·" + Listbean.getVod_lang());
        loadLine();
        doubanScore.setText(Listbean.getVod_douban_score());
        loadHistory();
    }

  /**
   * Both branches end in the cast dialog. When in fullscreen, the screen first returns to
   * portrait, and the dialog opens 300 ms later.
   */
  public   void toggleFullScreen() {
        if (yygPlayer.isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            yygPlayer.stopFullScreen();
            new Handler().postDelayed(()->{
                     openCastScreen();

                },300);
        }else {
            openCastScreen();
        }

  }

    private void openCastScreen() {
        // The player's current URL is stored here before playback is paused and ScreenFragment is
        // shown.
        com.nesp.android.cling.a.b=yygPlayer.getmUrl();

        yygPlayer.pause();
        ScreenFragment fragment = new ScreenFragment();

        fragment.show(getSupportFragmentManager(), "");
    }
    //获取线路
    public void loadLine() {
        episodes = EpisodeParser.parseEpisodes(Listbean);
        if (StringUtil.isEmpty(episodes)) {
            return;
        }
        LogUtil.info(JSON.toJSONString(episodes));
        // Lines with two specific titles are dropped. After a removal, i-- makes the loop re-check
        // the element that shifted into index i.
        for (int i=0;i<episodes.size();i++){
            if (episodes.get(i).getClassTitle().equals("feifan")|| episodes.get(i).getClassTitle().equals("liangzi")){
                episodes.remove(i);
                i--;
            }
        }
        // If every line was removed, the toast is shown and any existing adapters are refreshed.
        // referenceList is left as it was.
        if (episodes.isEmpty()) {
            showToast("数据获取失败,请重试！");
            if (adapter != null) adapter.notifyDataSetChanged();//换源后旧的线路行不再可点
            if (episodeAdapter != null) episodeAdapter.notifyDataSetChanged();
            return;
        }
        // The first line and the current episode are marked selected. If currentPosition is past
        // that line's end, the catch marks episode 0 instead.
        try {
            episodes.get(0).setIsclick(true);
            episodes.get(0).getGatherList().get(currentPosition).setIsclick(true);
        } catch (Exception e) {
            episodes.get(0).setIsclick(true);
            episodes.get(0).getGatherList().get(0).setIsclick(true);
        }
        // New adapters are created on every call, including title switches from onItemClick.
        adapter = new PlayptAdapter(this,episodes);
        recycler.setAdapter(adapter);

        // The episode adapter holds referenceList itself, so later clear/addAll calls show up
        // after notifyDataSetChanged.
        episodeAdapter = new PlayNumAdapter(mContext, referenceList);
        recyclerNum.setAdapter(episodeAdapter);

        if (!StringUtil.isEmpty(episodes)){
            if (!StringUtil.isEmpty(episodes.get(0).getGatherList())){
        referenceList.addAll(episodes.get(0).getGatherList());
        episodeAdapter.notifyDataSetChanged();
        selectNum.setText("全" + referenceList.size() + "集>");
            }
        }

        adapter.setOnClickItemListener(lineSelected);
        // Episode taps start from zero or the skip-intro offset. canSelectEpisode is shared with
        // the selector dialog, so taps from either place count toward the same 3 s lock.
        episodeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String playformId) {
                resumeSeconds = 0;
                if (canSelectEpisode) {
                    if (selectNumFragment!=null&&selectNumFragment.getDialog()!=null){
                    selectNumFragment.dismiss();
                    }
                    canSelectEpisode = false;
                    new Handler().postDelayed(new Runnable() {
                         @Override
                        public void run() {
                            canSelectEpisode = true;
                        }
                    }, 3000);
                    for (int j = 0; j < referenceList.size(); j++) {
                        referenceList.get(position).setIsclick(j == position);
                    }
                    episodeAdapter.notifyDataSetChanged();
                    currentPosition = position;
                    // refreshSelection recomputes every selection flag from
                    // currentIndex/currentPosition and then plays.
                    refreshSelection();
                } else {
                   showToast("不可频繁选集,请稍后再试！");
                }
            }
        });

    }

    public void refreshSelection() {
        for (int i = 0; i < episodes.size(); i++) {
            episodes.get(i).setIsclick(currentIndex == i);
            for (int j = 0; j < episodes.get(i).getGatherList().size(); j++) {
                episodes.get(i).getGatherList().get(j).setIsclick(currentPosition == j);
            }
        }
        adapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
        if (yygPlayer.isPlaying()) {
            yygPlayer.pause();
        } else {
            yygPlayer.release();
        }
        playCurrent();
    }

    public void loadHistory() {
        // Without lines, no history is applied and nothing plays.
        if (StringUtil.isEmpty(episodes)) return;
        // History is looked up by title name, not by id.
        HistoryBean historyBean = HistoryStore.find(this, Listbean.getVod_name());
        if (null != historyBean) {
            String classTitle = historyBean.getClassTitle();
            int num = historyBean.getNum();
            long progress = historyBean.getProgress();
            showToast("检查到播放历史");
            // The last line whose title matches wins. If none matches, currentIndex keeps its
            // value.
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).getClassTitle().equals(classTitle)) {
                    currentIndex = i;
                }
            }
            referenceList.clear();
            referenceList.addAll(episodes.get(currentIndex).getGatherList());
            // History stores a one-based episode number (onPause saves currentPosition+1), so 1 is
            // subtracted here.
            currentPosition = num-1;
            resumeSeconds = progress;
            yygPlayer.skipPositionWhenPlay(progress * 1000);

        }
        // All flags are cleared first, so only the restored line and episode end up selected.
        episodes.forEach(new Consumer<EpisodeBean>() {
            @Override
            public void accept(EpisodeBean temp) {
                temp.setIsclick(false);
                temp.getGatherList().forEach(new Consumer<EpisodeBean.GatherListBean>() {
                    @Override
                    public void accept(EpisodeBean.GatherListBean parseBean) {
                        parseBean.setIsclick(false);
                    }
                });
            }
        });
        try {
            episodes.get(currentIndex).setIsclick(true);
            referenceList.get(currentPosition).setIsclick(true);
        } catch (IndexOutOfBoundsException e) {
            currentIndex = 0;
            currentPosition = 0;
            episodes.get(currentIndex).setIsclick(true);
            referenceList.get(currentPosition).setIsclick(true);
        }
        adapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
        // This is the first playback after opening the screen.
        playCurrent();
    }

    /**
     * Builds the danmaku layer and the controller and wires their callbacks. Under a proxy or VPN
     * it returns before creating either, which leaves danmakuView and controller null.
     */
    public void initPlayer() {
        if(NetworkProxyChecker.isSuspiciousEnvironment(this)){
            ToastUtil.showLongToast(this, "请关闭代理或VPN...");
            return;
        }
        danmakuView = new MyDanmakuView(this);
        // Font size, line count and speed come from preferences with defaults of 17, 5 and 0.5.
        danmakuView.setDanmuTextSize((int) xyz.doikki.videocontroller.SpHelper.get(this,"ztsize",17));
        danmakuView.setMaxLines((int) xyz.doikki.videocontroller.SpHelper.get(mContext, "qysize",5));
        danmakuView.setSpeed((float) xyz.doikki.videocontroller.SpHelper.get(mContext, "qyspeed",0.5f));
        boolean isShown = (boolean) xyz.doikki.videocontroller.SpHelper.get(mContext, "danmu",true);
        if (!isShown) {
            danmakuView.hide();
            danmTxt.setVisibility(View.GONE);
            danmNo.setImageResource(R.mipmap.danmu);
        } else {
            danmakuView.show();
            danmTxt.setVisibility(View.VISIBLE);
            danmNo.setImageResource(R.mipmap.danmus);
        }
        controller = new StandardVideoController(this);
        subtitleView = new SubtitleView(this);
        yygPlayer.setVideoController(controller);
        controller.addControlComponent(danmakuView);
        controller.addView(subtitleView);
        // Callbacks from the controller: next episode, a danmaku toggle with the controller's own
        // icons, extra buttons, a settings reapply and the bullet input.
        controller.setNextListener(new OnNextListener() {
            @Override
            public void onNextClick() {
                playNext();
            }

            @Override
            public void onInitViews(ImageView img, TextView tv) {
                if (danmakuView.isShown()) {
                    danmakuView.hide();
                    tv.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.dmss);
                    // This writes the same "danmu" key as the page toggle. onConfigurationChanged
                    // later resyncs the page icon.
                    xyz.doikki.videocontroller.SpHelper.put(mContext,"danmu",false);
                } else {
                    danmakuView.show();
                    img.setImageResource(R.mipmap.dms);
                    tv.setVisibility(View.VISIBLE);
                    xyz.doikki.videocontroller.SpHelper.put(mContext,"danmu",true);
                }
            }

            @Override
            public void onProgressChanged(int i, int i1) {
            }

            @Override
            public void onViewClick(View view) {
                if (view.getId() == xyz.doikki.videocontroller.R.id.xj) {
                    // Mode 2 tells the selector it was opened from the controller; the page button
                    // passes 1.
                    showNumSelector(2);
                } else if (view.getId() == xyz.doikki.videocontroller.R.id.bfy) {
                    ResourceFragment resourceFragment=new ResourceFragment();
                    resourceFragment.episodes=episodes;
                    resourceFragment.itemClickListener=lineSelected;
                    resourceFragment.show(getSupportFragmentManager(),"resourceFragment");
                }else if (view.getId() == xyz.doikki.videocontroller.R.id.screens){
                    toggleFullScreen();
                }
            }

            @Override
            public void onCompleted() {
                // Danmaku settings are re-read from preferences, so changes made in the controller
                // take effect.
                danmakuView.setDanmuTextSize((int) xyz.doikki.videocontroller.SpHelper.get(mContext,"ztsize",17));
                danmakuView.setMaxLines((int) xyz.doikki.videocontroller.SpHelper.get(mContext, "qysize",5));
                danmakuView.setSpeed((float) xyz.doikki.videocontroller.SpHelper.get(mContext, "qyspeed",0.5f));
            }

            @Override
            public void onRetry() {
              showBulletInput();
            }
        });

        // Adds the controller's standard components with a blank title.
        controller.addDefaultControlComponent(" ",false);
        yygPlayer.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.e("onPlayStateChanged",playState+" "+yygPlayer.getSpeed());
                // On prepare, the danmaku are moved to the resume position when they start
                // automatically, and the video width and height are appended to the title.
                if (playState== BaseVideoView.STATE_PREPARED){
                    //视频缓冲完毕，开始播放
                  if (resumeSeconds != 0&&danmakuView!=null) {
                      if (danmakuView.autoStart){
                        danmakuView.seekTo(resumeSeconds* 1000);
                      }
                  }
                    controller.setTitleView(controller.getTitleView() +"     " + yygPlayer.getVideoSize()[0] + "x" + yygPlayer.getVideoSize()[1]);

                }else if(playState== BaseVideoView.STATE_PLAYBACK_COMPLETED){
                    // Playback completion moves on to the next episode through the same path as
                    // the next button.
                    playNext();
                }else if (playState == BaseVideoView.STATE_SPEED_CHANGED) {
                    //速度改变
                    danmakuView.setSpeed(yygPlayer.getSpeed());
                } else if (playState == BaseVideoView.STATE_ERROR_EXO) {
                    Log.e("onPlayStateChanged", "STATE_ERROR_EXO");
                    // After an Exo error, playback falls back to Ijk. The toggle is locked for 10
                    // s so playCurrent's per-line choice keeps the fallback.
                    player.setEnabled(false);
                    new Handler().postDelayed(()-> player.setEnabled(true),10000);
                    yygPlayer.setPlayerFactory(new IjkPlayerFactory());
                    updatePlayerLabel();
                    playCurrent();
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
    }

    /**
     * Reloads the shared fragment with the current list and scroll position and shows it. The
     * listener is replaced on each call.
     */
    public void showNumSelector(final int currentPlay) {
        selectNumFragment.setCurrentPosition(currentPlay);
        selectNumFragment.replaceEpisodes(referenceList);
        selectNumFragment.setScrollPosition(currentPosition);
        selectNumFragment.show(getSupportFragmentManager(), "");
        selectNumFragment.setOnEpisodeSelectedListener(new SelectNumFragment.OnEpisodeSelectedListener() {
            @Override
            public void onSelected(EpisodeBean.GatherListBean exoPlayerBean) {
                Log.e("onClickItem", "onClickItem: "+referenceList.indexOf(exoPlayerBean)+"---");
                // indexOf gives the selected bean's place in the current line's list; it is -1 if
                // the bean is not in that list.
                int position = referenceList.indexOf(exoPlayerBean);
                resumeSeconds = 0;
                if (canSelectEpisode) {
                    if (selectNumFragment!=null&&selectNumFragment.getDialog()!=null){
                        selectNumFragment.dismiss();
                    }
                    canSelectEpisode = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSelectEpisode = true;
                        }
                    }, 3000);
                    for (int j = 0; j < referenceList.size(); j++) {
                        referenceList.get(position).setIsclick(j == position);
                    }
                    episodeAdapter.notifyDataSetChanged();
                    currentPosition = position;
                    refreshSelection();
                } else {
                    showToast("不可频繁选集,请稍后再试！");
                }

            }
        });

    }

   @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       // Keeps the page icon and label in step with the danmaku's real visibility after a
       // rotation.
       updateDanmakuIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        yygPlayer.pause();
        // History is saved only after more than 10000 ms of playback. Progress is stored in
        // seconds and the episode as a one-based number.
        if (yygPlayer.getCurrentPosition()>10000){
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(Listbean.getVod_name());
            historyBean.setClassTitle(episodes.get(currentIndex).getClassTitle());
            historyBean.setNum(currentPosition+1);
            historyBean.setIcon(Listbean.getVod_pic());
            historyBean.setProgress(yygPlayer.getCurrentPosition()/1000);
            historyBean.setVideoId(Listbean.getVod_id());
            historyBean.setUrl(Listbean.getCjUrl());
            historyBean.setActor(Listbean.getVod_actor());
            historyBean.setPlay(Listbean.getPlay());
            HistoryStore.save(this, historyBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad view is emptied and reloaded only when the config enables the player feed.
        adView.removeAllViews();
        if (InitModel.getInstance().getInfoData() != null) {
            if (InitModel.getInstance().getInfoData().isEnablePlayerFeed()) {
                //开启播放页信息流
                adView.loadAd(this);
            }
        }

        yygPlayer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (danmakuView != null) danmakuView.resetDanmaku();//initPlayer不建弹幕(代理或VPN)
        yygPlayer.release();
        adView.destroyAd();
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.parseColor("#FF000000"));
        getWindow().setNavigationBarColor(ThemeColorUtil.resolveColor(mContext, R.attr.app_background));
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerNum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Posted so the height is set after the view has been laid out.
        yygPlayer.post(() -> adjustPlayerHeight());
        // Results picked in the search dialog come back through onItemClick.
        searchFragment.setItemListener(this);
        updatePlayerLabel();
        showToast("提示：请勿相信视频中的轮播广告，远离赌毒！！");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen and returns to portrait; only a second press leaves the
        // screen.
        if (yygPlayer.isFullScreen()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            yygPlayer.stopFullScreen();
        }else {
            super.onBackPressed();
        }
    }

    private void adjustPlayerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yygPlayer.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Keeps a 16:9 box. Example: a width of 1080 px gives 1080/1920*1080 = 607.5, truncated to
        // 607 px.
        int newHeight = (int) ((screenWidth/1920f)*1080);
        params.height = newHeight;
        yygPlayer.setLayoutParams(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is forwarded to PermissionHelper.
        if (requestCode == REQUEST_FILE_ACCESS)
            PermissionHelper.handleResult(grantResults);
    }

    public void playNext() {
        // Reset before the proxy check, so even a blocked next starts the following play at zero
        // or at skip-intro.
        resumeSeconds = 0;
        if (NetworkProxyChecker.isSuspiciousEnvironment(this)){
            ToastUtil.showLongToast(this, "请关闭代理或VPN...");
            return;
        }
        int size = episodes.get(currentIndex).getGatherList().size();
        // Example: with 12 episodes and currentPosition 11, 12<12 is false, so a toast is shown
        // and nothing changes.
        if (currentPosition + 1 < size) {
            currentPosition = currentPosition + 1;
            refreshSelection();
        } else {
            showToast("没有下一集了！");
        }
    }

    /**
     * The configured danmaku URL may hold two parts joined by "@". Lines whose titles contain one
     * of five substrings fetch by episode URL using the second part; other lines ask the presenter
     * using both parts plus title, episode index and year. Without "@", the whole URL is fetched.
     * Any exception, such as an "@" with nothing after it, is swallowed.
     */
    public void loadDanmaKu() {
        try {
            String url=InitModel.getInstance().getInfoData().getDanmUrl();
            if (StringUtil.isEmpty(url)) return;
            String parseName=episodes.get(currentIndex).getClassTitle();
            if (url.contains("@")){
                if(parseName.contains("qq")||parseName.contains("youku")||parseName.contains("mgtv")||parseName.contains("qiyi")||parseName.contains("bilibili")){
                    persenter.fetchDanmuFromUrl(3, url.split("@")[1],episodes.get(currentIndex).getGatherList().get(currentPosition).getUrl());
                }else {
                    persenter.loadDanmu(url.split("@")[0], url.split("@")[1], Listbean.getVod_name(), currentPosition,Listbean.getVod_year());
                }
            }else {
                persenter.fetchDanmuFromUrl(3, url,episodes.get(currentIndex).getGatherList().get(currentPosition).getUrl());
            }

        }catch (Exception ignored){
        }
    }

    private void showDanmakuError(){
        showToast("弹幕解析错误！");
    }
    private void parseDanmaku(String xml) {
        try {
            // The old danmaku are cleared and released before the new list is prepared.
            danmakuView.resetDanmaku();
            danmakuView.release();
            // Only the "danmuku" array of the response is kept and turned back into JSON for the
            // parser.
            String json = JSON.parseObject(xml).getJSONArray("danmuku").toJSONString();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes());
            BaseDanmakuParser parser = danmakuView.buildParser(inputStream);
            danmakuView.setParserAndPrepare(parser);
        } catch (Exception e) {
            // This runs on the worker thread started in onSuccess, so the error toast is posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(this::showDanmakuError);
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_play;
    }

    @Override
    public void showLoading() {
        // Loading indicators from the presenter are shown on the player controller.
        controller.showLoading();
    }

    @Override
    public void hideLoading() {
        controller.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // The parse failure is logged with its message before the player call.
        Log.e("onError","解析失败：："+e.getMessage());
        yygPlayer.b();
    }

    /**
     * Switches to another title picked in search. The current second becomes resumeSeconds, the
     * line resets to 0, currentPosition is kept, and referenceList is emptied before loadLine
     * refills it. Skip settings are reread after playCurrent, so they apply from the next play.
     */
    @Override
    public void onItemClick(int i, DetailBean.ListBean data) {
        resumeSeconds= yygPlayer.getCurrentPosition() /1000;
        Listbean=data;
        currentIndex = 0;
        name.setText(Listbean.getVod_name());
        text.setText(Listbean.getVod_year() + "/" + Listbean.getVod_area() + "/" + Listbean.getVod_lang());
        referenceList.clear();
        loadLine();
        doubanScore.setText(data.getVod_douban_score());
        playCurrent();
        VodControlView.skipEnd= (int) xyz.doikki.videocontroller.SpHelper.get(this,xyz.doikki.videocontroller.SpHelper.endKey,0);
        VodControlView.skipStart= (int) xyz.doikki.videocontroller.SpHelper.get(this,xyz.doikki.videocontroller.SpHelper.startKey,0);
    }

    public void showBulletInput() {
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hint", "发送弹幕开启一天好心情");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        // Sent text is shown on the danmaku layer only when it exists.
        dialog.callback = new OnStrInterCallBack() {
            @Override
            public void onResult(String content, int position) {
                if (danmakuView != null) danmakuView.sendText(content,true);
            }
        };

    }


    @Override
    public void onUrlParsed(String url, String key ,int code) {
        // Code 1 matches the startParse call in playCurrent.
        if (code==1)playVideo(url, key);
    }

    @Override
    public void onSuccess(String result, int code) {
        // Code 3 matches the fetchDanmuFromUrl calls. Parsing runs on a new thread.
        if (code == 3) {
            new Thread(() -> parseDanmaku(result)).start();
        }
    }

    public void updateDanmakuIcon() {
        // Does nothing when the danmaku layer was never built.
        if (danmakuView == null) return;
        if (danmakuView.isShown()) {
            danmTxt.setVisibility(View.VISIBLE);
            danmNo.setImageResource(R.mipmap.danmus);
        } else {
            danmTxt.setVisibility(View.GONE);
            danmNo.setImageResource(R.mipmap.danmu);
        }
    }

}
