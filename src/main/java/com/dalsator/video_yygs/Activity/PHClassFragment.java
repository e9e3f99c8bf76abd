/*
 * Shows a paged, three-column grid of items for one tag. Items are loaded through
 * PublicPersenter.loadFilteredList together with the host activity's "type" intent extra. offset
 * is the shared paging cursor: pull-to-refresh resets it to 0 and load-more sets it to the current
 * item count. onSuccess uses offset to decide whether to replace or append the parsed HotBean
 * subjects. Item taps open a search screen and report a hit through the presenter.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.SearchAdapter;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.HotBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.View.ItemHeightDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PHClassFragment extends BaseFragment implements PublicView {
    /**
     * Bundle key under which newInstance stores the tag.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public PublicPersenter presenter;
    public String tag;
    public String param2;
    public List<HotBean.SubjectsBean> subjects = new ArrayList<>();
    /**
     * Start position for the next request: 0 means a fresh first page, any other value is the
     * number of items already shown.
     */
    public int offset = 0;
    public SearchAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Passing the tag through the arguments bundle, not a constructor, lets it survive fragment
     * recreation.
     */
    public static PHClassFragment newInstance(String tag) {
        PHClassFragment fragment = new PHClassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this,context);
        if (getArguments() != null) {
            tag = getArguments().getString(ARG_PARAM1);
        }
        // Reads "type" from the host activity's intent on every request, so getActivity() must be
        // non-null whenever a load starts.
        presenter.loadFilteredList(offset,getActivity().getIntent().getStringExtra("type"),tag);
    }

    @Override
    public void initView() {
        adapter = new SearchAdapter(context,subjects);
        recycler.addItemDecoration(new ItemHeightDecoration(800,false));
        recycler.setLayoutManager(new GridLayoutManager(context,3));
        recycler.setAdapter(adapter);
        adapter.setClickListener(new OnClickIdListener() {
            @Override
            public void onItemIdClick(View v, int postion, String params, int id) {
                Bundle bundle = new Bundle();
                bundle.putString("name",params);
                startActivity(NewSearchDetailActivity.class,bundle,false);
                presenter.updateHits(postion);
            }

            @Override
            public void onIdSelected(String params, int id, int postion) {
                Bundle bundle = new Bundle();
                bundle.putString("name",params);
                bundle.putInt("id",id);
                startActivity(SearchDetailActivity.class,bundle,false);
                presenter.updateHits(id);

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                  offset = 0;
                  presenter.loadFilteredList(offset,getActivity().getIntent().getStringExtra("type"),tag);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                  // Example: after two pages of 30 items, subjects.size() is 60, so the next
                  // request starts at 60 and its result is appended.
                  offset = subjects.size();
                  presenter.loadFilteredList(offset,getActivity().getIntent().getStringExtra("type"),tag);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p_h_class;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String data, int loadType) {
        HotBean hotBean = JSON.parseObject(data, HotBean.class);
        // Only a response with offset 0 replaces the list; any other offset appends. Both finish
        // calls run so whichever gesture is active stops its indicator.
        if (offset == 0){
            subjects.clear();
        }
        subjects.addAll(hotBean.getSubjects());
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        // On failure the list and offset stay unchanged, so repeating the gesture requests the
        // same page again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast("数据获取失败,请重试！");
    }

    /**
     * Adds one SubjectsBean(5) entry at the end of src when InitModel's rank-feed flag is on. It
     * changes and returns the same list it was given.
     */
    public List<HotBean.SubjectsBean> appendRankItem(List<HotBean.SubjectsBean> src) {
        if (InitModel.getInstance().getInfoBean().getData().isEnableRankFeed()) {
            src.add(new HotBean.SubjectsBean(5));
        }
        return src;
    }

}
