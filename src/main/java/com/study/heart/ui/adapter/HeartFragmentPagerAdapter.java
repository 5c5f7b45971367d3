/*
 * Supplies a list of fragments and matching tab titles to a view pager, using the same page
 * position as the index into both lists.
 */
package com.study.heart.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HeartFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    public HeartFragmentPagerAdapter(FragmentManager fm,List<Fragment> data,List<String> list) {
        super(fm);
        this.fragments = data;
        this.titles=list;
    }
    /**
     * 返回与每个页面关联的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty fragment list yields zero pages, so no position is requested from either
        // list.
        return (fragments == null||fragments.size()==0) ? 0 : fragments.size();
    }

    /**
     * 重写这个方法，将设置每个Tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, in the same order, or this
        // lookup fails for the later pages.
        return titles.get(position);
    }

}
