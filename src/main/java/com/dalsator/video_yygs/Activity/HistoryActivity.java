/*
 * Lists the stored viewing history, optionally with one feed entry mixed in, and replays an entry
 * by fetching its detail and opening NewPlayerActivity. A tap saves the entry's source URL and
 * play mode in playUrl and playMode, then asks PublicPersenter for the detail. onSuccess stamps
 * those two values onto the first result before handing it over in App.bean. A long press asks for
 * confirmation, deletes the entry, then rebuilds the list from HistoryStore.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.HistoryAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.HistoryBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.HistoryStore;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.RewardDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity implements PublicView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.null_txt)
    public TextView txtNull;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.f)
    View titleBar;

    public PublicPersenter presenter;
    public String playUrl;
    public int playMode;
    /**
     * The adapter shows this same list object, so adapter positions index it directly, including
     * any feed entry added by insertFeedItem.
     */
    public List<HistoryBean> historyList;
    public HistoryAdapter adapter;

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, this);
    }


    @Override
    public void initView() {
        // Dark status-bar text is used only for theme 0; the navigation bar takes the theme's
        // background color.
        ImmersionBar.with(this).reset().titleBarMarginTop(titleBar).statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme()==0).navigationBarColorInt(ThemeColorUtil.resolveColor(mContext,R.attr.app_background)).init();
        historyList = HistoryStore.getHistoryList(mContext);
        // The stored order is reversed for display; otherwise a fresh empty list is used.
        if (!StringUtil.isEmpty(historyList)) Collections.reverse(historyList);
        else historyList = new ArrayList<>();
        // The empty message is decided before the feed entry is added, so a history with no
        // entries still shows it.
        if (StringUtil.isEmpty(historyList)) txtNull.setVisibility(View.VISIBLE);
        else txtNull.setVisibility(View.GONE);
        adapter = new HistoryAdapter(this, insertFeedItem(historyList));
        adapter.clickListener = new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String url) {
                // Nothing happens while the init data is missing. When an ad is due and rewarded
                // playback is on, the reward prompt replaces playback.
                if (InitModel.getInstance().getInfoData()!=null){
                    if (AdShowTracker.shouldShowAd(mContext)&& InitModel.getInstance().getInfoData().isEnablePlayerRewarded()){
                        DialogUtils.showConfirmDialog(mContext, "完整观看广告,获取全天免费观看剧集奖励！", new OnUpDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                if (v.getId()==R.id.gx){
                                    new RewardDialog(HistoryActivity.this).show();
                                }
                            }
                        });
                        return;
                    }
                    // Saved for onSuccess, which needs the source and play mode the entry was
                    // watched with.
                    playUrl = historyList.get(position).getUrl();
                    playMode = historyList.get(position).getPlay();
                    presenter.loadDetailById(historyList.get(position).getUrl(), historyList.get(position).getVideoId() + "", 0);
                    // Hits are reported only for entries whose URL equals ApiUrls.vodUrl.
                    if (historyList.get(position).getUrl().equals(ApiUrls.vodUrl)) {
                        presenter.updateHits(historyList.get(position).getVideoId());
                    }
                }
            }
        };
        adapter.setLongClickListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String id) {
                DialogUtils.showConfirmDialog(mContext, "是否删除该记录？", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        // Only the confirm button deletes, but the list is reloaded and reversed
                        // on any button press. The reload skips insertFeedItem, so the feed entry
                        // is not shown again.
                        if (v.getId() == R.id.gx) {
                            HistoryStore.deleteHistory(mContext, historyList.get(position).getVideoId());
                        }
                        historyList.clear();
                        historyList.addAll(HistoryStore.getHistoryList(mContext));
                        Collections.reverse(historyList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccess(String result, int code) {
        // The code argument is not checked, so any reply is parsed as a detail; an empty list
        // opens nothing.
        DetailBean detailBean = JSON.parseObject(result, DetailBean.class);
        if (!StringUtil.isEmpty(detailBean.getList())) {
            DetailBean.ListBean bean = detailBean.getList().get(0);
            bean.setCjUrl(playUrl);
            bean.setPlay(playMode);
            App.bean = bean;
            startActivity(NewPlayerActivity.class,false);
        }

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_history;
    }

    @OnClick({R.id.back, R.id.title})
    public void onClick(View v) {
        // The title is bound to this handler, but only the back button acts.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        show("加载中..");
    }

    public List<HistoryBean> insertFeedItem(List<HistoryBean> datalist) {
        // When the history feed is enabled, a HistoryBean(5) entry goes at index 2 for lists
        // longer than 3, and at the end otherwise. For example, 5 entries become 6 with the old
        // third entry at index 3, while 2 entries get it at index 2.
        if (InitModel.getInstance().getInfoData()!=null&& InitModel.getInstance().getInfoBean().getData().isEnableHistoryFeed()){
            if (datalist.size()>3){
                datalist.add(2,new HistoryBean(5));
            }else {
                datalist.add(new HistoryBean(5));
            }
        }
        return datalist;
    }
}
