/*
 * Shows a three-column grid of videos for one category, with a header of filter tab rows built
 * from the filter list passed to newInstance. A tab change or a pull gesture updates the shared
 * filter fields and page, then loadVideos asks PublicPersenter for a list page. Replies return to
 * onSuccess with code 1 and are appended to videoList behind the header. Tapping a video either
 * opens SearchDetailActivity or requests its detail, which returns with code 2 and leads to a
 * reward prompt or to NewPlayerActivity through App.bean.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.NewVodAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Bean.NewClassBean;
import com.dalsator.video_yygs.Bean.NewVideoListBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.Interface.OnUpDialogClickListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DateUtils;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.View.RewardDialog;
import com.dalsator.video_yygs.View.TabLayout;
import com.dalsator.video_yygs.View.VodItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements PublicView {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public PublicPersenter presenter;
    public NewVodAdapter adapter;
    public View headerView; // 顶部筛选区
    public LinearLayout filterContainer;
    /**
     * These values are sent with every list request. initData may replace sort with the first sort
     * option, and FilterTabListener overwrites them with the chosen tab text.
     */
    public String classType = "全部";
    public String area = "全部";
    public String lang = "全部";
    public String year = "全部";
    public String sort = "最新";
    /**
     * One-based page number. Refresh and tab changes reset it, and load-more raises it.
     */
    public int page = 1;
    public int typeId = 0;

    public List<NewClassBean.DataBean.TypeListBean.FilterTypeListBean> filters;
    public List<NewVideoListBean.DataBean.RecommendListBean> videoList = new ArrayList<>();

    /**
     * The cast needs a List that also implements Serializable; any other list throws
     * ClassCastException here.
     */
    public static FilterFragment newInstance(List<NewClassBean.DataBean.TypeListBean.FilterTypeListBean> filterList,int typeId) {
        FilterFragment fragment = new FilterFragment();
        //  传入筛选分类数据
        Bundle bundle = new Bundle();
        bundle.putSerializable("filters", (Serializable) filterList);
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void loadVideos() {
        // The last argument 1 comes back as onSuccess's code and selects the list branch; detail
        // requests use 2.
        presenter.loadVodList(typeId + "", classType, area, lang, year, sort, page, 1);
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, context);
        typeId = getArguments().getInt("typeId");
        filters = (List<NewClassBean.DataBean.TypeListBean.FilterTypeListBean>) getArguments().getSerializable("filters");
        // Posted to the main looper so it runs after the current call returns; it uses
        // filterContainer, which initView creates.
        new Handler(Looper.getMainLooper()).post(() -> {
            refreshLayout.autoRefreshAnimationOnly();
            for (NewClassBean.DataBean.TypeListBean.FilterTypeListBean f : filters) {
                View tabRow = LayoutInflater.from(context).inflate(R.layout.tablayout, filterContainer, false);
                TabLayout tabLayout = tabRow.findViewById(R.id.tab);
                // Year rows show DateUtils.getYearOptions instead of the passed list;
                // FilterTabListener reads the same source, so a tab index maps to the shown text.
                tabLayout.setTitle(f.getName().equals("year") ? DateUtils.getYearOptions() : f.getList());
                if (f.getName().equals("sort") && f.getList().size() > 0) sort = f.getList().get(0);
                // Rows with two or fewer options are never added to the header, though a listener
                // is still attached. A year row is tested by its own list size, not by the year
                // options it shows.
                if (f.getList().size() > 2) filterContainer.addView(tabRow);
                tabLayout.setOnTabSelectListener(new FilterTabListener(this, f));
            }
            loadVideos();
        });
    }

    @Override
    public void initView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_filter_header, null, false);
        filterContainer = headerView.findViewById(R.id.containerFilter);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // The header position spans all 3 columns so the filter rows fill a line; every video cell
        // takes 1 column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null && adapter.isHeaderPosition(position)) {
                    return 3; // 占满一行
                } else {
                    return 1;
                }
            }
        });
        recycler.setLayoutManager(manager);
        adapter = new NewVodAdapter(videoList, context);
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        recycler.addItemDecoration(new VodItemDecoration(900, (int) space));
        adapter.setHeaderView(headerView);
        recycler.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                videoList.clear();
                adapter.notifyDataSetChanged();
                loadVideos();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadVideos();
            }
        });
        adapter.setOnClickIdListener(new OnClickIdListener() {
            @Override
            public void onItemIdClick(View v, int id, String name, int position) {
                // App.openSearch picks the route: open the search detail screen directly, or fetch
                // the detail with code 2 so onSuccess opens the player. Both routes report a hit
                // for the id.
                if (App.openSearch) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("name", videoList.get(position).getVod_name());
                    startActivity(SearchDetailActivity.class, bundle,false);
                    presenter.updateHits(id);
                } else {
                    showLoadingDialogWithMessage("加载中..");
                    presenter.loadDetailSigned(id + "", 2);
                    presenter.updateHits(id);
                }

            }

            @Override
            public void onIdSelected(String name, int id, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putInt("id", id);
                startActivity(SearchDetailActivity.class, bundle,false);
                presenter.updateHits(id);
            }
        });

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // Only a failed load-more undoes its page++. For example, page 3 failing goes back to 2,
        // so the next pull asks for 3 again.
        if (refreshLayout.isLoading() && page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(String result, int code) {
        if (1 == code) {
            NewVideoListBean videoListBean = JSON.parseObject(result, NewVideoListBean.class);
            if (page == 1) {
                videoList.clear();
                adapter.notifyDataSetChanged();
            }
            int oldSize = videoList.size();
            videoList.addAll(videoListBean.getData().getRecommend_list());
            // The range starts one past the old size because the header sits at adapter position
            // 0. With 12 items and 12 new ones, positions 13 to 24 are inserted.
            adapter.notifyItemRangeInserted(oldSize + 1, videoListBean.getData().getRecommend_list().size());
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == code) {
            // When an ad is due and rewarded playback is on, the detail reply is dropped and a
            // confirm dialog is shown instead; its gx button opens RewardDialog.
            if (InitModel.getInstance().getInfoData()!=null&&AdShowTracker.shouldShowAd(context)&& InitModel.getInstance().getInfoData().isEnablePlayerRewarded()){
                DialogUtils.showConfirmDialog(context, "完整观看广告,获取全天免费观看剧集奖励！", new OnUpDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        if (v.getId()==R.id.gx){
                            new RewardDialog(getActivity()).show();
                        }
                    }
                });
                return;
            }
            DetailBean detailBean = JSON.parseObject(result, DetailBean.class);
            if (detailBean.getCode() == 1 && detailBean.getList().size() != 0) {
                DetailBean.ListBean bean = detailBean.getList().get(0);
                // The player reads App.bean, so the source URL and play index are set on the first
                // entry before it is stored. A non-1 code or an empty list opens nothing.
                bean.setCjUrl(ApiUrls.vodUrl);
                bean.setPlay(0);
                App.bean = bean;
                startActivity(NewPlayerActivity.class,false);
            }
        }
    }

    @Override
    public void showLoading() {

    }
}
