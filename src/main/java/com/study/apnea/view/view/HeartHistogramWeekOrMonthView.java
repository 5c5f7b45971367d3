/*
 * Draws a day-by-day band between minimum and maximum heart rate for one week or one month, with a
 * cursor line the user can drag or tap to pick a day. setDatas pads missing days with zero items,
 * fills two parallel ChartValueItem lists and turns them into screen points through getPoints.
 * onLayout recomputes the geometry and points from the real size, because points built before the
 * first layout use zero-sized bounds. onDraw paints the cached axis bitmap, then the cursor, the
 * filled band, the extremum markers and the highlight circles, and reports the highlighted day to
 * the listener. Touch events move mCurrentX and snap it to the nearest day when the finger lifts.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewDraw;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率柱状图（月或周）
 *
 */

public class HeartHistogramWeekOrMonthView extends View {

    /**
     * Chart modes stored in hrType; they decide how dates are listed and how x-axis labels are
     * drawn.
     */
    public static final int HEART_MONTH = 0;
    public static final int HEART_WEEK = 1;

    /**
     * A min of NO_DATA_HR is skipped when searching for the lowest day, and a max of SOBER_HR is
     * skipped when searching for the highest day.
     */
    public static final int NO_DATA_HR = 0; // 无数据
    public static final int SOBER_HR = 999; // 清醒值

    /**
     * Normal values are clamped to this range in getPoints; MIN_HEART maps to the baseline and
     * MAX_HEART to the top line.
     */
    public static final int MAX_HEART = 150;
    public static final int MIN_HEART = 40;

    private int hrType;

    /**
     * Pixels per beat; with 110 beats between MIN_HEART and MAX_HEART, a plot 270px tall with a
     * 2px line gives (270 - 1) / 110 ≈ 2.445.
     */
    private float mHeightSpace; // y轴单位间距
    private float mWidthSpace; // x轴单位间距
    /**
     * Equal to mWidthSpace; both are the distance between neighbouring day columns.
     */
    private float mRulerSpace; // x轴刻度间距

    /**
     * Y grows downward, so mChartStartY is the bottom baseline and mChartEndY is the top line.
     */
    private float mChartStartX; // 心率图开始绘制 x
    private float mChartStartY; // 心率图开始绘制 y
    private float mChartEndX;  // x
    private float mChartEndY; // y

    private float mOffsetLeftOrRight; // 第一组和最后一组数据距离图表左右两侧的距离

    private float mMarginLeft;  // 左边边距
    private float mMarginRight; // 右边边距
    private float mMarginTop;  // 上面边距
    private float mMarginBottom; // 底部边距

    /**
     * Two thirds of the bottom margin below the baseline; the cursor icon is centred here and the
     * cursor line starts here.
     */
    private float mTouchDottedLineStartY; // 虚线开始绘制 y 坐标

    private float mBigRadius;  // 大的圆半径
    private float mLineWidth; // 横线宽度

    /**
     * Recorded only when a press lands outside the cursor handle, so that later moves can be
     * compared with the touch slop.
     */
    private float mDownX; // touch down x
    private float mDownY;

    /**
     * Follows the finger during a drag and is snapped to a point's x on release or when the
     * highlight is set.
     */
    private float mCurrentX; // 点击的当前 x

    private float mTouchSlop;

    /**
     * isInside means the press hit the cursor handle; isMove means a press outside it travelled
     * beyond the slop.
     */
    private boolean isInside; // 是否在点击半径内
    private boolean isMove;

    private SelectOsaPointListener listener;

    private Paint mLinePaint; // 横线画笔
    private Paint textPaint;  // 文字
    private Paint mDottedLinePaint; // 横线虚线画笔
    private Paint mTouchLinePaint; // 当前选中位置的竖线和高亮圆圈画笔
    private Paint mCirclePaint; // 圆
    private Paint mHeartBezierPaint; // 心率填充画笔
    private Paint mHeartLinePaint;

    /**
     * The icon size also defines the horizontal hit box of the cursor in onTouchEvent.
     */
    private Bitmap mTouchBitmap; // 当前点的图标
    private int mTouchWidth;
    private int mTouchHeight;

    /**
     * Off-screen copy of the static grid and labels, redrawn only when isAlreadyDrawBg is cleared.
     */
    private Bitmap mBackgroundBitmap;
    private Canvas mBackgroundCanvas;

