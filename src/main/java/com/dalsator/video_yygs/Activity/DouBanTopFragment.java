/*
 * Shows two three-column grids of ranked titles, two buttons that open a movie or TV ranking list,
 * and an optional banner. initView creates the presenter, shows a loading dialog and requests both
 * lists. Each reply reaches onSuccess, where it is parsed into HotBean, copied into the list that
 * its type code selects, and then the dialog is dismissed. Tapping an item opens one of two detail
 * screens, chosen by a global flag.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.SearchAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.HotBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.ItemHeightDecoration;

import java.util.ArrayList;
import java.util.List;

public class DouBanTopFragment extends BaseFragment
        implements PublicView, OnClickIdListener {
    @BindView(R.id.recycler_juji)
    public RecyclerView jujiRecycler;
    @BindView(R.id.recycler_dianying)
    public RecyclerView dianyingRecycler;
    @BindView(R.id.douban_movie)
    public RelativeLayout movieDouban;
    @BindView(R.id.douban_video)
    public RelativeLayout videoDouban;
    @BindView(R.id.ad2)
    public AdBannerView ad2;

    public SearchAdapter dianyingAdapter;
    public SearchAdapter jujiAdapter;
    public PublicPersenter presenter;
    /**
     * Each list is held here and shared by reference with its adapter, so it is refilled in place
     * rather than replaced.
     */
    public List<HotBean.SubjectsBean> jujiList = new ArrayList<>();

    public List<HotBean.SubjectsBean> dianyingList = new ArrayList<>();


    @Override
    public void onItemIdClick(View itemView, int id, String name, int pos) {
        // With App.openSearch set, the older detail screen gets both name and id; otherwise
        // NewSearchDetailActivity receives only the name.
        if(App.openSearch) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putInt("id", id);
            startActivity(SearchDetailActivity.class,bundle,false);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            startActivity(NewSearchDetailActivity.class,bundle,false);
        }
    }
    @Override
    public void onIdSelected(String name, int id, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("id", id);
        startActivity(SearchDetailActivity.class,bundle,false);
    }


    @Override
    public void initView() {
        presenter = new PublicPersenter(this,context);
        showLoadingDialogWithMessage("加载中");
        // The loading dialog opened above is closed in onSuccess or onError.
        presenter.loadLatest();
        presenter.loadHot();
        jujiRecycler.setLayoutManager(new GridLayoutManager(context,3));
        jujiRecycler.addItemDecoration(new ItemHeightDecoration(800, true));
        dianyingRecycler.setLayoutManager(new GridLayoutManager(context,3));
        dianyingRecycler.addItemDecoration(new ItemHeightDecoration(800, true));

        jujiAdapter = new SearchAdapter(context, jujiList);
        jujiRecycler.setAdapter(jujiAdapter);
        jujiAdapter.setClickListener(this);

        dianyingAdapter = new SearchAdapter(context, dianyingList);
        dianyingRecycler.setAdapter(dianyingAdapter);
        dianyingAdapter.setClickListener(this);

    }

    @Override
    public void initData() {
        ad2.removeAllViews();
        // The banner slot is cleared first and reloaded only when init info is present and its
        // own-banner flag is on; otherwise the slot stays empty.
        if(InitModel.getInstance().getInfoData()!=null) {
            if (InitModel.getInstance().getInfoData().isEnableMyBanner()) {
                ad2.loadBanner(getActivity());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_douban_top;
    }

    /**
     * Both buttons open RankingListActivity; only the type extra differs, "movie" or "tv".
     */
    @OnClick({R.id.douban_movie, R.id.douban_video})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.douban_movie:
                bundle.putString("type","movie");
                startActivity(RankingListActivity.class,bundle,false);
                break;
            case R.id.douban_video:
                bundle.putString("type","tv");
                startActivity(RankingListActivity.class,bundle,false);
                break;
            default:break;
        }
    }

    @Override
    public void onSuccess(String json, int type) {
        HotBean hotBean = JSON.parseObject(json,HotBean.class);
        // Type 1 fills the juji grid and type 2 the dianying grid; any other code only dismisses
        // the dialog. Clearing before addAll replaces the old page instead of appending to it.
        switch (type) {
            case 1:
                jujiList.clear();
                jujiList.addAll(hotBean.getSubjects());
                jujiAdapter.notifyDataSetChanged();
                break;
            case 2:
                dianyingList.clear();
                dianyingList.addAll(hotBean.getSubjects());
                dianyingAdapter.notifyDataSetChanged();
                break;
        }
        // This runs after every reply, so the first of the two responses already closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        showToast(e.getMessage());
    }

    /**
     * Left empty because this screen drives its own dialog from initView, onSuccess and onError.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
