/*
 * Shows search results for a given name as a dialog next to or below the player: a list of sources
 * that answered and the episode list of the chosen one. onActivityCreated sends one lookup per
 * configured source, and each reply lands in onSuccess, which attaches it to the source whose id
 * equals the flag and selects the first result again. Tapping an episode copies the chosen
 * source's url and play values onto it and passes it to the listener set by the host. initWindow
 * sizes and places the window from the screen orientation.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Adapter.SearchLAdapter;
import com.dalsator.video_yygs.Adapter.SearchZAdapter;
import com.dalsator.video_yygs.Base.BaseDialogFragment;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickDetailItemListener;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.Util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseDialogFragment implements PublicView {
    @BindView(R.id.exit)
    public ImageView exit;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.recyclers)
    public RecyclerView recyclers;

    @BindView(R.id.b)
    public TextView titleView;

    public int position;
    /**
     * Set by the host through setItemListener; it must be set before any episode is tapped.
     */
    public OnClickDetailItemListener itemListener;
    public List<InfoBean.DataBean.SearchDataListBean> searchDataList;
    public InfoBean.DataBean.SearchDataListBean selectedBean;
    public List<InfoBean.DataBean.SearchDataListBean> searchResults = new ArrayList<>();
    public List<DetailBean.ListBean> detailList = new ArrayList<>();
    public PublicPersenter presenter;
    public SearchZAdapter searchAdapter;
    public SearchLAdapter detailAdapter;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialogs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public int getTheme() {
        return androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark;
    }

    @Override
    public void initWindow(Window window) {
        // 获取Window的属性参数对象
        int widths = getActivity().getResources().getDisplayMetrics().widthPixels;
        int heights = getActivity().getResources().getDisplayMetrics().heightPixels;

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置自定义的动画
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // 获取屏幕旋转方向
        int rotation = window.getWindowManager().getDefaultDisplay().getRotation();
        // Portrait leaves room for a full-width 16:9 video at the top: a width of 1080 gives a 607
        // px band (607.5 cut down), so on a 2340 px screen the dialog is 1733 px tall at the
        // bottom.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            // 竖屏
            int videoHeight = (int) (widths / 1920f * 1080);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = heights - videoHeight;
            params.gravity = Gravity.BOTTOM;
        } else {
            // 横屏
            int width = (widths / 3) + DensityUtil.dp2px(context, 50f);
            params.width = width;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
        }
        // 应用设置
        window.setAttributes(params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        presenter = new PublicPersenter(this, context);
        // The host must pass arguments holding a "name" string.
        String name = getArguments().getString("name");
        searchDataList = InitModel.getInstance().getInfoBean().getData().getSearchDataList();
        if (searchDataList == null || StringUtil.isEmpty(searchDataList)) {
            showToast("资源未初始化，请重启应用。");
        } else {
            searchDataList.forEach(bean -> {
                // Skips any source already listed in searchResults, so that source gets no new
                // query.
                if (!searchResults.stream().anyMatch(temp -> temp.getId() == bean.getId())) {
                    presenter.loadDetailByName(bean.getUrl(), bean.getId(), StringUtil.truncateNumeric(name, 4), 1);
                }
            });
        }
        recycler.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new SearchZAdapter(searchResults, context, recyclers);
        recycler.setAdapter(searchAdapter);

        recyclers.setLayoutManager(new LinearLayoutManager(context));
        detailAdapter = new SearchLAdapter(context, detailList);
        recyclers.setAdapter(detailAdapter);
        searchAdapter.setClickListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String selectedItem) {
                try {
                    // A stale position or a source with no video list is caught here.
                    selectedBean = searchResults.get(position);
                    detailList.clear();
                    detailList.addAll(searchResults.get(position).getVideoList());
                    detailAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    showToast("请重新搜索！");
                }
            }
        });
        detailAdapter.setClickListener(new OnClickDetailItemListener() {
            @Override
            public void onItemClick(int position, DetailBean.ListBean bean) {
                // Needs selectedBean, which is set only after a reply has listed a source.
                bean.setCjUrl(selectedBean.getUrl());
                bean.setPlay(selectedBean.getPlay());
                itemListener.onItemClick(position, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String responce, int flag) {
        // 使用parseObject方法将String转换为DetailBean对象
        DetailBean bean = JSON.parseObject(responce, DetailBean.class);
        // Unlike the activity, no entries are filtered and no ad card is added; a repeat reply for
        // a source replaces its list, and contains keeps the source from being listed twice.
        searchDataList.forEach(data -> {
            if (flag == data.getId()) {
                if (!StringUtil.isEmpty(bean.getList())) {
                    data.setVideoList(bean.getList());
                    if (!searchResults.contains(data)) {
                        searchResults.add(data);
                    }
                }

            }
        });
        // Each non-empty reply selects the first source again, so a source the user tapped is
        // replaced when a later reply arrives.
        if (!StringUtil.isEmpty(searchResults)) {
            detailList.clear();
            selectedBean = searchResults.get(0);
            detailList.addAll(searchResults.get(0).getVideoList());
            for (int i = 0; i < searchResults.size(); i++) {
                searchResults.get(i).setSelected(i == 0);
            }
            searchAdapter.notifyDataSetChanged();
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    public void setItemListener(OnClickDetailItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
