/*
 * Builds the category screen as tabs, with one FilterFragment per category type in the parsed
 * category JSON. initData either requests that JSON through the presenter or, when App.class_json
 * already holds text, feeds it straight into onSuccess. onSuccess turns each type into a fragment
 * and a tab title. It then sets a pager adapter over them and links the sliding tab strip to the
 * pager.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Bean.NewClassBean;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewClassFragment extends BaseFragment implements PublicView {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tl_1)
    SlidingTabLayout tabLayout;
    public PublicPersenter persenter;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.f)
    public View titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_new;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initData() {
        persenter = new PublicPersenter(this, context);
        //数据只加载一次
        if (App.class_json.equals("")) {
            persenter.loadCategoryData();
        } else {
            // The cached path passes type 1, but onSuccess never reads type, so any value would
            // behave the same.
            onSuccess(App.class_json, 1);
        }
    }

    @Override
    public void initView() {
        back.setVisibility(View.GONE);
        title.setText("分类筛选");
        title.setTextSize(14);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby categories does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        ImmersionBar.setTitleBarMarginTop(this, titleBar);
    }

    @Override
    public void onSuccess(String data, int type) {
        // Parses the reply without checking a response code, and type is not read.
        NewClassBean catesBean = JSON.parseObject(data, NewClassBean.class);
        List<NewClassBean.DataBean.TypeListBean> list = catesBean.getData().getType_list();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (NewClassBean.DataBean.TypeListBean item : list) {
            ArrayList<NewClassBean.DataBean.TypeListBean.FilterTypeListBean> items = new ArrayList<>();
            // A type with an empty filter list still gets a fragment, just with an empty list of
            // filter groups.
            if (!StringUtil.isEmpty(item.getFilter_type_list())) {
                for (NewClassBean.DataBean.TypeListBean.FilterTypeListBean item2 : item.getFilter_type_list()) {
                    // Each group is rebuilt as a new bean from its name and list before being
                    // handed to the fragment.
                    items.add(new NewClassBean.DataBean.TypeListBean.FilterTypeListBean(item2.getName(), item2.getList()));
                }
            }
            fragments.add(FilterFragment.newInstance(items, item.getType_id()));
            titles.add(item.getType_name());
        }
        // fragments and titles are filled together in the loop above, so a position indexes both
        // in step.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Linked after setAdapter so the tab strip can take its titles from the adapter's
        // getPageTitle.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Errors are ignored, so a failed first load leaves the pager without an adapter and the tab
     * strip empty.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
