/*
 * One page of the home pager. It loads the video categories of one navigation entry through the
 * presenter, shows them in a RecyclerView and fades the parent's header as the list scrolls.
 * newInstance stores the navigation id in the arguments and the parent in a static field that
 * every page shares. initData must run before initView, because initView uses presenter and navId.
 * Results come back through onSuccess: type 0 is the category list for this page, and type 2 is
 * the detail of a tapped video, which opens the player or an ad prompt.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.View.RewardDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeTowVpFragment extends BaseFragment implements PublicView, OnClickIdListener {

    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;
    /**
     * Holds the id read from the "id" argument. It is sent with the first load and with every
     * pull-to-refresh.
     */
    public int navId;

    @BindView(R.id.recycler)
    public RecyclerView recycler;

    public PublicPersenter presenter;

    public HomeTwoContentAdapter adapter;
    /**
     * This is the same list instance the adapter holds. It is refilled in place with clear and
     * addAll, so notifyDataSetChanged is enough to show new data.
     */
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean> categories = new ArrayList<>();

    /**
     * Static, so each newInstance call replaces it. Every page then reports scroll progress to the
     * most recently passed parent.
     */
    public static HomeTwoFragment parentFragment;// 父级Fragment

    /**
     * A value from 0 to 1 updated on every scroll. The parent reads it when the pager moves, so
     * the header matches whichever page is shown.
     */
    public float scrollFraction;//滑动距离的百分比

    public static HomeTowVpFragment newInstance(int id, HomeTwoFragment fragment) {
        HomeTowVpFragment homeTowVpFragment = new HomeTowVpFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        homeTowVpFragment.setArguments(args);
        parentFragment = fragment;// 持有父级
        return homeTowVpFragment;
    }

    @Override
    public void onItemIdClick(View view, int id, String name, int position) {
        // A null view means a video item was tapped: it opens search by name when App.openSearch
        // is set, otherwise it requests the detail, which arrives as type 2. A non-null view is
        // the "more" action, where position is an index into categories.
        if (view == null) {
            if (App.openSearch) {

                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putInt("id", id);
                startActivity(SearchDetailActivity.class, bundle, false);

                // The hit count is updated in both branches, whether the tap leads to search or to
                // the player.
                presenter.updateHits(id);
            } else {
                showLoadingDialogWithMessage("加载中..");
                presenter.loadDetailSigned(id + "", 2);
                presenter.updateHits(id);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("moduleId", categories.get(position).getModule_id());
            startActivity(MoreActivity.class, bundle, false);
        }
    }

    /**
     * Unlike a video tap, this always opens search by name, and it puts only the name in the
     * bundle, not the id.
     */
    @Override
    public void onIdSelected(String name, int id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        startActivity(SearchDetailActivity.class, bundle, false);
        presenter.updateHits(id);
    }


    /**
     * Only the view with id gx reacts, by opening a RewardDialog. Taps on the confirm dialog's
     * other views do nothing here.
     */
    private void onRewardDialogClick(Dialog dialog, View view) {
        if (view.getId() == R.id.gx) {
            new RewardDialog(getActivity()).show();
        }
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, context);
        // Assumes the fragment was created with newInstance. Without arguments, getArguments() is
        // null and this line throws.
        navId = getArguments().getInt("id");
    }

    @Override
    public void initView() {

        recycler.setLayoutManager(new LinearLayoutManager(context));

        adapter = new HomeTwoContentAdapter(categories, context);
        adapter.clickIdListener = this;
        recycler.setAdapter(adapter);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums the dy values of all callbacks to track how far the list is from its top. The
            // sum is clamped at 0 so a run of upward deltas cannot take it below the top.
            public int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }

                // 计算滑动距离的百分比（200dp以后完全显示）
                float scrollMax = DensityUtil.dp2px(context, 200);
                // For example, if scrollMax is 600 px, an offset of 300 gives 0.5 and an offset of
                // 900 is capped at 1, which makes the header fully opaque.
                scrollFraction = Math.min(1, (float) scrollOffset / scrollMax);
                parentFragment.setHeaderAlpha(scrollFraction);
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same navigation request. The spinner is stopped in the
                // type 0 branch of onSuccess.
                presenter.loadNavVideo(navId);
            }
        });
        // After the adapter exists: a cached page is handed over at once, before the request.
        presenter.loadNavVideo(navId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_vp_two;
    }

    @Override
    public void onSuccess(String json, int type) {
        if (type == 0) {
            Log.e("HomeTowVpFragment", json + "-");
            // The spinner stops before parsing, so a non-200 reply also ends the refresh.
            refresh.setRefreshing(false);

            HomeTowNavVideoBean bean = JSON.parseObject(json, HomeTowNavVideoBean.class);
            if (bean.getCode() == 200) {
                // If the data is empty, categories is not cleared and the previous list stays on
                // screen.
                if (!StringUtil.isEmpty(bean.getData())) {
                    categories.clear();
                    // 普通数据渲染
                    List<HomeTowNavVideoBean.DataBean.CategoriesBean> list = bean.getData().get(0).getCategories();
                    categories.addAll(insertBanner(list));
                    adapter.notifyDataSetChanged();
                }
            } else {
                showToast(bean.getMsg());
            }
        } else if (type == 2) {

            // The InfoData null check comes first, so the third condition is never evaluated on
            // null. When all three conditions hold, the detail JSON is not parsed, and the user
            // sees the ad prompt instead of the player.
            if (InitModel.getInstance().getInfoData() != null && AdShowTracker.shouldShowAd(context) && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {// 总开关控制
                DialogUtils.showConfirmDialog(context, "完整观看广告,获取全天免费观看剧集奖励！", (dialog, view) ->
                        onRewardDialogClick(dialog, view));
            } else {
                // 解析第一步
                DetailBean bean = JSON.parseObject(json, DetailBean.class);
                // A detail reply counts as successful with code 1, not with the 200 used by the
                // list reply. An empty list opens nothing.
                if (bean.getCode() == 1 && bean.getList().size() != 0) {
                    DetailBean.ListBean listBean = bean.getList().get(0);
                    listBean.setCjUrl(ApiUrls.vodUrl);
                    listBean.setPlay(0);
                    // The chosen item goes to the player through the static App.bean, not through
                    // a bundle.
                    App.bean = listBean;
                    startActivity(NewPlayerActivity.class, false);
                }
            }
        }
    }

    // 插入 Banner
    public List<HomeTowNavVideoBean.DataBean.CategoriesBean> insertBanner(List<HomeTowNavVideoBean.DataBean.CategoriesBean> list) {
        // Changes the given list in place and returns that same list. With 5 categories, a new
        // CategoriesBean(200) goes in at index 3, so the old items 3 and 4 move to 4 and 5. A list
        // of 3 or fewer gets no entry.
        if (InitModel.getInstance().getInfoData() != null && InitModel.getInstance().getInfoData().isEnableHomeBanner()) {
            if (list.size() > 3) {
                HomeTowNavVideoBean.DataBean.CategoriesBean bean = new HomeTowNavVideoBean.DataBean.CategoriesBean(200);
                list.add(3, bean);
            }
        }
        return list;
    }
}
