/*
 * Shows a horizontally scrolling row of equal-width text tabs that mirrors a ViewPager. setup
 * stores the titles and the pager, registers this view as the pager's page listener, schedules one
 * scroll after layout and builds one TextView per title. After that the pager callbacks drive the
 * view: onPageScrolled moves the underline indicator drawn in onDraw, onPageSelected recolors the
 * tabs, and onPageScrollStateChanged scrolls the strip once a swipe settles. Each callback is also
 * forwarded to the optional pageChangeListener. Colors and text size are read when the tabs are
 * built, so their setters must run before setup.
 */
package com.study.heart.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动tab导航
 */
public class SlideTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final String TAG = "SlideTabView";

    /**
     * Holds one TextView per title, in title order, so child index i is tab i; onDraw and
     * scrollToTab look tabs up by that index.
     */
    private LinearLayout tabContainer;

    private Context context;
    //顶部标题
    private List<String> titles;
    //tab对象集合
    private List<TextView> tabViews;
    //关联ViewPager对象
    private ViewPager viewPager;

    /**
     * currentIndex follows the page reported by onPageScrolled, so during a swipe it is the left
     * page of the pair. selectedPosition changes in onPageSelected and takes the pager's page
     * after the first layout.
     */
    private int currentIndex = 0, selectedPosition = 0;

    /**
     * Receives every pager callback after this view has handled it; setup installs this view
     * through setOnPageChangeListener, so other code that needs the events registers here instead.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    //存放底部指示器画笔数据
    private Paint indicatorPaint;
    //当前位置偏移量
    private float positionOffset;

    /**
     * Colors default to 0, which is fully transparent, until their setters run.
     */
    private int noSelectedTextColor;
    private int selectedTextColor;
    private int indicatorColor;
    private int backgroundColor;
    /**
     * 0 means no size was set; createTabs then uses 16.
     */
    private int textSize;//单位sp

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Builds the single child a HorizontalScrollView holds: a wrap-content horizontal LinearLayout
     * that later receives the tabs, so its width can exceed the view's and be scrolled.
     */
    private void initView() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        tabViews = new ArrayList<TextView>(0);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabContainer.setLayoutParams(params);
        setBackgroundColor(backgroundColor);
        addView(tabContainer);
        postInvalidate();
    }

    /**
     * 初始化设值
     */
    public void setup(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
        // The layout callback fires on a later layout pass, by which time createTabs has added the
        // tabs whose positions scrollToTab reads.
        addLayoutListener();
        createTabs();
    }

    /**
     * 添加布局监听
     */
    private void addLayoutListener() {
        // Replaces any listener set on the pager the same way; other code gets the events only
        // through pageChangeListener.
        viewPager.setOnPageChangeListener(this);
        //布局完成后滚动到当前项
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                Logger.info(TAG, "onGlobalLayout");
                // removeOnGlobalLayoutListener exists from API 16, and older releases only have
                // the removeGlobalOnLayoutListener name; removing the listener limits this to a
                // single run.
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Syncs both indices with the page the pager already shows, which need not be 0,
                // before the first scroll.
                selectedPosition = currentIndex = viewPager.getCurrentItem();
                scrollToTab(currentIndex, 0);
            }
        });
    }

    /**
     * 创建Tab对象
     */
    private void createTabs() {
        if (textSize == 0) {
            textSize = 16;
        }

        for (int i = 0; i < titles.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tabView = new TextView(context);
            if (i == 0) {
                tabView.setTextColor(selectedTextColor);
            } else {
                tabView.setTextColor(noSelectedTextColor);
            }

            // Horizontal margins are 15dp each, while the top 20 and bottom 10 are raw pixels.
            params.setMargins(DensityUtils.dpToPx(15), 20, DensityUtils.dpToPx(15), 10);
            // Every tab gets the width of the widest title, so all tabs are equal width.
            params.width = getTextMaxWith();
            tabView.setLayoutParams(params);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabView.setText(titles.get(i));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab under the indicator does nothing; otherwise setCurrentItem
                    // makes the pager fire the scroll and select callbacks, which move the
                    // indicator and later scroll the strip.
                    if (currentIndex != position) {
                        highlightTab(position);
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabViews.add(tabView);
            tabContainer.addView(tabView);
        }
        invalidate();
    }

    /**
     * 获取最长文本的宽度
     */
    private int getTextMaxWith() {
        // Measures each title with a fresh Paint sized by DensityUtils.dpToPx(textSize) and keeps
        // the largest width, truncated to int; with no titles it returns 0.
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dpToPx(textSize));
        int maxWidth = 0;
        for (String str : titles) {
            int width = (int) paint.measureText(str);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * 标记选中导航
     */
    private void highlightTab(int position) {
        // Recolors every tab, so exactly one shows selectedTextColor when position is in range and
        // none does otherwise.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i != position) {
                tabViews.get(i).setTextColor(noSelectedTextColor);
            } else {
                tabViews.get(i).setTextColor(selectedTextColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The indicator is a 5px-high bar along the bottom edge; child left and right are in the
        // container's coordinates, which scroll with the content.
        float top = getHeight();
        indicatorPaint.setColor(indicatorColor);
        View indexView = tabContainer.getChildAt(currentIndex);   //当前选中项
        float rightX = indexView.getRight();   //当前选中项右边界
        float leftX = indexView.getLeft();     //当前选中项左边界

        // Mid-swipe the bar is interpolated between this tab and the next. Example: offset 0.25,
        // current tab 100..200, next tab 250..350 gives left 0.25*250 + 0.75*100 = 137.5 and right
        // 0.25*350 + 0.75*200 = 237.5.
        if (positionOffset > 0) {
            View nextTabView = tabContainer.getChildAt(currentIndex + 1);
            float nextTabRightX = nextTabView.getRight();     //下一项右边界
            float nextTabLeftX = nextTabView.getLeft();       //下一项左边界
            rightX = nextTabRightX * positionOffset + rightX * (1f - positionOffset);
            leftX = nextTabLeftX * positionOffset + leftX * (1f - positionOffset);
        }
        canvas.drawRect(leftX, top - 5, rightX, top, indicatorPaint);
    }

    /**
     * Picks a scroll x one tab width left of a tab's left edge, leaving that much room to its
     * left. Moving back, when selectedPosition is greater than curTabIndex, uses curTabIndex's
     * left edge; otherwise selectedPosition's. Example: left edge 300 and width 100 give 200.
     * smoothScrollTo keeps the value within the scrollable range, so negatives land at 0.
     */
    private void scrollToTab(int curTabIndex, int positionOffsetPixels) {
        int newScrollX;
        if (selectedPosition > curTabIndex) {
            newScrollX = tabContainer.getChildAt(curTabIndex).getLeft() - tabContainer.getChildAt(curTabIndex).getWidth();
        } else {
            newScrollX = tabContainer.getChildAt(selectedPosition).getLeft() - tabContainer.getChildAt(curTabIndex).getWidth();
        }
        Logger.debug(TAG, "newScrollX:" + newScrollX);
        smoothScrollTo(newScrollX, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug(TAG, "onPageScrolled position:" + position + ", positionOffset:" + positionOffset);
        // Called on every frame of a swipe with the left page of the pair, so currentIndex and
        // positionOffset together locate the indicator.
        currentIndex = position;
        this.positionOffset = positionOffset;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Redraws so onDraw moves the indicator with the finger.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Records the new page for scrollToTab's direction check and recolors the tabs.
        selectedPosition = position;
        highlightTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The strip scrolls only once the pager stops; on the first and last tab it keeps its
        // current scroll.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            Logger.info(TAG, "mCurrIndex:" + currentIndex);
            if (currentIndex != tabViews.size() - 1 && currentIndex != 0) {
                scrollToTab(currentIndex, 0);
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void setBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTxtSize(int txtSize) {
        this.textSize = txtSize;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNoSelectedTextColor(int noSelectedTextColor) {
        this.noSelectedTextColor = noSelectedTextColor;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }
}
