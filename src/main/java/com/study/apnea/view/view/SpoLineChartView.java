/*
 * Renders an overnight blood-oxygen chart as a custom View. It draws smoothed max, mean and min
 * curves with a shaded band between max and min, a grid labelled 70 to 100, and sleep and wake
 * times under the axis. A draggable slider marks a selected sample, which is circled and reported
 * to a SelectOsaPointListener. setOsaAppOutputS turns the SpO2 arrays into index-aligned
 * ChartValueItem lists through ChartSeriesBuilder, then getPoints maps each list to pixels using
 * the width cached in onLayout and the geometry from setDatas, so a layout must have run before
 * data is set for the x scale to be right. onDraw caches the grid in one bitmap (painted once) and
 * the curves in another (repainted once per data set), then paints the touch line and highlight
 * fresh on every frame, which touch handling drives through mCurrentX, mHighLightPosition and
 * invalidate.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.R;
import com.study.apnea.model.chart.ChartSeriesBuilder;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputSpo2S;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Two bitmap layers are shared by setDatas, onDraw and onDestory; the flags mIsDrawBackground and
 * mIsDrawLineChart decide when each layer is repainted.
 */
public class SpoLineChartView extends View {
    private String TAG = SpoLineChartView.class.getSimpleName();

    /**
     * Current data set; while it is null there are no curves, the time labels show placeholder
     * text and onDraw skips the touch line.
     */
    private OsaAppOutputS osaAppOutputS;

    /**
     * SPO2的显示范围:80--100
     */
    private static final int MAXVALUE_SPO2 = 100;
    /**
     * getPoints clamps every valid value into [MINVALUE_SPO2, MAXVALUE_SPO2], so readings below 80
     * sit on the 80 grid line and the 70 to 80 band stays empty.
     */
    private static final int MINVALUE_SPO2 = 80;

    /**
     * 无效的SPO2值
     */
    private static final float SPO2_TIP_SOBER_F = 255.0F;

    /**
     * Milliseconds per minute; timestamp differences are divided by it to get whole minutes for
     * the x scale.
     */
    private static final long TIME_MIN = 60 * 1000L;
    /**
     * SPO2数据简化率
     */
    private int SIMPLEFYRATE_SPO2 = 3;
    /**
     * Value units per grid band: cordonSpace is a third of the plot height divided by this, so
     * each of the three bands spans 10 SpO2 points.
     */
    private int TEN_PONIT = 10;
    /**
     * 血氧分割线
     */
    private static final int CORDON_SPO2 = 90;
    private float cordonLineStartY;
    /**
     * Pixels per SpO2 point, set in setDatas and equal to dottedLineHeight / TEN_PONIT; for
     * example, 300 px of plot height gives 100 px bands and 10 px per point.
     */
    private float cordonSpace;
    /**
     * 是否显示触摸线
     */
    private boolean showTouchLine;

