/*
 * The home screen: a tab bar over a ViewPager that holds one HomeTowVpFragment per navigation
 * entry. The navigation comes from the "nav" SharedPreferences cache, applied in initView, and
 * from the network through the presenter, requested in initData. Each parsed network reply
 * rebuilds the pages and is saved as the new cache. Pages call setHeaderAlpha as they scroll, and
 * the page-change listener copies the current page's fraction to the header during swipes. A
 * search hint cycles through tips with a fade animation.
 */
package com.dalsator.video_yygs.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Adapter.FragmentTabAdapter;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.HomeNavBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTwoFragment extends BaseFragment implements PublicView {
    @BindView(R.id.his)
    public ImageView his;
    @BindView(R.id.tm)
    LinearLayout headerLayout;
    @BindView(R.id.search)
    public LinearLayout search;

    @BindView(R.id.f)
    public LinearLayout titleBar;

    @BindView(R.id.ts)
    TextView tsText;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    public PublicPersenter presenter;

    public FragmentTabAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists, so title i belongs to page i. setupNavigation
     * clears and refills both together.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    @Override
    public void initData() {
        presenter = new PublicPersenter(this, context);
        presenter.loadHomeNav();
    }

    @Override
    public void initView() {

        ImmersionBar.setTitleBarMarginTop(this, titleBar);// top状态栏高度
        ImmersionBar.setTitleBarMarginTop(this, headerLayout);// top状态栏高度
        ImmersionBar.setTitleBarMarginTop(this, viewpager);// top状态栏高度

        // The adapter starts on the still-empty lists. setupNavigation later hands it the filled
        // lists.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        // Keeps up to two pages on each side of the current page alive while the user switches
        // between them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewpager);

        // 添加 OnPageChangeListener 来监听页面切换
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // 获取当前页面的Fragment
                HomeTowVpFragment fragment = (HomeTowVpFragment) fragments.get(position);
                // 通过这个方法拿到Fragment的滑动百分比，并刷新父级的透明度
                float fraction = fragment.scrollFraction;
                setHeaderAlpha(fraction);
            }

            @Override
            public void onPageSelected(int position) {
                // 页面切换时处理（可以选择不做修改）
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动状态改变时（通常不用修改）
            }
        });

        // 开始动画
        startTipAnimation();

        // 初始化标题
        loadCachedNav();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中的 Tab，放大字体
                setTabTextSize(tab, 30);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未选中的 Tab，缩小字体
                setTabTextSize(tab, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tab 重新选择时的事件（通常不需要处理）
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_two;
    }

    @OnClick({R.id.his, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.his:
                startActivity(HistoryActivity.class, false);
                break;
            case R.id.search:
                startActivity(SearchActivity.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(String json, int type) {
        // 第一步普通请求
        HomeNavBean bean = JSON.parseObject(json, HomeNavBean.class);
        if (bean != null) {

            setupNavigation(bean);

            // The raw JSON is cached only after a successful parse. This lets the next
            // loadCachedNav build the tabs before the network reply arrives.
            SharedPrefsUtils.putPreferenceValue(context, "nav", json);
        }
    }

    /**
     * With resolveRefs set to true, an attribute that points to another resource is followed to
     * its final value. Its raw data is returned, for example a color int.
     */
    public final int resolveThemeColor(int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public final void loadCachedNav() {
        // The default "" means a missing cache returns early without calling setupNavigation, so
        // no error toast is shown.
        String json = SharedPrefsUtils.getPreferenceValue(context, "nav", "").toString();
        if (StringUtil.isEmpty(json)) {
            return;
        }

        HomeNavBean bean = JSON.parseObject(json, HomeNavBean.class);
        // A null data field is skipped silently here. An empty but non-null list still reaches
        // setupNavigation and shows its toast.
        if (bean != null && bean.getData() != null) {

            setupNavigation(bean);
        }
    }

    public final void setTabTextSize(TabLayout.Tab tab, int size) {
        // 直接操作 TabView 来设置字体大小
        View tabView = tab.view;
        // Every TextView that is a direct child of the tab view gets the new size. Nested views
        // are not searched.
        if (tabView != null) {
            // 查找 Tab 视图中的 TextView
            for (int i = 0; i < ((ViewGroup) tabView).getChildCount(); i++) {
                View childView = ((ViewGroup) tabView).getChildAt(i);
                if (childView instanceof TextView) {
                    ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);  // 设置字体大小
                }
            }
        }
    }

    public final void setupNavigation(HomeNavBean bean) {
        // On null or empty data, the existing pages and tabs stay as they were.
        if (bean == null || StringUtil.isEmpty(bean.getData())) {
            showToast("初始化失败，请尝试重启,检查后台配置是否完善！");
            return;
        }

        // 数据渲染
        fragments.clear();
        titles.clear();

        for (HomeNavBean.DataBean item : bean.getData()) {
            titles.add(item.getNavigationName());
            // Each newInstance call also stores this fragment as the shared parent of all pages.
            HomeTowVpFragment towVpFragment = HomeTowVpFragment.newInstance(item.getNavigationId(), this);
            fragments.add(towVpFragment);
        }

        // 如果标题数量为1 则隐藏 标题栏
        if (titles.size() == 1) {
            tabLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            // Read after the layout pass: the cached nav is applied from initView, before titleBar is measured.
            titleBar.post(() -> {
                layoutParams.height = titleBar.getHeight() - DensityUtil.dp2px(context, 20);
                headerLayout.setLayoutParams(layoutParams);
            });
        }

        // 设置适配器并更新 TabLayout
        pagerAdapter.setFragmentsAndTitles(fragments, titles);
        // Attaching the tab layout again rebuilds the tabs from the adapter's new titles.
        tabLayout.setupWithViewPager(viewpager);
    }

    public String[] tips = {"点击进入搜索", "小提示:长按视频可直接搜全网哦~"};
    /**
     * The index into tips of the hint now shown, advanced at the end of each fade-out.
     */
    public int tipIndex = 0;

    public final void startTipAnimation() {
        // One cycle is a 500 ms fade-out, a text swap, and a 500 ms fade-in. With two tips, the
        // index runs 0, 1, 0, 1 and so on.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tsText, "alpha", 1f, 0f);
        fadeOut.setDuration(500);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tsText, "alpha", 0f, 1f);
        fadeIn.setDuration(500);

        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tipIndex = (tipIndex + 1) % tips.length;
                tsText.setText(tips[tipIndex]);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fadeOut, fadeIn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 延迟 4 秒再重新启动动画
                tsText.postDelayed(set::start, 4000);
            }
        });
        set.start();
    }

    // 设置 header 的透明度
    public void setHeaderAlpha(float alpha) {
        // 0 leaves the header fully transparent and 1 fully opaque. The value comes from a page's
        // scrollFraction.
        headerLayout.setAlpha(alpha);
    }
}