    private List<ChartValueItem> mMinHeartList; // 最小心率数据
    private List<ChartValueItem> mMaxHeartList; // 最大心率数据
    /**
     * Indexes of the day with the highest max and of the day with the lowest non-zero min; both
     * get an extremum marker.
     */
    private int mMaxIndex;
    private int mMinIndex;
    /**
     * Parallel to the lists, so one index selects the same day in all four.
     */
    private PointF[] maxPoints; // 最大心率点集合
    private PointF[] minPoints; // 最小心率点集合

    /**
     * Index shared by the lists and point arrays; drawHighLight reads the items at this index.
     */
    private int mHighLightPosition; // 当前高亮的点位置
    private String startDate; // 开始时间
    private String endDate; // 结束时间
    private String midDate; // 中间时间

    private boolean isAlreadyDrawBg; // 是否已经绘制了背景

    public HeartHistogramWeekOrMonthView(Context context) {
        this(context, null);
    }

    public HeartHistogramWeekOrMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartHistogramWeekOrMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Slop separates a tap from a scroll when the press lands outside the cursor handle.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinHeartList = new ArrayList<>();
        mMaxHeartList = new ArrayList<>();
        initPaint();
    }


    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.heart_line));
        mLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setColor(Color.parseColor("#90969F"));
        mDottedLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1)}, 0));
        mDottedLinePaint.setAntiAlias(true);

        // Decoded once here and again in drawTouchLine after onDestory has recycled it.
        mTouchBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.current_pont_yg);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();

        mTouchLinePaint = new Paint();
        mTouchLinePaint.setAntiAlias(true);
        mTouchLinePaint.setColor(getResources().getColor(R.color.apnea_color_green));
        mTouchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        mTouchLinePaint.setDither(true);
        mTouchLinePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextSize(DisplayUtils.spToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);

        mHeartBezierPaint = new Paint();
        mHeartBezierPaint.setAntiAlias(true);
        mHeartBezierPaint.setStyle(Paint.Style.FILL);

        mHeartLinePaint = new Paint();
        mHeartLinePaint.setAntiAlias(true);
        mHeartLinePaint.setStyle(Paint.Style.STROKE);
        mHeartLinePaint.setColor(Color.parseColor("#BFDA33"));
        mHeartLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1));

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getResources().getColor(android.R.color.white));
        mCirclePaint.setAntiAlias(true);
    }

    /**
     * Must follow initData on each layout so the bitmap matches the current view size.
     */
    private void initCanvas() {
        // The bitmap is reused unless it is missing, recycled or of a different size than the view.
        // The canvas wrapping it is rebuilt on every layout.
        if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()
                || mBackgroundBitmap.getWidth() != getWidth() || mBackgroundBitmap.getHeight() != getHeight()) {
            mBackgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mBackgroundCanvas = new Canvas(mBackgroundBitmap);
        // A new or resized bitmap starts empty, so the flag is cleared to force the grid to be
        // painted into it.
        isAlreadyDrawBg = false;
    }

    /**
     * Derives every plot bound from the current size and padding, so it only gives real values
     * once layout has run.
     */
    private void initData() {
        mBigRadius = DisplayUtils.dpToPx(4);
        mLineWidth = mLinePaint.getStrokeWidth();
        mOffsetLeftOrRight = DisplayUtils.dpToPx(16);

        mMarginRight = DisplayUtils.dpToPx(10);
        mMarginLeft = DisplayUtils.dpToPx(18);
        mMarginBottom = DisplayUtils.dpToPx(60);
        mMarginTop = DisplayUtils.dpToPx(10);

        mChartStartX = mMarginLeft + getPaddingLeft();
        mChartEndX = getWidth() - mMarginRight - getPaddingRight();
        mChartStartY = getHeight() - getPaddingBottom() - mMarginBottom;
        mChartEndY = mMarginTop + getPaddingTop();
        // With a 60dp bottom margin the cursor icon sits 40dp below the baseline.
        mTouchDottedLineStartY = mChartStartY + (mMarginBottom / 3 * 2);

        // The gradient runs from the top of the view down to the baseline, so the fill fades
        // toward the bottom of the band.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, mChartStartY , Color.parseColor("#71BEDD20"), Color.parseColor("#21FFFFFF"), Shader.TileMode.CLAMP);
        mHeartBezierPaint.setShader(linearGradient);

        // For example, mChartStartY 300, mChartEndY 30 and a 2px line give (300 - 30 - 1) / 110 ≈
        // 2.445 px per beat.
        mHeightSpace = (mChartStartY - mChartEndY - mLineWidth / 2) / ((float) (MAX_HEART - MIN_HEART));
    }


    // midPoint 为需要高亮的日期的时间戳
    public void setDatas(OsaHeartInfo osaHeartInfo,int hrType,long midPoint) {

        mMinHeartList.clear();
        mMaxHeartList.clear();

        isAlreadyDrawBg = false;
        // Only a default; getOsaHeartList overwrites it with the day matching midPoint.
        mHighLightPosition = 0;

        maxPoints = null;
        minPoints = null;

        this.hrType = hrType;
        if (hrType == HEART_MONTH) {
            if (osaHeartInfo != null) {
                getOsaHeartList(osaHeartInfo,HEART_MONTH,midPoint);
            }
        } else if ((HEART_WEEK == hrType)) {
            if (osaHeartInfo != null) {
                getOsaHeartList(osaHeartInfo,HEART_WEEK,midPoint);
            }
            // Week mode always uses seven columns; month mode sets mRulerCount inside getDateList.
            mRulerCount = 7;
        }

        // Before the first layout the bounds here are still zero; onLayout repeats this block with
        // real sizes, while after layout only this block positions the new points.
        if (mMinHeartList.size() > 0) {
            mRulerSpace = ((mChartEndX - mChartStartX - mOffsetLeftOrRight * 2) / (mRulerCount - 1));
            mWidthSpace = mRulerSpace;
            maxPoints = getPoints(mMaxHeartList);
            minPoints = getPoints(mMinHeartList);

            // Moves mCurrentX onto the chosen day so the cursor and highlight agree.
            setHighLightPosition(mHighLightPosition);

        }

        invalidate();
    }


    /**
     * Number of day columns the width is divided into; the divisor is mRulerCount - 1 because the
     * first and last columns sit on the inset edges.
     */
    private int mRulerCount;


    /**
     * 根据当前按照月或者周/周期 开始结束时间得到完整的月或者周的日期数据列表
     * @param osaHeartInfo
     * @param type
     * @return
     */
    public List<String> getDateList(OsaHeartInfo osaHeartInfo,int type) {
        List<String> dateList = new ArrayList<>();

        if (type == HEART_MONTH) {
            startDate = osaHeartInfo.getStartDate();
            endDate = osaHeartInfo.getEndDate();

            // Dates are stepped as yyyyMMdd integers, which yields real dates only while start and
            // end are in the same month.
            int start = Integer.valueOf(startDate);
            int end = Integer.valueOf(endDate);
            int today;
            // The integer average picks the middle day, e.g. day 01 and day 30 give day 15 because
            // 31 / 2 is 15.
            midDate = String.valueOf((start + end) / 2);
            // Counts the full month, so spacing is based on every day even when later days are cut
            // off below.
            mRulerCount = (end - start + 1);

            String todayStr = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
            today = Integer.valueOf(todayStr);

            // Days after today are left out, so in the current month the band stops short of the
            // right edge.
            if (today < end) {
                end = today;
            }
            for (int i = start; i <= end; i++) {
                dateList.add(String.valueOf(i));
            }
        }else if (HEART_WEEK == type) {
            dateList.addAll(TimeUtils.getDaysOfWeek(osaHeartInfo.getStartDate()));
        }

        return dateList;
    }

    /**
     * 计算出最大心率和最小心率列表
     * @param osaHeartInfo
     * @param type
     * @param midPoint
     */
    public void getOsaHeartList(OsaHeartInfo osaHeartInfo,int type, long midPoint) {

        // Strict comparisons keep the earliest day on ties; when every day is empty both indexes
        // stay 0.
        int maxHr = 0;
        int minHr = 999;
        mMaxIndex = 0;
        mMinIndex = 0;

        List<HeartItem> originMonThHeartItemList = new ArrayList<>();
        List<HeartItem> heartItemList = osaHeartInfo.getItems();

        List<String> dateList = getDateList(osaHeartInfo,type);
        for (int i = 0;i < dateList.size();i++) {
            String dateStr = dateList.get(i);

            HeartItem heartItem = getItem(heartItemList,dateStr);
            if (heartItem != null) {
                originMonThHeartItemList.add(heartItem);
            } else {
                // A day with no stored item gets zeros, which equal NO_DATA_HR and so never win
                // the minimum search.
                heartItem = new HeartItem();
                heartItem.setDate(dateStr);
                heartItem.setHrMax(0);
                heartItem.setHrMin(0);
                heartItem.setHrMean(0f);
                originMonThHeartItemList.add(heartItem);
            }
        }

        for (int i = 0; i < originMonThHeartItemList.size(); i++) {
            HeartItem htp = originMonThHeartItemList.get(i);
            ChartValueItem<Integer> itemMin = new ChartValueItem<>(SOBER_HR, htp.getHrMin(), htp.getHrMin());
            ChartValueItem<Integer> itemMax = new ChartValueItem<>(SOBER_HR, htp.getHrMax(), htp.getHrMax());

            // The parsed time later supplies the labels in drawHeartHistogram and the date passed
            // to the listener.
            itemMin.setCurrentTime(TimeUtils.parseTimeMillis(htp.getDate(), "yyyyMMdd"));
            itemMax.setCurrentTime(TimeUtils.parseTimeMillis(htp.getDate(), "yyyyMMdd"));

            mMinHeartList.add(itemMin);
            mMaxHeartList.add(itemMax);

            // 找出最大和最小心率
            if (maxHr < htp.getHrMax() && htp.getHrMax() != SOBER_HR) {
                maxHr = htp.getHrMax();
                mMaxIndex = i;
            }
            if (minHr > htp.getHrMin() && htp.getHrMin() != NO_DATA_HR) {
                minHr = htp.getHrMin();
                mMinIndex = i;
            }

        }

        String currentTime = TimeUtils.formatTime(midPoint, "yyyyMMdd");

        // The highlight goes to the day matching midPoint; otherwise the last listed day, which in
        // the current month is today.
        if (dateList.contains(currentTime)) { // 查看中间值是不是在集合里面,进行光标位置处理
            int rightIndex = dateList.indexOf(currentTime);
            mHighLightPosition = rightIndex;

        } else {

            mHighLightPosition = dateList.size() - 1;

        }
    }

    /**
     * Linear search returning the first non-null item with the exact date string, or null when
     * none matches.
     */
    private HeartItem getItem(List<HeartItem> items,String date) {
        for (HeartItem item : items) {
            if (item != null) {
                if (date.equals(item.getDate())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initData();
        initCanvas();
        if (mMinHeartList.size() > 0) {
            mRulerSpace = ((mChartEndX - mChartStartX - mOffsetLeftOrRight * 2) / (mRulerCount - 1));
            mWidthSpace = mRulerSpace;
            maxPoints = getPoints(mMaxHeartList);
            minPoints = getPoints(mMinHeartList);
            setHighLightPosition(mHighLightPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repaints the grid into the bitmap only when the flag has been cleared by new data or a
        // new layout.
        drawLine(mBackgroundCanvas);
        canvas.drawBitmap(mBackgroundBitmap,0,0,null);
        if (mMinHeartList.size() > 0) {
            // Drawn before the band so the fill and outline paint over the cursor line.
            drawTouchLine(canvas);
        }
        drawHeartHistogram(canvas,maxPoints,minPoints);
        // Highlight circles come last so they sit on top of the band and the extremum markers.
        drawHighLight(canvas,maxPoints,minPoints);
    }


    private void drawLine(Canvas canvas) {

        // Skipped until setDatas or a layout resets the flag, so the axis lines and labels are only
        // rendered again after new data or a new layout.
        if (isAlreadyDrawBg) {
            return;
        }

        // The bitmap is reused, so old content is cleared before the grid is redrawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        canvas.drawLine(mChartStartX, mChartStartY, mChartEndX,
                mChartStartY, mLinePaint);
        canvas.drawLine(mChartStartX,mTouchDottedLineStartY,mChartEndX, mTouchDottedLineStartY, mDottedLinePaint);
        canvas.drawLine(mChartStartX, mChartEndY, mChartEndX, mChartEndY, mDottedLinePaint);

        // Halfway between baseline and top line, which is the 95 mark because (40 + 150) / 2 is
        // 95.
        float middleY = (mChartStartY - mLineWidth / 2 + mChartEndY) / 2;
        canvas.drawLine(mChartStartX,middleY,mChartEndX,middleY, mDottedLinePaint);

        // With centre-aligned text the axis labels are centred in the left margin, their baselines
        // on the matching lines.
        float leftX = mMarginLeft / 2;
        canvas.drawText(String.valueOf(MIN_HEART), leftX, mChartStartY, textPaint);
        canvas.drawText("95", leftX, middleY, textPaint);
        canvas.drawText(String.valueOf(MAX_HEART), leftX, mChartEndY, textPaint);

        isAlreadyDrawBg = true;
    }


    /**
     * Vertical line from the icon level up to the top line, with the icon centred on its lower
     * end.
     */
    private void drawTouchLine(Canvas canvas) {
        if (maxPoints == null || minPoints == null) {
            return;
        }
        if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
            mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_yg);
            mTouchWidth = mTouchBitmap.getWidth();
            mTouchHeight = mTouchBitmap.getHeight();
        }

        canvas.drawLine(mCurrentX,mTouchDottedLineStartY,mCurrentX,mChartEndY,mTouchLinePaint);
        canvas.drawBitmap(mTouchBitmap,mCurrentX - mTouchWidth / 2.0f,mTouchDottedLineStartY - mTouchHeight / 2.0f,null);
    }

    /**
     * Calls the listener on every draw, so it gets the highlighted day again after each
     * invalidate.
     */
    private void drawHighLight(Canvas canvas, PointF[] maxPoints, PointF[] minPoints) {
        if (maxPoints == null || minPoints == null) {
            return;
        }

        ChartValueItem miniItem = mMinHeartList.get(mHighLightPosition);
        ChartValueItem maxItem = mMaxHeartList.get(mHighLightPosition);

        if (listener != null) {
            String date = miniItem.getCurrentTime("M月d日");
            listener.selectPositionDate(date, ChartViewUtil.formatDataByType(miniItem,maxItem,"heart"),miniItem.getState(),"heart");
        }

        // Circles are drawn only for items in the normal state, each as a white fill under a green
        // ring.
        if (miniItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            canvas.drawCircle(minPoints[mHighLightPosition].x, minPoints[mHighLightPosition].y, mBigRadius, mCirclePaint);
            canvas.drawCircle(minPoints[mHighLightPosition].x, minPoints[mHighLightPosition].y, mBigRadius, mTouchLinePaint);
        }

        if (maxItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            canvas.drawCircle(maxPoints[mHighLightPosition].x, maxPoints[mHighLightPosition].y, mBigRadius, mCirclePaint);
            canvas.drawCircle(maxPoints[mHighLightPosition].x, maxPoints[mHighLightPosition].y, mBigRadius, mTouchLinePaint);
        }

    }

    /**
     * 绘制极值点
     * @param canvas
     * @param x
     * @param y
     */
    private void drawExtremumPoint(Canvas canvas,float x,float y) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.bg_white));
        canvas.drawCircle(x,y,mBigRadius,paint);
        paint.setColor(getResources().getColor(R.color.heart_line2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(1));
        canvas.drawCircle(x,y,mBigRadius,paint);
    }


    // 绘制心率图
    private void drawHeartHistogram(Canvas canvas, PointF[] maxPoints, PointF[] minPoints) {
        if (maxPoints == null || minPoints == null) {
            return;
        }

        ChartViewDraw chartViewDraw = new ChartViewDraw(getContext(),mChartStartY,mChartEndY,mWidthSpace);
        chartViewDraw.setRectNoDataColor(getResources().getColor(R.color.osa_nodata));
        chartViewDraw.drawFillBezier(canvas,minPoints,maxPoints,mHeartBezierPaint,mMinHeartList);
        chartViewDraw.drawBezierLine(canvas,minPoints,maxPoints,mHeartLinePaint,mMinHeartList);

        if (hrType == HEART_MONTH) {
            // Month mode labels only the first, middle and last dates of the month, whatever days
            // have data.
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(startDate, "yyyyMMdd"), "MM/dd"), mMarginLeft + mOffsetLeftOrRight , mChartStartY + DisplayUtils.dpToPx(15), textPaint);
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(endDate, "yyyyMMdd"), "MM/dd"), mChartEndX  - mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(midDate, "yyyyMMdd"), "MM/dd"), (mChartEndX + mChartStartX) / 2, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
        }

        if (hrType == HEART_WEEK) {
            canvas.save();
            // Starts at the first column and shifts one column per day, so each week label is
            // centred under its point.
            canvas.translate(mChartStartX + mOffsetLeftOrRight,0);
            for (int i = 0; i < mMinHeartList.size(); i++) {
                ChartValueItem item = mMinHeartList.get(i);
                canvas.drawText(item.getCurrentTime("MM/dd"), 0, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
                canvas.translate(mRulerSpace, 0);
            }
            canvas.restore();
        }

        // With no data both indexes are 0, so both markers land on the first day's baseline point.
        PointF maxPointF = maxPoints[mMaxIndex];
        drawExtremumPoint(canvas,maxPointF.x,maxPointF.y);
        PointF minPointF = minPoints[mMinIndex];
        drawExtremumPoint(canvas,minPointF.x,minPointF.y);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The hit box is one icon width around mCurrentX and spans from the top line to the
            // bottom of the icon.
            if (event.getX() < mCurrentX - mTouchWidth / 2.0f || event.getX() > mCurrentX + mTouchWidth / 2.0f
                    || event.getY() < mChartEndY || event.getY() > mTouchDottedLineStartY + mTouchHeight / 2.0f) {
                isInside = false;
                isMove = false;
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            } else {
                isInside = true;
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (!isInside) {
                // While an outside press stays within the slop the parent is kept from
                // intercepting; past it the gesture is released for scrolling.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isMove = false;
                    return true;
                } else {
                    isMove = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

            // 手动过滤左右两侧距离
            if (event.getX() < mChartStartX + mOffsetLeftOrRight || event.getX() > mChartEndX - mOffsetLeftOrRight) {
                return isInside;
            }
            setCurrentX(event.getX(), false);
            invalidate();
        }

        if (action == MotionEvent.ACTION_UP) {
            // A tap outside the handle without movement jumps the cursor to the day nearest the
            // tap.
            if (!isInside && !isMove) {
                setCurrentX(event.getX(), true);
                invalidate();
                return true;
            } else if (!isInside && isMove) {
                return false;
            }
            setCurrentX(event.getX(), true);
            invalidate();
        }

        return isInside;
    }

    /**
     * 设置当前 x 的实际点
     * @param currentX
     * @param isActionUp
     */
    private void setCurrentX(float currentX, boolean isActionUp) {
        if (maxPoints == null) {
            return;
        }
        float deviation;
        float minDeviation = Float.MAX_VALUE;

        // Max and min points share x values, so searching maxPoints alone is enough; a strict
        // less-than keeps the earlier day on ties.
        for (int i = 0; i < maxPoints.length; i++) {
            deviation = maxPoints[i].x - currentX;
            if (Math.abs(deviation) < minDeviation) {
                minDeviation = Math.abs(deviation);
                mHighLightPosition = i;
            }
        }

        if (isActionUp) {
            mCurrentX = maxPoints[mHighLightPosition].x;
        } else {
            mCurrentX = currentX;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Clamps each normal Integer value into 40..150 and stores the clamped value back into the
     * item; other items sit on the baseline.
     */
    public PointF[] getPoints(List<ChartValueItem> datas) {
        if (datas == null) {
            return null;
        }

        PointF[] points = new PointF[datas.size()];
        float x = 0;
        float y;
        for (int i = 0; i < datas.size(); i++) {
            ChartValueItem item = datas.get(i);
            y = mChartStartY - mLineWidth / 2;
            if (item.getValue() instanceof Integer) {
                int hr = (int) item.getValue();
                if (item.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    hr = hr > MAX_HEART ? MAX_HEART : hr;
                    hr = hr < MIN_HEART ? MIN_HEART : hr;
                    item.setValue(hr);
                    // For example, hr 95 with mChartStartY 300, mHeightSpace 2.445 and a 2px line
                    // gives 300 - 55 × 2.445 - 1 ≈ 164.5.
                    y = mChartStartY - (hr - MIN_HEART) * mHeightSpace - mLineWidth / 2;
                }
            }

            // Points are spaced one ruler step apart, starting mOffsetLeftOrRight in from the chart
            // start. Index i lands on the i-th ruler position.
            x = mChartStartX + mOffsetLeftOrRight + i * mWidthSpace;
            points[i] = new PointF(x, y);
        }
        return points;

    }

    /**
     * After this the touch icon is decoded again in drawTouchLine and the background bitmap is
     * recreated by initCanvas on the next layout.
     */
    public void onDestory() {
        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
        if (mTouchBitmap != null) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
    }

    public SelectOsaPointListener getListener() {
        return listener;
    }

    /**
     * The listener receives the highlighted date and formatted values each time drawHighLight
     * runs.
     */
    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }


    /**
     * An index of -1 selects the last day; calls with no points or an index at or past the end
     * change nothing.
     */
    public void setHighLightPosition(int index){
        int maxLength = maxPoints == null ? -1 : maxPoints.length;

        if (maxLength > 0 && index < maxLength){
            mHighLightPosition = index == -1 ? maxLength - 1:index;
            mCurrentX = maxPoints[mHighLightPosition].x;

            invalidate();
        }
    }
}
