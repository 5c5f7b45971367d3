/*
 * Base ViewPager page listener whose scroll callbacks do nothing, leaving only onPageSelected for
 * subclasses to implement.
 */
package com.elranor.heartstudy.view.callback;

import androidx.viewpager.widget.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener{
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
