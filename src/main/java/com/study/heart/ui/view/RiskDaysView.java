/*
 * Abstract base view for a risk chart: it sets up shared paints and sizes, draws x-axis date
 * labels for a week, a month or a year, and turns touches into either point selection or
 * horizontal scrolling. A touch-down accepted by isTouchInside starts selection; otherwise a down
 * between chartTop and chartBottom starts a drag when hasData is set. Moves then update the
 * selection or the pending scrollDelta, and the up event snaps the selection or commits the drag.
 * Fields such as points, dataIndexes, chartTop, chartBottom, viewWidth, maxScroll and contentWidth
 * are read here but never assigned in this class.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.util.DensityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RiskDaysView extends View {
    protected static final String TAG = "RiskDaysView";
    protected Context context;

    protected Paint linePaint;
    protected Paint axisPaint;
    protected Paint leftLabelPaint;
    protected Paint monthPaint;
    protected Paint valuePaint;
    protected Paint dashedPaint;
    protected Paint dashedGridPaint;
    protected OnSelectDataListener selectDataListener;

    /**
     * Index into the data, taken from dataIndexes by selectAt; -1 means no point is selected.
     */
    protected int selectedIndex = -1;
    protected boolean hasData = false;

    protected float touchDownX = 0f;
    /**
     * Committed scroll offset; while a drag is in progress the shown offset is scrollOffset +
     * scrollDelta, and finishDrag folds the delta in.
     */
    protected float scrollOffset = 0f;
    protected float scrollDelta = 0f;

    protected float pivotX = 0f;
    protected int scrollIndex = 0;
    /**
     * Upper bound for scrollOffset + scrollDelta while dragging; selectAt also uses it as the
     * lowest x the selection marker may take when no point is hit.
     */
    protected int maxScroll;

    protected boolean isDragging = false;
    protected boolean isSelecting = false;
    protected boolean hasScrolled = false;

    protected float selectedX = -1f;
    protected int viewWidth;
    protected int contentWidth;
    protected float hitRadius;
    protected float sidePadding;
    protected int paddingX;
    // Horizontal distance between two adjacent points
    protected float dayWidth;
    /**
     * Parallel to points: entry i is the data index of the point at points.get(i).
     */
    protected List<Integer> dataIndexes = new ArrayList<>(0);
    protected float chartHeight;
    protected int viewHeight;

    protected List<RiskPredictionStatisticsBean> statistics;
    protected OnScrollListener scrollListener;

    protected float labelOffset;
    // The top of the chart area within the view
    protected float chartTop;
    // The bottom of the chart area within the view
    protected float chartBottom;
    protected float chartBottomMargin;
    // View positions of the data points
    protected List<PointF> points = new ArrayList<>(0);
    // The range type string
    protected String rangeType = "day";
    // Timestamps of the current range; the first one is its start
    protected long[] timestamps = TimeUtils.getWeekRange(System.currentTimeMillis());
    protected String label;

    public RiskDaysView(Context context) {
        this(context, null);
    }

    public RiskDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * True routes a touch-down into selection mode; false makes it a drag candidate.
     */
    protected abstract boolean isTouchInside(float x, float y);

    /**
     * Added to chartBottom to get the baseline of every x-axis label.
     */
    protected abstract float getBottomTextOffsetY();

    public String getRangeType() {
        return rangeType;
    }

    public void setOnSelectDataListener(OnSelectDataListener listener) {
        selectDataListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    // 设置水平滚动偏移量
    public void setScroll(float x) {
        // 如果没有数据，不允许滑动
        if (!hasData) {
            return;
        }
        scrollOffset = x;
        postInvalidate();
    }

    // 初始化尺寸和画笔
    private void init() {
        hitRadius = DensityUtil.dpToPx(3);
        dayWidth = DensityUtil.dpToPxPrecise(7f);
        paddingX = DensityUtil.dpToPx(24);
        labelOffset = DensityUtil.dpToPx(12);
        sidePadding = DensityUtil.dpToPx(20);
        // 画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.colorAppMain));
        linePaint.setStrokeWidth(1f);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.colorGray4));
        axisPaint.setStrokeWidth(1f);

        monthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        monthPaint.setAntiAlias(true);
        monthPaint.setColor(getResources().getColor(R.color.colorGray5));
        monthPaint.setStrokeWidth(1);
        monthPaint.setTextSize(DensityUtil.dpToPx(10));
        monthPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getResources().getColor(R.color.colorGray5));
        valuePaint.setStrokeWidth(1);
        valuePaint.setTextSize(DensityUtil.dpToPx(9));
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        leftLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftLabelPaint.setAntiAlias(true);
        leftLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        leftLabelPaint.setStrokeWidth(1);
        leftLabelPaint.setTextSize(DensityUtil.dpToPx(10));
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);
        // 虚线
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStrokeWidth(1);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(getResources().getColor(R.color.colorGray5));
        // Dash pattern of 1.5 dp drawn and 1 dp gap; the grid paint below uses 2.5 dp and 1.5 dp.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPxPrecise(1.5f),
                DensityUtil.dpToPx(1)}, 0));
        dashedPaint.setAntiAlias(true);
        // 灰色虚线
        dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedGridPaint.setStrokeWidth(1);
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setColor(getResources().getColor(R.color.colorGray5));
        dashedGridPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPxPrecise(2.5f),
                DensityUtil.dpToPxPrecise(1.5f)}, 0));
        dashedGridPaint.setAntiAlias(true);
    }

    // 绘制月份
    protected void drawMonthLabels(Canvas canvas) {
        // Float division keeps the fraction. Twelve months span 11 gaps,
        // so with viewWidth 1000 and paddingX 24 this gives 952 / 11, about 86.5.
        float monthWidth = (viewWidth - paddingX * 2) / 11f;
        float bottomTextOffsetY = getBottomTextOffsetY();
        // x轴标签减少
        for (int i = 0; i < 12; i++) {
            if (i == 0 || i == 5 || i == 11) {// 只留前中后三个月
                float x = paddingX + i * monthWidth;
                // Java evaluates i + 1 before the string concatenation, so i = 5 gives the number
                // 6 followed by the month text, not "51".
                canvas.drawText(i + 1 + context.getResources().getString(R.string.month), x, chartBottom + bottomTextOffsetY,
                        monthPaint);
            }
        }
    }

    // 绘制日期
    protected void drawDayLabels(Canvas canvas) {
        // Day count of the month containing the range start, e.g. 31 for a 31-day month.
        int visibleDays = TimeUtils.getDaysInMonth(new Date(timestamps[0]));
        int visibleWidth = viewWidth - paddingX * 2;
        // Float division. A 31-day month has 30 gaps, so 952 px gives about 31.7 px per day.
        float tickSpacing = visibleWidth / (float) (visibleDays - 1);
        float bottomTextOffsetY = getBottomTextOffsetY();
        // x轴标签减少
        long startTine = timestamps[0];
        for (int i = 0; i < visibleDays; i++) {
            // With 31 days this labels indices 0, 15 and 30, i.e. days 1, 16 and 31; at 31.7 px
            // per day index 15 sits near x = 24 + 476 = 500.
            if (i == 0 || i == visibleDays / 2 || i == visibleDays - 1) {// 只留前中后三天
                float x = paddingX + i * tickSpacing;
                // Each label's date is the start timestamp plus i whole days of 86400000 ms.
                String dateTime = TimeUtils.formatTime(i * 86400000L + startTine, "M/dd");
                canvas.drawText(dateTime, x, chartBottom + bottomTextOffsetY, monthPaint);
            }
        }
    }

    // 绘制日期标签
    protected void drawWeekLabels(Canvas canvas) {
        // Local width that shadows the dayWidth field: seven labels span 6 gaps, so 952 px gives
        // about 158.7 px between days.
        float dayWidth = (viewWidth - paddingX * 2) / 6f;
        float bottomTextOffsetY = getBottomTextOffsetY();
        // x轴标签
        long startTine = timestamps[0];
        for (int i = 0; i < 7; i++) {
            float x = paddingX + i * dayWidth;
            String dateTime = TimeUtils.formatTime(i * 86400000L + startTine, "M/dd");
            canvas.drawText(dateTime, x, chartBottom + bottomTextOffsetY, monthPaint);
        }
    }

    // 拦截事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent, on every event, not to intercept, so a scrolling container does not
        // take over horizontal drags on the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log(TAG, "activityModeTouchEvent Action: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchInside(event.getX(), event.getY())) {
                isSelecting = false;
                isDragging = canStartDrag(event.getX(), event.getY());
            } else {
                isSelecting = true;
                isDragging = false;
            }
        } else if (isDragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 水平拖动滚动
            dragScroll(event);
        } else if (isSelecting && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 划动坐标轴
            if (event.getX() <= paddingX) {// 坐标轴最小值
                selectAt(paddingX, false);
            } else if (event.getX() >= (float) viewWidth - paddingX) {// 坐标轴最大值
                selectAt(viewWidth - paddingX, false);
            } else {
                selectAt(event.getX(), false);
            }
            // 更新选择
            invalidate();
        } else if (isSelecting && event.getAction() == MotionEvent.ACTION_UP) {
            // Only the up event snaps to the nearest point within 30 dp.
            selectAt(event.getX(), true);
            invalidate();
        } else if (isDragging && event.getAction() == MotionEvent.ACTION_UP) {
            finishDrag();
        } else {
            // Cancel and unmatched events go here; finishDrag does nothing unless a drag is
            // active.
            finishDrag();
            Logger.log(TAG, "activityModeTouchEvent no deal.");
        }
        return isSelecting || isDragging;
    }

    /**
     * Bounds are strict, so a touch exactly on chartTop or chartBottom does not start a drag;
     * touchDownX is recorded only when the drag is accepted.
     */
    protected boolean canStartDrag(float x, float y) {
        if (!hasData) {
            return false;
        }
        if (y > chartTop && y < chartBottom) {
            touchDownX = x;
            return true;
        }
        return false;
    }

    protected void finishDrag() {
        if (isDragging) {
            scrollOffset += scrollDelta;
            scrollDelta = 0;
            isDragging = false;
            // hasScrolled is set once any drag ends and is never cleared here.
            hasScrolled = true;
            if (scrollListener != null) {
                scrollListener.onScroll(this, scrollOffset);
            }
            postInvalidate();
        }
    }

    // 水平滚动
    protected void dragScroll(MotionEvent event) {
        // Movement under 30 raw pixels (not dp) from touchDownX is ignored, so small jitter does
        // not scroll.
        if (30 < Math.abs(event.getX() - touchDownX)) {
            scrollDelta = event.getX() - touchDownX;
            // 限制最大偏移
            if (maxScroll < scrollOffset + scrollDelta) {
                scrollDelta = maxScroll - scrollOffset;
                touchDownX = event.getX() - scrollDelta;
            }// 限制最小偏移
            else if (contentWidth > scrollIndex * dayWidth + scrollOffset + scrollDelta) {
                scrollDelta = contentWidth - scrollIndex * dayWidth - scrollOffset;
                touchDownX = event.getX() - scrollDelta;
            }
            if (scrollListener != null) {
                scrollListener.onScroll(this, scrollOffset + scrollDelta);
            }
            postInvalidate();
        }
    }

    protected void selectAt(float x, boolean snap) {
        // Returns early only when x is negative and there are no points; otherwise the selection
        // is always recomputed from -1.
        if (x < 0 && points.size() == 0) {
            return;
        }
        // snap to closest one
        float minSnap = DensityUtil.dpToPx(30);
        selectedIndex = -1;
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            // Strict hit test within hitRadius on either side; if several points match, the last
            // one in the list wins.
            if (x > p.x - hitRadius && x < p.x + hitRadius) {
                selectedIndex = dataIndexes.get(i);
                selectedX = p.x;
            }
            // 选择坐标轴上任意一点，选中离选中点吸附近的一个点
            if (snap && Math.abs(p.x - x) < minSnap) {
                minSnap = Math.abs(p.x - x);
                selectedIndex = dataIndexes.get(i);
                selectedX = p.x;
            }
        }
        // With no hit, selectedIndex stays -1 and only the marker x is kept inside [maxScroll,
        // contentWidth], tested in that order.
        if (selectedIndex < 0) {
            if (maxScroll > x) {
                selectedX = maxScroll;
            } else if (contentWidth < x) {
                selectedX = contentWidth;
            } else {
                selectedX = x;
            }
        }
    }

    public interface OnSelectDataListener {
        void onSelectData(String label, float horizontal, Object data);
    }

    /**
     * During a drag the scroll value is scrollOffset + scrollDelta; at the end of a drag it is the
     * committed offset.
     */
    public interface OnScrollListener {
        void onScroll(View view, float scroll);
    }
}
