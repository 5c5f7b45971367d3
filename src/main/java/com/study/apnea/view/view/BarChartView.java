/*
 * Draws a vertical bar chart of per-slot counts, with a draggable marker under the chart that
 * selects one bar and reports its time range and value to a SelectOsaPointListener. The public
 * setDatas copies the list, picks the bar width, sets the axis top and the gap between bars, and
 * selects the first bar; onLayout then redoes the geometry with the real size and rebuilds the
 * grow-in animator. Each onDraw draws the bars first, which also reports the selected bar to the
 * listener, and then draws the gridlines, sleep/wake labels and marker on top. Touch handling
 * moves mCurrentX, snaps it to the nearest bar on release, and while dragging stops ancestor views
 * and any enclosing ViewPager from taking the gesture. onDestory cancels the animation and
 * recycles the bitmaps.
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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.study.apnea.R;
import com.study.apnea.model.bean.BarChartBean;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.utils.DisplayUtils;
import com.study.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {
    private final static String TAG = "BarChartView";
    private Context mContext;
    /**
     * Null until setDatas runs. After that it holds a new ArrayList filled from the caller's list,
     * so later changes to the caller's list do not reach the chart. While it is null nothing is
     * drawn and touches are ignored.
     */
    private List<BarChartBean> mBarChartBeanList = null;
    private int viewWidth;
    private int viewHeight;
    private float mMarginTop;
    /**
     * Y of the bar baseline. It is computed only in onLayout, so it stays 0 before the first
     * layout.
     */
    private float mChartEndY;
    private float mMarginLeft;
    private float mMarginRight;
    /**
     * Extra inset on each side of the bar area, inside the margins. The bar positions and the
     * horizontal drag limits both use it.
     */
    private float offsetLeftAndRight;
    private float mChartHeight;
    private Paint mPaintPrompt;

    /**
     * Lowest value the y-axis top may take, whatever the data.
     */
    private final int MAX_COUNT = 50;
    /**
     * Number of gridline intervals between the baseline and the axis top.
     */
    private final int STEP_COUNT = 2;
    /**
     * Current y-axis top. getMax derives it from the data, and bar heights are scaled against it.
     */
    private int mMaxCount = MAX_COUNT;
    private float mBarWidth;
    /**
     * Horizontal gap between adjacent bars. It is recomputed whenever the data or the view width
     * changes.
     */
    private float mBarDistance;
    /**
     * X of the marker's centre. It is a bar centre except during a drag, when it follows the
     * finger.
     */
    private float mCurrentX;

    /**
     * Corner radii for Path.addRoundRect as x/y pairs: top-left and top-right are rounded by 25px,
     * and both bottom corners stay square.
     */
    private float[] radius;
    private Paint mPaintText;
    private Paint mPaintLine;
    private Paint mPaintDottedLine;
    private Paint mBarChartPaint;
    private Paint mTouchPaint;
    private float mDownX;//记录按下的坐标
    private float mDownY;
    private float mTouchSlop;//触摸滑动阈值

    //判定触摸事件是否坐标在TouchBitmap之内
    private boolean isInside;
    //判定本次事件是否有左右拖动
    private boolean isMove;
    //touchBitmap的宽高
    private int mTouchWidth, mTouchHeight;
    //是否尚未设置过数据
    private boolean isFirstDraw;

    private int highColorStart, highColorEnd;
    /**
     * Animated bar height in px, from 0 up to mChartHeight. It is written by the animator's update
     * listener.
     */
    private float mOffsetY;
    private ValueAnimator mValueAnimator;
    /**
     * When true, bars grow from the baseline until mOffsetY reaches their height.
     */
    private boolean showAnimator;

    private int midColorStart, midColorEnd;
    private int lowColorStart, lowColorEnd;
    private int normalColorStart, normalColorEnd;
    private int unknownColor;
    private Bitmap mTouchBitmap;
    private Bitmap mSleepBitmap;
    private Bitmap mWakeBitmap;
    private Bitmap mEmptyBitmap;
    private Bitmap mBgBitmap;

    /**
     * Index of the selected bar. drawContent reads it to report the selection, and setCurrentX
     * updates it.
     */
    private int mHighLightPosition = 0;
    private SelectOsaPointListener listener;
    /**
     * Number of devices the data came from. A value above 1 makes drawContent show a multi-device
     * prompt.
     */
    private int deviceSize;//多设备

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // System touch slop in px. A release that moved less than this on both axes counts as a
        // tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        radius = new float[]{25, 25, 25, 25, 0, 0, 0, 0};

        // Stays true until data is set, so the no-data picture is not shown before the first
        // setDatas call.
        isFirstDraw = true;
        mMarginTop = DisplayUtils.dpToPx(30);
        mMarginLeft = DisplayUtils.dpToPx(10);
        mMarginRight = DisplayUtils.dpToPx(10);
        offsetLeftAndRight = DisplayUtils.dpToPx(24);

        mPaintDottedLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDottedLine.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        mPaintDottedLine.setStyle(Paint.Style.STROKE);
        mPaintDottedLine.setColor(getResources().getColor(R.color.colorGray5));
        // Dash pattern of 1.5dp drawn and 1dp skipped, starting at phase 0.
        mPaintDottedLine.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPx(1)}, 0));
        mPaintDottedLine.setAntiAlias(true);

        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(getResources().getColor(R.color.heart_line));
        mPaintLine.setStrokeWidth(DisplayUtils.dpToPx(1));

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(getResources().getColor(R.color.colorGray5));
        mPaintText.setTextSize(DisplayUtils.dpToPx(10));
        // The y-axis labels are right-aligned. drawBackground switches to LEFT for the sleep/wake
        // text and back to RIGHT on each draw.
        mPaintText.setTextAlign(Paint.Align.RIGHT);

        mPaintPrompt = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPrompt.setAntiAlias(true);
        mPaintPrompt.setColor(getResources().getColor(R.color.text_red));
        mPaintPrompt.setTextSize(DisplayUtils.dpToPx(10));
        mPaintPrompt.setTextAlign(Paint.Align.CENTER);


        mBarChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarChartPaint.setStyle(Paint.Style.FILL);

        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setAntiAlias(true);
        mTouchPaint.setColor(getResources().getColor(R.color.apnea_data_btn));
        mTouchPaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));

        // Decoded once here. The marker bitmap's size sets the touch hit box and the vertical
        // position of the bottom dotted line and marker.
        mTouchBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.current_pont_blue2);
        mSleepBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.moon);
        mWakeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sun);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();

        // Full chart height. A count equal to mMaxCount reaches exactly this height.
        mChartHeight = DisplayUtils.dpToPx(150);
        // Default only; setDatas always replaces it according to its apneaValue argument.
        mBarWidth = DisplayUtils.dpToPx(20);

        unknownColor = Color.parseColor("#EDEDEF");
        normalColorStart = Color.parseColor("#50DDD720");
        normalColorEnd = Color.parseColor("#BEDD20");

        lowColorStart = Color.parseColor("#50FFF94A");
        lowColorEnd = Color.parseColor("#FFB300");

        midColorStart = Color.parseColor("#50FFB10E");
        midColorEnd = Color.parseColor("#FF6E1A");

        highColorStart = Color.parseColor("#50F5A3B7");
        highColorEnd = Color.parseColor("#F75F5F");
    }

    /**
     * Falls back to a 320dp by 250dp size when the view has not been laid out yet; onLayout later
     * redoes the spacing with the real width. An apneaValue of 0 gives 12dp bars, 2 gives 4dp, and
     * anything else gives 8dp. With an empty list the float division by zero gives Infinity
     * instead of throwing, and no later code reads the gap without first checking for bars.
     */
    private void setDatas(List<BarChartBean> periodicMeasureHistoryBeanList, int deviceSize, int apneaValue) {
        viewWidth = getWidth() == 0 ? DisplayUtils.dpToPx(320) : getWidth();
        viewHeight = getHeight() == 0 ? DisplayUtils.dpToPx(250) : getHeight();
        if (apneaValue == 0){
            mBarWidth = DisplayUtils.dpToPx(12);
        } else if(apneaValue == 2){
            mBarWidth = DisplayUtils.dpToPx(4);
        } else {
            mBarWidth = DisplayUtils.dpToPx(8);
        }

        this.deviceSize = deviceSize;
        // From here an empty list shows the no-data picture instead of a blank chart.
        isFirstDraw = false;
        mBarChartBeanList = new ArrayList<>();
        if (periodicMeasureHistoryBeanList != null) {
            Logger.log(TAG, "periodicMeasureHistoryBeanList.size()" + periodicMeasureHistoryBeanList.size());
            mBarChartBeanList.addAll(periodicMeasureHistoryBeanList);
        }
        mMaxCount = getMax(mBarChartBeanList);
        int countWidth = mBarChartBeanList.size();
        // Gap = free width divided by bar count. Example at 3px per dp with 24 bars of 8dp: (1080
        // - 30 - 30 - 144 - 24*24) / 24 = 300 / 24 = 12.5px.
        mBarDistance = (viewWidth - mMarginLeft - mMarginRight - offsetLeftAndRight * 2 - mBarWidth * countWidth) / countWidth;
        // Selects the first bar and moves the marker onto its centre.
        setHighLightPosition(0);
        invalidate();
    }

    /**
     * The private overload has already called invalidate. The animator exists only after the first
     * onLayout, so before that startAnimator does nothing here and onLayout starts the animation
     * instead.
     */
    public void setDatas(List<BarChartBean> periodicMeasureHistoryBeanList, int deviceSize, int osaValue, boolean showAnimator) {
        setDatas(periodicMeasureHistoryBeanList, deviceSize, osaValue);
        // Set after the private call so the redraw it queued already uses the new flag.
        this.showAnimator = showAnimator;
        if (showAnimator) {
            // Cancelling first restarts the grow-in from 0 even if an animation is already
            // running.
            stopAnimator();
            startAnimator();
        }
    }

    public void startAnimator() {
        ValueAnimator valueAnimator = mValueAnimator;
        // Reads the field into a local and starts the animator only if one exists and is idle.
        if (valueAnimator != null && !valueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    public void stopAnimator() {
        ValueAnimator valueAnimator = mValueAnimator;
        // Cancels only when running, so a call is harmless before the animator exists or after it
        // has stopped.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Runs on every layout pass: it forces a software layer, fixes the baseline, rebuilds the
     * animator, and refits the bars and marker to the measured width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Baseline = top margin + chart height - half the axis stroke. At 3px per dp: 90 + 450 -
        // 1.5 = 538.5.
        mChartEndY = mChartHeight + mMarginTop - mPaintLine.getStrokeWidth() / 2;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The old animator is cancelled before it is replaced, so its listener stops writing
        // mOffsetY.
        stopAnimator();
        setAnimator(mChartHeight);
        if (mBarChartBeanList != null && mBarChartBeanList.size() > 0) {
            int countWidth = mBarChartBeanList.size();
            // Same gap formula as setDatas, now with the real width instead of the fallback.
            mBarDistance = (viewWidth - mMarginLeft - mMarginRight - offsetLeftAndRight * 2 - mBarWidth * countWidth) / countWidth;
            // Keeps the current selection and moves the marker to that bar's new centre.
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
     * Counts are truncated to int. The maximum is then bumped to the next multiple of 10 above it,
     * and the result is at least MAX_COUNT. Examples: 23.7 gives 23, then 30, then 50; 57 gives
     * 60; an exact 50 gives 60; an empty list gives 50.
     */
    private int getMax(List<BarChartBean> dataList) {
        int max = 0;
        for (BarChartBean barChartBean : dataList) {
            if (max < barChartBean.getCount()) {
                max = (int) barChartBean.getCount();
            }
        }
        //向上取整到下一个10
        max = (max / 10 + 1) * 10;
        return max >= MAX_COUNT ? max : MAX_COUNT;
    }

    /**
     * A position of -1 selects the last bar. Positions at or past the size, and any call while
     * there is no data, leave the selection and marker unchanged.
     */
    private void setHighLightPosition(int position) {
        int size = mBarChartBeanList == null ? -1 : mBarChartBeanList.size();
        if (size > 0 && position < size) {
            mHighLightPosition = position == -1 ? size - 1 : position;
            // Marker x = left edge of bar i + half the bar width. Example with a 12.5px gap and
            // 24px bars: 30 + 72 + 3 * 36.5 + 12 = 223.5 for bar 3.
            mCurrentX = mMarginLeft + offsetLeftAndRight + mHighLightPosition * (mBarDistance + mBarWidth) + mBarWidth / 2;
        }
    }

    /**
     * Reads mChartEndY, so it depends on onLayout having run. It draws over the bars because
     * onDraw calls it second.
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        float startX = mMarginLeft;
        viewWidth = getWidth() == 0 ? DisplayUtils.dpToPx(320) : getWidth();
        float endX = viewWidth - mMarginRight;
//平行线
        float flatPointY = viewHeight - mTouchHeight / 2f;
        canvas.drawLine(startX, flatPointY, endX, flatPointY, mPaintDottedLine);
        mPaintText.setTextAlign(Paint.Align.RIGHT);

        // mMaxCount is a multiple of 10, so halving it is exact for even tens. Example: 60 gives a
        // step of 30 and lines at 0, 30 and 60.
        int countStep = Math.round(mMaxCount / STEP_COUNT);
        for (int i = 0; i <= STEP_COUNT; i++) {
            int count = countStep * i;
            // Example: with mMaxCount 60 and a 450px chart, count 30 sits 225px above the
            // baseline.
            float lineY = mChartEndY - mChartHeight / mMaxCount * count;
            // Only the baseline is solid and has no label. The upper lines are dotted and get a
            // right-aligned count label 3dp in from the right edge and 5dp above the line.
            if (i == 0) {
                canvas.drawLine(startX, lineY, endX, lineY, mPaintLine);
            } else {
                canvas.drawLine(startX, lineY, endX, lineY, mPaintDottedLine);
                canvas.drawText(count + mContext.getString(R.string.tv_count), endX - DisplayUtils.dpToPx(3), lineY - DisplayUtils.dpToPx(5), mPaintText);
            }
        }
        //日月
        float bitmapY = mChartEndY + DisplayUtils.dpToPx(15);
        // The moon icon goes near the left edge and the sun icon near the right edge, both 15dp
        // below the baseline. The text x positions are offset from these icons.
        float bitmapSleepX = mMarginLeft + DisplayUtils.dpToPx(10);
        float bitmapWakeX = endX - offsetLeftAndRight - DisplayUtils.dpToPx(52);
        float textStartX1 = bitmapSleepX + mSleepBitmap.getWidth() + DisplayUtils.dpToPx(7);
        float textEndX1 = bitmapWakeX + mWakeBitmap.getWidth() - DisplayUtils.dpToPx(15);
        canvas.drawBitmap(mSleepBitmap, bitmapSleepX, bitmapY, null);
        canvas.drawBitmap(mWakeBitmap, bitmapWakeX - DisplayUtils.dpToPx(20), bitmapY, null);

//      时间


        String sleepTime = mContext.getString(R.string.text_null);
        // Placeholder text used when there is no data. Otherwise both times come from the first
        // bean only.
        String wakeTime = mContext.getString(R.string.text_null);

        int size = mBarChartBeanList == null ? 0 : mBarChartBeanList.size();
        if (size > 0) {
            sleepTime = mBarChartBeanList.get(0).getAllDaySleepStartTime();
            wakeTime = mBarChartBeanList.get(0).getAllDaySleepEndTime();
            // The marker bitmap is decoded again if onDestory recycled it, so drawing with data
            // can continue after destroy.
            if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
                mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_blue2);
                mTouchWidth = mTouchBitmap.getWidth();
                mTouchHeight = mTouchBitmap.getHeight();
            }
            // A vertical line joins the baseline to the marker bitmap at mCurrentX.
            canvas.drawLine(mCurrentX, mChartEndY, mCurrentX, viewHeight - mTouchHeight + DisplayUtils.dpToPx(2), mTouchPaint);
            canvas.drawBitmap(mTouchBitmap, mCurrentX - mTouchWidth / 2f, viewHeight - mTouchHeight, null);
        } else {
            //无数据的提示
            if (!isFirstDraw) {
                // Reached only for an empty list after setDatas has run, so before any data the
                // chart shows just its axes and labels.
                String osa_no_data = mContext.getString(R.string.osa_no_data);
                if (mBgBitmap == null) {
                    mBgBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_data_bg);
                }
                // The background image is stretched over the whole chart area, from the top of the
                // view down to the baseline.
                RectF rectF = new RectF((int) mMarginLeft, 0, (int) endX, (int) mChartEndY);
                canvas.drawBitmap(mBgBitmap, null, rectF, null);
                int contentWidth = DisplayUtils.dpToPx(80);
                if (mEmptyBitmap == null) {
                    mEmptyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.osa_moon);
                }
                canvas.drawBitmap(mEmptyBitmap, contentWidth, mChartEndY / 2 - mEmptyBitmap.getHeight() / 2f, null);
                canvas.save();
                TextPaint textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setColor(mContext.getResources().getColor(R.color.osa_text_color));
                textPaint.setTextSize(DisplayUtils.dpToPx(12));

                // The message wraps at 120dp. The translate centres it vertically in the upper
                // half of the chart to the right of the icon, and the save/restore pair undoes the
                // translate.
                StaticLayout staticLayout = new StaticLayout(osa_no_data, textPaint, DisplayUtils.dpToPx(120),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                canvas.translate(contentWidth + mEmptyBitmap.getWidth() + DisplayUtils.dpToPx(20), mChartEndY / 2 - staticLayout.getHeight() / 2f);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
//        文字
        mPaintText.setTextAlign(Paint.Align.LEFT);
        // The sleep and wake labels share one baseline 25dp below the chart.
        float sleepHeight = mChartEndY + DisplayUtils.dpToPx(25);
        canvas.drawText(mContext.getString(R.string.text_sleep) + sleepTime, textStartX1, sleepHeight, mPaintText);
        canvas.drawText(mContext.getString(R.string.text_wake_up) + wakeTime, textEndX1, sleepHeight, mPaintText);


        float flatPointTop = mChartEndY + DisplayUtils.dpToPx(40);
    }

    /**
     * The bars are drawn before the background, so the gridlines, labels and marker land on top of
     * them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        drawBackground(canvas);
    }

    /**
     * Returns early while no data has been set. Each bar is a top-rounded path filled with a
     * vertical gradient that depends on its count.
     */
    private void drawContent(Canvas canvas) {
        Logger.log(TAG, "drawContent");
        if (mBarChartBeanList == null) {
            Logger.log(TAG, "mBarChartBeanList == null");
            return;
        }
        Path path = new Path();
        // Px per count unit. Example: a 450px chart with mMaxCount 60 gives 7.5px per count.
        float unitHeight = mChartHeight / mMaxCount;
        int index = 0;
        for (int i = 0; i < mBarChartBeanList.size(); i++) {
            float left = mMarginLeft + offsetLeftAndRight + i * (mBarDistance + mBarWidth);
            BarChartBean barChartBean = mBarChartBeanList.get(i);
            float count = barChartBean.getCount();

            // A negative count draws no bar, but the bar still keeps its slot on the x-axis.
            if (count >= 0) {
                float height = unitHeight * count;
                // Exact float comparisons: counts 0 and 0.1 get 0.8 unit so they stay visible, and
                // 1 gets 1.4 units.
                if (count == 0.1f) {
                    height = 0.8f * unitHeight;
                } else if (count == 0f) {
                    height = 0.8f * unitHeight;
                } else if (count == 1f) {
                    height = 1.4f * unitHeight;
                }
                float top = 0;
                // While the animated height is below this bar's height, the bar is drawn at the
                // animated height. Each bar that has reached full height increments index, and the
                // animator is cancelled once every bar has. If any count is negative, index cannot
                // reach the size, so the animator runs its full second.
                if (showAnimator && mOffsetY < height) {
                    top = mChartEndY - mOffsetY;
                } else {
                    index++;
                    if (showAnimator && index == mBarChartBeanList.size()) {
                        mValueAnimator.cancel();
                    }
                    top = mChartEndY - height;
                }
                path.reset();
                RectF rectF = new RectF(left, mChartEndY, left + mBarWidth, top);
                path.addRoundRect(rectF, radius, Path.Direction.CW);
                //线性渐变
                LinearGradient linearGradient = new LinearGradient(0, mChartEndY, 0, top, unknownColor, unknownColor, Shader.TileMode.CLAMP);

                // Gradient bands by count: below 5 normal, 5 to below 15 low, 15 to below 30 mid,
                // 30 and above high. It runs from the start colour at the baseline to the end
                // colour at the bar top.
                if (count == 0.1f) {
                    //线性渐变
                    linearGradient = new LinearGradient(0, mChartEndY, 0, top, normalColorStart, normalColorEnd, Shader.TileMode.CLAMP);
                } else if (count >= 0 && count < 5) {
                    //线性渐变
                    linearGradient = new LinearGradient(0, mChartEndY, 0, top, normalColorStart, normalColorEnd, Shader.TileMode.CLAMP);
                } else if (count >= 5 && count < 15) {
                    //线性渐变
                    linearGradient = new LinearGradient(0, mChartEndY, 0, top, lowColorStart, lowColorEnd, Shader.TileMode.CLAMP);
                } else if (count >= 15 && count < 30) {
                    //线性渐变
                    linearGradient = new LinearGradient(0, mChartEndY, 0, top, midColorStart, midColorEnd, Shader.TileMode.CLAMP);
                } else if (count >= 30) {
                    //线性渐变
                    linearGradient = new LinearGradient(0, mChartEndY, 0, top, highColorStart, highColorEnd, Shader.TileMode.CLAMP);
                }

                mBarChartPaint.setShader(linearGradient);
                canvas.drawPath(path, mBarChartPaint);
            }
        }

        // Runs on every draw, including each animation frame and drag step, so the listener
        // receives the selected slot's time range and formatted count repeatedly.
        if (mBarChartBeanList.size() > 0 && mBarChartBeanList.get(mHighLightPosition).getHalfHourStartTime() != null) {
            drawHighLightValue(mBarChartBeanList.get(mHighLightPosition).getHalfHourStartTime() + "-" + mBarChartBeanList.get(mHighLightPosition).getHalfHourendTime(),
                    mBarChartBeanList.get(mHighLightPosition).getCount());
        }
        if (deviceSize > 1) {
            // The multi-device prompt is centred horizontally, 10dp above the middle of the marker
            // bitmap.
            float promptY = viewHeight - mTouchHeight / 2f - DisplayUtils.dpToPx(10);
            canvas.drawText(mContext.getString(R.string.text_multi_device_data), viewWidth / 2f, promptY, mPaintPrompt);
        }
    }

    private void drawHighLightValue(String defaultValue, float count) {
        if (listener != null) {
            listener.selectPositionDate(defaultValue, ChartViewUtil.formatOsaData(count),0,"osa");
        }
    }

    /**
     * Animates linearly from 0 to the given value over 1000ms. Each frame stores the value in
     * mOffsetY and redraws.
     */
    private void setAnimator(float animaValue) {
        mValueAnimator = ValueAnimator.ofFloat(0f, animaValue);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            mOffsetY = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Without data it returns false so the parent handles the gesture. With data, ACTION_DOWN is
     * always consumed so that the later events arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int size = mBarChartBeanList == null ? 0 : mBarChartBeanList.size();
        if (size == 0) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The hit box is the marker bitmap's width around mCurrentX, from the baseline to
                // the bottom of the view. A press outside it records where it started so a tap can
                // be detected on release.
                if (event.getX() > (mCurrentX + mTouchWidth / 2f) || event.getX() < (mCurrentX - mTouchWidth / 2f) || event.getY() > viewHeight || event.getY() < mChartEndY) {
                    isInside = false;
                    isMove = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                } else {
                    isInside = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The marker follows the finger without snapping, but only inside the bar area
                // between the insets.
                if (isInside && event.getX() > (mMarginLeft + offsetLeftAndRight)
                        && event.getX() < (viewWidth - mMarginRight - offsetLeftAndRight)) {//  && 大于barchart 的左右边距 并且小于x
                    //请求父View不拦截事件
                    requestDisallowInterceptTouchEventInner(true);
                    //禁止ViewPager滑动
                    setOnInterceptTouchEvent(false);
                    setCurrentX(event.getX(), false);
                    invalidate();
                }


                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a drag snaps the marker to the nearest bar and gives interception back to
                // the parents and the ViewPager.
                if (isInside) {

                    setCurrentX(event.getX(), true);
                    invalidate();
                    //事件交给父View处理
                    requestDisallowInterceptTouchEventInner(false);
                    //恢复ViewPager滑动
                    setOnInterceptTouchEvent(true);
                } else {
                    //点击（未超过滑动阈值）时选中最近的柱
                    if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                        // A release within the touch slop of the press on both axes counts as a
                        // tap and selects the bar nearest to it.
                        setCurrentX(event.getX(), true);
                        invalidate();
                        return true;
                    } else {
                        return isInside;
                    }
                }
                break;
        }
        return isInside;
    }

    /**
     * Finds the bar whose centre is closest to x. On a tie the strict comparison keeps the earlier
     * bar. Example with centres at 114 and 150.5: x = 140 gives distances 26 and 10.5, so bar 1 is
     * selected. With isSelectLocation the marker snaps to that centre; otherwise it stays at x.
     */
    private void setCurrentX(float x, boolean isSelectLocation) {
        if (mBarChartBeanList == null) return;
        float minMoveDistance = Float.MAX_VALUE;
        for (int i = 0; i < mBarChartBeanList.size(); i++) {
            float tempX = mMarginLeft + offsetLeftAndRight + i * (mBarDistance + mBarWidth) + mBarWidth / 2 - x;
            if (Math.abs(tempX) < minMoveDistance) {
                minMoveDistance = Math.abs(tempX);
                mHighLightPosition = i;
            }
        }
        if (isSelectLocation) {
            mCurrentX = mMarginLeft + offsetLeftAndRight + mHighLightPosition * (mBarDistance + mBarWidth) + mBarWidth / 2;
        } else {
            mCurrentX = x;
        }
    }

    public SelectOsaPointListener getListener() {
        return listener;
    }

    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }


    /**
     * Resets before every event, so parent interception stays blocked only while onTouchEvent
     * keeps re-blocking it during a drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //分发前先允许父View拦截事件
        requestDisallowInterceptTouchEventInner(false);
        //并恢复ViewPager滑动
        setOnInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Search results cached by getParentViewInfo: the ViewPager ancestor, its public setSlide
     * method, and whether the search has already run.
     */
    private ViewPager parentViewPager = null;
    private Method parentSetSlider = null;
    private boolean loaded = false;

    /**
     * 请求直接父View及找到的ViewPager是否拦截事件
     *
     * @param disallowIntercept true 不拦截
     */
    private void requestDisallowInterceptTouchEventInner(boolean disallowIntercept) {
        // getParent() must be non-null, so this only works while the view is attached. The cached
        // ViewPager is also told, and the lookup happens on first use.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        //找到ViewPager，让ViewPager的父View及不拦截事件的分发
        ViewParent parent = getParentView();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Uses the cached fields directly, relying on requestDisallowInterceptTouchEventInner having
     * run the lookup first; every call site in this class calls that method first. A failed
     * invocation is logged and the flag is not applied.
     */
    private void setOnInterceptTouchEvent(boolean flag) {
        if (parentViewPager != null && parentSetSlider != null) {
            try {
                parentSetSlider.invoke(parentViewPager, flag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private ViewParent getParentView() {
        if (parentViewPager == null) {
            getParentViewInfo();
        }
        return parentViewPager;
    }

    private Method getParentSetSlider() {
        if (parentSetSlider == null) {
            getParentViewInfo();
        }
        return parentSetSlider;
    }

    /**
     * 向上遍历所有父View，记录其中的ViewPager及其setSlide方法
     */
    private void getParentViewInfo() {
        // Runs only once. If it first runs while the view has no parent, it finds nothing and
        // never searches again. The walk continues past a match, so with nested ViewPagers the
        // outermost one is kept, together with the first public method named setSlide.
        if (loaded) {
            return;
        }
        ViewParent temp = getParent();
        while (temp != null) {
            if (temp instanceof ViewPager) {
                parentViewPager = (ViewPager) temp;
                parentSetSlider = null;
                Method[] methods = temp.getClass().getMethods();
                for (Method method : methods) {
                    if (method.getName().equals("setSlide")) {
                        parentSetSlider = method;
                        break;
                    }
                }
            }
            temp = temp.getParent();
        }
        loaded = true;
    }

    /**
     * Cancels the animation and recycles each bitmap that is still live, setting its field to
     * null.
     */
    public void onDestory() {
        stopAnimator();
        if (mTouchBitmap != null && !mTouchBitmap.isRecycled()) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
        if (mSleepBitmap != null && !mSleepBitmap.isRecycled()) {
            mSleepBitmap.recycle();
            mSleepBitmap = null;
        }
        if (mWakeBitmap != null && !mWakeBitmap.isRecycled()) {
            mWakeBitmap.recycle();
            mWakeBitmap = null;
        }
        if (mEmptyBitmap != null && !mEmptyBitmap.isRecycled()) {
            mEmptyBitmap.recycle();
            mEmptyBitmap = null;
        }
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
    }

}
