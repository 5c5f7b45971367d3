/*
 * Draws a week or month trend chart of daily minimum SpO2 values on a fixed 70–100 scale, with a
 * draggable vertical marker that selects one day. setDatas turns an OsaSpo2Info into one
 * ChartValueItem per calendar day through getDateList and getSpo2List, and getPoints maps each
 * item to a pixel position. onLayout computes the chart geometry and the offscreen bitmaps, so it
 * must run before onDraw. onDraw paints the axis grid and the curve once into cached bitmaps,
 * guarded by isAlreadyDrawBg and isAlreadyDrawChart, and repaints the marker and highlight on
 * every frame. Touch events move mCurrentX, snap it to the nearest point, and drawHighLight
 * reports the selected day to the listener.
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
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.Spo2Item;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Spo2折线趋势图
 */
public class SpoLineChartWeekOrMonthView extends View {

    /**
     * Chart modes passed to setDatas: month starts with 31 ruler slots and week with 7.
     */
    public static final int SPO_MONTH = 0;
    public static final int SPO_WEEK = 1;

    private String TAG = SpoLineChartWeekOrMonthView.class.getSimpleName();


    /**
     * Bounds of the Y axis; getPoints clamps plotted values into 70..100, and the 30-unit span is
     * the divisor of mHeightSpace.
     */
    private final int MINVALUE_SPO2 = 70;
    private final int MAXVALUE_SPO2 = 100;
    private final int NO_DATA_SPO = 0;

    private final int SOBER_SPO2 = 0xff;

    private Paint mLinePaint;
    private float mRulerSpace;
    /**
     * Pixel positions of the plotted points, index-aligned with spo2List; null while there is no
     * data, which makes drawing and touch handling skip.
     */
    private PointF[] minPoints;
    /**
     * One entry per day in the displayed range, including zero-filled days that have no record.
     */
    private List<ChartValueItem> spo2List;
    /**
     * Pixels per SpO2 unit on the Y axis.
     */
    private float mHeightSpace;
    private float mLineWidth;
    /**
     * X of the vertical touch marker: it follows the finger while dragging and snaps to a point's
     * x on release or tap.
     */
    private float mCurrentX;
    private Bitmap mTouchBitmap;
    private float mMarginBottom;
    private float mMarginLeft;
    private float mChartEndX;
    /**
     * Set once a touch that began outside the marker has moved beyond the touch slop, so the
     * gesture is treated as a scroll and not as a tap.
     */
    private boolean isMove;
    private float mDownX;

    /**
     * Whether the current gesture started on the marker's hit area, which makes it a drag.
     */
    private boolean isInside;
    private float mMarginRight;
    private float mTouchSlop;
    private float mDownY;
    private PointF[] averagePoints;
    private Paint mMinLinePaint;
    private Paint mMinBezierPaint;
    private Paint mTouchLinePaint;
    private float mChartStartY;
    private float mChartStartX;
    private float mChartEndY;
    private int mTouchWidth;
    private int mTouchHeight;
    private float mMarginTop;
    private int mRulerCount;
    private Paint mCirclePaint;
    private float mBigRadius;
    private String startDate;
    private String endDate;
    private int spoType;
    private String midDate;
    private Paint textPaint;
    private Paint mDottedLinePaint;
    /**
     * Horizontal inset of the first and last point from the chart edges, so end points and their
     * labels are not clipped.
     */
    private float mOffsetLeftOrRight;
    /**
     * Baseline of the marker bitmap, half its height above the bottom of the view, so the bitmap
     * sits fully inside the view.
     */
    private float mTouchDottedLineStartY;
    /**
     * Cache flags: when true, onDraw reuses the content of mChartBitmap or mBackgroundBitmap
     * instead of repainting it; any change to the data or the layout must reset them.
     */
    private boolean isAlreadyDrawChart;
    private boolean isAlreadyDrawBg;
    private Bitmap mBackgroundBitmap;
    private Bitmap mChartBitmap;
    private Canvas mBackgroundCanvas;
    private Canvas mChartCanvas;


