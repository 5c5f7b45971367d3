/*
 * ViewPager that can block leftward drags. It remembers where a touch went down and, while the
 * switch is off, drops any move whose finger is left of that point instead of passing it to the
 * pager.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    private boolean canSwipeLeft = false;//是否允许向左滑动手势，默认不允许
    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以向左拖动
     */
    public void setCanSwipeLeft(boolean can_swipe_left){
        canSwipeLeft = can_swipe_left;
    }

    /**
     * Touch-down x and the horizontal distance of the latest move from it.
     */
    private float downX, deltaX;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, not from the previous move: down at
                // 300 and a move at 250 give -50.
                deltaX = ev.getX() - downX;
                // Returning false keeps the move away from the pager and its pages, so they never
                // see the leftward drag.
                if (!canSwipeLeft && deltaX < 0)
                    return false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = super.onInterceptTouchEvent(ev); // 返回是否拦截touch事件
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
