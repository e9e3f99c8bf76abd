/*
 * Shows one module's videos as a paged three-column grid with pull-to-refresh and load-more,
 * reading the module id from the intent extra moduleId. initData sends the first request, and its
 * listener resets page to 1 on refresh and advances it on load-more. onSuccess with type 0
 * replaces or appends to the list the adapter draws from, and onError steps page back after a
 * failed load-more. Tapping an item requests its detail as type 2, and that reply either offers a
 * rewarded ad or passes the first detail entry to NewPlayerActivity through App.bean.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.MoreVodAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Bean.MoreBean;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.ItemHeightDecoration;
import com.dalsator.video_yygs.View.RewardDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoreActivity extends BaseActivity implements PublicView, OnClickIdListener {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.icon)
    ImageView iconImg;

    public MoreVodAdapter adapter;
    public PublicPersenter presenter;
    /**
     * The page last requested, starting at 1. onSuccess reads it to choose between replacing and
     * appending, so it must be updated before each request.
     */
    public int page = 1;
    /**
     * Handed to the adapter in initView, so every change to this list is followed by a notify call
     * on that adapter.
     */
    public List<MoreBean.DataBean.VideosBean> videos = new ArrayList<>();
    /**
     * Header images for theme 0, while iconImages below serve every other theme. initView picks
     * one entry at random.
     */
    public int[] bgImages = new int[]{
            R.mipmap.b_1,R.mipmap.b_2,R.mipmap.b_3,R.mipmap.b_4,
    };

    public int[] iconImages = new int[]{
            R.mipmap.h_1,R.mipmap.h_2,R.mipmap.h_3,R.mipmap.h_4,R.mipmap.h_5,
    };
    @Override
    public int intiLayout() {
        return R.layout.activity_more;
    }

    @Override
    public void onItemIdClick(View view, int itemId, String name, int position) {
        // Requested as type 2, so the answer comes back through onSuccess with type == 2. name and
        // position are not used here.
        presenter.loadDetailSigned("" + itemId, 2);

    }
    /**
     * Opens SearchDetailActivity with the tapped tag under the key name. id and position are not
     * passed on.
     */
    @Override
    public void onIdSelected(String tag, int id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("name", tag);
        startActivity(SearchDetailActivity.class, bundle, false);
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(MoreActivity.this, mContext);
        // getIntExtra falls back to 0 when the extra is missing, and the same lookup is repeated
        // on every refresh and load-more.
        presenter.loadCollection(getIntent().getIntExtra("moduleId",0), page);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadCollection(getIntent().getIntExtra("moduleId",0), page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request goes out, so onSuccess sees a number above 1
                // and appends.
                page++;
                presenter.loadCollection(getIntent().getIntExtra("moduleId",0), page);
            }
        });
    }

    @Override
    public void initView() {

        if (ThemeManager.getInstance(mContext).getGlobalTheme() == 0) {
            // nextInt(bound) returns 0 to bound - 1, so with four images the index is 0 to 3 and
            // always in range.
            int randomIndex = new Random().nextInt(bgImages.length);
            iconImg.setImageResource(bgImages[randomIndex]);
        } else {
            int randomIndex = new Random().nextInt(iconImages.length);
            iconImg.setImageResource(iconImages[randomIndex]);
        }

        // Dark status-bar icons are used only with theme 0. The navigation bar takes the color
        // resolved from the theme attribute app_background.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        // Adds the status bar height as a top margin on the back button so it is not drawn under
        // the status bar.
        ImmersionBar.setTitleBarMarginTop(this, back);
        adapter = new MoreVodAdapter(mContext, videos, this);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new ItemHeightDecoration(900, false));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable e) {
        // A failed load-more leaves page at the last page shown, so the next one asks for it again.
        if (refreshLayout.isLoading()) {
            page--;
        }
        // Both indicators are stopped whichever one was running, and the throwable's message is
        // shown as a toast.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast(e.getMessage());

    }

    @Override
    public void onSuccess(String data, int type) {
        if (type == 0) {
            MoreBean responseModel = JSON.parseObject(data, MoreBean.class);
            // On any code other than 200 the list is left as it was, but the indicators below
            // still stop.
            if (responseModel.getCode() == 200) {
                title.setText(responseModel.getData().getName());
                // Page 1 replaces the whole list, and later pages append and notify only the new
                // range. For example, with 18 items shown and 18 more arriving,
                // notifyItemRangeInserted(18, 18) is called.
                if (page == 1) {
                    videos.clear();
                    videos.addAll(responseModel.getData().getVideos());
                    adapter.notifyDataSetChanged();
                } else {
                    int startPosition = videos.size();
                    videos.addAll(responseModel.getData().getVideos());
                    adapter.notifyItemRangeInserted(startPosition, responseModel.getData().getVideos().size());
                }
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }else if (type == 2) {
            // When ad data is present, the tracker allows an ad and the rewarded-player flag is
            // on, the detail reply is not parsed and the player is not opened here. The user only
            // gets the confirm dialog.
            if (InitModel.getInstance().getInfoData() != null && AdShowTracker.shouldShowAd(mContext) && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {

                DialogUtils.showConfirmDialog(mContext,
                        "完整观看广告,获取全天免费观看剧集奖励！", this::onRewardAdClick);
            } else {
                DetailBean detailBean = JSON.parseObject(data, DetailBean.class);
                // The detail reply counts code 1 as success, unlike the 200 expected for a
                // collection page. An empty list opens nothing.
                if (detailBean.getCode() == 1) {
                    if (detailBean.getList().size() != 0) {
                        // Only the first entry is used. It is given ApiUrls.vodUrl and play 0,
                        // then stored in the static App.bean before NewPlayerActivity starts.
                        DetailBean.ListBean video = detailBean.getList().get(0);
                        video.setCjUrl(ApiUrls.vodUrl);
                        video.setPlay(0);
                        App.bean = video;
                        startActivity(NewPlayerActivity.class, false);
                    }
                }
            }
        }
    }

    /**
     * Callback for the confirm dialog. Only the button with id gx opens a RewardDialog; any other
     * view does nothing here, and the dialog argument is not used.
     */
    public final void onRewardAdClick(Dialog dialog, View view) {
        if (view.getId() == R.id.gx) {
            RewardDialog rewardDialog = new RewardDialog(this);
            rewardDialog.show();
        }
    }




    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
