/*
 * Pages a list of fragments with tab titles, pairing the fragment and the title at the same index.
 * Only the current page is resumed.
 */
package com.dalsator.video_yygs.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentTabAdapter(@NonNull FragmentManager manager,
                              List<Fragment> fragments, List<String> titles) {
        super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Replaces both lists and then refreshes. Because getItemPosition returns POSITION_NONE, every
     * existing page is rebuilt.
     */
    public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must be at least as long as
        // fragments.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        // Reporting POSITION_NONE for every object makes the pager destroy and recreate its pages
        // on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
