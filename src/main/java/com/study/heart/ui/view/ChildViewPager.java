/*
 * Sends every touch to the pager itself and shares gestures with the parent: mostly horizontal
 * moves keep the parent from intercepting, mostly vertical ones release it, and a release within
 * 15px horizontally of the press is reported as a click.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 嵌套在可滚动父容器中的 ViewPager。
 * <p>
 * 水平滑动时请求父容器不要拦截事件；垂直滑动时允许父容器拦截事件。
 */
public class ChildViewPager extends ViewPager {

    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();
    private OnViewClickListener clickListener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        clickListener = onViewClickListener;
    }
    public interface OnViewClickListener {
        /** 点击ViewPager（水平位移很小）时回调 */
        void onViewClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because it always intercepts, page content never receives touches directly; taps reach
        // callers only through OnViewClickListener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // 请求父控件不要拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Direction is judged from the total offset since the press, so once vertical travel
        // dominates the parent may intercept and take over the gesture.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 用户水平方向滑动 ViewPager，请求父控件不要拦截
            if (Math.abs(ev.getX() - downPoint.x) > Math.abs(ev.getY() - downPoint.y)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                // 否则允许父控件拦截
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // 抬起时水平位移很小，视为点击，回调监听器
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only horizontal travel is checked, in raw pixels: ending 10px sideways counts as a
            // click however far the finger moved vertically.
            if (15 > Math.abs(ev.getX() - downPoint.x)) {
                if (clickListener != null) {
                    clickListener.onViewClick();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }

}
