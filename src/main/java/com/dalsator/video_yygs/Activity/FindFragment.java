/*
 * Hosts two child list screens in one container and switches between them from two text tabs,
 * marking the active tab as selected. switchFragment adds each child on first use and afterwards
 * only hides and shows, so a hidden child keeps its state. The banner image is picked at random
 * from one of two image sets, depending on the global theme.
 */
package com.dalsator.video_yygs.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FindFragment extends BaseFragment {
    @BindView(R.id.cms)
    public TextView cms;
    @BindView(R.id.douban)
    public TextView douban;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.a)
    public ImageView bannerImage;

    //    分页数据
    public String[] tabTitles = {"排行榜", "豆瓣TOP"};
    /**
     * Index 0 holds CmsTopFragemnt and index 1 holds DouBanTopFragment; initData and onClick rely
     * on this order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public int[] bannerImages = {R.mipmap.b_1, R.mipmap.b_2, R.mipmap.b_3, R.mipmap.b_4};
    public int[] altBannerImages = {R.mipmap.h_1,R.mipmap.h_2,R.mipmap.h_3,R.mipmap.h_4,R.mipmap.h_5};
    /**
     * Holds the child now shown. It is null until the first switch, so the first add has nothing
     * to hide.
     */
    public Fragment currentFragment;

    @Override
    public void initData() {
        // Made here: BaseFragment runs initData before initView.
        fragments.add(new CmsTopFragemnt());
        fragments.add(new DouBanTopFragment());
        cms.setSelected(true);
        douban.setSelected(false);
        switchFragment(fragments.get(0));
    }

    @Override
    public void initView() {
        // Theme 0 uses the first image set and any other theme uses the second. nextInt(length)
        // always yields an index inside the chosen array.
        if (ThemeManager.getInstance(context).getGlobalTheme()==0){
            bannerImage.setImageResource(bannerImages[new Random().nextInt(bannerImages.length)]);
        }else {
            bannerImage.setImageResource(altBannerImages[new Random().nextInt(altBannerImages.length)]);
        }
    }

    //    切换Fragment，通过add和hide的方式
    public final void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout, targetFragment).commit();
        } else {
            transaction.hide(currentFragment).show(targetFragment).commit();
        }
        // Recorded after the commit call so the next switch knows which child to hide.
        currentFragment = targetFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @OnClick({R.id.cms, R.id.douban})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cms:
                switchFragment(fragments.get(0));
                cms.setSelected(true);
                douban.setSelected(false);
                break;
            case R.id.douban:
                switchFragment(fragments.get(1));
                cms.setSelected(false);
                douban.setSelected(true);
                break;
        }
    }

}
