/*
 * A ViewPager whose touch interception is off by default: when slideable is false,
 * onInterceptTouchEvent always returns false, which leaves touch events to the child views.
 * setSlide(true) restores the standard ViewPager interception.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 首页内容
 */
public class HomeContentViewPager extends ViewPager {

    private boolean slideable;

    public HomeContentViewPager(@NonNull Context context) {
        super(context);
        // Both constructors start with slideable false, so a caller must call setSlide(true) to
        // get the standard behavior.
        slideable = false;
    }

    public HomeContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        slideable = false;
    }

    public void setSlide(boolean slide){
        this.slideable = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(slideable){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }
}
