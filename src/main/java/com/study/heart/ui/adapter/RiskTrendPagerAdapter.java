/*
 * Feeds a list of RiskTrendFragment pages to a view pager, one page per list entry, in list order.
 */
package com.study.heart.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.study.heart.ui.fragment.RiskTrendFragment;

import java.util.List;

public class RiskTrendPagerAdapter extends FragmentPagerAdapter {

    private List<RiskTrendFragment> fragments;

    public RiskTrendPagerAdapter(FragmentManager fm, List<RiskTrendFragment> data) {
        super(fm);
        this.fragments = data;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
