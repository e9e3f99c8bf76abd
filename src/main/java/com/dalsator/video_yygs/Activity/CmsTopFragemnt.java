/*
 * Builds the ranking screen's tabs from one server response. initData creates a presenter bound to
 * this fragment and asks it for the home data, and the response text is handled in onSuccess. Each
 * navigation entry in the response becomes one tab title plus one CmsTopVpFragment page holding
 * that entry's videos, and the SlidingTabLayout then ties both lists to the ViewPager.
 */
package com.dalsator.video_yygs.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.CmsTopBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.DensityUtil;
import com.dalsator.video_yygs.View.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//影视排行主界面
public class CmsTopFragemnt extends BaseFragment implements PublicView {
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tab)
    public SlidingTabLayout tab;
    /**
     * Parallel to fragments: title i belongs to page i. Both lists are only ever appended to,
     * through addTab.
     */
    public List<String> tabTitles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public PublicPersenter presenter;

    @Override
    public void initData() {
        this.presenter = new PublicPersenter(this, this.context);
        this.presenter.loadHomeData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cms_top;
    }

    @Override
    public void initView() {

    }

    @Override
    public void showLoading() {
        showLoadingDialogWithMessage("正在加载..");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onSuccess(String result, int code) {
        CmsTopBean cmsTopBean = JSON.parseObject(result, CmsTopBean.class);
        // Only code 200 builds tabs. Any other code shows the server's msg as a toast and adds no
        // tabs.
        if (cmsTopBean.getCode() == 200) {
            cmsTopBean.getData().forEach(dataBean -> addTab(this, dataBean));

            // With fewer than six tabs, each tab gets equal space and a width of one fifth of the
            // screen. On a 1080-pixel screen that is 216 pixels, converted by DensityUtil.px2dp
            // before it is set.
            if (this.tabTitles.size() < 6) {
                this.tab.setTabSpaceEqual(true);
                this.tab.setTabPadding(0.0f);
                this.tab.setTabWidth(DensityUtil.px2dp(this.context, getResources().getDisplayMetrics().widthPixels / 5.0f));
            }
            this.tab.setViewPager(this.viewpager, this.tabTitles.toArray(new String[this.tabTitles.size()]), getChildFragmentManager(), this.fragments);
        } else {
            showToast(cmsTopBean.getMsg());
        }

    }

    @Override
    public void onError(Throwable throwable) {
        showToast(throwable.getMessage());
        dismiss();
    }

    /**
     * Appends the title and the page together, so the two lists keep the same length and order.
     */
    private static void addTab(CmsTopFragemnt cmsTopFragemnt, CmsTopBean.DataBean dataBean) {
        cmsTopFragemnt.tabTitles.add(dataBean.getNavigationName());
        cmsTopFragemnt.fragments.add(CmsTopVpFragment.newInstance(dataBean.getVideos()));
    }

}
