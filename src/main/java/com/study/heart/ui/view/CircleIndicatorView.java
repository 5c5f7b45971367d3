/*
 * Draws a horizontally centered row of dots, one per page of the pager's adapter, with the current
 * page's dot in the select color. Call setUpWithViewPager first: it sets count and position, then
 * adds a listener that updates position and redraws on each page selection. Nothing is drawn for
 * zero or one page.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.study.common.util.DensityUtils;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DensityUtils.dpToPx(3);
    private final float space = DensityUtils.dpToPx(6);
    private int selectColor = Color.parseColor("#1FB5AC");
    private int unSelectColor = Color.parseColor("#D8D8D8");
    private int count;
    private int position;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the page count from the pager's adapter and follows its page changes.
     */
    public void setUpWithViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter gives a count of 0, so nothing is drawn. The count is read only here,
        // so later adapter changes are not followed.
        count = adapter == null ? 0 : adapter.getCount();
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) return;
        // The row's width is 2·radius per dot plus space between dots. For 3 dots that is 18dp +
        // 12dp = 30dp, so the row starts 15dp left of the center.
        float startX = getWidth() / 2f - (radius * 2 * count + space * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == position ? selectColor : unSelectColor);
            // Dot i is centered at startX + radius·(2i+1) + space·i. With 3dp radius and 6dp
            // space, that gives startX+3dp, then +15dp, then +27dp.
            canvas.drawCircle(startX + radius * (1 + i * 2) + space * i, getHeight() / 2f, radius, paint);
        }
    }
}
