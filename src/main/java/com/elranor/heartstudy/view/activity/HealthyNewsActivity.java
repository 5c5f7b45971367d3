/*
 * Shows health articles as tabs, one ArticlesFragment for each title in a string-array resource,
 * and keeps a statistics switch active only for the visible tab. Each tab position maps to a
 * numeric id, which is passed to its fragment and also used as the switch key in
 * EventStatisticsRecorder. The switch for position 0 is turned on in onCreate, swapped on each
 * page change, and the current one is turned off in onDestroy. currentPosition always holds the
 * page whose switch is on.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.view.fragment.ArticlesFragment;
import com.study.common.log.Logger;

public class HealthyNewsActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Maps tab position n to id n + 1 for positions 0 to 3. These ids key both the fragments and
     * the statistics switches.
     */
    private ArrayMap<Integer, Integer> pageIds;
    private String[] pageTitles;
    /**
     * Tracks which page's switch is active, so the old one can be turned off on a page change and
     * on destroy.
     */
    private int currentPosition = 0;

    public static void start(Context c) {
        c.startActivity(new Intent(c, HealthyNewsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.title_healthy_news));
        // Must run before the adapter is built, because the adapter's fragment array is sized from
        // pageTitles.
        initPages();
        viewPager = findViewById(R.id.fragment_container);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new ArticlesPagerAdapter(getSupportFragmentManager()));
        // The tabs take their labels from getPageTitle, which returns the string-array entries.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.info(tag, "position:" + position);
                // Turns off before turning on and has no same-position check, so a repeated
                // selection switches the same id off and back on.
                EventStatisticsRecorder.getInstance().deactivateSwitch(pageIds.get(currentPosition));
                EventStatisticsRecorder.getInstance().activateSwitch(pageIds.get(position));
                currentPosition = position;
            }
        });
        // The pager starts at position 0 and onPageSelected does not fire for it, so the first
        // switch is turned on here.
        EventStatisticsRecorder.getInstance().activateSwitch(pageIds.get(currentPosition));
    }

    private void initPages(){
        pageTitles = getResources().getStringArray(R.array.articles);
        pageIds = new ArrayMap<>(pageTitles.length);
        pageIds.put(0, 1);
        pageIds.put(1, 2);
        pageIds.put(2, 3);
        pageIds.put(3, 4);
    }

    private class ArticlesPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per position, so a later getItem for the same position returns the
         * same instance.
         */
        private Fragment[] fragments = new Fragment[pageTitles.length];

        ArticlesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getOrCreateFragment(position);
        }

        private Fragment getOrCreateFragment(int position) {
            if (fragments[position] == null) {
                fragments[position] = ArticlesFragment.newInstance(pageIds.get(position));
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_articles;
    }

    @Override
    protected void onDestroy() {
        // Turned off before super.onDestroy so that the switch for the last visible page does not
        // stay active.
        EventStatisticsRecorder.getInstance().deactivateSwitch(pageIds.get(currentPosition));
        super.onDestroy();
    }
}