    public SpoLineChartWeekOrMonthView(Context context) {
        this(context, null);
    }

    public SpoLineChartWeekOrMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpoLineChartWeekOrMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movement below this distance still counts as a tap in onTouchEvent.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spo2List = new ArrayList<>();
        initPaint();
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.heart_line));
        mLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));


        mDottedLinePaint = new Paint();
        mDottedLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));
        mDottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        mDottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setAntiAlias(true);


        // Decoded here so its size is known before initData places mTouchDottedLineStartY and
        // onTouchEvent hit-tests the marker.
        mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_red);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();


        mTouchLinePaint = new Paint();
        mTouchLinePaint.setAntiAlias(true);
        mTouchLinePaint.setColor(getResources().getColor(R.color.color_default_red));
        mTouchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        mTouchLinePaint.setDither(true);
        mTouchLinePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextSize(DisplayUtils.spToPx(10.0f));
        textPaint.setTextAlign(Paint.Align.CENTER);


        mMinLinePaint = new Paint();
        mMinLinePaint.setAntiAlias(true);
        mMinLinePaint.setStyle(Paint.Style.STROKE);
        mMinLinePaint.setColor(getResources().getColor(R.color.osa_nodata_week));
        mMinLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.0f));

        mMinBezierPaint = new Paint();
        mMinBezierPaint.setAntiAlias(true);
        mMinBezierPaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getResources().getColor(android.R.color.white));
        mCirclePaint.setAntiAlias(true);
    }


    /**
     * Creates the two offscreen bitmaps at the view's size only when they are absent or were
     * recycled by onDestory, but wraps a fresh Canvas around them on every call.
     */
    private void initCanvas() {
        if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        mBackgroundCanvas = new Canvas(mBackgroundBitmap);

        if (mChartBitmap == null || mChartBitmap.isRecycled()) {
            mChartBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mChartCanvas = new Canvas(mChartBitmap);
    }

    /**
     * Converts the margins to pixels and derives the plot rectangle; Y grows downward, so
     * mChartStartY is the bottom X axis and mChartEndY is the top (100) line.
     */
    private void initData() {
        mBigRadius = DisplayUtils.dpToPx(5);
        mLineWidth = mLinePaint.getStrokeWidth();

        mOffsetLeftOrRight = DisplayUtils.dpToPx(16);

        mMarginRight = DisplayUtils.dpToPx(10);
        mMarginLeft = DisplayUtils.dpToPx(18);
        mMarginBottom = DisplayUtils.dpToPx(70);
        mMarginTop = DisplayUtils.dpToPx(10);

        mChartStartX = mMarginLeft + getPaddingLeft();
        mChartEndX = getWidth() - mMarginRight - getPaddingRight();
        mChartStartY = getHeight() - getPaddingBottom() - mMarginBottom;
        mChartEndY = mMarginTop + getPaddingTop();

        mTouchDottedLineStartY = getHeight() - mTouchHeight / 2f;


        LinearGradient gradient = new LinearGradient(0, 0, 0, mChartStartY,
                Color.parseColor("#71F75F5F"),
                Color.parseColor("#21F5A3B7"),
                Shader.TileMode.CLAMP);
        mMinBezierPaint.setShader(gradient);
        // Example: with mChartStartY 400, mChartEndY 100 and a 2 px line, (300 - 1) / 30 gives
        // about 9.97 px per SpO2 unit.
        mHeightSpace = (mChartStartY - mChartEndY - mLineWidth / 2) / 30;
    }


    /**
     * Resets all cached points and draw flags before rebuilding, so stale points never pair with
     * new data; getSpo2List then overwrites mHighLightPosition with the day given by timeLong.
     */
    public void setDatas(OsaSpo2Info data, int spoType, long timeLong) {
        spo2List.clear();
        minPoints = null;
        averagePoints = null;
        isAlreadyDrawChart = false;
        isAlreadyDrawBg = false;


        mHighLightPosition = 0;
        this.spoType = spoType;
        if (spoType == SPO_MONTH) {
            mRulerCount = 31;
            if (data != null) {
                getSpo2List(data, SPO_MONTH, timeLong);
            }
        } else if (spoType == SPO_WEEK) {
            mRulerCount = 7;
            if (data != null) {
                getSpo2List(data, SPO_WEEK, timeLong);
            }
        }

        if (spo2List.size() > 0) {
            // Evenly spreads mRulerCount slots across the inset width; for example, a 320 px chart
            // with 16 px insets in week mode gives 288 / 6 = 48 px between days.
            mRulerSpace = (mChartEndX - mChartStartX - mOffsetLeftOrRight * 2) / (mRulerCount - 1);
            mWidthSpace = mRulerSpace;
            // 计算点的坐标
            minPoints = getPoints(spo2List);
            // Also moves mCurrentX onto the highlighted point, so the marker starts at the
            // selected day.
            setHighLightPosition(mHighLightPosition);
        }
        invalidate();
    }

    /**
     * Month mode treats the start and end strings as yyyyMMdd integers and emits every integer
     * between them, so the range is assumed to be consecutive day numbers, and it sets mRulerCount
     * from the full range before clamping the end to today, so later days keep their axis slots
     * but get no points. midDate is the integer midpoint and is used only for the middle axis
     * label. Week mode takes its days from TimeUtils.getDaysOfWeek.
     */
    public List<String> getDateList(OsaSpo2Info data, int week_or_month) {
        List<String> tempList = new ArrayList<>();
        if (week_or_month == SPO_MONTH) {
            startDate = data.getStartDate();
            endDate = data.getEndDate();
            int start = Integer.valueOf(startDate);
            int end = Integer.valueOf(endDate);
            Logger.debug(TAG, "startDate:" + startDate + "endDate:" + endDate);
            midDate = String.valueOf(((start + end) / 2));
            mRulerCount = end - start + 1;
            String today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
            if (Integer.valueOf(today).intValue() < end) {
                end = Integer.valueOf(today).intValue();
            }
            for (int i = start; i <= end; i++) {
                tempList.add(String.valueOf(i));
            }
        } else if (SPO_WEEK == week_or_month) {
            tempList.addAll(TimeUtils.getDaysOfWeek(data.getStartDate()));
        }
        return tempList;
    }

    /**
     * Matches each displayed date to a record and creates a zero-valued Spo2Item where none
     * exists, so indexes stay aligned with the calendar. Only spo2Min is plotted, and it is passed
     * as both value arguments. The highlight goes to the day of timeLong if that day is in range,
     * and to the last day otherwise.
     */
    public void getSpo2List(OsaSpo2Info data, int spo_type, long timeLong) {
        List<Spo2Item> items = new ArrayList<>();
        List<Spo2Item> items1 = data.getItems();
        List<String> timeList = getDateList(data, spo_type);

        for (String time : timeList) {
            Spo2Item item = getItem(items1, time);
            if (item != null) {
                items.add(item);
            } else {
                item = new Spo2Item();
                item.setDate(time);
                item.setSpo2Avg(0f);
                item.setSpo2Min(0f);
                item.setSpo2ODIPerHourMax(0f);
                items.add(item);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            Spo2Item datum = items.get(i);
            ChartValueItem<Float> avgItem = new ChartValueItem<Float>(
                    SOBER_SPO2,
                    datum.getSpo2Min(),
                    datum.getSpo2Min());
            avgItem.setCurrentTime(TimeUtils.parseTimeMillis(datum.getDate(), "yyyyMMdd"));
            spo2List.add(avgItem);
        }
        String highLightDate = TimeUtils.formatTime(timeLong, "yyyyMMdd");
        mHighLightPosition = timeList.contains(highLightDate) ? timeList.indexOf(highLightDate) : timeList.size() - 1;
    }

    /**
     * Linear search that returns the first non-null item whose date string equals the given one,
     * or null if there is none.
     */
    private Spo2Item getItem(List<Spo2Item> datas, String date) {
        for (Spo2Item data : datas) {
            if (data != null && date.equals(data.getDate()))
                return data;
        }
        return null;
    }

    /**
     * Recomputes the geometry on every layout, but rebuilds the points only when the bounds
     * changed; clearing the flags then forces both cached bitmaps to be repainted at the new
     * positions.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The chart is drawn with a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();
        initCanvas();
        if (changed && spo2List.size() > 0) {
            mRulerSpace = (mChartEndX - mChartStartX - mOffsetLeftOrRight * 2) / (mRulerCount - 1);
            mWidthSpace = mRulerSpace;
            minPoints = getPoints(spo2List);
            setHighLightPosition(mHighLightPosition);
            isAlreadyDrawChart = false;
            isAlreadyDrawBg = false;
        }
    }


    /**
     * Paints in layers: the cached background, the cached curve, then the marker and highlight on
     * top, so the highlight circle covers the marker line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLine(mBackgroundCanvas);

        if (!isAlreadyDrawChart) {
            // The bitmap is reused between redraws, so the old curve has to be cleared first.
            mChartCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawSpoLineChart(mChartCanvas, minPoints);
            isAlreadyDrawChart = true;
        }

        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        canvas.drawBitmap(mChartBitmap, 0, 0, null);

        if (spo2List.size() > 0) {
            drawTouchLine(canvas);
        }

        drawHighLight(canvas, averagePoints, minPoints);
    }

    /**
     * Paints, once per cache reset, the solid X axis, dotted lines at the marker baseline, the
     * midpoint (85) and the top (100), the Y labels, and the X date labels: one per day in week
     * mode and only start, middle and end in month mode.
     */
    private void drawLine(Canvas canvas) {
        if (isAlreadyDrawBg) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        //绘制X轴线
        mLinePaint.setStrokeWidth(mLineWidth);
        canvas.drawLine(mChartStartX, mChartStartY, mChartEndX, mChartStartY, mLinePaint);

        //绘制虚线及Y轴刻度
        mLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        float dottedLineStartY = mChartStartY - mLineWidth / 2;
        float dottedLineStopY = ((dottedLineStartY + mChartEndY) / 2);
        canvas.drawLine(mChartStartX, mTouchDottedLineStartY, mChartEndX, mTouchDottedLineStartY, mDottedLinePaint);
        canvas.drawLine(mChartStartX, dottedLineStopY, mChartEndX, dottedLineStopY, mDottedLinePaint);
        float textX = mMarginLeft / 2f;

        canvas.drawText(String.valueOf(MINVALUE_SPO2), textX, dottedLineStartY, textPaint);
        canvas.drawText(String.valueOf((MINVALUE_SPO2 + MAXVALUE_SPO2) / 2), textX, dottedLineStopY, textPaint);
        canvas.drawText(String.valueOf(MAXVALUE_SPO2), textX, mChartEndY, textPaint);
        canvas.drawLine(mChartStartX, mChartEndY, mChartEndX, mChartEndY, mDottedLinePaint);


        //绘制x坐标
        canvas.save();
        // The week label is always drawn at the same x, and the translate after each slot shifts
        // the canvas by one ruler step, so label i lands under point i.
        for (int i = 0; i < mRulerCount; i++) {
            if (spoType == SPO_WEEK) {
                if (i < spo2List.size()) {
                    ChartValueItem<Float> pointData = spo2List.get(i);
                    String currentDate = pointData.getCurrentTime("MM/dd");
                    canvas.drawText(currentDate, mChartStartX + mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
                }
            }
            canvas.translate(mRulerSpace, 0);
        }
        canvas.restore();
        if (spoType == SPO_MONTH && spo2List.size() > 0) {
            canvas.drawText(formatDayDate(startDate), mMarginLeft + mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
            canvas.drawText(formatDayDate(endDate), mChartEndX - mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
            canvas.drawText(formatDayDate(midDate), (mChartEndX + mChartStartX) / 2, mChartStartY + DisplayUtils.dpToPx(15), textPaint);
        }

        isAlreadyDrawBg = true;
    }

    /**
     * Reformats a yyyyMMdd string as MM/dd for the axis labels.
     */
    private String formatDayDate(String dateStr) {
        long dateLong = TimeUtils.parseTimeMillis(dateStr, "yyyyMMdd");
        return TimeUtils.formatTime(dateLong, "MM/dd");
    }


    /**
     * Draws the red vertical marker from the handle baseline up to the top line, then the handle
     * bitmap centred at its bottom; the bitmap is decoded again if onDestory recycled it.
     */
    private void drawTouchLine(Canvas canvas) {
        if (minPoints == null && averagePoints == null) {
            return;
        }
        float mHeartDottedLineStartY = mTouchDottedLineStartY;
        canvas.drawLine(mCurrentX, mHeartDottedLineStartY, mCurrentX, mChartEndY, mTouchLinePaint);


        //绘制中心图片
        if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
            mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_red);
            mTouchWidth = mTouchBitmap.getWidth();
            mTouchHeight = mTouchBitmap.getHeight();
        }
        canvas.drawBitmap(mTouchBitmap, mCurrentX - mTouchWidth / 2f, mHeartDottedLineStartY - mTouchHeight / 2, null);
    }

    private int mHighLightPosition;

    /**
     * Calls the listener on every redraw, drags included, with the selected day's date, formatted
     * value and state. The white-filled circle with a red ring is drawn only for points in the
     * normal state, because other states sit on the baseline. mHighLightPosition must be a valid
     * index into both spo2List and minPoints.
     */
    private void drawHighLight(Canvas canvas, PointF[] averagePoints, PointF[] minPoints) {
        if (averagePoints == null && minPoints == null) {
            return;
        }


        ChartValueItem chartValueItem = spo2List.get(mHighLightPosition);
        if (listener != null) {
            listener.selectPositionDate(chartValueItem.getCurrentTime("M\u6708d\u65e5"),
                    ChartViewUtil.formatDataByType(chartValueItem, "spo2"),
                    chartValueItem.getState(), "spo2");
        }

        if (chartValueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            canvas.drawCircle(minPoints[mHighLightPosition].x, minPoints[mHighLightPosition].y, mBigRadius, mCirclePaint);
            canvas.drawCircle(minPoints[mHighLightPosition].x, minPoints[mHighLightPosition].y, mBigRadius, mTouchLinePaint);
        }
    }


    /**
     * Delegates the curve and the point dots to ChartViewDraw, giving it the point spacing and
     * spo2List so it can see each item's state.
     */
    private void drawSpoLineChart(Canvas canvas, PointF[] minPoint) {
        if (minPoint == null) {
            return;
        }
        ChartViewDraw chartViewDraw = new ChartViewDraw(getContext(), mChartStartY,
                mChartEndY, mWidthSpace);
        chartViewDraw.setRectNoDataColor(getResources().getColor(R.color.spo2_no_data));

        //绘制贝塞尔
        chartViewDraw.drawBezierLine(canvas, minPoint, mMinLinePaint, spo2List);
        chartViewDraw.drawPoint(canvas, minPoint, DisplayUtils.dpToPx(2), mTouchLinePaint, spo2List);
    }


    /**
     * A down event inside the marker column (handle width, from the top line to the handle bottom)
     * starts a drag. A down event elsewhere is still consumed so a tap can be detected; moving
     * beyond the slop hands the gesture to the parent as a scroll. On release, both a drag and a
     * tap snap the marker to the nearest point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (event.getX() >= mCurrentX - mTouchWidth / 2f && event.getX() <= mCurrentX + mTouchWidth / 2f &&
                    event.getY() >= mChartEndY && event.getY() <= mTouchDottedLineStartY + mTouchHeight / 2f) {
                isInside = true;
            } else {
                isInside = false;
                isMove = false;
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (isInside) {
                // Drag positions beyond the first or last point are ignored, which keeps the
                // marker within the plotted range.
                if (event.getX() < mChartStartX + mOffsetLeftOrRight || event.getX() > mChartEndX - mOffsetLeftOrRight) {
                    return isInside;
                }
                setCurrentX(event.getX(), false);
                invalidate();
            } else {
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
        return isInside;
    }

    /**
     * 计算当前触摸的位置 用来确定触摸的是哪一个点
     */
    private void setCurrentX(float mTouchX, boolean isClick) {
        if (minPoints == null) {
            return;
        }
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < minPoints.length; i++) {
            float centerDistance = minPoints[i].x - mTouchX;
            if (Math.abs(centerDistance) < distance) {
                distance = Math.abs(centerDistance);
                mHighLightPosition = i;
            }
        }
        mCurrentX = (isClick) ? minPoints[mHighLightPosition].x : mTouchX;
    }


    /**
     * Stops the parent from intercepting at the start of each event; onTouchEvent allows it again
     * once a non-marker gesture passes the slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }



    /**
     * Points whose value is not a Float or whose state is not normal sit on the X axis. Normal
     * values are clamped to 70..100 and written back into the item. Example: value 85 with 10 px
     * per unit gives y = mChartStartY - 150 - lineWidth / 2.
     */
    public PointF[] getPoints(List<ChartValueItem> pointDatas) {
        if (pointDatas == null) {
            return null;
        }
        PointF[] points = new PointF[pointDatas.size()];
        for (int i = 0; i < pointDatas.size(); i++) {
            ChartValueItem<Float> pointData = pointDatas.get(i);
            float y = mChartStartY - mLineWidth / 2;
            if (pointData.getValue() instanceof Float) {
                float value = (float) pointData.getValue();
                if (pointData.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    if (value > MAXVALUE_SPO2) {
                        value = MAXVALUE_SPO2;
                    } else if (value < MINVALUE_SPO2) {
                        value = MINVALUE_SPO2;
                    }
                    pointData.setValue(value);
                    y = mChartStartY - (value - MINVALUE_SPO2) * mHeightSpace - mLineWidth / 2;
                }
            }
            // x is measured from mChartStartX, one ruler step per index.
            float x = mChartStartX + mOffsetLeftOrRight + i * mWidthSpace;
            points[i] = new PointF(x, y);
        }
        return points;
    }


    /**
     * Recycles all three bitmaps and clears the cache flags; the next initCanvas (called from
     * onLayout) and drawTouchLine create them again.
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

        if (mChartBitmap != null) {
            mChartBitmap.recycle();
            mChartBitmap = null;
        }
        isAlreadyDrawChart = false;
        isAlreadyDrawBg = false;
    }

    /**
     * Horizontal distance between neighbouring points, kept equal to mRulerSpace.
     */
    private float mWidthSpace;

    /**
     * Position -1 selects the last point; positions at or beyond the point count, and calls made
     * while there are no points, are ignored.
     */
    public void setHighLightPosition(int position) {
        int count = minPoints == null ? -1 : minPoints.length;
        if (count > 0) {
            if (position < count) {
                this.mHighLightPosition = position == -1 ? count - 1 : position;
                this.mCurrentX = minPoints[mHighLightPosition].x;
                invalidate();
            }
        }
    }

    /**
     * Receives the selected day from drawHighLight.
     */
    private SelectOsaPointListener listener;

    public SelectOsaPointListener getListener() {
        return listener;
    }

    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }
}
