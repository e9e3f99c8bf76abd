/*
 * Turns a tab selection in one filter row into a new filter value on FilterFragment, then reloads
 * page 1 of the video list.
 */
package com.dalsator.video_yygs.Activity;

import android.util.Log;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalsator.video_yygs.Bean.NewClassBean;
import com.dalsator.video_yygs.Util.DateUtils;

class FilterTabListener implements OnTabSelectListener {
    private final NewClassBean.DataBean.TypeListBean.FilterTypeListBean bean;
    private final FilterFragment filterFragment;

    public FilterTabListener(FilterFragment filterFragment, NewClassBean.DataBean.TypeListBean.FilterTypeListBean bean) {
        this.filterFragment = filterFragment;
        this.bean = bean;
    }

    @Override
    public void onTabSelect(int position) {
        // Year options come from DateUtils.getYearOptions, matching the titles FilterFragment set
        // on year rows, so position picks the shown text.
        String value;
        if (bean.getName().equals("year")) {
            value = DateUtils.getYearOptions().get(position);
        } else {
            value = bean.getList().get(position);
        }
        Log.d("TAG", "onTabSelect: " + bean.getName() + " " + value);
        // Names other than these five leave every field unchanged but still trigger the reload
        // below.
        switch (bean.getName()) {
            case "class":
                filterFragment.classType = value;
                break;
            case "area":
                filterFragment.area = value;
                break;
            case "lang":
                filterFragment.lang = value;
                break;
            case "year":
                filterFragment.year = value;
                break;
            case "sort":
                filterFragment.sort = value;
                break;
        }
        // Resetting page to 1 makes onSuccess clear the old results instead of appending to them.
        filterFragment.page = 1;
        filterFragment.loadVideos();
    }

    @Override
    public void onTabReselect(int position) {
    }
}
