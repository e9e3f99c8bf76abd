/*
 * Lists one ranking tab's videos and opens a video when a row is tapped. newInstance stores the
 * list in the arguments, and initData reads it back into the adapter and wires the click handlers.
 * A tap either opens the search detail screen or asks the presenter for the video's detail with
 * request code 2. onSuccess handles that code: it may offer a rewarded ad, and otherwise it puts
 * the first detail item in App.bean and starts NewPlayerActivity. Every tap path also reports the
 * id through updateHits.
 */
package com.dalsator.video_yygs.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.CmsTopAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.CmsTopBean;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.View.RewardDialog;

import java.io.Serializable;
import java.util.List;

//影视排行分页
public class CmsTopVpFragment extends BaseFragment implements PublicView {
    public List<CmsTopBean.DataBean.VideosBean> videos;
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    public CmsTopAdapter adapter;
    public PublicPersenter presenter;

    /**
     * Only a click on the view with id gx opens the RewardDialog; any other click on the confirm
     * dialog does nothing here.
     */
    private void onRewardClick(Dialog dialog, View which) {
        if (which.getId() == R.id.gx) {
            RewardDialog rewardDialog = new RewardDialog(getActivity());
            rewardDialog.show();
        }
    }

    @Override
    public void initData() {
        this.presenter = new PublicPersenter(this, this.context);
        // Without arguments, no adapter or click listener is set and the list stays empty.
        if (getArguments() != null) {
            this.videos = (List) getArguments().getSerializable("data");
            this.adapter = new CmsTopAdapter(this.videos);
            this.recycler.setAdapter(this.adapter);
            this.adapter.setClickListener(new OnClickIdListener() {
                @Override
                public void onItemIdClick(View view, int id, String name, int position) {
                    // When App.openSearch is set, the tap goes straight to SearchDetailActivity.
                    // The name comes from this fragment's own videos list at the tapped position,
                    // not from the name parameter.
                    if (App.openSearch) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putString("name", CmsTopVpFragment.this.videos.get(position).getVod_name());
                        CmsTopVpFragment.this.startActivity(SearchDetailActivity.class, bundle, false);
                        CmsTopVpFragment.this.presenter.updateHits(id);
                        return;
                    }
                    CmsTopVpFragment.this.showLoadingDialogWithMessage("加载中..");
                    // The 2 is the request code that onSuccess checks, so the two values must
                    // change together.
                    CmsTopVpFragment.this.presenter.loadDetailSigned("" + id, 2);
                    CmsTopVpFragment.this.presenter.updateHits(id);
                }

                @Override
                public void onIdSelected(String name, int id, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putInt("id", id);
                    CmsTopVpFragment.this.startActivity(SearchDetailActivity.class, bundle, false);
                    CmsTopVpFragment.this.presenter.updateHits(id);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cms_top_list;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onSuccess(String result, int code) {
        // Responses with any other code are ignored.
        if (code == 2) {
            // The ad prompt appears only if init info exists, AdShowTracker allows an ad now, and
            // player rewards are enabled. In that case the detail response is not parsed.
            if (InitModel.getInstance().getInfoData() != null
                    && AdShowTracker.shouldShowAd(this.context) && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()) {
                DialogUtils.showConfirmDialog(this.context, "完整观看广告,获取全天免费观看剧集奖励！",
                        (dialog, view) -> onRewardClick(dialog, view));
            } else {
                DetailBean detailBean = JSON.parseObject(result, DetailBean.class);
                // Needs code 1 and a non-empty list. Only the first entry is used: it is marked
                // with ApiUrls.vodUrl as its source and play index 0, then handed to the player
                // through the static App.bean.
                if (detailBean.getCode() == 1 && detailBean.getList().size() != 0) {
                    DetailBean.ListBean data = detailBean.getList().get(0);
                    data.setCjUrl(ApiUrls.vodUrl);
                    data.setPlay(0);
                    App.bean = data;
                    startActivity(NewPlayerActivity.class, false);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    public static CmsTopVpFragment newInstance(List<CmsTopBean.DataBean.VideosBean> data) {
        CmsTopVpFragment cmsTopVpFragment = new CmsTopVpFragment();
        Bundle arguments = new Bundle();
        // The cast needs a Serializable list such as ArrayList; any other List implementation
        // throws ClassCastException here.
        arguments.putSerializable("data", (Serializable) data);
        cmsTopVpFragment.setArguments(arguments);
        return cmsTopVpFragment;
    }
}
