/*
 * Draws an apnea-rate bar chart for one week or one month, with a draggable marker below the axis
 * that selects one bar and reports that bar's date and value to a listener. setHistogramDatas
 * fills one slot per date of the period, padding absent days with the 999 placeholder, and derives
 * the axis maximum, bar spacing and pixel scale. onLayout redoes the size-dependent part once the
 * view has a size. onDraw paints the axis and dashed grid, then the bars (growing from zero while
 * the animator runs), then the marker, and then notifies the listener of the selected bar on every
 * frame. Touch handling moves the marker with the finger or jumps it to the bar nearest a tap,
 * snapping to a bar center on release.
 */
package com.study.apnea.view.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {
    /**
     * One entry per date slot of the shown period, in date order; index i is the i-th bar from the
     * left and the index that mHighLightPosition refers to.
     */
    private List<OsaItem> mOsaItemList;
    private Context context;

    /**
     * Y of the bar bases, half the axis stroke above the axis line's center, so bars stand on the
     * line rather than overlapping it.
     */
    private float histogramStartY;
    /**
     * 纵轴份数
     */
    private int dottedLineCount = 2;

    /**
     * Gradient colors used at a bar's base; each pairs with the matching *End color at the bar's
     * top, chosen by value band in drawHistogram.
     */
    private int highColorStart;
    private int midColorStart;
    private int lowColorStart;
    private int normalColorStart;
    private int unknownColorStart;

    private int highColorEnd;
    private int midColorEnd;
    private int lowColorEnd;
    private int normalColorEnd;
    private int unknownColorEnd;

    private Paint bottomLinePaint, touchLinePaint;
    private Paint dottedLinePaint;
    private Paint textPaint;

    /**
     * This geometry is computed in formatParameter from the view size and stays zero until the
     * first layout.
     */
    private int lineStartY;
    private int lineStartX, lineEndX;
    private int bottomTextStartY;
    private int bottomDottedLineStartY;

    /**
     * 初始中心x轴的位置
     */
    private float mCurrentX;
    private float mDownX;
    private float mDownY;
    private boolean isInside;

    /**
     * Marker image drawn centered on mCurrentX along the bottom dashed line; its size also defines
     * the touch hit box.
     */
    private Bitmap touchBitmap;
    public static final int OSA_MONTH = 0;//月
    public static final int OSA_WEEK = 1;//周
    /**
     * OSA_WEEK or OSA_MONTH; decides bar width, bar count and whether dates go under every bar or
     * only at start, middle and end.
     */
    private int mOsaType;
    private int mCount;

    /**
     * 框的宽度
     */
    private float mHistogramWidth;
    /**
     * 框之间的间隔
     */
    private float mSpaceWidth;
    /**
     * When true, bars grow upward following mOffsetY, which the animator moves from 0 to
     * validHeight.
     */
    private boolean showAnimator;
    private float mOffsetY;
    private ValueAnimator mValueAnimator;
    private int mTouchWidth;
    private float validHeight;
    private float validWidth;
    private int mMarginTop;
    private int mMarginBottom;
    private int mMarginRight;
    private int mMarginLeft;
    /**
     * Pixels per unit of value, validHeight / maxNum, so a bar equal to maxNum reaches the top
     * margin.
     */
    private float mScanle;
    private float dottedLineHeight;
    /**
     * Corner radii as x/y pairs for top-left, top-right, bottom-right and bottom-left; only the
     * two top corners are rounded.
     */
    private float[] radiusArray;
    /**
     * 数据中最大值
     */
    private int maxNum;
    private int mTouchHeight;

    /**
     * System drag threshold; moves smaller than this from the down point still count as a tap.
     */
    private float mTouchSlop;
    private boolean isMove;
    /**
     * Index into mOsaItemList of the bar the marker is on.
     */
    private int mHighLightPosition = 0;
    /**
     * Index of the day of setHistogramDatas's startTime, or the last slot when that day is outside
     * the period.
     */
    private int currentTimePosition;
    private String startDate, endDate, midDate;
    private SelectOsaPointListener listener;
    /**
     * Inset on each side of the bar area so the first and last bars sit away from the axis ends;
     * used alike in spacing, drawing and hit tests.
     */
    private int offsetLeftAndRight;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        // The bottom margin holds the date labels and the marker track below the axis.
        mMarginBottom = DisplayUtils.dpToPx(70);
        mMarginTop = DisplayUtils.dpToPx(20);
        mMarginLeft = DisplayUtils.dpToPx(10);
        mMarginRight = DisplayUtils.dpToPx(10);
        offsetLeftAndRight = DisplayUtils.dpToPx(24);//设置最左边的预留距离
        int radius = DisplayUtils.dpToPx(20);
        radiusArray = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        mOsaItemList = new ArrayList<>();

        initColor();

        bottomLinePaint = new Paint();
        bottomLinePaint.setAntiAlias(true);
        bottomLinePaint.setColor(getResources().getColor(R.color.heart_line));
        bottomLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1));

        touchLinePaint = new Paint();
        touchLinePaint.setAntiAlias(true);
        touchLinePaint.setColor(getResources().getColor(R.color.apnea_data_btn));
        touchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        touchLinePaint.setDither(true);

        dottedLinePaint = new Paint();
        dottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1)}, 0));
        dottedLinePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextSize(DisplayUtils.spToPx(10));

        // Decoded here so the marker height is known before the first layout, where
        // formatParameter uses it to place the marker track.
        touchBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_pont_blue2);
        mTouchHeight = touchBitmap.getHeight();
        mTouchWidth = touchBitmap.getWidth();
    }

    /**
     * Linear search returning the first non-null item whose date equals the given string, or null
     * when none matches; date must be non-null.
     */
    private OsaItem getItem(List<OsaItem> list, String date) {
        for (OsaItem item : list) {
            if (item != null && date.equals(item.getDate())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取上述最大区间值
     */
    private int getMax(List<OsaItem> list) {
        // Skips the 999 placeholder, truncates the largest value to int, then moves up to the next
        // multiple of ten strictly above it, with 50 as a floor: 47 gives 50, 63.5 gives 63 then
        // 70, and exactly 60 gives 70.
        int max = 0;
        for (OsaItem item : list) {
            if (item.getOsaAvgCntPerHour() != 999f && max < item.getOsaAvgCntPerHour()) {
                max = (int) item.getOsaAvgCntPerHour();
            }
        }
        //取上区间
        max = (max / 10 + 1) * 10;
        if (max < 50) {//区间至少为50
            max = 50;
        }
        return max;
    }

    /**
     * 设置柱状图的数据
     *
     * @param osaData   osa_month OsaWeek
     * @param osaType   OsaType  0月 1周
     * @param animator  是否有动画
     * @param startTime 用于定位当前高亮日期的时间
     */
    public void setHistogramDatas(OsaStatisticsInfo osaData, int osaType, boolean animator, long startTime) {
        // Clearing before the null check means null data leaves an empty list, so the draw methods
        // skip bars, marker and hint.
        mOsaItemList.clear();
        mOsaType = osaType;
        mHighLightPosition = 0;
        if (osaData != null && osaData.getItems() != null) {
            List<OsaItem> items = osaData.getItems();
            List<String> dateList = new ArrayList<>();
            // midDate is the integer mean of the two yyyyMMdd numbers and is used only for the
            // middle label of the month view.
            startDate = osaData.getStartDate();
            endDate = osaData.getEndDate();
            //取起止日期的中间值作为中间日期
            midDate = String.valueOf((Integer.valueOf(startDate) + Integer.valueOf(endDate)) / 2);
            if (osaType == OSA_WEEK) {
                dateList = TimeUtils.getDaysOfWeek(startDate);
            } else if (osaType == OSA_MONTH) {
                dateList = TimeUtils.getWeekRangeOfDate(startDate);
            }
            //确保每一个日期位置上都有数据，缺失的日期用无效值补齐
            for (String date : dateList) {
                // Walks the period's expected dates rather than the received items, so every slot
                // lines up with its date; a missing day gets value 999, drawn as a short grey bar.
                OsaItem item = getItem(items, date);
                if (item != null) {
                    mOsaItemList.add(item);
                } else {
                    OsaItem item1 = new OsaItem();
                    item1.setDate(date);
                    item1.setOsaAvgCntPerHour(999f);
                    mOsaItemList.add(item1);
                }
            }
            maxNum = getMax(mOsaItemList);
            if (osaType == OSA_WEEK) {
                mHistogramWidth = DisplayUtils.dpToPx(25);
                mCount = 7;
            } else if (osaType == OSA_MONTH) {
                mHistogramWidth = DisplayUtils.dpToPx(6);
                // Characters 6 to 8 of yyyyMMdd are the day of month, so the bar count equals the
                // end date's day number.
                mCount = Integer.valueOf(osaData.getEndDate().substring(6, 8));
            }
            // Spreads the bars so the first starts at the left and the last ends at the right of
            // validWidth: width 300 with seven bars of 25 leaves 125, giving gaps of 125/6 ≈ 20.8.
            // Before the first layout validWidth is 0, so formatParameter computes this again.
            mSpaceWidth = (validWidth - mCount * mHistogramWidth) / (mCount - 1);
            mScanle = validHeight / maxNum;
            String today = TimeUtils.formatTime(startTime, "yyyyMMdd");
            currentTimePosition = dateList.contains(today) ? dateList.indexOf(today) : dateList.size() - 1;
            mHighLightPosition = currentTimePosition;
        }
        setHighLightPosition(mHighLightPosition);
        showAnimator = animator;
        // With zero width the geometry isn't computed yet; the later onLayout calls
        // formatParameter, which redraws or animates according to the showAnimator set here.
        if (getWidth() != 0) {
            if (showAnimator) {
                stopAnimator();
                startAnimator();
            } else {
                invalidate();
            }
        }
    }

    public void setCurrentTimePosition(int currentTimePosition) {
        this.currentTimePosition = currentTimePosition;
    }

    public int getCurrentTimePosition() {
        return currentTimePosition;
    }

    public void startAnimator() {
        // Only starts an animator that exists and isn't already running; it is created by
        // setAnimator during layout.
        if (mValueAnimator != null && !mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    public void stopAnimator() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    private void initColor() {
        //未知
        unknownColorStart = Color.parseColor("#EDEDEF");
        unknownColorEnd = Color.parseColor("#EDEDEF");
        //正常
        normalColorStart = Color.parseColor("#50DDD720");
        normalColorEnd = Color.parseColor("#BEDD20");
        //低度
        lowColorStart = Color.parseColor("#50FFF94A");
        lowColorEnd = Color.parseColor("#FFB300");
        //中度
        midColorStart = Color.parseColor("#50FFB10E");
        midColorEnd = Color.parseColor("#FF6E1A");
        //高度
        highColorStart = Color.parseColor("#50F5A3B7");
        highColorEnd = Color.parseColor("#F75F5F");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Runs on every layout so the geometry follows size changes.
        formatParameter();
    }

    private void formatParameter() {
        //---------------------底部横线---------------------
        lineStartY = getHeight() - mMarginBottom;
        lineStartX = mMarginLeft;
        lineEndX = getWidth() - mMarginRight;
        // Together with validHeight below, a bar of maxNum spans from this base up to exactly
        // mMarginTop.
        histogramStartY = lineStartY - bottomLinePaint.getStrokeWidth() / 2;
        //---------------------画柱状图---------------------
        //柱状图可用高度和宽度
        validHeight = getHeight() - mMarginBottom - mMarginTop - bottomLinePaint.getStrokeWidth() / 2;
        // Bar area width leaves out both side margins and offsetLeftAndRight on each side.
        validWidth = getWidth() - mMarginLeft - mMarginRight - offsetLeftAndRight * 2;
        //---------------------底下文字相对底部横线Y偏移---------------------
        bottomTextStartY = lineStartY + DisplayUtils.dpToPx(20);
        // The marker track sits half a marker height above the view's bottom, so the marker
        // image's bottom edge meets the view's bottom edge.
        bottomDottedLineStartY = getHeight() - mTouchHeight / 2;
        dottedLineHeight = validHeight / dottedLineCount;
        // Recreated on each layout so the animation runs up to the current validHeight.
        setAnimator(validHeight);
        // With data present, recomputes spacing and scale that setHistogramDatas may have derived
        // from zero sizes, and re-places the marker.
        if (mOsaItemList.size() > 0) {
            mSpaceWidth = (validWidth - mCount * mHistogramWidth) / (mCount - 1);
            mScanle = validHeight / maxNum;
            setHighLightPosition(mHighLightPosition);
            if (showAnimator) {
                stopAnimator();
                startAnimator();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 画坐标轴
     */
    private void drawDotted(Canvas canvas) {
        //---------------------绘制底部横线---------------------
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineStartY, bottomLinePaint);

        //---------------------绘制横向虚线---------------------
        for (int i = 1; i < dottedLineCount + 1; i++) {
            // i = 1 and 2 give lines at half and full validHeight, matching the maxNum/2 and
            // maxNum labels drawn below.
            float offsetY = lineStartY - i * dottedLineHeight;
            canvas.drawLine(lineStartX, offsetY, lineEndX, offsetY, dottedLinePaint);
        }

        //---------------------绘制顶部和中间虚线的右侧刻度文字---------------------
        String unit = context.getString(R.string.tv_count);
        // Right alignment ends each label at lineEndX; drawHistogram switches the shared paint to
        // CENTER, so the alignment is set again every frame.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        //顶部提示文字
        canvas.drawText(maxNum + unit, lineEndX, mMarginTop - DisplayUtils.dpToPx(3), textPaint);
        //中间提示文字
        canvas.drawText((maxNum / 2) + unit, lineEndX, lineStartY - dottedLineHeight - DisplayUtils.dpToPx(3), textPaint);
        //---------------------绘制触摸点所在的横向虚线---------------------
        canvas.drawLine(lineStartX, bottomDottedLineStartY, lineEndX, bottomDottedLineStartY, dottedLinePaint);
    }

    /**
     * 画柱状图
     */
    private void drawHistogram(Canvas canvas) {
        if (mOsaItemList == null || mOsaItemList.size() == 0) {
            return;
        }
        canvas.save();
        // Moves the origin to the first bar's left edge; each pass then shifts by one bar plus
        // gap, and restore undoes all shifts.
        canvas.translate(mMarginLeft + offsetLeftAndRight, 0);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int count = 0;
        for (int i = 0; i < mOsaItemList.size(); i++) {
            OsaItem entry = mOsaItemList.get(i);
            float yValue = entry.getOsaAvgCntPerHour();
            float Y = entry.getOsaAvgCntPerHour();
            // Y keeps the raw value for the color choice while yValue gets floors: the placeholder
            // becomes 2 units, 0 becomes 0.8 and 1 becomes 1.4, so empty and tiny days still show
            // a bar.
            if (Y == 999f) {//无效值
                yValue = 2;
            } else if (yValue == 0) {//最小高度
                yValue = 0.8f;
            } else if (yValue == 1) {
                yValue = 1.4f;
            }
            //显示比值
            yValue *= mScanle;
            //实际长度/动画滑动至长度
            float stopY;
            //判断是否有动画
            if (showAnimator && mOffsetY < yValue) {
                //stopY = 坐标轴原点高度 - 当前y轴偏移高度
                stopY = histogramStartY - mOffsetY;
            } else {
                // Reached when the bar is at full height or there is no animation; while
                // animating, taller bars are drawn at mOffsetY instead. count tallies full-height
                // bars this frame, and once it equals the bar count the animator is cancelled.
                count++;
                //所有柱子都已到达最终高度时停止动画
                if (showAnimator && count == mOsaItemList.size()) {
                    mValueAnimator.cancel();
                }
                //不带动画柱高度
                stopY = histogramStartY - yValue;
            }
            Paint paint = new Paint();
            //抗锯齿
            paint.setAntiAlias(true);
            //---------------------画柱状图矩形-矩形柱状颜色---------------------
            if (Y == 999f) {//无效值
                // The gradient runs from the base in the start color to the bar's current top in
                // the end color, so it stretches as the bar grows.
                paint.setShader(new LinearGradient(0, histogramStartY, 0, stopY, unknownColorStart,
                        unknownColorEnd, Shader.TileMode.CLAMP));
            } else if (Y >= 30) {//高度
                // Bands by raw value: 30 and up, 15 to under 30, 5 to under 15, and 0 to under 5.
                paint.setShader(new LinearGradient(0, histogramStartY, 0, stopY, highColorStart,
                        highColorEnd, Shader.TileMode.CLAMP));
            } else if (Y >= 15) {//中度
                paint.setShader(new LinearGradient(0, histogramStartY, 0, stopY, midColorStart,
                        midColorEnd, Shader.TileMode.CLAMP));
            } else if (Y >= 5) {//低度
                paint.setShader(new LinearGradient(0, histogramStartY, 0, stopY, lowColorStart,
                        lowColorEnd, Shader.TileMode.CLAMP));
            } else if (Y >= 0) {//正常
                paint.setShader(new LinearGradient(0, histogramStartY, 0, stopY, normalColorStart,
                        normalColorEnd, Shader.TileMode.CLAMP));
            }
            //绘制柱状矩形
            Path path = new Path();
            // stopY is the top and lies above the base because canvas y grows downward.
            RectF rectF = new RectF(0, histogramStartY, mHistogramWidth, stopY);
            //顶部两角圆角
            path.addRoundRect(rectF, radiusArray, Path.Direction.CW);
            canvas.drawPath(path, paint);
            //---------------------画柱状图下标题---------------------
            //周视图时在每个柱子下显示日期
            if (mOsaType == OSA_WEEK) {
                //记录文本内容
                String dateStr = entry.getDate();
                //将原日期格式转换为简洁显示
                String textStr = TimeUtils.formatTime(TimeUtils.parseTimeMillis(dateStr, "yyyyMMdd"), "MM/dd");
                //发送绘制
                canvas.drawText(textStr, mHistogramWidth / 2, bottomTextStartY, textPaint);
            }
            //---------------------画布右移到下一个柱子---------------------
            canvas.translate(mHistogramWidth + mSpaceWidth, 0);
        }
        canvas.restore();
        // The month view labels only the start date 20dp in from the left axis end, the end date
        // 20dp in from the right end, and midDate at the view center, all center-aligned.
        if (mOsaType == OSA_MONTH) {
            int offset = DisplayUtils.dpToPx(20);
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(startDate, "yyyyMMdd"), "MM/dd"), lineStartX + offset, bottomTextStartY, textPaint);
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(endDate, "yyyyMMdd"), "MM/dd"), lineEndX - offset, bottomTextStartY, textPaint);
            canvas.drawText(TimeUtils.formatTime(TimeUtils.parseTimeMillis(midDate, "yyyyMMdd"), "MM/dd"), getWidth() / 2f, bottomTextStartY, textPaint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDotted(canvas);
        drawHistogram(canvas);
        // The marker is drawn only when bars exist, since mCurrentX is placed relative to them.
        if (mOsaItemList.size() > 0) {
            drawTouchLine(canvas);
        }
        // Called on every draw, so the listener hears the selection again on each redraw,
        // including each animation step.
        drawHint();
    }

    /**
     * 绘制底下点击线
     */
    private void drawTouchLine(Canvas canvas) {
        // Decodes the image again if onDestory recycled it and the view is drawn later.
        if (touchBitmap == null || touchBitmap.isRecycled()) {
            touchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_blue2);
            mTouchWidth = touchBitmap.getWidth();
            mTouchHeight = touchBitmap.getHeight();
        }
        // Vertical line from 3px below the marker's top up to the axis line, crossing the bottom
        // margin.
        canvas.drawLine(mCurrentX, bottomDottedLineStartY - mTouchHeight / 2f + 3, mCurrentX, lineStartY, touchLinePaint);
        canvas.drawBitmap(touchBitmap, mCurrentX - mTouchWidth / 2f, (bottomDottedLineStartY - mTouchHeight / 2), null);
    }

    /**
     * 通知监听器当前选中的日期和数值
     */
    private void drawHint() {
        if (mOsaItemList == null || mOsaItemList.size() == 0) {
            return;
        }
        OsaItem item = mOsaItemList.get(mHighLightPosition);
        if (listener != null) {
            String dateStr = item.getDate();
            //将原日期格式转换为简洁显示
            String time = TimeUtils.formatTime(TimeUtils.parseTimeMillis(dateStr, "yyyyMMdd"), "M月d日");
            // Date is shown as month and day in the Chinese form; the value is formatted by
            // ChartViewUtil, and 0 and "osa" are passed as given.
            listener.selectPositionDate(time, ChartViewUtil.formatOsaData(item.getOsaAvgCntPerHour()), 0, "osa");
        }
    }

    /**
     * 触摸滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit box spans the marker width around mCurrentX horizontally, and vertically
                // runs from the axis line down to the marker's bottom edge.
                if (event.getX() < (mCurrentX - mTouchWidth / 2f) ||
                        event.getX() > (mCurrentX + mTouchWidth / 2f) ||
                        event.getY() < lineStartY ||
                        event.getY() > (bottomDottedLineStartY + mTouchHeight / 2f)
                ) {
                    //落点在图形外
                    isInside = false;
                    isMove = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    // Returning true keeps receiving the gesture so a tap outside the marker can
                    // still be handled on ACTION_UP.
                    return true;
                } else {
                    isInside = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isInside) {
                    //落点在图形内
                    if (event.getX() > lineStartX + offsetLeftAndRight && event.getX() < lineEndX - offsetLeftAndRight) {
                        // Dragging is followed only between the first and last bar area edges;
                        // moves outside that band are ignored.
                        setCurrentX(event.getX(), false);
                        invalidate();
                    }
                } else {
                    // Inside the slop the gesture may still be a tap, so the parent is kept from
                    // intercepting; beyond it the gesture is flagged as a move and left to the
                    // parent.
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
                break;
            case MotionEvent.ACTION_UP:
                if (isInside) {
                    // On release the marker snaps to the center of the nearest bar.
                    setCurrentX(event.getX(), true);
                    invalidate();
                } else {
                    if (!isMove) {
                        // A tap outside the marker jumps it to the bar nearest the tap's x.
                        setCurrentX(event.getX(), true);
                        invalidate();
                        return true;
                    } else {
                        return false;
                    }
                }
                break;
        }
        // True for gestures that started on the marker, so their later events keep arriving.
        return isInside;
    }

    private void setCurrentX(float x, boolean isCalibrate) {
        if (mOsaItemList == null) {
            return;
        }
        int position = mHighLightPosition;
        float minX = Float.MAX_VALUE;
        //找出离触摸点最近的柱子
        for (int i = 0; i < mOsaItemList.size(); i++) {
            // Signed distance from x to bar i's center, left inset + i*(bar+gap) + half a bar.
            // With inset 34, bar 25 and gap 20 the centers are 46.5, 91.5, 136.5; x = 80 gives
            // 33.5, 11.5, 56.5, so bar 1 wins. Ties keep the earlier bar, since only a strictly
            // smaller distance replaces it.
            float startX = mMarginLeft + offsetLeftAndRight + i * (mSpaceWidth + mHistogramWidth) + mHistogramWidth / 2f - x;
            if (Math.abs(startX) < minX) {
                minX = Math.abs(startX);
                position = i;
            }
        }
        mHighLightPosition = position;
        // When calibrating, the marker snaps to the chosen bar's center; otherwise it follows the
        // finger while the selection still updates.
        if (isCalibrate) {
            mCurrentX = mMarginLeft + offsetLeftAndRight + (mHighLightPosition) * (mSpaceWidth + mHistogramWidth) + mHistogramWidth / 2f;
        } else {
            mCurrentX = x;
        }
    }

    /**
     * 定位触摸工具，-1 表示最后一个
     */
    public void setHighLightPosition(int pos) {
        // A null or empty list and positions past the end are ignored; -1 selects the last bar.
        int count = mOsaItemList == null ? -1 : mOsaItemList.size();
        if (count <= 0) {
            return;
        }
        if (pos >= count) {
            return;
        }
        pos = pos == -1 ? count - 1 : pos;
        mHighLightPosition = pos;
        // Uses the same bar-center formula as setCurrentX.
        mCurrentX = mMarginLeft + offsetLeftAndRight + (pos) * (mSpaceWidth + mHistogramWidth) + mHistogramWidth / 2f;
        invalidate();
    }

    /**
     * 设置动画
     */
    private void setAnimator(float maxHeight) {
        stopAnimator();
        // Animates mOffsetY from 0 to the full bar height in one second at constant speed; each
        // step redraws, and drawHistogram cancels the animator once every bar is at full height.
        mValueAnimator = ValueAnimator.ofFloat(0, maxHeight);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        //获取随时间改变的值，设置给偏移 y轴值
        mValueAnimator.addUpdateListener(animation -> {
            mOffsetY = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event first blocks parent interception; onTouchEvent may allow it again when a
        // gesture outside the marker turns into a move.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public SelectOsaPointListener getListener() {
        return listener;
    }

    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }

    public void onDestory() {
        // The bitmap is recycled and nulled here; drawTouchLine decodes it again if the view is
        // drawn later.
        stopAnimator();
        if (touchBitmap != null) {
            touchBitmap.recycle();
            touchBitmap = null;
        }
    }

}
