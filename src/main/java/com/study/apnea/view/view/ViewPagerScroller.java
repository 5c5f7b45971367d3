/*
 * Scroller that makes ViewPager page animations use one configurable duration. initViewPagerScroll
 * replaces the pager's private mScroller field with this instance through reflection; after that,
 * each timed startScroll the pager issues runs for mScrollDuration instead of the duration the
 * pager asks for.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.study.common.log.Logger;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class ViewPagerScroller extends Scroller {

    private static final String TAG = ViewPagerScroller.class.getSimpleName();

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public ViewPagerScroller(Context context) {
        this(context, new DecelerateInterpolator());
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Default duration is 300, in the milliseconds that Scroller durations use.
     */
    private static final int DEFAULT_DURATION = 300;
    private int mScrollDuration = DEFAULT_DURATION;

    //控制viewpager左右滑动速度
    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    /**
     * Replaces the requested duration with mScrollDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use mScrollDuration instead
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * Relies on ViewPager having a field named mScroller. If the lookup or the assignment fails,
     * the error is logged and the pager keeps its own scroller.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                mScroller.setAccessible(true);
                return null;
            });
            mScroller.set(viewPager, this);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        }

    }
}
