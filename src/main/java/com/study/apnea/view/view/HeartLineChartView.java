/*
 * Draws a night of heart-rate samples as a smoothed line chart with a movable cursor.
 * setOsaAppOutputS turns an OsaAppOutputS into grouped ChartValueItem entries and a parallel array
 * of screen points, using the geometry that onLayout computes in setDatas. onDraw renders a static
 * grid bitmap once, re-renders a chart bitmap after new data arrives, and overlays the cursor live
 * on each frame. Items whose state equals HR_TIP_NODATA become solid curve and gradient fill,
 * while runs in other states become dashed bridges and white bands. Touch handling moves the
 * cursor and snaps it to the nearest point, and drawHighLight reports the selected item to a
 * SelectOsaPointListener.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.chart.ChartSeriesBuilder;
import com.study.apnea.model.bean.algorithm.OsaAppOutputHrS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HeartLineChartView extends View {
    private static final int HINTTYPE_HR = 1;
    /**
     * Milliseconds per minute; timestamps are divided by it to get whole minutes for the
     * horizontal scale.
     */
    private static final long TIME_MIN = 60 * 1000L;
    /**
     * Last data set passed to setOsaAppOutputS; null hides the cursor in onDraw.
     */
    private OsaAppOutputS osaAppOutputS;

    /**
     * 当前的心率的timeSubtract
     */
    private long timeSubtract;
    /**
     * 显示的垂线
     */
    private boolean showTouchLine;

    /**
     * 线的颜色
     */
    private int lineChartColor;
    /**
     * 画笔
     */
    private Paint dottedLinePaint;
    private Paint soldLinePaint;
    private Paint textPaint;
    private Paint midChartLinePaint;
    private Paint curveLinePaint;
    private Paint circlePaint;
    private Paint touchLinePaint;
    private Paint linePaint;
    /**
     * 贝塞尔填充
     */
    private Paint bezierPaint;
    /**
     * 线
     */
    private Path dottedLinePath;
    /**
     * Text的距离
     */
    private float distance;
    /**
     * 上下边距
     */
    private float mMarginBottom, mMarginTop;
    /**
     * 左右边距
     */
    private float mMarginLeft, mMarginRight;

    /**
     * 半径
     */
    private int smallRadius;
    private int bigRadius;

    /**
     * 底部实线的Y
     */
    private float lineStartY;
    /**
     * 底部实线的结束X
     */
    private int lineEndX;
    /**
     * 虚线的个数
     */

    private int mDottedLineCount;
    /**
     * 虚线的间距
     */
    private float dottedLineHeight;
    /**
     * 时间线的间距
     */
    private float timeWidthSpace;
    private float timeHeightSpace;

    private String mStartTime;
    private String mEndTime;
    private String mStartDate;
    private String mEndDate;
    /**
     * 极值的位置
     */

    private int maxExtremumIndex;
    private int minExtremumIndex;


    /**
     * HR最大值与最小值
     */

    private int maxExtremumNum;

    private int minExtremumNum;
    /**
     * 触碰的X
     */
    private float mCurrentX;

    /**
     * Item state treated as plottable data: only items in this state are clamped, joined by solid
     * curves, filled and marked by drawHighLight.
     */
    private static final int HR_TIP_NODATA = 0;
    /**
     * Passed to ChartSeriesBuilder when grouping samples; this view does not compare item states
     * against it.
     */
    private static final int HR_TIP_SOBER = 999;

    /**
     * HR最大值与最小值
     */

    private static final int MAXVALUE_HR = 150;
    /**
     * Value range for plotted items; getPoints clamps HR_TIP_NODATA values to 0..150, matching the
     * 150 steps into which setDatas divides the plot height.
     */
    private static final int MINVALUE_HR = 0;
    /**
     * 触摸图标的大小
     */
    private Bitmap mTouchBitmap;
    private int mTouchWidth;
    private int mTouchHeight;
    /**
     * 刻度的间距
     */
    private float lineSpace;

    /**
     * Grouping factor handed to ChartSeriesBuilder; stays 3 unless the two-argument
     * setOsaAppOutputS supplies another.
     */
    private int sampleNum = 3;

    /**
     * 画背景
     */
    private boolean mIsDrawBackground;
    /**
     * 画线
     */
    private boolean mIsDrawLineChart;
    /**
     * 画笔
     */
    private Paint drawBgPaint;
    /**
     * 底部虚线的Y
     */
    private float bottomDottedLineStartY;

    //个数
    private int mRulerCount;

    private float mDownX;
    private float mDownY;
    /**
     * System touch slop; a press off the cursor handle must stay within it on both axes to count
     * as a tap.
     */
    private float mTouchSlop;

    /**
     * True when the current gesture began on the cursor handle, so moves drag the cursor instead
     * of deferring to the parent.
     */
    private boolean isInside;
    /**
     * Set once a gesture that started off the handle exceeds the touch slop; ACTION_UP then
     * selects nothing.
     */
    private boolean isMove;

    /**
     * 太阳月亮
     */
    private Bitmap mSleepBitmap;
    private Bitmap mWakeBitmap;

    /**
     * Screen position of each entry in hrAllNight, same length and order; null until data with
     * heart-rate output is set.
     */
    public PointF[] midPoints;

    /**
     * Grid layer, rendered on the first draw and reused on every later frame.
     */
    private Bitmap mBackgroundBitmap;
    /**
     * Chart layer holding icons, fill and curve; rendered again only after new data clears
     * mIsDrawLineChart.
     */
    private Bitmap mLineChartBgBitmap;

    private Canvas mBackgroundCanvas;

    private Canvas mLinChartCanvas;

    /**
     * Grouped items for the night in drawing order; each entry's state, weight and value drive the
     * bands, curve and highlight.
     */
    private List<ChartValueItem> hrAllNight;

    private Context context;

    /**
     * Index of the selected entry, valid for both midPoints and hrAllNight.
     */
    private int mHighLightPosition;

    /**
     * 两侧的偏移量
     */
    private float offsetLeftAndRigh;

    /**
     * Size captured in onLayout; setOsaAppOutputS reads mWidth at call time to compute
     * timeWidthSpace.
     */
    private int mWidth;
    private int mHeigh;

    /**
     * Receives the time, formatted value and state of the selected item on each highlight draw.
     */
    private SelectOsaPointListener listener;
    public HeartLineChartView(Context context) {
        this(context, null);
    }

    public HeartLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads showTouchLine (default true) from the line_chart_view styleable; false hides both the
     * cursor and the lower dotted track. lineChartColor is read before initPaint because the
     * curve, cursor and point paints copy it.
     */
    public HeartLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.line_chart_view);
        showTouchLine = a.getBoolean(R.styleable.line_chart_view_showTouchLine, true);
        // The TypedArray is recycled once its single value has been read.
        a.recycle();

        //颜色
        lineChartColor = context.getResources().getColor(R.color.apnea_color_green);
        //坐标信息
        initValue();
        //画笔
        initPaint();
    }

    /**
     * Fixed layout constants in pixels; mRulerCount divides the plot width into the lineSpace unit
     * used to place icons, labels and single-point bands, and mDottedLineCount sets six grid
     * bands.
     */
    private void initValue() {
        mRulerCount = 16;
        mDottedLineCount = 6;
        //坐标信息
        mMarginLeft = DisplayUtils.dpToPx(20);
        mMarginRight = DisplayUtils.dpToPx(15);
        mMarginTop = DisplayUtils.dpToPx(20);
        mMarginBottom = DisplayUtils.dpToPx(60);
        /*坐标的水平线要缩短*/
        offsetLeftAndRigh = DisplayUtils.dpToPx(16);

        //半径
        smallRadius = DisplayUtils.dpToPx(3);
        bigRadius = DisplayUtils.dpToPx(3);
        /*画板*/
        drawBgPaint = new Paint();
        drawBgPaint.setAntiAlias(true);
        // Cursor handle icon; its size defines the hit area in onTouchEvent and its placement in
        // drawTouchLine.
        mTouchBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_pont_yg);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();
        mSleepBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon);
        mWakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);

        dottedLinePath = new Path();
    }


    private void initPaint() {
        //虚线的笔
        dottedLinePaint = new Paint();
        dottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        // Dash of 1.5 dp on and 1 dp off; drawBezier applies the same pattern to curve segments
        // that bridge non-data runs.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{
                DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));
        dottedLinePaint.setAntiAlias(true);
        //底部实线的笔
        soldLinePaint = new Paint();
        soldLinePaint.setAntiAlias(true);
        soldLinePaint.setColor(getResources().getColor(R.color.heart_line));
        soldLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        //中间线条的画笔
        midChartLinePaint = new Paint();
        midChartLinePaint.setAntiAlias(true);
        midChartLinePaint.setColor(lineChartColor);
        midChartLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.0f));
        midChartLinePaint.setStyle(Paint.Style.STROKE);

        curveLinePaint = new Paint();
        curveLinePaint.setStyle(Paint.Style.STROKE);
        curveLinePaint.setAntiAlias(true);
        curveLinePaint.setColor(lineChartColor);
        curveLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));

        //中间点笔
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(android.R.color.white));
        circlePaint.setAntiAlias(true);
        //点击线的Paint
        touchLinePaint = new Paint();
        touchLinePaint.setAntiAlias(true);
        touchLinePaint.setColor(lineChartColor);

        touchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        touchLinePaint.setDither(true);
        //text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextSize(DisplayUtils.dpToPx(10));
        // Axis labels are centred on their x; drawBitmap switches this shared paint to LEFT, so
        // drawDottedLine sets CENTER again before using it.
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from a text's vertical centre to its baseline: adding it to a y centres the text
        // on that y, as drawBitmap does for the time labels.
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        //贝塞尔的笔刷
        bezierPaint = new Paint();
        // Its shader, a vertical gradient, is set in setDatas once the height is known.
        bezierPaint.setAntiAlias(true);
        //贝塞尔的划线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineChartColor);
        linePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.0f));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Each layout refreshes the cached size and geometry; the bitmaps are only created when absent
     * or recycled, and onDraw depends on the canvases created here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeigh = getHeight();
        mWidth = getWidth();
        setDatas();
    }

    /**
     * Stores the grouping factor first, because loading the data reads it when building the
     * series.
     */
    public void setOsaAppOutputS(OsaAppOutputS osaAppOutputS, int sampleNum) {
        this.sampleNum = sampleNum;
        setOsaAppOutputS(osaAppOutputS);
    }

    /**
     * Resets selection, extremum indices and cached points, rebuilds hrAllNight and midPoints from
     * the heart-rate output, and clears mIsDrawLineChart so the chart layer is redrawn.
     */
    public void setOsaAppOutputS(OsaAppOutputS osaAppOutputS) {
        this.osaAppOutputS = osaAppOutputS;
        //置空上次的数据
        midPoints = null;
        // Placeholder texts stay in place when osaAppOutputS is null.
        mStartTime = context.getString(R.string.text_null);
        mEndTime = context.getString(R.string.text_null);
        mHighLightPosition = 0;
        maxExtremumIndex = -1;
        minExtremumIndex = -1;
        if (osaAppOutputS != null) {
            mStartTime = TimeUtils.formatTime(osaAppOutputS.getStartTimeStamp(), "MM/dd HH:mm");
            mEndTime = TimeUtils.formatTime(osaAppOutputS.getEndTimeStamp(),
                    "MM/dd HH:mm");
            // Night length in whole minutes; integer division drops the remainder, so 90 500 ms
            // gives 1.
            timeSubtract = (osaAppOutputS.getEndTimeStamp() - osaAppOutputS.getStartTimeStamp()) / TIME_MIN;
            // A span under one minute would divide by zero, so timeWidthSpace then keeps its
            // previous value.
            if (timeSubtract != 0) {
                // Pixels per minute: with 800 px of usable width and a 400-minute night, each
                // minute is 2 px.
                timeWidthSpace = (mWidth - mMarginLeft - mMarginRight - offsetLeftAndRigh * 2) / timeSubtract;
            }
        }
        //清空上次的点
        mIsDrawLineChart = false;
        if (osaAppOutputS != null && osaAppOutputS.getAppHr() != null) {
            ChartSeriesBuilder builder = new ChartSeriesBuilder(HR_TIP_SOBER, sampleNum);
            int[] hrData = osaAppOutputS.getAppHr().getHrAllNight();
            builder.updateIndexItem(hrData);
            // Extremes come from indices the builder found over the raw samples, before getPoints
            // clamps anything.
            maxExtremumNum = hrData[builder.getIndexItem().getMaxIndex()];
            minExtremumNum = hrData[builder.getIndexItem().getMinIndex()];
            // Groups raw samples into items spanning the night; each item's weight later sets its
            // horizontal step.
            hrAllNight = builder.toGroupedChartItems(hrData, osaAppOutputS.getStartTimeStamp(), osaAppOutputS.getEndTimeStamp());
            // Points use lineStartY and timeHeightSpace from the last setDatas, so their y values
            // depend on a layout having already run.
            midPoints = getPoints(osaAppOutputS.getAppHr(), hrAllNight);
        }
        // Selects the first item with a normal value, or the last point when none exists (-1).
        setHighLightPosition(getFirstNormalDataIndex());
        // The resulting onDraw rebuilds the chart bitmap because mIsDrawLineChart is false.
        invalidate();
    }

    /**
     * Returns the first index whose formatted heart value ChartViewUtil accepts as normal for its
     * state, or -1 when there is no list or no such item.
     */
    private int getFirstNormalDataIndex() {
        if (hrAllNight != null) {
            for (int i = 0; i < hrAllNight.size(); i++) {
                ChartValueItem hr = hrAllNight.get(i);
                String normalDataStr = ChartViewUtil.formatDataByType(hr, "heart");
                if (ChartViewUtil.isNormalDataStr(normalDataStr, hr.getState())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Derives all geometry from the view size. The grid has six bands of dottedLineHeight above
     * lineStartY, and timeHeightSpace is one of 150 value units over the same height, so the label
     * 75 at three bands (half the height) lines up with a value of 75 plotted by getPoints.
     */
    private void setDatas() {
        // Each bitmap is allocated once and reused; a recycled one is replaced.
        if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (mLineChartBgBitmap == null || mLineChartBgBitmap.isRecycled()) {
            mLineChartBgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mLinChartCanvas = new Canvas(mLineChartBgBitmap);
        mBackgroundCanvas = new Canvas(mBackgroundBitmap);

        lineStartY = (mHeigh - mMarginBottom);
        //底部横线的结束坐标是全部绘制的长度
        lineEndX = getWidth();

        //总空间 = 总Height-顶部间距-底部间距
        float sumHeight = (mHeigh - mMarginBottom - mMarginTop - soldLinePaint.getStrokeWidth() / 2);
        //然后分出来
        dottedLineHeight = sumHeight / mDottedLineCount;

        // One ruler unit: the plot width minus both margins and both side offsets, divided by 16.
        lineSpace = (mWidth - mMarginRight - mMarginLeft - offsetLeftAndRigh * 2) / mRulerCount;
        //最大值为150
        timeHeightSpace = sumHeight / 150;
        //底部碎虚线
        bottomDottedLineStartY = lineStartY + mMarginBottom * 2 / 3;
        // Gradient runs from the top down to mHeigh - mMarginTop between two translucent colours.
        // The cursor track above it sits two thirds of the bottom margin below the axis, under the
        // time labels.
        LinearGradient linearGradient = new LinearGradient(0,
                0, 0, mHeigh - mMarginTop,
                Color.parseColor("#70BEDD20"), Color.parseColor("#70FFFFFF"),
                Shader.TileMode.CLAMP);
        bezierPaint.setShader(linearGradient);
    }

    /**
     * Draws two cached bitmaps, then the live cursor on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsDrawBackground) {
            //画好网格背景
            drawDottedLine(mBackgroundCanvas);
            mIsDrawBackground = true;
        }
        // The chart layer is cleared to transparent first so curves from an earlier data set do
        // not remain.
        if (!mIsDrawLineChart) {
            //清空病画图片
            mLinChartCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            //画睡眠的icon
            drawBitmap(mLinChartCanvas);
            drawHeartLineChart(mLinChartCanvas, midPoints);
            //画图完毕
            mIsDrawLineChart = true;
        }
        //画背景
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        canvas.drawBitmap(mLineChartBgBitmap, 0, 0, null);

        // The cursor appears only with showTouchLine set and some heart-rate or SpO2 output
        // present.
        if (showTouchLine && osaAppOutputS != null && (osaAppOutputS.getAppHr() != null ||
                osaAppOutputS.getAppSpo2() != null)) {
            drawTouchLine(canvas);
            drawHighLight(canvas);
        }
    }


    /**
     * Grid: a solid axis at lineStartY, six dotted lines above it, labels on the left, and an
     * extra dotted track for the cursor handle.
     */
    private void drawDottedLine(Canvas canvas) {
        //画底部的实线
        canvas.drawLine(mMarginLeft, lineStartY, lineEndX - mMarginRight, lineStartY, soldLinePaint);
        for (int i = 1; i <= mDottedLineCount; i++) {
            // The path is shared, so it is reset before each line.
            dottedLinePath.reset();
            dottedLinePath.moveTo(mMarginLeft, lineStartY - dottedLineHeight * i);
            dottedLinePath.lineTo(lineEndX - mMarginRight, lineStartY - dottedLineHeight * i);
            canvas.drawPath(dottedLinePath, dottedLinePaint);
        }
        //左侧刻度值
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels sit at bands 0, 2, 3 and 5 of six; on the 150 scale those heights are 0, 50, 75
        // and 125, e.g. band 5 is 5/6 of 150 = 125.
        float x = mMarginLeft / 2;
        canvas.drawText("0", x, lineStartY, textPaint);
        canvas.drawText("50", x, lineStartY - dottedLineHeight * 2, textPaint);
        canvas.drawText("75", x, lineStartY - dottedLineHeight * mDottedLineCount / 2, textPaint);
        canvas.drawText("125", x, lineStartY - dottedLineHeight * (mDottedLineCount - 1), textPaint);

        dottedLinePath.reset();
        dottedLinePath.moveTo(mMarginLeft, bottomDottedLineStartY);
        dottedLinePath.lineTo(lineEndX - mMarginRight, bottomDottedLineStartY);
        if (showTouchLine) {
            canvas.drawPath(dottedLinePath, dottedLinePaint);
        }
    }

    /**
     * 触摸线
     *
     * @param canvas
     */
    private void drawTouchLine(Canvas canvas) {
        // Reloads the handle icon when onDestory has recycled it.
        if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
            mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_yg);
            mTouchWidth = mTouchBitmap.getWidth();
            mTouchHeight = mTouchBitmap.getHeight();
        }
        //触摸线
        canvas.drawLine(mCurrentX,
                bottomDottedLineStartY - mTouchHeight / 2.0f + 3,
                mCurrentX,
                lineStartY - mDottedLineCount * dottedLineHeight, touchLinePaint);
        // The handle icon is centred horizontally on mCurrentX and vertically on the bottom dotted
        // track.
        canvas.drawBitmap(mTouchBitmap, mCurrentX - mTouchWidth / 2.0f,
                bottomDottedLineStartY - mTouchHeight / 2, null);
    }


    /**
     * Reports the selected item to the listener on every draw that reaches it, including each drag
     * frame, and marks the point only when its state is HR_TIP_NODATA.
     */
    private void drawHighLight(Canvas canvas) {
        // Returns when there are no points or the index lies beyond the current data set.
        if (midPoints == null || mHighLightPosition >= midPoints.length) {
            return;
        }
        ChartValueItem hrItem = hrAllNight.get(mHighLightPosition);
        if (listener != null) {
            listener.selectPositionDate(hrItem.getCurrentTime("HH:mm"), ChartViewUtil.formatDataByType(hrItem, "heart"), hrItem.getState(), "heart");
        }
        if (hrItem.getState() == HR_TIP_NODATA) {
            // Stroke first, then a white fill of the same radius over it, leaving the outer half
            // of the stroke as a coloured ring.
            canvas.drawCircle(midPoints[mHighLightPosition].x, midPoints[mHighLightPosition].y, bigRadius, midChartLinePaint);
            canvas.drawCircle(midPoints[mHighLightPosition].x, midPoints[mHighLightPosition].y, bigRadius, circlePaint);
        }
    }

    /**
     * 画睡眠和苏醒的图标与时间
     *
     * @param canvas
     */
    private void drawBitmap(Canvas canvas) {
        //睡眠时间和苏醒时间
        if (mStartTime == null || mEndTime == null) {
            return;
        }
        // Icons sit 10 dp below the axis: the sleep icon one ruler unit in from the left margin,
        // the wake icon five units in from the right, each label just to the right of its icon.
        float timeWide = lineStartY + DisplayUtils.dpToPx(10);
        canvas.drawBitmap(mSleepBitmap, mMarginLeft + lineSpace - DisplayUtils.dpToPx(6), timeWide, null);
        canvas.drawBitmap(mWakeBitmap, lineEndX - mMarginRight - offsetLeftAndRigh - lineSpace * 5 + DisplayUtils.dpToPx(2), timeWide, null);

        // Left-aligned so each label starts at the given x.
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getString(R.string.text_sleep) + mStartTime, mMarginLeft + lineSpace + DisplayUtils.dpToPx(10),
                lineStartY + DisplayUtils.dpToPx(15) + distance, textPaint);
        canvas.drawText(context.getString(R.string.text_wake_up) + mEndTime, lineEndX - mMarginRight - offsetLeftAndRigh - lineSpace * 4 + DisplayUtils.dpToPx(2),
                lineStartY + DisplayUtils.dpToPx(15) + distance, textPaint);
    }


    /**
     * The fill is drawn before the line so the curve stays visible above the gradient.
     */
    private void drawHeartLineChart(Canvas canvas, PointF[] midPoints) {
        if (midPoints == null || midPoints.length < 1) {
            return;
        }
        drawFillBezier(canvas, midPoints, bezierPaint, hrAllNight);
        drawBezierLine(canvas, midPoints, linePaint, hrAllNight);
    }


    /**
     * 根据点集合绘制圆滑的贝塞尔曲线
     */
    public void drawFillBezier(Canvas canvas, PointF[] midPoints, Paint paint, List<ChartValueItem> date) {
        // Walks the items in order, splitting them into runs of equal state. A run whose state
        // differs from HR_TIP_NODATA, or whose last item has a control point state, is painted as
        // a full-height band by draRect. One closed fill under all HR_TIP_NODATA points is then
        // composited so only the area under the curve remains.
        if (midPoints == null || midPoints.length < 1) {
            Logger.log("topPoints is null!");
            return;
        }
        // The offscreen layer confines the DST_ATOP step in drawFillBesier, so it cannot erase the
        // sleep icons already drawn on this canvas.
        int layerList = canvas.saveLayer(0, 0, canvas.getWidth(),
                canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Path path = new Path();
        ChartValueItem beforeItem = date.get(0);
        //默认是0，说明数据可用
        Integer state = beforeItem.getState();
        List<PointF> pointFList = new ArrayList<>();
        List<PointF> topPointF = new ArrayList<>();
        // Weights run parallel to pointFList; drawRect uses the weight when a band has a single
        // point.
        List<Integer> pointWeigthList = new ArrayList<>();
        //所有正常数据的点，用于填充
        List<PointF> allTopPointF = new ArrayList<>();
        for (int i = 0; i < midPoints.length; i++) {
            PointF pointF = midPoints[i];
            ChartValueItem item = date.get(i);
            pointFList.add(pointF);
            pointWeigthList.add(item.getWeight());
            if (item.getState() == HR_TIP_NODATA) {
                // allTopPointF gathers every HR_TIP_NODATA point of the night, so the fill curve
                // joins them directly across any gap.
                topPointF.add(pointF);
                allTopPointF.add(pointF);
            }
            // At a state change the current item is already in pointFList, so a band reaches the x
            // of the first item in the new state. Example, states 1,1,0: at the third item the
            // band covers p0 to p2, and p2 starts the next run.
            if (item.getState() != state.intValue()) {
                //状态变化时画出上一段的背景
                if (state != 0 || beforeItem.getControlPointState() != null) {
                    List<PointF> harder = pointFList;
                    List<Integer> hieghtWeight = pointWeigthList;
                    // When present, the control point state overrides the run state in choosing
                    // the band painter.
                    draRect(canvas, path, harder, hieghtWeight,
                            (beforeItem.getControlPointState() == null ? state : beforeItem.getControlPointState()));
                }
                PointF point;
                int hieght;
                //改变上一个点的位置,改变一个就可以
                if (HR_TIP_NODATA == state) {
                    // Leaving an HR_TIP_NODATA run, the carried point is read at position
                    // topPointF.size()-1 of pointFList; for states 0,0,1 from the start that is
                    // p1.
                    point = pointFList.get(topPointF.size() - 1);
                    hieght = pointWeigthList.get(topPointF.size() - 1);

                    topPointF.clear();
                } else {
                    // Otherwise the transition point itself is carried, so the next run starts
                    // where this band ends.
                    point = pointFList.get(pointFList.size() - 1);
                    hieght = pointWeigthList.get(pointFList.size() - 1);
                }

                // Each new run starts from one carried point and its weight.
                pointFList.clear();
                pointFList.add(point);

                pointWeigthList.clear();
                pointWeigthList.add(hieght);
            }
            state = item.getState();
            beforeItem = item;
        }

        if (state == HR_TIP_NODATA) {
            draRect(canvas, path, pointFList, pointWeigthList, state);
        }
        // The fill is composited last, then the layer is merged back into the canvas.
        drawFillBesier(canvas, allTopPointF, path, paint);
        canvas.restoreToCount(layerList);
    }

    /**
     * Builds the closed area under the curve, paints it with the gradient into a temporary
     * full-size bitmap, and draws that bitmap with DST_ATOP: inside the area, pixels already in
     * the layer take the place of the gradient, while outside it the layer is cleared, so bands
     * are clipped to the area under the curve.
     */
    private void drawFillBesier(Canvas canvas, List<PointF> topPoints, Path path, Paint paint) {
        drawBezier(topPoints, path, false);
        Bitmap tmp = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(tmp);
        cv.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // The Xfermode is removed because bezierPaint is reused on later draws.
        canvas.drawBitmap(tmp, 0, 0, paint);
        paint.setXfermode(null);
        path.reset();
        // One temporary bitmap is allocated per chart redraw and recycled immediately.
        tmp.recycle();
    }

    /**
     * Picks the band painter by state: 1 and 2 are painted, other states draw nothing, and an
     * empty run is skipped.
     */
    private void draRect(Canvas canvas, Path path, List<PointF> pointList, List<Integer> pointWeightList, int lastIndex) {
        if (pointList.size() < 1) {
            return;
        }
        if (1 == lastIndex) {
            drawNoddataRect(canvas, path, pointList, pointWeightList);
        } else if (2 == lastIndex) {
            drawSoberRect(canvas, path, pointList, pointWeightList);
        }
    }

    /**
     * 画清醒
     *
     * @param can
     * @param path
     * @param pointList
     */
    private void drawSoberRect(Canvas can, Path path, List<PointF> pointList, List<Integer> pointWeigthList) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_white));
        paint.setAntiAlias(true);
        drawRect(can, path, pointList, paint, pointWeigthList);
    }

    /**
     * 画无数据
     *
     * @param canvas
     * @param path
     * @param pointList
     */
    private void drawNoddataRect(Canvas canvas, Path path, List<PointF> pointList, List<Integer> pointWeigthList) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_white));
        paint.setAntiAlias(true);
        drawRect(canvas, path, pointList, paint, pointWeigthList);
    }

    /**
     * 画矩形
     */
    private void drawRect(Canvas can, Path path, List<PointF> pointList, Paint paint, List<Integer> pointWeigthList) {
        // A band runs from mMarginTop down to the axis. With two or more points it spans the first
        // to the last x; a single point has no width of its own, so it extends lineSpace times its
        // weight, e.g. weight 2 gives two ruler units.
        path.reset();
        PointF firstPoint = pointList.get(0);
        if (pointList.size() > 1) {
            path.moveTo(firstPoint.x, lineStartY);
            paint.setStyle(Paint.Style.FILL);
            PointF lastPointF = pointList.get(pointList.size() - 1);
            path.addRect(firstPoint.x, mMarginTop, lastPointF.x, lineStartY, Path.Direction.CW);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            path.addRect(firstPoint.x, mMarginTop, firstPoint.x + lineSpace * pointWeigthList.get(0), lineStartY, Path.Direction.CW);
        }
        path.close();
        can.drawPath(path, paint);
        path.reset();
    }

    /**
     * Draws the visible curve through HR_TIP_NODATA points only, splitting segments where the
     * state switches to or from that value; a segment that closes a run of other states is dashed.
     * Example, states 0,0,1,1,0,0: p0 to p1 solid, p1 to p4 dashed across the gap, then p4 to p5
     * solid.
     */
    public void drawBezierLine(Canvas canvas, PointF[] midPoints, Paint paint, List<ChartValueItem> date) {
        Path path = new Path();
        //一条的线点集合
        List<PointF> pointList = new ArrayList<>();
        // Starts as HR_TIP_NODATA, so the first item does not trigger a split.
        int lastIndex = 0;
        for (int i = 0; i < midPoints.length; i++) {
            ChartValueItem item = date.get(i);
            if (item.getState() == HR_TIP_NODATA) {
                pointList.add(midPoints[i]);
            }

            // A change between two states other than HR_TIP_NODATA does not split, so a mixed gap
            // still gets one dashed bridge.
            if (lastIndex != item.getState() && pointList.size() > 0) {
                //正常与不正常数据交界处分段
                if (lastIndex == HR_TIP_NODATA || item.getState() == HR_TIP_NODATA) {
                    drawBezier(canvas, pointList, path, lastIndex, paint);
                    //改变上一个点的位置
                    PointF point = pointList.get(pointList.size() - 1);
                    pointList.clear();
                    pointList.add(point);
                }
            }
            lastIndex = item.getState();
        }
        // The final segment takes the style of the last item's state.
        drawBezier(canvas, pointList, path, lastIndex, paint);
    }

    /**
     * Dashes the segment unless its state is HR_TIP_NODATA; the path effect is set on every call
     * because one paint serves both styles.
     */
    private void drawBezier(Canvas canvas, List<PointF> topPoints, Path path, int index, Paint paint) {
        if (index != HR_TIP_NODATA) {
            paint.setPathEffect(new DashPathEffect(new float[]{
                    DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));
        } else {
            paint.setPathEffect(null);
        }
        drawBezier(topPoints, path, true);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制贝塞尔线
     *
     * @param topPoints
     * @param path
     * @param lineStyle
     */
    private void drawBezier(List<PointF> topPoints, Path path, boolean lineStyle) {


        // Builds a smooth path through the points. Each pair is joined by a cubic whose two
        // control points sit at the pair's middle x, one at each end's y, so the curve leaves and
        // enters each point flat and stays between the two values it joins. With lineStyle false
        // the path starts and ends on the axis and closes, giving a fillable area.
        if (topPoints.size() == 0) {
            return;
        }
        // The shared path is reset so an earlier segment does not carry over.
        path.reset();
        PointF pointF = topPoints.get(0);
        if (!lineStyle) {
            path.moveTo(pointF.x, lineStartY);
            path.lineTo(pointF.x, pointF.y);
        } else {
            path.moveTo(pointF.x, pointF.y);
        }
        for (int i = 0; i < topPoints.size(); i++) {
            PointF topLeftPoint = topPoints.get(i);
            float controlX;
            PointF bottomLeftPoint;
            PointF bottomRightPoint;
            PointF topRightPoint;
            if (i < topPoints.size() - 1) {
                topRightPoint = topPoints.get(i + 1);
                controlX = (topLeftPoint.x + topRightPoint.x) / 2;
                bottomLeftPoint = new PointF(controlX, topLeftPoint.y);
                bottomRightPoint = new PointF(controlX, topRightPoint.y);
                path.cubicTo(bottomLeftPoint.x, bottomLeftPoint.y, bottomRightPoint.x, bottomRightPoint.y, topRightPoint.x, topRightPoint.y);
            } else {
                // Fill mode closes the area after the last point: down to the axis, back to the
                // first x, and up to the first point.
                if (!lineStyle) {
                    bottomLeftPoint = new PointF(topLeftPoint.x, lineStartY);
                    bottomRightPoint = new PointF(topPoints.get(0).x, lineStartY);
                    path.lineTo(bottomLeftPoint.x, bottomLeftPoint.y);
                    path.lineTo(bottomRightPoint.x, bottomRightPoint.y);
                    path.lineTo(pointF.x, pointF.y);
                    path.close();
                }
            }
        }
    }

    /**
     * 画极点
     *
     * @param canvas
     */
    private void drawExtremumPoint(Canvas canvas, float x, float y) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.bg_white));
        canvas.drawCircle(x, y, smallRadius, paint);
        paint.setColor(getResources().getColor(R.color.text_red));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, smallRadius, paint);
    }


    /**
     * Maps each item to a screen point. x starts at the offset of getHrStartMin() from the night's
     * start, in whole minutes times timeWidthSpace, and each later item advances by its weight
     * times timeWidthSpace; y rises timeHeightSpace per value unit above the axis, e.g. value 75
     * with timeHeightSpace 2 px sits 150 px above lineStartY. Returns null without items.
     */
    public PointF[] getPoints(OsaAppOutputHrS hrS, List<ChartValueItem> date) {
        if (date == null) {
            return null;
        }
        // Integer division by TIME_MIN truncates to whole minutes before scaling.
        float startX = (hrS.getHrStartMin() - osaAppOutputS.getStartTimeStamp()) / TIME_MIN * timeWidthSpace;
        //坐标点集合
        PointF[] points = new PointF[date.size()];
        float xes = mMarginLeft + offsetLeftAndRigh + startX;
        for (int i = 0; i < date.size(); i++) {
            ChartValueItem item = date.get(i);
            int hr = (int) item.getValue();

            /*正常数据限定在0~150之间，并记录极值的位置*/
            if (item.getState() == HR_TIP_NODATA) {
                // Clamping writes back into the item, so hrAllNight carries the clamped value used
                // for y and later reports, while hr keeps the raw value for the extremum match.
                if (hr < MINVALUE_HR) {
                    item.setValue(MINVALUE_HR);
                } else if (hr > MAXVALUE_HR) {
                    item.setValue(MAXVALUE_HR);
                }
                // Each extremum index records the last matching item; when max equals min, only
                // maxExtremumIndex is set.
                if (hr == maxExtremumNum) {
                    maxExtremumIndex = i;
                } else if (hr == minExtremumNum) {
                    minExtremumIndex = i;
                }
            }
            float yes = lineStartY - (int) item.getValue() * timeHeightSpace;
            // The first point stays at the start offset; each later one moves by its own weight.
            if (i != 0) {
                xes = xes + timeWidthSpace * item.getWeight();
            }

            points[i] = new PointF(xes, yes);
        }
        return points;
    }


    /**
     * A press on the handle drags the cursor freely and snaps it to the nearest point on release.
     * A press elsewhere counts as a tap if it stays within the touch slop and selects the point
     * nearest to the release; if it moves further, the parent may take the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            //点击位置落在点上
            if (event.getX() >= (mCurrentX - mTouchWidth / 2.0f) && event.getX() <= (mCurrentX + mTouchWidth / 2.0f) &&
                    event.getY() >= (lineStartY - mDottedLineCount * dottedLineHeight ) && event.getY() <= bottomDottedLineStartY + mTouchHeight / 2.0f) {
                isInside = true;
            } else {
                isInside = false;
                isMove = false;
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true here keeps the following moves coming to this view, so the slop
                // can be measured.
                return true;
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (isInside) {
                // Dragging is limited to the plot area between the side offsets; outside it the
                // cursor stays where it was.
                if (event.getX() > (mMarginLeft + offsetLeftAndRigh) && event.getX() < (lineEndX - mMarginRight - offsetLeftAndRigh)) {
                    setCurrentX(event.getX(), false);
                    invalidate();
                }
            } else {
                // Small movement: the parent is kept from intercepting and the gesture still
                // counts as a tap.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isMove = false;
                    return true;
                } else {
                    isMove = true;
                    // Larger movement: the parent may intercept, for example to scroll.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            if (isInside) {
                setCurrentX(event.getX(), true);
                invalidate();
            } else if (!isMove) {
                setCurrentX(event.getX(), true);
                invalidate();
                return true;
            } else {
                return false;
            }
        }
        // True only for gestures that began on the handle.
        return isInside;
    }


    /**
     * 设置当前的点
     *
     * @param positionX
     * @param isReduction
     */
    private void setCurrentX(float positionX, boolean isReduction) {
        // Finds the point whose x is nearest to positionX, keeping the earlier index on ties
        // because the comparison is strict. With isReduction the cursor snaps to that point's x;
        // otherwise it follows the finger while the highlight tracks the nearest point.
        if (midPoints == null) {
            return;
        }
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < midPoints.length; i++) {
            float xes = midPoints[i].x - positionX;
            if (Math.abs(xes) < distance) {
                distance = Math.abs(xes);
                mHighLightPosition = i;
            }
        }

        if (isReduction) {
            mCurrentX = midPoints[mHighLightPosition].x;
        } else {
            mCurrentX = positionX;
        }
    }

    /**
     * -1 selects the last point, e.g. index 39 of 40; an index at or beyond the length is ignored,
     * as is any call while there are no points.
     */
    public void setHighLightPosition(int index) {
        int size = midPoints == null ? -1 : midPoints.length;
        if (size > 0 && index < size) {
            mHighLightPosition = index == -1 ? size - 1 : index;
            mCurrentX = midPoints[mHighLightPosition].x;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept before each event; onTouchEvent may lift this again
        // once a move off the handle exceeds the slop.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    public OsaAppOutputS getOsaAppOutputS() {
        return osaAppOutputS;
    }


    public SelectOsaPointListener getListener() {
        return listener;
    }

    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }

    /**
     * Recycles the bitmaps and drops the chart canvas; drawTouchLine reloads only the handle icon
     * on demand.
     */
    public void onDestory() {
        if (mLinChartCanvas != null) {
            mLinChartCanvas = null;
        }

        if (mSleepBitmap != null) {
            mSleepBitmap.recycle();
            mSleepBitmap = null;
        }

        if (mTouchBitmap != null) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
        if (mWakeBitmap != null) {
            mWakeBitmap.recycle();
            mWakeBitmap = null;
        }

        if (mLineChartBgBitmap != null) {
            mLineChartBgBitmap.recycle();
            mLineChartBgBitmap = null;
        }

        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
    }


}
