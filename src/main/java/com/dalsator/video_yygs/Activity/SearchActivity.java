/*
 * Drives a search screen: a text box with a search button, a saved history of search terms shown
 * as labels, a row of hot labels and a three-column grid filled from presenter responses, and two
 * optional ad views. initView builds the grid, status bar styling and ads, while initData creates
 * the presenter, fires two requests and wires the label and keyboard listeners. Each request's
 * JSON comes back through onSuccess with a type code that picks what is refreshed. History is kept
 * as a JSON string array in shared preferences; historyList mirrors it, and each change is written
 * back and reloaded into the labels. Every route to a result (tap, long press, label or grid item)
 * starts a detail activity with the term under the key "name".
 */
package com.dalsator.video_yygs.Activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.SearchAdapter;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.HotBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnClickIdListener;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.KeyboardUtil;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.View.AdBannerView;
import com.dalsator.video_yygs.View.AdItemView;
import com.dalsator.video_yygs.View.ItemHeightDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, receiving its JSON through onSuccess, and as the click listener of
 * the grid adapter.
 */
public class SearchActivity extends BaseActivity implements PublicView, OnClickIdListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.text)
    EditText text;
    @BindView(R.id.titleber)
    RelativeLayout titleber;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.btnLabels)
    LabelsView btnLabels;
    @BindView(R.id.b)
    TextView hint;
    @BindView(R.id.hot_tab)
    LabelsView hotTab;
    @BindView(R.id.c)
    TextView emptyHint;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.initial_layout)
    RelativeLayout initialLayout;
    @BindView(R.id.f)
    View titleBarSpace;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.a)
    ImageView icon;
    @BindView(R.id.explain)
    AppCompatTextView explain;
    @BindView(R.id.ad1)
    AdItemView ad1;
    @BindView(R.id.ad2)
    AdBannerView ad2;
    /**
     * Created in initData; the grid click handlers also use it to report hits.
     */
    public PublicPersenter presenter;
    public SearchAdapter adapter;
    /**
     * Titles shown in the hot label row, rebuilt from scratch on each type 0 response.
     */
    public ArrayList<String> hotTitles = new ArrayList<>();
    /**
     * In-memory copy of the saved history; loadHistoryLabels replaces it with the parsed
     * preference value, and performSearch appends to it before saving.
     */
    public List<String> historyList = new ArrayList<>();
    /**
     * Backing list handed to SearchAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    public List<HotBean.SubjectsBean> subjects = new ArrayList<>();

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Dispatches on the request type: 0 turns the subjects into plain titles for the label row, 1
     * refreshes the grid, and any other type is ignored. For example, a type 0 response with three
     * subjects yields three labels in their JSON order.
     */
    @Override
    public void onSuccess(String json, int type) {
        if (type == 0) {
            HotBean hotBean = JSON.parseObject(json, HotBean.class);
            hotTitles.clear();
            for (HotBean.SubjectsBean bean : hotBean.getSubjects()) {
                hotTitles.add(bean.getTitle());
            }
            hotTab.setLabels(hotTitles);
        } else if (type == 1) {
            HotBean hotBean = JSON.parseObject(json, HotBean.class);
            subjects.clear();
            subjects.addAll(hotBean.getSubjects());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, this);
        // Both requests answer through onSuccess; which type code each one returns is decided by
        // the presenter.
        presenter.loadRecommend();
        presenter.loadLatest();
        //加载历史标签
        loadHistoryLabels();
    }

    @Override
    public void initView() {


        //显示搜索页广告
        if (InitModel.getInstance().getInfoData() != null && InitModel.getInstance().getInfoData().isEnableSearchResultFeed()) {
            // Each ad is requested only when the init data exists and its own flag is on; null
            // init data skips both.
            ad1.requestAd(this);
        }

        if (InitModel.getInstance().getInfoData() != null && InitModel.getInstance().getInfoData().isEnableSearchBanner()) {
            //显示banner
            ad2.loadBanner(this);
        }


        // Offsets the spacer view below the status bar and picks dark status bar icons only when
        // the global theme value is 0.
        ImmersionBar
                .with(this)
                .reset()
                .titleBarMarginTop(titleBarSpace)
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        adapter = new SearchAdapter(this, subjects);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new ItemHeightDecoration(800, false));
        recycler.setAdapter(adapter);
        // Turns off nested scrolling for the grid so its scroll is not dispatched to
        // nested-scrolling parents.
        recycler.setNestedScrollingEnabled(false);
        adapter.setClickListener(this);


        //设置点击点击事件
        search.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the search button searches without saving the term to history
                // and always opens SearchDetailActivity through type 1; on empty input it returns
                // false, leaving the long press unconsumed.
                KeyboardUtil.hideKeyboard(search);
                if (text.getText().toString().equals("")) {
                    showToast("输入不能为空！");
                    bounceView(text);
                    return false;
                } else {
                    openSearch(text.getText().toString(), 1);
                }
                return true;
            }
        });

    }


    /**
     * Reads the history JSON array from preferences and shows it as labels, or clears the labels
     * when nothing is stored; it also registers all label and editor listeners, so each later call
     * just replaces them.
     */
    public void loadHistoryLabels() {
        String history = SharedPrefsUtils.getPreferenceValue(mContext, App.history, "").toString();
        if (!StringUtil.isEmpty(history)) {
            // Replaces historyList outright; when the preference is empty historyList is left as
            // it was, which is why the clear action empties it separately.
            historyList = JSON.parseArray(history, String.class);
            btnLabels.setLabels(historyList);
        } else {
            btnLabels.removeAllViews();
        }

        // Long presses on either label row open SearchDetailActivity directly, while plain clicks
        // go through type 0, where the App.openSearch flag picks the activity.
        btnLabels.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {

                openSearch(label.getText().toString(), 1);
                return true;
            }
        });
        hotTab.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {

                openSearch(label.getText().toString(), 1);
                return true;
            }
        });

        btnLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                openSearch(label.getText().toString(), 0);
            }
        });
        hotTab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                openSearch(label.getText().toString(), 0);
            }
        });


        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });
    }

    /**
     * Shared by the search button tap and the keyboard search key. A non-empty term is appended,
     * saved as JSON, reloaded into the labels and then opened; the same term searched twice is
     * stored twice.
     */
    public void performSearch() {
        KeyboardUtil.hideKeyboard(search);
        if (text.getText().toString().equals("")) {
            showToast("输入不能为空！");
            bounceView(text);
        } else {
            historyList.add(text.getText().toString());
            SharedPrefsUtils.putPreferenceValue(mContext, App.history, JSON.toJSONString(historyList));
            loadHistoryLabels();
            openSearch(text.getText().toString(), 0);
        }
    }

    /**
     * Type 1 always opens SearchDetailActivity; any other type opens it only when App.openSearch
     * is set, and otherwise opens NewSearchDetailActivity.
     */
    public void openSearch(String text, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", text);
        if (type == 1) {
            startActivity(SearchDetailActivity.class, bundle, false);
        } else {
            if (App.openSearch) {
                startActivity(SearchDetailActivity.class, bundle, false);
            } else {
                startActivity(NewSearchDetailActivity.class, bundle, false);
            }
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search;
    }


    /**
     * 向左右晃动View
     *
     * @param view
     */
    public void bounceView(View view) {
        //x方向抖动
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 8);
        // With CycleInterpolator(6) the offset follows a sine over six full cycles, so within 300
        // ms the view swings between -8 and +8 pixels, about 50 ms per cycle, and ends back at 0.
        anim.setDuration(300);
        anim.setInterpolator(new CycleInterpolator(6));
        anim.start();
    }

    /**
     * Grid item click: makes the same activity choice as a type 0 search with the item's category
     * as the term, then reports a hit for its id.
     */
    @Override
    public void onItemIdClick(View v, int id, String category, int order) {
        if (App.openSearch) {
            Bundle bundle = new Bundle();
            bundle.putString("name", category);
            startActivity(SearchDetailActivity.class, bundle, false);
            presenter.updateHits(id);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", category);
            startActivity(NewSearchDetailActivity.class, bundle, false);
            presenter.updateHits(id);
        }
    }

    /**
     * Clearing removes the stored preference and empties historyList before reloading, so the
     * labels vanish and the next search does not write old entries back.
     */
    @OnClick({R.id.back, R.id.clear, R.id.explain, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                performSearch();
                break;
            case R.id.clear:
                SharedPrefsUtils.removePreference(mContext, App.history);
                historyList.clear();
                loadHistoryLabels();
                break;
            case R.id.explain:
                DialogUtils.showExplainDialog(this);
                break;
        }
    }


    /**
     * Unlike onItemIdClick, this always opens SearchDetailActivity regardless of App.openSearch.
     */
    @Override
    public void onIdSelected(String category, int id, int order) {
        Bundle bundle = new Bundle();
        bundle.putString("name", category);
        startActivity(SearchDetailActivity.class, bundle, false);
        presenter.updateHits(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The feed ad is released here even when initView never requested it.
        ad1.destroyAd();
    }
}