    /**
     * Creates every long-lived paint once; drawSpo2LineChart and drawExtremumPoint build their own
     * short-lived paints on each call instead.
     */
    private void initPaint() {
        dottedLinePaint = new Paint();
        dottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        // Dash of 1.5 dp followed by a 1 dp gap, the same pattern drawSpoBesier applies to
        // non-normal curve segments.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));
        dottedLinePaint.setAntiAlias(true);

        soldLinePaint = new Paint();
        soldLinePaint.setAntiAlias(true);
        soldLinePaint.setColor(getResources().getColor(R.color.heart_line));
        soldLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));

        midChartLinePaint = new Paint();
        midChartLinePaint.setAntiAlias(true);
        midChartLinePaint.setColor(lineChartColor);
        midChartLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1));
        midChartLinePaint.setStyle(Paint.Style.STROKE);

        curveLinePaint = new Paint();
        curveLinePaint.setStyle(Paint.Style.STROKE);
        curveLinePaint.setAntiAlias(true);
        curveLinePaint.setColor(lineChartColor);
        curveLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(android.R.color.white));
        circlePaint.setAntiAlias(true);

        touchLinePaint = new Paint();
        touchLinePaint.setAntiAlias(true);
        touchLinePaint.setColor(lineChartColor);
        touchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        touchLinePaint.setDither(true);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(getResources().getColor(R.color.spo2_line));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextSize(DisplayUtils.dpToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from a text's vertical centre to its baseline: half the font box height minus the
        // bottom extent, so adding it to a centre y centres the text vertically.
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    private Context context;
    private Paint dottedLinePaint; //趋势虚线画笔
    private Paint soldLinePaint; //趋势实线画笔
    private Paint midChartLinePaint; //均值线画笔
    private Paint curveLinePaint; //曲线画笔
    private Paint circlePaint; //数据点填充画笔
    private Paint touchLinePaint; //触摸线画笔
    private Paint shadowPaint;
    private Paint textPaint;    //文字画笔
    private float distance; //文字基线偏移

    public SpoLineChartView(Context context) {
        this(context, null);
    }

    public SpoLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the showTouchLine attribute (default true), fixes margins and marker sizes in dp, and
     * decodes the slider, moon and sun bitmaps; the slider size is cached because onTouchEvent
     * hit-tests against it.
     */
    public SpoLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.line_chart_view);
        showTouchLine = typedArray.getBoolean(R.styleable.line_chart_view_showTouchLine, true);
        typedArray.recycle();
        // Distance a finger may drift and still count as a tap in onTouchEvent.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dottedTextOffset = DisplayUtils.dpToPx(3);

        mRulerCount = 16; //X轴刻度数量为16
        mDottedLineCount = 3; //Y轴虚线数量为3
        mMarginLeft = DisplayUtils.dpToPx(20);
        mMarginRight = DisplayUtils.dpToPx(15);
        mMarginTop = DisplayUtils.dpToPx(20);
        mMarginBottom = DisplayUtils.dpToPx(60);
        // Extra inset inside the margins on both sides; the plot's x-range runs from mMarginLeft +
        // offsetLeftAndRigh to width - mMarginRight - offsetLeftAndRigh, and point x, lineSpace
        // and drag bounds all use it.
        offsetLeftAndRigh = DisplayUtils.dpToPx(16);
        smallRadius = DisplayUtils.dpToPx(3);
        bigRadius = DisplayUtils.dpToPx(5);
        drawBgPaint = new Paint();
        drawBgPaint.setAntiAlias(true);

        // Must be set before initPaint, which copies this color into the mean, curve and touch
        // paints when it creates them.
        lineChartColor = context.getResources().getColor(R.color.color_default_red);
        mTouchBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_pont_red);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();
        mSleepBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon);
        mWakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
        initPaint();
    }

    private int mHeigh;
    private int mWidth;
    /**
     * Where a gesture that started off the slider went down; move positions are compared with it
     * against mTouchSlop.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of the touch line and slider: either the finger position while dragging or a sample's x
     * after snapping.
     */
    private float mCurrentX;
    private int mTouchSlop; //判定移动的最小距离
    private float dottedTextOffset;

    private Bitmap mTouchBitmap;
    private int mTouchWidth;
    private int mTouchHeight;

    private int mRulerCount; //X轴刻度数量
    private int mDottedLineCount; //Y轴虚线数量
    private float lineStartY; //X轴所在的Y坐标
    private float bottomDottedLineStartY; //底部虚线的Y坐标
    private int lineEndX; //X轴终点位置
    private float lineSpace; //刻度间距
    private float timeWidthSpace; //每分钟对应的宽度
    private float offsetLeftAndRigh; //左右偏移

    private float mMarginLeft;
    private float mMarginRight;
    private float mMarginTop;
    private float mMarginBottom;

    /**
     * Height of one of the three grid bands, a third of the space between mMarginTop and the axis
     * minus half the axis stroke.
     */
    private float dottedLineHeight;
    private Bitmap mSleepBitmap;
    private Bitmap mWakeBitmap;
    private Bitmap mBackgroundBitmap;
    private Bitmap mLineChartBgBitmap;

    /**
     * Index into the point arrays and the three item lists of the sample that is circled and
     * reported to the listener.
     */
    private int mHighLightPosition;
    private String mStartTime;
    private String mEndTime;
    /**
     * Whole minutes between the start and end timestamps; the long division drops any remainder.
     */
    private long timeSubtract;
    /**
     * True when the current gesture began inside the slider hit box, so moves drag the touch line.
     */
    private boolean isInside;
    /**
     * True once a gesture that began off the slider drifts past the touch slop; ACTION_UP then
     * selects nothing.
     */
    private boolean isMove;

    /**
     * Caches the size and refreshes the derived geometry on every layout pass; the point arrays
     * are not rebuilt here, so they keep the geometry from when data was last set.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeigh = getHeight();
        mWidth = getWidth();

        setDatas();
    }

    /**
     * Stores the rate passed to ChartSeriesBuilder as its second argument; it stays in effect for
     * later single-argument calls too.
     */
    public void setOsaAppOutputS(OsaAppOutputS osaAppOutputS, int simpleFyRate) {
        this.SIMPLEFYRATE_SPO2 = simpleFyRate;
        setOsaAppOutputS(osaAppOutputS);
    }

    /**
     * Clears everything derived from the previous data set before rebuilding, so passing null
     * leaves no curves, placeholder times and highlight index 0.
     */
    public void setOsaAppOutputS(OsaAppOutputS osaAppOutputS) {
        this.osaAppOutputS = osaAppOutputS;
        topPoints = null;
        midPoints = null;
        bottomPoints = null;
        mStartTime = context.getString(R.string.text_null);
        mEndTime = context.getString(R.string.text_null);
        mHighLightPosition = 0;
        maxExtremumIndex = -1;
        minExtremumIndex = -1;
        if (osaAppOutputS != null) {
            mStartTime = TimeUtils.formatTime(osaAppOutputS.getStartTimeStamp(), "MM/dd HH:mm");
            mEndTime = TimeUtils.formatTime(osaAppOutputS.getEndTimeStamp(), "MM/dd HH:mm");
            // Example: an 8-hour night gives 480 minutes; with 500 px of usable plot width,
            // timeWidthSpace becomes about 1.04 px per minute.
            timeSubtract = (osaAppOutputS.getEndTimeStamp() - osaAppOutputS.getStartTimeStamp()) / TIME_MIN;
            // A span under one minute leaves timeWidthSpace at its previous value instead of
            // dividing by zero, which would make it infinite.
            if (timeSubtract != 0) {
                timeWidthSpace = (mWidth - mMarginLeft - mMarginRight - 2 * offsetLeftAndRigh) / timeSubtract;
            }
        }
        // Forces the next onDraw to clear and repaint the curve bitmap once for the new data.
        mIsDrawLineChart = false;
        if (osaAppOutputS != null) {
            ChartSeriesBuilder chartSeriesBuilder = new ChartSeriesBuilder(255, this.SIMPLEFYRATE_SPO2);

            OsaAppOutputSpo2S spo2S = osaAppOutputS.getAppSpo2();
            if (spo2S != null) {
                long endTimeStamp = osaAppOutputS.getEndTimeStamp();
                chartSeriesBuilder.buildIndexItem(spo2S.getSpo2MaxAllNight(), spo2S.getSpo2MinAllNight());
                // The extremum values come from the raw max and min arrays at the indices chosen
                // by buildIndexItem; getPoints later searches for items with these values to place
                // the extremum markers.
                maxExtremumNum = spo2S.getSpo2MaxAllNight()[chartSeriesBuilder.getIndexItem().getMaxIndex()];
                minExtremumNum = spo2S.getSpo2MinAllNight()[chartSeriesBuilder.getIndexItem().getMinIndex()];

                // The min series is grouped over the night's time range, and the max and mean
                // series are mapped onto that grouping; everything below indexes all three lists
                // with the same i.
                spo2MinAllNight = chartSeriesBuilder.toGroupedChartItems(spo2S.getSpo2MinAllNight(), osaAppOutputS.getStartTimeStamp(), endTimeStamp);
                spo2MaxAllNight = chartSeriesBuilder.mapIntValues(spo2S.getSpo2MaxAllNight(), spo2MinAllNight);
                spo2MeanAllNight = chartSeriesBuilder.mapFloatValues(spo2S.getSpo2MeanAllNight(), spo2MinAllNight);

                // Each getPoints call clamps values and also updates maxExtremumIndex and
                // minExtremumIndex from integer items, so the min series, processed last,
                // overrides matches found in the max series.
                topPoints = getPoints(spo2S, spo2MaxAllNight);
                midPoints = getPoints(spo2S, spo2MeanAllNight);
                bottomPoints = getPoints(spo2S, spo2MinAllNight);
                // A group whose min, max and mean are identical and lie strictly between 0 and 255
                // is marked weak signal; for example, min 93, max 93, mean 93.0 is marked, while
                // min 92, max 95 is not. Only the min and max items get the state, and getPoints
                // positions weak and normal items alike anyway.
                for (int i = 0; i < spo2MinAllNight.size(); i++) {
                    int minValue = ((Integer) spo2MinAllNight.get(i).getValue());
                    int maxValue = ((Integer) spo2MaxAllNight.get(i).getValue());
                    float meanValue = ((Float) spo2MeanAllNight.get(i).getValue());
                    if (((float) minValue) == (float) maxValue && meanValue == (float) minValue && meanValue == (float) maxValue && meanValue < SPO2_TIP_SOBER_F && meanValue > 0) {
                        spo2MinAllNight.get(i).setState(ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK);
                        spo2MaxAllNight.get(i).setState(ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK);
                        Logger.info(TAG, "i:" + i + ", spo2MinAllNight.get(i).getValue():" + spo2MinAllNight.get(i).getValue());
                    }


                }
            }
        }
        // Starts the touch line on the first readable sample; when there is none, -1 makes
        // setHighLightPosition choose the last point.
        setHighLightPosition(getFirstNormalDataIndex());

        invalidate();
    }

    /**
     * Returns the first index whose min/max pair ChartViewUtil formats into text it accepts as
     * normal, or -1 when no series exists or nothing qualifies.
     */
    private int getFirstNormalDataIndex() {

        if (spo2MinAllNight != null) {
            for (int i = 0; i < spo2MinAllNight.size(); i++) {
                ChartValueItem minChartValueItem = spo2MinAllNight.get(i);
                String str = ChartViewUtil.formatDataByType(minChartValueItem, spo2MaxAllNight.get(i), "spo2");
                boolean normalDataStr = ChartViewUtil.isNormalDataStr(str, minChartValueItem.getState());
                if (normalDataStr) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean mIsDrawLineChart;
    private Canvas mLinChartCanvas;
    private Canvas mBackgroundCanvas;
    private Paint drawBgPaint;
    private int lineChartColor;

    /**
     * Allocates the two layer bitmaps only when missing or recycled, wraps them in fresh canvases,
     * and derives the axis and grid geometry from the current size.
     */
    private void setDatas() {
        if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (mLineChartBgBitmap == null || mLineChartBgBitmap.isRecycled()) {
            mLineChartBgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        mLinChartCanvas = new Canvas(mLineChartBgBitmap);
        mBackgroundCanvas = new Canvas(mBackgroundBitmap);
        // Example with a 400 px tall view and a 120 px bottom margin: the axis sits at y 280 and
        // the slider's dashed line at 280 + 80 = 360.
        lineStartY = mHeigh - mMarginBottom;
        lineEndX = getWidth();
        dottedLineHeight = (mHeigh - mMarginBottom - mMarginTop - soldLinePaint.getStrokeWidth() / 2) / mDottedLineCount;
        // Plot width split into mRulerCount steps; drawBitmap places the moon, sun and time text
        // in multiples of this.
        lineSpace = (mWidth - mMarginRight - mMarginLeft - 2 * offsetLeftAndRigh) / (mRulerCount);
        cordonSpace = (mHeigh - mMarginBottom - mMarginTop - soldLinePaint.getStrokeWidth() / 2) / 3 / TEN_PONIT;
        bottomDottedLineStartY = lineStartY + 2 * mMarginBottom / 3;
    }

    //绘制背景的横线、虚线和刻度值
    private void drawDottedLine(Canvas canvas) {
        // Paints the static grid into the background bitmap: the solid axis, the optional slider
        // guide, three dashed band lines and their labels. onDraw calls this only once.
        Path path = new Path();

        canvas.drawLine(getPaddingLeft() + mMarginLeft, lineStartY, lineEndX - mMarginRight, lineStartY, soldLinePaint);

        path.reset();
        //底部触摸滑块所在的虚线
        path.moveTo(getPaddingLeft() + mMarginLeft, bottomDottedLineStartY);
        path.lineTo(lineEndX - mMarginRight, bottomDottedLineStartY);
        if (showTouchLine) {
            canvas.drawPath(path, dottedLinePaint); //添加辅助虚线
        }

        // The three dashed lines sit at the top edge and at two and one bands above the axis,
        // matching labels 100, 90 and 80, with 70 on the axis itself.
        drawDotted(mMarginTop, path, canvas);
        float dottedY = lineStartY - 2 * dottedLineHeight;
        drawDotted(dottedY, path, canvas);
        float dottedY1 = lineStartY - dottedLineHeight;
        drawDotted(dottedY1, path, canvas);

        // Labels are centred on half the left margin because textPaint is still centre-aligned
        // here; drawBitmap later switches it to left alignment, which is why onDraw paints this
        // background first.
        float rightStartX = mMarginLeft / 2;
        canvas.drawText("70", rightStartX, lineStartY, textPaint);
        // dottedTextOffset nudges each label down so it sits on its line rather than above it.
        canvas.drawText("100", rightStartX, lineStartY - mDottedLineCount * dottedLineHeight + dottedTextOffset, textPaint);
        canvas.drawText("90", rightStartX, dottedY + dottedTextOffset, textPaint);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        canvas.drawText("80", rightStartX, lineStartY - dottedLineHeight + dottedTextOffset, textPaint);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));


    }

    /**
     * Set after the first draw and never cleared, so the grid bitmap is painted once per view
     * instance.
     */
    private boolean mIsDrawBackground;

    /**
     * Draws the cached background, then the curve layer over it, then the per-frame touch line and
     * highlight, so dragging never repaints the cached layers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsDrawBackground) {
            drawDottedLine(mBackgroundCanvas);
            mIsDrawBackground = true;
        }
        if (!mIsDrawLineChart) {
            // The curve layer is cleared to transparent first so the previous data set does not
            // show through.
            mLinChartCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawBitmap(mLinChartCanvas);
            drawSpo2LineChart(mLinChartCanvas);
            mIsDrawLineChart = true;
        }

        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        canvas.drawBitmap(mLineChartBgBitmap, 0, 0, null);
        // The touch line needs the showTouchLine attribute and data that has a heart-rate or SpO2
        // part.
        if (showTouchLine && osaAppOutputS != null && (osaAppOutputS.getAppHr() != null || osaAppOutputS.getAppSpo2() != null)) {
            drawTouchLine(canvas);
            drawHighLight(canvas);
        }

    }

    /**
     * Draws a vertical line at mCurrentX from just inside the slider up to the top grid line, then
     * the slider bitmap centred on the bottom dashed line; the bitmap is decoded again if
     * onDestory recycled it.
     */
    private void drawTouchLine(Canvas canvas) {  //绘制触摸线和滑块
        if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
            mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_red);
            mTouchWidth = mTouchBitmap.getWidth();
            mTouchHeight = mTouchBitmap.getHeight();
        }
        canvas.drawLine(mCurrentX, bottomDottedLineStartY - mTouchHeight / 2.0F + 3.0F, mCurrentX, lineStartY - mDottedLineCount * dottedLineHeight, touchLinePaint);
        canvas.drawBitmap(mTouchBitmap, mCurrentX - mTouchWidth / 2.0F, bottomDottedLineStartY - mTouchHeight / 2, null);
    }

    /**
     * The lineStartY parameter hides the field of the same name: here it is the y of the dashed
     * line to draw, not the axis.
     */
    private void drawDotted(float lineStartY, Path path, Canvas canvas) {
        path.reset();
        path.moveTo(getPaddingLeft() + mMarginLeft, lineStartY);
        path.lineTo(lineEndX - mMarginRight, lineStartY);
        canvas.drawPath(path, dottedLinePaint); //添加辅助虚线
    }

    /**
     * 高亮当前选中位置的数据点，并通知监听器
     */
    private void drawHighLight(Canvas canvas) {
        // Only the midPoints length is checked; the three item lists and topPoints/bottomPoints
        // are read at the same index because they are built from the same lists. The listener
        // hears about the selection on every draw.
        if (midPoints != null && mHighLightPosition < midPoints.length) {
            ChartValueItem maxItem = spo2MaxAllNight.get(mHighLightPosition);
            ChartValueItem minItem = spo2MinAllNight.get(mHighLightPosition);
            ChartValueItem meanItem = spo2MeanAllNight.get(mHighLightPosition);
            if (listener != null) {
                // Time, formatted value and state all come from the min item; the value text
                // combines min and max.
                listener.selectPositionDate(minItem.getCurrentTime("HH:mm"), ChartViewUtil.formatDataByType(minItem, maxItem, "spo2"), minItem.getState(), "spo2");
            }
            if (maxItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                // A coloured stroke circle and then a white fill of the same radius: the fill
                // covers the inside, leaving the stroke's outer half visible as a ring.
                canvas.drawCircle(topPoints[mHighLightPosition].x, topPoints[mHighLightPosition].y, smallRadius, curveLinePaint);
                canvas.drawCircle(topPoints[mHighLightPosition].x, topPoints[mHighLightPosition].y, smallRadius, circlePaint);
            }

            if (minItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                canvas.drawCircle(bottomPoints[mHighLightPosition].x, bottomPoints[mHighLightPosition].y, smallRadius, curveLinePaint);
                canvas.drawCircle(bottomPoints[mHighLightPosition].x, bottomPoints[mHighLightPosition].y, smallRadius, circlePaint);
            }
            if (meanItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                canvas.drawCircle(midPoints[mHighLightPosition].x, midPoints[mHighLightPosition].y, bigRadius, midChartLinePaint);
                canvas.drawCircle(midPoints[mHighLightPosition].x, midPoints[mHighLightPosition].y, bigRadius, circlePaint);
            }
        }
    }


    /**
     * Draws the moon and sleep time one tick in from the left, and the sun and wake time about
     * five ticks in from the right, below the axis.
     */
    private void drawBitmap(Canvas canvas) {
        if (mStartTime == null || mEndTime == null) {
            return;
        }
        float bitmapTop = lineStartY + DisplayUtils.dpToPx(10);

        canvas.drawBitmap(mSleepBitmap, mMarginLeft + lineSpace - DisplayUtils.dpToPx(6), bitmapTop, null);
        canvas.drawBitmap(mWakeBitmap, lineEndX - mMarginRight - offsetLeftAndRigh - 5 * lineSpace + DisplayUtils.dpToPx(2), bitmapTop, null);
        // Left alignment stays set on textPaint after this call.
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getString(R.string.text_sleep) + mStartTime, lineSpace + mMarginLeft + DisplayUtils.dpToPx(10), lineStartY + DisplayUtils.dpToPx(15) + distance, textPaint);
        canvas.drawText(context.getString(R.string.text_wake_up) + mEndTime, lineEndX - mMarginRight - offsetLeftAndRigh - 4 * lineSpace + DisplayUtils.dpToPx(2), lineStartY + DisplayUtils.dpToPx(15) + distance, textPaint);
    }

    /**
     * Pixel positions for the max, mean and min series, one per item and index-aligned with the
     * item lists; null until data with an SpO2 part is set.
     */
    public PointF[] topPoints;
    public PointF[] midPoints;
    public PointF[] bottomPoints;
    private List<ChartValueItem> spo2MaxAllNight;
    private List<ChartValueItem> spo2MeanAllNight;
    private List<ChartValueItem> spo2MinAllNight;

    /**
     * Paints the curve layer inside an offscreen layer in this order: state rectangles, the band
     * fill, then the three curves. It then restores the layer and adds the extremum markers on
     * top.
     */
    private void drawSpo2LineChart(Canvas canvas) {
        if (bottomPoints == null || spo2MinAllNight == null || bottomPoints.length < 1) {
            return;
        }

        Path draPath = new Path();
        // The offscreen layer keeps the DST_ATOP compositing in drawFillHrBesier away from the
        // moon, sun and time text already drawn on this canvas.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);//保存

        List<PointF> shadedBottomPoints = new ArrayList<>();
        List<PointF> shadedTopPoints = new ArrayList<>();
        // containList holds the points of the current run of equal min-item states and runWeights
        // their weights; the shaded lists gather normal and weak samples for the band fill.
        List<PointF> containList = new ArrayList<>();
        List<Integer> runWeights = new ArrayList<>();


        ChartValueItem minChartValueItem = spo2MinAllNight.get(0);
        int tmpState = spo2MinAllNight.get(0).getState();
        for (int i = 0; i < spo2MinAllNight.size(); i++) {
            ChartValueItem minItem = spo2MinAllNight.get(i);
            containList.add(bottomPoints[i]);
            if (minItem.getState() == ChartValueItem.POINT_STATE_NORMAL || minItem.getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
                shadedBottomPoints.add(bottomPoints[i]);
                shadedTopPoints.add(topPoints[i]);
            }

            // When the state changes, the run that just ended goes to draHrRect, using its last
            // item's control-point state when it has one; the new run starts with the current
            // point so adjacent rectangles touch.
            if (minItem.getState() != tmpState) {
                if (!(tmpState == ChartValueItem.POINT_STATE_NORMAL && minChartValueItem.getControlPointState() == null && tmpState == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK)) {
                    int realState = minChartValueItem.getControlPointState() == null ? tmpState : minChartValueItem.getControlPointState();
                    Logger.warn(TAG, "异常数据 i:" + i + ", " + GsonUtils.toString(minChartValueItem));
                    draHrRect(canvas, draPath, containList, runWeights, realState);
                }
                containList.clear();
                containList.add(bottomPoints[i]);
                runWeights.clear();
                runWeights.add(minItem.getWeight());

            }
            runWeights.add(minItem.getWeight());
            tmpState = minItem.getState();
            minChartValueItem = minItem;
        }
        // The final run is drawn only when it is neither normal nor weak.
        if (tmpState != ChartValueItem.POINT_STATE_NORMAL && tmpState != ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
            draHrRect(canvas, draPath, containList, runWeights, tmpState);
        }


        // The band runs forward along the min curve and back along the max curve; mMarginTop is
        // passed as bottom but only positions the path's start, since revertPoint is not null.
        drawFillHrBesier(canvas, shadedBottomPoints, shadedTopPoints, mMarginTop, draPath, shadowPaint);

        // Per-call paints are used because drawSpoBesier sets a path effect on whichever paint it
        // receives.
        Paint bottomLinePaint = new Paint();
        bottomLinePaint.setAntiAlias(true); //防锯齿
        bottomLinePaint.setColor(getResources().getColor(R.color.heart_line2));
        bottomLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        bottomLinePaint.setStyle(Paint.Style.STROKE);

        Paint midLinePaint = new Paint();
        midLinePaint.setAntiAlias(true); //防锯齿
        midLinePaint.setColor(lineChartColor);
        midLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        midLinePaint.setAlpha(200);
        midLinePaint.setStyle(Paint.Style.STROKE);


        Paint topLinePaint = new Paint();
        topLinePaint.setAntiAlias(true); //防锯齿
        topLinePaint.setColor(getResources().getColor(R.color.heart_line2));
        topLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        topLinePaint.setStyle(Paint.Style.STROKE);


        // Second pass: collects points for each curve into segments and strokes a segment whenever
        // the state changes to or from normal, dashed when the segment's state is not normal.
        List<PointF> mValueList = new ArrayList<>();
        List<PointF> topValueList = new ArrayList<>();
        List<PointF> midValueList = new ArrayList<>();
        int previousState = 0;
        for (int i = 0; i < bottomPoints.length; i++) {

            ChartValueItem minItem = spo2MinAllNight.get(i);

            // On a change from weak to normal, the previous point is added so the normal segment
            // starts where the weak one ended.
            if (previousState == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK && minItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                if (i != 0) {
                    mValueList.add(bottomPoints[i - 1]);
                    midValueList.add(midPoints[i - 1]);
                    topValueList.add(topPoints[i - 1]);
                }
            } else {
                if (i > 1 && spo2MinAllNight.get(i - 2).getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK && spo2MinAllNight.get(i - 1).getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    mValueList.add(bottomPoints[i - 1]);
                    midValueList.add(midPoints[i - 1]);
                    topValueList.add(topPoints[i - 1]);
                    mValueList.add(bottomPoints[i]);
                    midValueList.add(midPoints[i]);
                    topValueList.add(topPoints[i]);
                } else if (minItem.getState() == ChartValueItem.POINT_STATE_NORMAL || minItem.getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
                    mValueList.add(bottomPoints[i]);
                    midValueList.add(midPoints[i]);
                    topValueList.add(topPoints[i]);
                }
            }

            if (previousState != minItem.getState()) {
                // On entering a weak run, the current point is added to close the preceding
                // segment at the boundary.
                if (minItem.getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
                    if (i != 0) {
                        mValueList.add(bottomPoints[i]);
                        midValueList.add(midPoints[i]);
                        topValueList.add(topPoints[i]);
                    }
                }
                // Only changes that involve a normal state end a segment; the last point of each
                // list is kept as the first of the next segment so the curves stay continuous.
                if (mValueList.size() > 0) {
                    if (previousState == ChartValueItem.POINT_STATE_NORMAL || minItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                        drawSpoBesier(canvas, topValueList, lineStartY, draPath, previousState, topLinePaint);
                        drawSpoBesier(canvas, midValueList, lineStartY, draPath, previousState, midLinePaint);
                        drawSpoBesier(canvas, mValueList, lineStartY, draPath, previousState, bottomLinePaint);
                        PointF first = mValueList.get(mValueList.size() - 1);
                        PointF mid = midValueList.get(midValueList.size() - 1);
                        PointF top = topValueList.get(topValueList.size() - 1);
                        mValueList.clear();
                        midValueList.clear();
                        topValueList.clear();
                        mValueList.add(first);
                        midValueList.add(mid);
                        topValueList.add(top);
                    }
                }
            }


            previousState = minItem.getState();

        }
        // Strokes whatever remains, styled by the last sample's state.
        drawSpoBesier(canvas, topValueList, lineStartY, draPath, previousState, topLinePaint);
        drawSpoBesier(canvas, midValueList, lineStartY, draPath, previousState, midLinePaint);
        drawSpoBesier(canvas, mValueList, lineStartY, draPath, previousState, bottomLinePaint);
        // Restoring composites the layer onto the curve bitmap; the extremum markers are drawn
        // after it, outside the fill compositing.
        canvas.restoreToCount(saveCount); //恢复

        // -1 means no integer item matched the extremum value while getPoints ran.
        if (maxExtremumIndex != -1) {
            drawExtremumPoint(canvas, topPoints[maxExtremumIndex].x, topPoints[maxExtremumIndex].y);
        }
        if (minExtremumIndex != -1) {
            drawExtremumPoint(canvas, bottomPoints[minExtremumIndex].x, bottomPoints[minExtremumIndex].y);
        }
    }

    /**
     * Sets a dashed effect for non-normal segments or clears it for normal ones, rebuilds draPath
     * as an open curve and strokes it; the effect stays on the paint until the next call.
     */
    private void drawSpoBesier(Canvas canvas, List<PointF> mValueList, float lineStartY, Path draPath, int previousState, Paint paint) {
        if (previousState != ChartValueItem.POINT_STATE_NORMAL) {
            paint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));

        } else {
            paint.setPathEffect(null);
        }
        drawBesier(mValueList, null, draPath, lineStartY, true);
        canvas.drawPath(draPath, paint);
    }

    //对点数据进行绘制
    private void drawBesier(List<PointF> pointList, List<PointF> revertPoint, Path draPath, float bottom, boolean pointMode) {
        // Rebuilds draPath through the points with cubic curves. In point mode it is an open line;
        // otherwise it starts at the bottom y and either closes down to that y or, with
        // revertPoint, returns along the second list in reverse to enclose the area between them.
        // An empty list leaves draPath untouched.
        if (pointList.size() == 0) {
            return;
        }
        draPath.reset();

        PointF point = pointList.get(0);
        if (!pointMode) {
            draPath.moveTo(point.x, bottom); //起始点
            draPath.lineTo(point.x, point.y); //连接到第一个点
        } else {
            draPath.moveTo(point.x, point.y);
        }

        //用三次贝塞尔曲线连接相邻的点
        for (int i = 0; i < pointList.size(); i++) {
            PointF current = pointList.get(i);
            if (i < pointList.size() - 1) {
                PointF next = pointList.get(i + 1); //获取下一个点

                PointF controlNow;
                PointF controlNext;

                // Both control points share the horizontal midpoint and keep the y of their own
                // end, so each piece leaves and enters its points horizontally and stays between
                // their two y values; for example, (0,100) to (10,60) uses controls (5,100) and
                // (5,60).
                float steep = (current.x + next.x) / 2;
                controlNow = new PointF(steep, current.y);
                controlNext = new PointF(steep, next.y);
                draPath.cubicTo(controlNow.x, controlNow.y, controlNext.x, controlNext.y, next.x, next.y);
            } else if (revertPoint == null) {
                if (!pointMode) {
                    //封闭到底部，再回到起点
                    draPath.lineTo(current.x, bottom);
                    draPath.lineTo(point.x, bottom);
                    draPath.lineTo(point.x, point.y);
                    draPath.close();
                }
            } else {
                //沿另一条曲线反向连接，形成封闭区域
                draPath.lineTo(revertPoint.get(revertPoint.size() - 1).x, revertPoint.get(revertPoint.size() - 1).y);

                for (int j = revertPoint.size() - 1; j >= 0; j--) {
                    PointF revertCurrent = revertPoint.get(j);
                    if (j > 0) {
                        PointF revertPrevious = revertPoint.get(j - 1); //获取前一个点

                        PointF revertControlNow;
                        PointF revertControlNext;

                        float revertSteep = (revertCurrent.x + revertPrevious.x) / 2;
                        revertControlNow = new PointF(revertSteep, revertCurrent.y);
                        revertControlNext = new PointF(revertSteep, revertPrevious.y);
                        draPath.cubicTo(revertControlNow.x, revertControlNow.y, revertControlNext.x, revertControlNext.y, revertPrevious.x, revertPrevious.y);
                    } else {
                        draPath.lineTo(revertPoint.get(0).x, revertPoint.get(0).y);
                        draPath.close();
                    }
                }
            }
        }
    }

    //填充两条曲线之间的区域
    private void drawFillHrBesier(Canvas canvas, List<PointF> pointList, List<PointF> revertPoint, float bottom, Path draPath, Paint paint) {
        // Draws the closed band into a temporary full-size bitmap and composites it with DST_ATOP.
        // Where the layer already has pixels, such as the state rectangles, they stay over the
        // fill; where the layer is empty the fill shows; outside the fill the layer becomes
        // transparent.
        drawBesier(pointList, revertPoint, draPath, bottom, false);

        Bitmap newBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888); //必须设置为ARGB_8888
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawPath(draPath, paint);

        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(newBitmap, 0, 0, paint);
        // Clearing the xfermode lets shadowPaint draw normally on later calls.
        paint.setXfermode(null);

        draPath.reset();
        // The temporary bitmap is released on every call, since each call makes a new one.
        newBitmap.recycle();
    }

    public OsaAppOutputS getOsaAppOutputS() {
        return osaAppOutputS;
    }

    //标出最值效果
    private void drawExtremumPoint(Canvas canvas, float startX, float startY) {
        // A white filled dot with a red ring of the same radius marks an extremum sample.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.bg_white));
        canvas.drawCircle(startX, startY, smallRadius, paint);
        paint.setColor(getResources().getColor(R.color.text_red));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(startX, startY, smallRadius, paint);
    }


    /**
     * 1:表示无数据，2：表示清醒状态
     *
     * @param canvas    画布
     * @param draPath   路径
     * @param pointList 数据点列表
     */
    private void draHrRect(Canvas canvas, Path draPath, List<PointF> pointList, List<Integer> runWeights, int type) {
        // Empty runs are ignored, and types other than 1 and 2 draw nothing; both types fill with
        // the same white paint.
        if (pointList.size() < 1) {
            return;
        }
        if (1 == type) {
            drawHrNoddataRect(canvas, draPath, pointList, runWeights);
        } else if (2 == type) {
            drawHrSoberRect(canvas, draPath, pointList, runWeights);
        }
    }

    //绘制清醒状态矩形
    private void drawHrSoberRect(Canvas canvas, Path draPath, List<PointF> pointList, List<Integer> runWeights) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_white));
        paint.setAntiAlias(true);
        drawRect(canvas, draPath, pointList, paint, runWeights);
    }

    //绘制无数据状态矩形
    private void drawHrNoddataRect(Canvas canvas, Path draPath, List<PointF> pointList, List<Integer> runWeights) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_white));
        paint.setAntiAlias(true);
        drawRect(canvas, draPath, pointList, paint, runWeights);
    }

    //绘制矩形
    private void drawRect(Canvas canvas, Path draPath, List<PointF> pointList, Paint paint, List<Integer> runWeights) {
        // A multi-point run covers x from its first to its last point over the full plot height. A
        // single point gets a width of its weight times timeWidthSpace; for example, weight 5 at 2
        // px per minute gives 10 px, and fill-and-stroke keeps a very narrow rectangle visible.
        draPath.reset();
        PointF point = pointList.get(0);
        if (pointList.size() > 1) {
            draPath.moveTo(point.x, lineStartY); //起始点
            paint.setStyle(Paint.Style.FILL);
            PointF lastPoint = pointList.get(pointList.size() - 1);
            draPath.addRect(point.x, mMarginTop, lastPoint.x, lineStartY, Path.Direction.CW);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            draPath.addRect(point.x, mMarginTop, point.x + timeWidthSpace * runWeights.get(0), lineStartY, Path.Direction.CW);
        }

        draPath.close();
        canvas.drawPath(draPath, paint);
        draPath.reset();
    }


    /**
     * Maps items to pixels. x starts at the series start's offset in minutes from the night start
     * and advances by each later item's weight times timeWidthSpace; y maps SpO2 linearly from 70
     * on the axis to 100 at the top. Valid values are clamped and written back into the items, and
     * invalid items take a neighbouring valid point's y via resetValue.
     */
    public PointF[] getPoints(OsaAppOutputSpo2S spo2S, List<ChartValueItem> chartValueItems) {
        if (chartValueItems == null) {
            return null;
        }
        float startPosition = (spo2S.getSpo2StartMin() - osaAppOutputS.getStartTimeStamp()) / TIME_MIN * timeWidthSpace;

        float startX = mMarginLeft + offsetLeftAndRigh + startPosition;
        float cordonY;
        PointF[] points = new PointF[chartValueItems.size()];
        List<Integer> containList = new ArrayList<>();

        for (int i = 0; i < chartValueItems.size(); i++) {
            ChartValueItem chartValueItem = chartValueItems.get(i);
            if (chartValueItem.getValue() instanceof Float) {
                float value = (Float) chartValueItem.getValue();
                if (chartValueItem.getState() == ChartValueItem.POINT_STATE_NORMAL || chartValueItem.getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
                    if (value > MAXVALUE_SPO2) {
                        value = MAXVALUE_SPO2;
                    } else if (value < MINVALUE_SPO2) {
                        value = MINVALUE_SPO2;
                    }
                    chartValueItem.setValue(value);
                    // Both branches reduce to (value - 70) * cordonSpace above the axis, so 80
                    // lands one band up, 90 two and 100 three; with cordonSpace 10 px, 95 sits 250
                    // px above lineStartY.
                    if (value <= CORDON_SPO2) {
                        cordonY = lineStartY - (value - MINVALUE_SPO2 + TEN_PONIT) * cordonSpace;
                    } else {
                        cordonY = lineStartY - (value - CORDON_SPO2 + TEN_PONIT + TEN_PONIT) * cordonSpace;
                    }
                } else {
                    // Invalid samples sit on the axis for now and are recorded so resetValue can
                    // move them.
                    cordonY = lineStartY;
                    containList.add(i);

                }
            } else {
                int value = (Integer) chartValueItem.getValue();
                if (chartValueItem.getState() == ChartValueItem.POINT_STATE_NORMAL || chartValueItem.getState() == ChartValueItem.POINT_STATE_DEVICE_SIGNAL_WEAK) {
                    if (value > MAXVALUE_SPO2) {
                        value = MAXVALUE_SPO2;
                    } else if (value < MINVALUE_SPO2) {
                        value = MINVALUE_SPO2;
                    }
                    // Items with a control-point state are skipped; among the rest, the last item
                    // equal to an extremum wins, the comparison uses the clamped value, and a
                    // value equal to both extremums only sets the max index.
                    if (chartValueItem.getControlPointState() == null) {
                        if (value == maxExtremumNum) {
                            maxExtremumIndex = i;
                        } else if (value == minExtremumNum) {
                            minExtremumIndex = i;
                        }
                    }
                    chartValueItem.setValue(value);

                    if (value <= CORDON_SPO2) {
                        cordonY = lineStartY - (value - MINVALUE_SPO2 + TEN_PONIT) * cordonSpace;
                    } else {
                        cordonY = lineStartY - (value - CORDON_SPO2 + TEN_PONIT + TEN_PONIT) * cordonSpace;
                    }
                } else {
                    cordonY = lineStartY;
                    containList.add(i);
                }
            }
            // The first item stays at the start position and each later one shifts by its own
            // weight, so items of weight 3 at 2 px per minute land 6 px apart.
            if (i != 0) {
                startX = startX + chartValueItem.getWeight() * timeWidthSpace;
            }
            points[i] = new PointF(startX, cordonY);
        }
        resetValue(points, containList);
        return points;
    }

    private int maxExtremumIndex;
    private int minExtremumIndex;
    private int maxExtremumNum;
    private int minExtremumNum;

    //无效点取相邻有效点的纵坐标
    private void resetValue(PointF[] points, List<Integer> containList) {
        // Indices are handled in ascending order; replaced points are still in containList, so
        // each lookup skips them and copies from a point that was valid from the start.
        for (int i = 0; i < containList.size(); i++) {
            int currentIndex = containList.get(i);
            points[currentIndex].y = getNearValue(points, containList, currentIndex);
        }
    }

    private int smallRadius;
    private int bigRadius;

    /**
     * Prefers the nearest valid point to the left, then to the right; with no valid point at all,
     * the y stays on the axis. containList.contains makes each step linear in the number of
     * invalid points.
     */
    private float getNearValue(PointF[] points, List<Integer> containList, int currentIndex) {
        for (int i = currentIndex - 1; i >= 0; i--) {
            if (!containList.contains(i)) {
                return points[i].y;
            }
        }
        for (int i = currentIndex + 1; i < points.length; i++) {
            if (!containList.contains(i)) {
                return points[i].y;
            }
        }
        return points[currentIndex].y;
    }


    /**
     * A press on the slider starts a drag; any other press is a candidate tap that selects the
     * nearest sample on release, unless it moved past the touch slop first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit box is the slider bitmap's width around mCurrentX and spans from the top
                // grid line down to the bottom of the slider.
                if (event.getX() < (mCurrentX - mTouchWidth / 2.0F) ||
                        event.getX() > (mCurrentX + mTouchWidth / 2.0F) ||
                        event.getY() < (lineStartY - mDottedLineCount * dottedLineHeight) ||
                        event.getY() > (bottomDottedLineStartY + mTouchHeight / 2.0F)) {
                    isInside = false;
                    isMove = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                } else {
                    isInside = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isInside) {
                    // Dragging follows the finger only inside the plot's x-range and highlights
                    // the nearest sample without snapping the line to it.
                    if (event.getX() > mMarginLeft + offsetLeftAndRigh &&
                            event.getX() < lineEndX - mMarginRight - offsetLeftAndRigh) {
                        setCurrentX(event.getX(), false);
                        invalidate();
                    }

                    return true;
                } else {
                    // Within the slop the parent is kept from intercepting; beyond it the gesture
                    // is marked as a move and released to the parent.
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

            case MotionEvent.ACTION_UP:
                // Ending a drag snaps the line to the nearest sample; a tap that never left the
                // slop jumps there.
                if (isInside) {
                    setCurrentX(event.getX(), true);
                    invalidate();
                    return true;
                }
                if (!isMove) {
                    setCurrentX(event.getX(), true);
                    invalidate();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Linear scan for the midPoints x closest to x, where ties keep the earlier index. Example:
     * points at 100, 110 and 120 with x 113 select index 1, and snapping puts mCurrentX at 110.
     */
    private void setCurrentX(float x, boolean isAdsorb) {
        if (midPoints == null) {
            return;
        }
        float previousShortDis = Float.MAX_VALUE;
        for (int i = 0; i < midPoints.length; i++) {
            float curDis = midPoints[i].x - x;
            if (Math.abs(curDis) < previousShortDis) {
                previousShortDis = Math.abs(curDis);
                mHighLightPosition = i;
            }
        }
        if (isAdsorb) {
            mCurrentX = midPoints[mHighLightPosition].x;
        } else {
            mCurrentX = x;
        }
    }

    /**
     * -1 selects the last point; an index at or past the end, or having no points, leaves the
     * selection and mCurrentX unchanged.
     */
    public void setHighLightPosition(int highLightPosition) {
        int lineTotalCount = midPoints == null ? -1 : midPoints.length;
        if (lineTotalCount > 0 && highLightPosition < lineTotalCount) {
            if (highLightPosition == -1) {
                highLightPosition = lineTotalCount - 1;
            }
            mHighLightPosition = highLightPosition;
            mCurrentX = midPoints[mHighLightPosition].x;
        }

    }

    /**
     * Each event first stops the parent from intercepting; onTouchEvent can release that again
     * once a gesture moves beyond the slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Receives the selected sample from drawHighLight on every draw that shows the touch line; may
     * be null.
     */
    private SelectOsaPointListener listener;

    public SelectOsaPointListener getListener() {
        return listener;
    }

    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }

    /**
     * Recycles and drops the bitmaps; the next onLayout recreates the two layer bitmaps through
     * setDatas' null checks, and drawTouchLine decodes the slider again.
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
