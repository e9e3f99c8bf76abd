/*
 * Sets up the bars and title in initView, requests the tag list in initData, and fills the tab
 * strip and pager in onSuccess once the JSON arrives; onSuccess depends on the tab and viewpager
 * fields assigned in initView.
 */
package com.dalsator.video_yygs.Activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * Douban rankings of one kind (extra "type": "movie" or "tv"): one page per tag, each a PHClassFragment
 * that pages that tag's subjects.
 */
public class RankingListActivity extends BaseActivity implements PublicView {
    SlidingTabLayout tab;
    ViewPager viewpager;

    @Override
    public int intiLayout() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initView() {
        // Dark status-bar text is chosen only when the global theme value is 0, and the navigation
        // bar takes the app_background color from the current theme.
        ImmersionBar.with(this)
                .reset()
                .titleBarMarginTop(findViewById(R.id.f))
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background))
                .init();
        // Any type other than "movie", null included, gets the series title.
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText("movie".equals(type) ? "豆瓣电影" : "豆瓣剧集");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        tab = findViewById(R.id.tl_1);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        // The presenter reports back through this activity's PublicView methods, so the tabs are
        // built in onSuccess.
        new PublicPersenter(this, mContext).loadTopicPage(getIntent().getStringExtra("type"));
    }

    @Override
    public void onSuccess(String json, int type) {
        JSONArray tags = JSON.parseObject(json).getJSONArray("tags");
        // A missing or empty tags array returns early, leaving the pager without pages.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[tags.size()];
        // titles and fragments are filled in the same loop, so index i of each refers to the same
        // tag; tags ["a","b"] give two tabs backed by two fragments.
        for (int i = 0; i < tags.size(); i++) {
            titles[i] = tags.getString(i);
            fragments.add(PHClassFragment.newInstance(titles[i]));
        }
        // This overload takes the activity to host the fragments and needs titles and fragments of
        // equal length, which the loop above ensures.
        tab.setViewPager(viewpager, titles, this, fragments);
    }

    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
