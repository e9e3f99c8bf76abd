/*
 * Runs a title search across the configured video sources and shows the results in two lists:
 * sources that returned entries, and the episodes of the chosen source. initData sends one request
 * per source for the name passed in the intent, and the search button repeats this for typed text.
 * Each reply comes back through onSuccess, which filters it, attaches it to the source whose id
 * equals the reply flag, and selects the first result once per search. searchResults, detailList,
 * selectedBean and autoSelectPending are shared by the reply handler and both click listeners.
 * Tapping an episode either offers a rewarded ad or hands the episode to the player through
 * App.bean.
 */
package com.dalsator.video_yygs.Activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.AndroidNetworking;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.SearchLAdapter;
import com.dalsator.video_yygs.Adapter.SearchZAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickDetailItemListener;
import com.dalsator.video_yygs.Interface.OnClickItemListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.KeyboardUtil;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.RewardDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchDetailActivity extends BaseActivity implements PublicView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recyclers)
    RecyclerView recyclers;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.text)
    EditText text;
    @BindView(R.id.titleber)
    RelativeLayout titleber;
    @BindView(R.id.f)
    View titleBarView;
    /**
     * Source list from the shared init model; when it is null or empty no request is sent and the
     * user is told to restart.
     */
    public List<InfoBean.DataBean.SearchDataListBean> searchDataList;
    /**
     * Source whose episodes are on screen; it is set by auto-select or by a tap and read when an
     * episode is played, so it must be non-null before any episode tap.
     */
    public InfoBean.DataBean.SearchDataListBean selectedBean;
    /**
     * Sources that answered with at least one entry, in reply order; positions reported by
     * searchAdapter index into this list.
     */
    public List<InfoBean.DataBean.SearchDataListBean> searchResults = new ArrayList<>();
    public List<DetailBean.ListBean> detailList = new ArrayList<>();
    public SearchLAdapter detailAdapter;
    public SearchZAdapter searchAdapter;
    public PublicPersenter presenter;
    /**
     * True until the first non-empty reply of a search fills the episode list; each new search
     * resets it, so later replies do not replace the shown source.
     */
    public boolean autoSelectPending = true;

    private static final float SHAKE_INTENSITY = 8f;



    /**
     * Shakes the view sideways: CycleInterpolator(6) runs six sine cycles in 300 ms, so
     * translationX swings between -8 and +8 pixels and ends back at 0.
     */
    public void bounceView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationX", 0f, SHAKE_INTENSITY);
        animator.setDuration(300);
        animator.setInterpolator(new CycleInterpolator(6)); // 简单来回增强
        animator.start();
    }


    /**
     * Removes each shortest run from start to end, both ends included; start and end are read as
     * regex patterns. For example "Show第2季" with 第 and 季 becomes "Show".
     */
    public static String removeBetween(String text, String start, String end) {
        return text.replaceAll(start + ".*?" + end, "");
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_detail;
    }

    @Override
    public void initData() {
        // Created here and replaced on each new search from the search button.
        presenter = new PublicPersenter(this, mContext);
        searchDataList = InitModel.getInstance().getInfoBean().getData().getSearchDataList();
        // Expects the intent to carry a "name" extra; the season marker is stripped before the
        // name is shown and searched.
        String name = removeBetween(getIntent().getStringExtra("name"), "第", "季");
        text.setText(name);
        if (searchDataList == null || StringUtil.isEmpty(searchDataList)) {
            showToast("资源未初始化，请重启应用。");
        } else {

            // One request per source; the replies arrive separately in onSuccess.
            searchDataList.forEach(bean -> {
                requestSearch(name, bean);
            });
        }
        showToast("搜索请记得删除后缀,多等待可能会有更多资源出现哦！");
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(titleBarView)
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchZAdapter(searchResults, mContext, recyclers);
        recycler.setAdapter(searchAdapter);

        recyclers.setLayoutManager(new LinearLayoutManager(mContext));
        detailAdapter = new SearchLAdapter(mContext, detailList);
        recyclers.setAdapter(detailAdapter);

        searchAdapter.setClickListener(new OnClickItemListener() {
            @Override
            public void onItemSelected(int position, String selectedItem) {
                try {
                    // The position may be stale after a new search cleared the lists, or the
                    // source may have no video list; either failure is caught and asks the user to
                    // search again.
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
            public void onItemClick(int position, DetailBean.ListBean tempBean) {
                // All three conditions must hold for the ad prompt; the episode is then not
                // opened, and only the gx button of the dialog starts the reward flow.
                if (InitModel.getInstance().getInfoData() != null
                        && AdShowTracker.shouldShowAd(SearchDetailActivity.this.mContext)
                        && InitModel.getInstance().getInfoData().isEnablePlayerRewarded()
                ) {
                    DialogUtils.showConfirmDialog(mContext, "完整观看广告,获取全天免费观看剧集奖励！", (v, view) -> {
                        if (view.getId() == R.id.gx) {
                            new RewardDialog(SearchDetailActivity.this).show();
                        }
                    });
                } else {
                    // The episode takes its source's url and play values and is handed over
                    // through the static App.bean before NewPlayerActivity starts.
                    tempBean.setCjUrl(selectedBean.getUrl());
                    tempBean.setPlay(selectedBean.getPlay());
                    App.bean = tempBean;
                    startActivity(NewPlayerActivity.class, false);
                }
            }
        });
        // Opens the loading dialog for the first search; it closes after three seconds, or earlier
        // on a reply with flag 1.
        showSearchingTimeout();
    }


    @OnClick({R.id.search, R.id.back, R.id.explain})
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
                // Only an exactly empty field is refused; text of spaces is sent as a query.
                if (text.getText().toString().equals("")) {
                    showToast("输入不能为空！");
                    bounceView(text);
                } else {
                    // Clears both lists and re-arms auto-select so the new search starts from an
                    // empty screen.
                    autoSelectPending = true;
                    searchResults.clear();
                    detailList.clear();
                    detailAdapter.notifyDataSetChanged();
                    searchAdapter.notifyDataSetChanged();
                    if (searchDataList == null) {
                        showToast("资源未初始化，请重启应用。");
                        return;
                    } else {
                        // Unlike the first search, the typed text is sent as is, without
                        // truncateNumeric. Late replies to the previous search go to a view
                        // that drops them, and this search gets a presenter of its own.
                        presenter.view = new PublicView() {
                            @Override
                            public void showLoading() {}
                            @Override
                            public void hideLoading() {}
                            @Override
                            public void onSuccess(String json, int type) {}
                            @Override
                            public void onError(Throwable e) {}
                        };
                        // Must come after the swap above: the swap targets the old presenter, and
                        // reversing the two steps would silence the new one instead.
                        presenter = new PublicPersenter(this, mContext);
                        searchDataList.forEach((dataListBean -> {
                            searchRemote(dataListBean);
                        }));
                        showSearchingTimeout();
                    }
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending AndroidNetworking request so no reply reaches onSuccess after the
        // views are gone.
        AndroidNetworking.cancelAll();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Handles one source's reply. Entries whose type_name or vod_class contains "伦理" are dropped.
     * The rest are attached to the source whose id equals flag, and the first result is shown once
     * per search. A null type_name or vod_class counts as not matching. Any exception is only
     * logged and leaves the loading dialog open until the timer fires.
     */
    @Override
    public void onSuccess(String responce, int flag) {
        Log.e("OKHTTP", "--" + responce);
        try {
            DetailBean bean = JSON.parseObject(responce, DetailBean.class);
            // An empty reply returns here, before any list change and before the flag 1 dismiss.
            if (StringUtil.isEmpty(bean.getList())) {
                return;
            }
            Iterator<DetailBean.ListBean> iterator = bean.getList().iterator();
            while (iterator.hasNext()) {
                DetailBean.ListBean item = iterator.next();
                // A missing field is read as "null", so the reply is not dropped by the catch below.
                if (String.valueOf(item.getType_name()).contains("伦理") || String.valueOf(item.getVod_class()).contains("伦理")) {
                    iterator.remove(); // ✅ 安全移除
                }
            }

            // Only the source whose id equals flag takes the list; a second reply for the same id
            // appends that source again.
            searchDataList.forEach(match -> {
                collectMatch(flag, bean, match);
            });

            if (!StringUtil.isEmpty(searchResults)) {
                Log.e("jiexiBeanList", searchResults.size() + "_" + 1);
                // Example: replies arrive from sources 3 then 1; source 3 fills the episode list,
                // and source 1 only joins the source list.
                if (autoSelectPending) {
                    Log.e("jiexiBeanList", searchResults.size() + "_" + 2);
                    autoSelectPending = false;
                    detailList.clear();
                    selectedBean = searchResults.get(0);
                    detailList.addAll(searchResults.get(0).getVideoList());
                }
                // Every reply marks the shown source (selectedBean) as selected and clears the
                // flag on all other entries.
                for (int i = 0; i < searchResults.size(); i++) {
                    // Compared by reference, so only the exact selectedBean object is marked.
                    searchResults.get(i).setSelected(searchResults.get(i) == selectedBean);
                    if (searchResults.get(i).isSelected()) {
                        detailAdapter.notifyDataSetChanged();
                    }

                }
                // All rows are refreshed: the row just appended and the ones whose flag changed.
                searchAdapter.notifyDataSetChanged();
            }
            // A reply with flag 1 closes the loading dialog before the three-second timer; other
            // flags leave it to the timer.
            if (flag == 1) {
                dismiss();
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }

    }

    @Override
    public void onError(Throwable e) {

    }


    /**
     * Initial search: the name is passed through truncateNumeric with 4 before sending, together
     * with the source url and id.
     */
    public final void requestSearch(String name, InfoBean.DataBean.SearchDataListBean dataListBean) {
        Log.e("http----", dataListBean.getUrl());
        presenter.searchVods(dataListBean.getUrl(), dataListBean.getId(), StringUtil.truncateNumeric(name, 4));

    }

    /**
     * 广告卡片插入逻辑
     */
    public List<DetailBean.ListBean> insertAdCard(List<DetailBean.ListBean> list) {

        // 判断广告配置启用
        if (InitModel.getInstance().getInfoBean().getData().isEnableSearchResultFeed()) {
            // 插入广告卡片
            if (list.size() > 3) {
                // More than three entries: the ad becomes the third item, e.g. 5 entries give 6
                // with the ad at index 2.
                list.add(2, new DetailBean.ListBean(5));
            } else {
                // Three or fewer entries, even none, get the ad appended: 3 entries give 4 with
                // the ad last.
                list.add(new DetailBean.ListBean(5));
            }
        }

        // The same list is changed in place and returned.
        return list;
    }

    public final void searchRemote(InfoBean.DataBean.SearchDataListBean dataListBean) {
        // Each request carries the source id and 1 as its last argument.
        presenter.loadDetailByName(dataListBean.getUrl(), dataListBean.getId(), text.getText().toString(), 1);
    }

    /**
     * Adds the ad card and attaches the list only when flag matches this source's id and the list
     * is non-empty; other sources are left untouched.
     */
    public final void collectMatch(int flag, DetailBean bean, InfoBean.DataBean.SearchDataListBean data) {
        if (flag == data.getId()) {
            if (!StringUtil.isEmpty(bean.getList())) {
                insertAdCard(bean.getList());
                data.setVideoList(bean.getList());
                searchResults.add(data);
            }

        }
    }

    public void showSearchingTimeout() {
        // The dismiss is posted on a Handler for the calling thread's looper and fires after 3000
        // ms whether or not any reply came; each search posts its own timer.
        show("搜索中..");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }


}
