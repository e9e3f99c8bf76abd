/*
 * Shows search results for a name passed in the intent. initData runs the name through
 * SearchDetailActivity.removeBetween with 第 and 季, puts the result in the box, and asks
 * PublicPersenter for page 1 from vodUrl with the text shortened by StringUtil.truncateNumeric.
 * Replies come back through the PublicView callbacks. onSuccess parses a DetailBean, drops items
 * whose type or class name contains 伦理, adds a feed-ad row, and replaces or appends to results
 * depending on pageIndex. onError steps a failed page back. Tapping a result either offers a
 * rewarded ad or stores the item in App.bean and opens NewPlayerActivity.
 */
package com.dalsator.video_yygs.Activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.SearchLAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.KeyboardUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.RewardDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewSearchDetailActivity extends BaseActivity implements PublicView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.text)
    public EditText text;
    @BindView(R.id.search)
    public TextView search;
    @BindView(R.id.search_Null)
    public LinearLayout nullSearch;
    @BindView(R.id.recyclers)
    public RecyclerView recyclers;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.explain)
    public AppCompatTextView explain;
    @BindView(R.id.titleber)
    public RelativeLayout titleber;
    @BindView(R.id.f)
    public View titleBarSpacer;
    @BindView(R.id.searchAll)
    public AppCompatTextView searchAll;
    public PublicPersenter presenter;
    public List<DetailBean.ListBean> results = new ArrayList<>();
    public SearchLAdapter adapter;
    /**
     * Starts at 1. Every fresh search sets it back to 1 so that onSuccess clears the list instead
     * of appending to it.
     */
    public int pageIndex = 1;//当期页数

    /**
     * 让视图发生左右抖动动画效果
     */
    public void bounceView(View view) {
        // CycleInterpolator(6) swings the view back and forth across its start six times within
        // 300 ms, at most 8 px each way, and ends where it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 8);
        animator.setDuration(300);
        animator.setInterpolator(new CycleInterpolator(6));
        animator.start();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_search_detail;
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, mContext);
        String resultText = SearchDetailActivity.removeBetween(getIntent().getStringExtra("name"), "第", "季");
        text.setText(resultText);
        presenter.loadDetailByName(ApiUrls.vodUrl, 1, StringUtil.truncateNumeric(resultText, 4), 1);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBarSpacer) // ✅ 自动留出状态栏空间
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0) // ✅ 状态栏字体根据主题
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background)) // ✅ 根据主题色
                .init();
        recyclers.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchLAdapter(mContext, results);
        recyclers.setAdapter(adapter);
        // Clicks are passed with the row position and its bean to onResultItemClick.
        adapter.setClickListener((pos, bean) -> onResultItemClick(pos, bean));
        // Only shows the refresh animation and does not call onRefresh, so the request from
        // initData is the single first-page load. onSuccess and onError end the animation.
        refreshLayout.autoRefreshAnimationOnly();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. Every page sends the box text in the
                // truncateNumeric form used for page 1.
                pageIndex++;
                presenter.loadDetailByName(ApiUrls.vodUrl, 1, StringUtil.truncateNumeric(text.getText().toString(), 4), pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadDetailByName(ApiUrls.vodUrl, 1, StringUtil.truncateNumeric(text.getText().toString(), 4), pageIndex);
            }
        });
    }

    @OnClick({R.id.back, R.id.search, R.id.searchAll, R.id.explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.explain:
                DialogUtils.showExplainDialog(this);
                break;
            case R.id.search:
                KeyboardUtil.hideKeyboard(search);
                // Only the exact empty string is refused; a box of spaces still starts a search.
                if (text.getText().toString().equals("")) {
                    showToast("输入不能为空！");
                    bounceView(text);
                } else {
                    refreshLayout.autoRefreshAnimationOnly();
                    pageIndex = 1;
                    presenter.loadDetailByName(ApiUrls.vodUrl, 1, StringUtil.truncateNumeric(text.getText().toString(), 4), 1);
                }
                break;
            case R.id.searchAll:
                // Passes the raw box text, not the truncateNumeric form the in-screen search
                // sends.
                if (text.getText().toString().equals("")) return;
                Bundle bundle = new Bundle();
                bundle.putString("name", text.getText().toString());
                startActivity(SearchDetailActivity.class, bundle, true);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String data, int type) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            DetailBean bean = JSON.parseObject(data, DetailBean.class);
            // An empty first page clears the list and shows the empty view. An empty later page
            // still goes to the else branch, where nothing is added.
            if (StringUtil.isEmpty(bean.getList()) && pageIndex == 1) {
                results.clear();
                adapter.notifyDataSetChanged();
                nullSearch.setVisibility(View.VISIBLE);
            } else {
                nullSearch.setVisibility(View.GONE);
                for (Iterator<DetailBean.ListBean> it = bean.getList().iterator(); it.hasNext(); ) {
                    DetailBean.ListBean item = it.next();
                    // String.valueOf turns a null name into "null", so items missing either field
                    // are kept rather than failing on contains.
                    if (String.valueOf(item.getType_name()).contains("伦理") || String.valueOf(item.getVod_class()).contains("伦理")) {
                        it.remove(); // ✅ 使用迭代器删除
                    }
                }
                // Page 1 replaces the current results. Later pages append; an empty one gets no ad item.
                if (pageIndex == 1) results.clear();
                if (!StringUtil.isEmpty(bean.getList())) results.addAll(insertFeedAd(bean.getList()));
                adapter.notifyDataSetChanged();
                // dismiss() is called only when type is 1.
                if (type == 1) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            // Parse and view errors are logged and toasted, and the list keeps its previous contents.
            Log.e("error", e.getMessage());
            showToast("数据获取失败,请重试！");
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed load-more stops its spinner and leaves the page to be asked for again.
        dismiss();
        if (refreshLayout.isLoading() && pageIndex > 1) pageIndex--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Changes the list it is given and returns that same list. It runs after the filter, so the
     * size counts only kept items. With 10 kept items the ad goes in at index 2, making 11. With 3
     * it is appended at index 3.
     */
    public List<DetailBean.ListBean> insertFeedAd(List<DetailBean.ListBean> list) {
        if (InitModel.getInstance().getInfoBean().getData().isEnableSearchResultFeed()) {
            if (list.size() > 3) {
                list.add(2, new DetailBean.ListBean(5));
            } else {
                list.add(new DetailBean.ListBean(5));
            }
        }
        return list;
    }

    /**
     * The reward offer appears only when info data exists, the tracker allows an ad and rewarded
     * play is enabled; in that case this click does not open the player.
     */
    public final void onResultItemClick(int pos, DetailBean.ListBean bean) {
        if (InitModel.getInstance().getInfoData() != null && AdShowTracker.shouldShowAd(mContext) && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {
            DialogUtils.showConfirmDialog(mContext, "完整观看广告,获取全天免费观看剧集奖励！", (dialog, view) -> onRewardDialogClick(dialog, view));
        } else {
            // The item is marked with the source URL and play index 0, then stored in App.bean.
            // NewPlayerActivity reads it from there, for example for the comment badge.
            bean.setCjUrl(ApiUrls.vodUrl);
            bean.setPlay(0);
            App.bean = bean;
            presenter.updateHits(bean.getVod_id());
            startActivity(NewPlayerActivity.class, false);
        }
    }

    public final void onRewardDialogClick(Dialog dialog, View v) {
        // Only the button with id gx opens the RewardDialog; any other click on the dialog does
        // nothing here.
        if (v.getId() == R.id.gx) {
            new RewardDialog(this).show();
        }
    }
}
