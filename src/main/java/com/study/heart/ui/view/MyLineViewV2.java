/*
 * Draws one day of heart-rate points as a line chart on a 0 to 200 vertical scale, with colored
 * point markers, a draggable cursor in a bottom strip, pinch zoom from 1x to 8x and horizontal
 * panning. setDatas sorts the points, fixes the day window from the first point's calendar day and
 * resets zoom and pan. onDraw maps each timestamp to an x through dayStart, dayMillis, realWidth
 * and scrollDistance, and turns the cursor position back into a time. Touch and pinch handling
 * move currentX or scrollDistance, and setCurrentX snaps the cursor to a nearby point and updates
 * selectedIndex. Sizes come from onLayout, so nothing is placed correctly before the first layout.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.model.bean.MeasurePointBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MyLineViewV2 extends View {
    private static final String TAG = "MyLineViewV2";
    /**
     * Kept sorted by timestamp after setDatas, and selectedIndex indexes into it. It starts empty,
     * so onDraw draws no points or cursor before setDatas.
     */
    private List<MeasurePointBean> datas = new ArrayList<>(0);
    private Context context;
    /**
     * Called at the end of each onDraw that has data, with selectedIndex (-1 when the cursor is
     * not on a point) and the cursor time.
     */
    private OnPointSelectedListener listener;

    /**
     * 轴线画笔
     */
    private Paint axisPaint;
    /**
     * 分割线画笔(灰色)
     */
    private Paint dashGrayPaint;
    /**
     * 分割线画笔
     */
    private Paint dashPaint;
    /**
     * 中间文字画笔
     */
    private Paint centerTextPaint;
    /**
     * 线画笔
     */
    private Paint linePaint;
    /**
     * 圈画笔
     */
    private Paint circleStrokePaint, circleFillPaint;
    /**
     * 右侧刻度文字画笔
     */
    private Paint rightLabelPaint;
    /**
     * 底部时间文字画笔
     */
    private Paint centerLabelPaint;
    /**
     * 图的实际宽度（左右会有留边）
     */
    private float realWidth;
    /**
     * viewWidth and viewHeight are filled in onLayout and stay 0 until the first layout.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 一天的毫秒数
     */
    private static long dayMillis = 1000 * 60 * 60 * 24;
    /**
     * 一天起始的毫秒数
     */
    private long dayStart;
    /**
     * 选中的点索引
     */
    private int selectedIndex = -1;
    /**
     * 缩放值
     */
    private float scale = 1;
    /**
     * 上次的缩放值
     */
    private float preScale = 1;
    /**
     * Gets events only while the cursor is not being dragged; see the return of onTouchEvent.
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * 滚动的X距离
     */
    private float scrollDistance;
    /**
     * Scroll offset used as the base of a pinch. It is stored at scale end, after each pan step
     * and when a pinch clamps to 0.
     */
    private float preScrollDistance;
    /**
     * 是否多点触摸
     */
    private boolean multiTouch = false;
    /**
     * 是否滚动
     */
    private boolean scrolling = false;
    /**
     * 图左右边留空
     **/
    private static final float paddingLeft = DensityUtils.dpToPxFloat(24), paddingRight = DensityUtils.dpToPxFloat(24);
    /**
     * Finger x from the previous event, so each pan move adds only the distance since the last
     * event.
     */
    private float lastTouchX;
    private static final int pointRadius = DensityUtils.dpToPx(2);
    /**
     * 图高度
     */
    private int chartHeight;
    /**
     * 底下游标的高度
     */
    private static final int bottomHeight = DensityUtils.dpToPx(30);
    /**
     * 底下游标的宽度
     **/
    private static final int cursorWidth = DensityUtils.dpToPx(30);
    /**
     * 游标及背景图片
     */
    private Bitmap currentPointBitmap, bgBitmap, redBitmap, greenBitmap, orangeBitmap, grayBitmap;
    /**
     * 滑块当前位置
     */
    private float currentX;
    /**
     * 滑块当前位置对应的时间
     */
    private long currentTime;
    /**
     * 滑块是否拖拽
     */
    private boolean dragging;
    /**
     * Set by drawPoints so drawPointCircles can draw on the canvas of the same onDraw pass.
     */
    private Canvas canvas;

    /**
     * Only the attribute constructor exists, so the view is built from a layout or with an
     * AttributeSet.
     */
    public MyLineViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // Kept for the string lookup in drawYAxisLabels.
        this.context = context;

        //虚线效果
        float[] dashIntervals = new float[]{DensityUtils.dpToPxFloat(1.5f), DensityUtils.dpToPx(1)};
        // Strokes the grid lines at the 50, 100 and 150 levels, with 1.5dp dashes and 1dp gaps.
        dashGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashGrayPaint.setStrokeWidth(1);
        dashGrayPaint.setStyle(Paint.Style.STROKE);
        dashGrayPaint.setColor(getResources().getColor(R.color.colorGray4));
        dashGrayPaint.setPathEffect(new DashPathEffect(dashIntervals, 0f));
        dashGrayPaint.setAntiAlias(true);

        //虚线效果
        float[] intervals = new float[]{DensityUtils.dpToPxFloat(3f), DensityUtils.dpToPxFloat(3f)};
        // Strokes the dashed line through the middle of the bottom cursor strip.
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(getResources().getColor(R.color.colorGray4));
        dashPaint.setPathEffect(new DashPathEffect(intervals, 0f));
        dashPaint.setAntiAlias(true);

        //轴线画笔
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.colorGray4));
        axisPaint.setStrokeWidth(1);
        //文字画笔
        initTextPaints();

        //线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Joins consecutive points in drawPoints.
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1));
        linePaint.setColor(getResources().getColor(R.color.color_green));

        //圈画笔
        float strokeWidth = DensityUtils.dpToPxFloat(0.5f);
        // The stroke color is set per marker group in drawPointCircles; the white fill hides the
        // line under each marker.
        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setStrokeWidth(strokeWidth);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setColor(Color.WHITE);

        // Decoded once; drawCursor and onDraw stretch these bitmaps into target rectangles.
        currentPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_point);
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_line_view);
        greenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_green);
        redBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_red);
        orangeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_orange2);
        grayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);

        scaleDetector = new ScaleGestureDetector(this.context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // Because onScale returns false, the detector keeps accumulating, so the factor is
                // relative to the gesture start. Example: preScale 2 and a 1.5x finger spread give
                // 3; a 5x spread gives 10, which is clamped to 8.
                scale = preScale * scaleGestureDetector.getScaleFactor();
                if (scale > 8) {
                    scale = 8;
                } else if (scale < 1) {
                    scale = 1;
                }
                // Does nothing when the clamped scale is unchanged, for instance when already at 8
                // and the fingers spread further.
                if (scale != preScale) {
                    Logger.debug(TAG, "onScale:" + scaleGestureDetector.getFocusX() + "curScale:" + scale + "preScrollDistance:" + preScrollDistance + "scrollDistance:" + scrollDistance);
                    // This keeps the content under the focus point in place. For
                    // example, preScale 1, scale 2, focusX 300 and preScrollDistance 0 give
                    // scrollDistance -300.
                    scrollDistance = scaleGestureDetector.getFocusX() - (scaleGestureDetector.getFocusX() - preScrollDistance) * scale / preScale;
                    // Content is viewWidth * scale wide, so the offset may run from this negative
                    // value up to 0. Example: viewWidth 1000 and scale 2 allow -1000 to 0.
                    float maxScroll = viewWidth - viewWidth * scale;  //最大滑动距离
                    float minScroll = 0;//最小滑动距离
                    if (scrollDistance < maxScroll) {
                        scrollDistance = maxScroll;
                    } else if (scrollDistance > minScroll) {
                        scrollDistance = minScroll;
                        // Only the clamp at 0 also stores the offset as the pinch base; the other
                        // clamp leaves that to onScaleEnd.
                        preScrollDistance = scrollDistance;
                    }
                    // Clears the selection, then snaps the cursor again at its screen x against
                    // the points as they now lie.
                    selectedIndex = -1;
                    setCurrentX(currentX);
                    invalidate();
                }
                // Returning false keeps the scale factor measured from the gesture start, which
                // the preScale product above relies on.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                Logger.debug(TAG, "onScaleEnd");
                // Commits the result as the base for the next pinch and for pan clamping.
                preScale = scale;
                preScrollDistance = scrollDistance;
            }
        });
    }

    /**
     * All three text paints use 9sp. The right-aligned paint lets the y labels end at a fixed x
     * near the right edge, and the centered ones center on their x.
     */
    private void initTextPaints() {
        int textSize = (int) DensityUtils.spToPx(9f);
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(getResources().getColor(R.color.colorGray4));
        centerTextPaint.setStrokeWidth(1);
        centerTextPaint.setTextSize(textSize);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);

        rightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightLabelPaint.setAntiAlias(true);
        rightLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        rightLabelPaint.setStrokeWidth(1);
        rightLabelPaint.setTextSize(textSize);
        rightLabelPaint.setTextAlign(Paint.Align.RIGHT);

        centerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLabelPaint.setAntiAlias(true);
        centerLabelPaint.setColor(getResources().getColor(R.color.colorGray4));
        centerLabelPaint.setStrokeWidth(1);
        centerLabelPaint.setTextSize(textSize);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDatas(List<MeasurePointBean> list) {
        // The given list is stored and sorted in place, so the caller's list is reordered.
        this.datas = list;
        // Ascending order lets drawPoints join points in time order and makes the last index the
        // latest point.
        Collections.sort(datas, (o1, o2) -> compareByTime(o1, o2));
        scale = 1;
        preScale = 1;
        scrollDistance = 0;
        preScrollDistance = 0;
        Calendar cal = Calendar.getInstance();
        if (datas.size() > 0) {
            // The latest point starts selected.
            selectedIndex = datas.size() - 1;
            cal.setTimeInMillis(datas.get(0).getTimeStamp());
            // Midnight of the first point's day, in the default time zone of Calendar.getInstance.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            dayStart = cal.getTimeInMillis();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            // End of the day at 23:59:59 plus one second, minus dayStart. This is 86,400,000 ms on
            // a normal day and 82,800,000 on a 23-hour daylight-saving day.
            dayMillis = cal.getTimeInMillis() - dayStart + 1000;
            // realWidth is recomputed for scale 1 as in onDraw. Before the first layout it is
            // not positive, so onDraw clamps the cursor to paddingLeft.
            realWidth = viewWidth * scale - paddingLeft - paddingRight;
            // Puts the cursor on the latest point. Example: paddingLeft 72 and realWidth 1000 put
            // a 12:00 point at 72 + 500 = 572.
            currentX = paddingLeft + (datas.get(datas.size() - 1).getTimeStamp() - dayStart) * realWidth / dayMillis;
        } else {
            // With no data the cursor sits at the left edge and the window is today.
            currentX = paddingLeft;
            selectedIndex = -1;
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            dayStart = cal.getTimeInMillis();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            dayMillis = cal.getTimeInMillis() - dayStart + 1000;
        }
        invalidate();
    }


    private static int compareByTime(MeasurePointBean o1, MeasurePointBean o2) {
        // Orders ascending by timestamp.
        return (int) (o1.getTimeStamp() - o2.getTimeStamp());
    }

    /**
     * Replaces only WRAP_CONTENT dimensions, using the screen width and 201dp; any other size
     * keeps the result of super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int screenWidth = DensityUtils.getScreenWidth();
        int defaultHeight = DensityUtils.dpToPx(201);
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(screenWidth, defaultHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(screenWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the laid-out size for drawing, scroll limits and hit tests.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart area ends 40dp above the view bottom, and the time labels sit 15dp below that
        // line.
        chartHeight = viewHeight - DensityUtils.dpToPx(15 + 25);
        //背景
        canvas.drawColor(getResources().getColor(R.color.colorGray1));
        //横线
        canvas.drawLine(0, chartHeight, viewWidth, chartHeight, axisPaint);

        RectF rectF = new RectF(0, 0, viewWidth, chartHeight);
        // The background bitmap is stretched over the chart area.
        canvas.drawBitmap(bgBitmap, null, rectF, null);
        // This path is handed on to drawYAxisLabels, which appends its grid segments to it, so
        // each later drawPath also strokes the segments already in the path.
        Path path = new Path();
        path.moveTo(0, getHeight() - bottomHeight / 2);
        path.lineTo(viewWidth, getHeight() - bottomHeight / 2);
        canvas.drawPath(path, dashPaint);
        if (datas.size() > 0) {
            drawYAxisLabels(canvas, path);
        }
        // Width of the whole day at the current zoom, without the side padding. A time maps to
        // paddingLeft + (t - dayStart) / dayMillis * realWidth + scrollDistance. Example:
        // viewWidth 1080, scale 2 and paddings of 72 give 2016.
        realWidth = viewWidth * scale - paddingLeft - paddingRight;

        // Four intervals of six hours each, labelled by drawTimeLabels.
        int count = 4;
        float gapX = realWidth / count;
        drawTimeLabels(canvas, count, gapX, chartHeight + DensityUtils.dpToPx(15));

        if (datas != null && datas.size() != 0) {
            drawPoints(canvas);
        }
        // dayStart is 0 only before the first setDatas.
        if (0 != dayStart) {
            //滑块滑动时根据X轴位置，计算所在的时间戳
            currentTime = (long) ((currentX - paddingLeft - scrollDistance) / realWidth * dayMillis + dayStart);
            Logger.debug(TAG, "mCurrentX:" + currentX + "scrollDistance:" + scrollDistance + "realWidth:" + realWidth);
            Logger.debug(TAG, "mCurrentTime:" + currentTime);
        }
        // Keeps the cursor between paddingLeft and viewWidth - paddingLeft (the two paddings are
        // equal) and recomputes the time for the clamped x.
        if (currentX <= paddingLeft) {
            currentX = paddingLeft;
            currentTime = (long) ((currentX - paddingLeft - scrollDistance) / realWidth * dayMillis + dayStart);
        }
        if (currentX >= viewWidth - paddingLeft) {
            currentX = viewWidth - paddingLeft;
            currentTime = (long) ((currentX - paddingLeft - scrollDistance) / realWidth * dayMillis + dayStart);
        }
        // The listener hears about the selection on each redraw, not only on touch.
        if (datas != null && datas.size() > 0) {
            drawCursor(canvas);
            if (listener != null) {
                listener.onPointSelected(selectedIndex, currentTime);
            }
        }
    }

    /**
     * 画点
     */
    private void drawPoints(Canvas canvas) {
        // Point coordinates are kept without the scroll offset; the offset is added when drawing.
        this.canvas = canvas;
        List<PointF> pointsRed = new ArrayList<>(0);
        List<PointF> pointsGreen = new ArrayList<>(0);
        List<PointF> pointsOrange = new ArrayList<>(0);
        List<PointF> pointsGray = new ArrayList<>(0);

        // Starting at the first point makes the first segment zero length.
        float curX = paddingLeft + (datas.get(0).getTimeStamp() - dayStart) * realWidth / dayMillis;
        // Maps meanHr from 0 to 200 onto chartHeight to 0. Example: chartHeight 400 and meanHr 75
        // give y 250.
        float curY = chartHeight - datas.get(0).getMeanHr() * chartHeight / 200;

        for (int i = 0; i < datas.size(); i++) {
            float nextX = paddingLeft + (datas.get(i).getTimeStamp() - dayStart) * realWidth / dayMillis;
            float nextY = chartHeight - datas.get(i).getMeanHr() * chartHeight / 200;
            canvas.drawLine(curX + scrollDistance, curY, nextX + scrollDistance, nextY, linePaint);

            // Non-ECG points are grouped by getRriTypeRst and ECG points by getEcgTypeRst, with
            // the same mapping as drawCursor. A value not listed still gets a line but no marker.
            if (!datas.get(i).isEcg()) {
                byte type = datas.get(i).getRriTypeRst();
                if (1 == type) {
                    pointsRed.add(new PointF(nextX, nextY));
                } else if (4 == type) {
                    pointsRed.add(new PointF(nextX, nextY));
                } else if (6 == type || 7 == type) {
                    pointsOrange.add(new PointF(nextX, nextY));
                } else if (0 == type) {
                    pointsGreen.add(new PointF(nextX, nextY));
                } else if (8 == type) {
                    pointsRed.add(new PointF(nextX, nextY));
                } else if (9 == type) {
                    pointsRed.add(new PointF(nextX, nextY));
                }
            } else {
                switch (datas.get(i).getEcgTypeRst()) {
                    case 0:
                        pointsGreen.add(new PointF(nextX, nextY));
                        break;
                    case 1:
                    case 2:
                        pointsRed.add(new PointF(nextX, nextY));
                        break;
                    case 3:
                        pointsRed.add(new PointF(nextX, nextY));
                        break;
                    case 6:
                    case 7:
                        pointsGray.add(new PointF(nextX, nextY));
                        break;
                    case 8:
                    case 5:
                    case 4:
                        pointsOrange.add(new PointF(nextX, nextY));
                        break;
                    default:
                        break;
                }
            }
            curX = nextX;
            curY = nextY;
        }
        // Markers are drawn after all the lines, so they sit on top.
        drawPointCircles(pointsRed, pointsGreen, pointsOrange, pointsGray);
    }

    /**
     * 画点圈
     */
    private void drawPointCircles(List<PointF> redPointList, List<PointF> greenPointList, List<PointF> orangePointList, List<PointF> grayPointList) {
        // Groups are drawn green, red, orange, then gray, so later colors cover earlier ones where
        // markers overlap.
        for (PointF p : greenPointList) {
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleFillPaint);
            circleStrokePaint.setColor(getResources().getColor(R.color.color_green));
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleStrokePaint);
        }
        for (PointF p : redPointList) {
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleFillPaint);
            circleStrokePaint.setColor(getResources().getColor(R.color.colorRed));
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleStrokePaint);
        }
        for (PointF p : orangePointList) {
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleFillPaint);
            circleStrokePaint.setColor(getResources().getColor(R.color.text_yellow_2));
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleStrokePaint);
        }
        for (PointF p : grayPointList) {
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleFillPaint);
            circleStrokePaint.setColor(getResources().getColor(R.color.colorGray4));
            canvas.drawCircle(p.x + scrollDistance, p.y, pointRadius, circleStrokePaint);
        }
    }

    /**
     * 画底部时间点
     */
    private void drawTimeLabels(Canvas canvas, int count, float gapX, int y) {
        //画底部时间点
        canvas.drawText("00:00", paddingLeft + scrollDistance, y, centerLabelPaint);
        // Labels sit at quarter steps of realWidth and move with scrollDistance, so zooming
        // spreads them and panning moves them.
        canvas.drawText("06:00", paddingLeft + gapX + scrollDistance, y, centerLabelPaint);
        canvas.drawText("12:00", paddingLeft + 2 * gapX + scrollDistance, y, centerLabelPaint);
        canvas.drawText("18:00", paddingLeft + 3 * gapX + scrollDistance, y, centerLabelPaint);
        canvas.drawText("00:00", paddingLeft + count * gapX + scrollDistance, y, centerLabelPaint);
    }

    /**
     * 游标竖线和底下游标
     */
    private void drawCursor(Canvas canvas) {
        // The 1dp vertical cursor line runs from 16dp below the top to the top of the cursor
        // strip. Its bitmap color follows the selected point's type, and it is green when nothing
        // is selected.
        float strokeWidth = DensityUtils.dpToPxFloat(0.5f);
        RectF lineRectF = new RectF(currentX - strokeWidth, DensityUtils.dpToPx(16), currentX + strokeWidth, viewHeight - bottomHeight);
        if (selectedIndex < 0 || datas.size() <= 0) {
            canvas.drawBitmap(greenBitmap, null, lineRectF, null);
        } else {
            MeasurePointBean point = datas.get(selectedIndex);
            if (!point.isEcg()) {
                byte type = point.getRriTypeRst();
                if (1 == type) {
                    canvas.drawBitmap(redBitmap, null, lineRectF, null);
                } else if (4 == type) {
                    canvas.drawBitmap(redBitmap, null, lineRectF, null);
                } else if (6 == type || 7 == type) {
                    canvas.drawBitmap(orangeBitmap, null, lineRectF, null);
                } else if (0 == type) {
                    canvas.drawBitmap(greenBitmap, null, lineRectF, null);
                } else if (8 == type) {
                    canvas.drawBitmap(redBitmap, null, lineRectF, null);
                } else if (9 == type) {
                    canvas.drawBitmap(redBitmap, null, lineRectF, null);
                }
            } else {
                switch (point.getEcgTypeRst()) {
                    case 0:
                        canvas.drawBitmap(greenBitmap, null, lineRectF, null);
                        break;
                    case 1:
                    case 2:
                        canvas.drawBitmap(redBitmap, null, lineRectF, null);
                        break;
                    case 3:
                        canvas.drawBitmap(redBitmap, null, lineRectF, null);
                        break;
                    case 6:
                    case 7:
                        canvas.drawBitmap(grayBitmap, null, lineRectF, null);
                        break;
                    case 8:
                    case 5:
                    case 4:
                        canvas.drawBitmap(orangeBitmap, null, lineRectF, null);
                        break;
                    default:
                        break;
                }
            }
        }
        // The cursor head fills the bottom strip and is cursorWidth wide, centered on currentX.
        // onTouchEvent hit-tests the same rectangle.
        RectF cursorRect = new RectF(currentX - cursorWidth / 2, getHeight() - bottomHeight, currentX + cursorWidth / 2, getHeight());
        canvas.drawBitmap(currentPointBitmap, null, cursorRect, null);
    }

    /**
     * 右侧刻度文字和横向分割线
     */
    private void drawYAxisLabels(Canvas canvas, Path path) {
        // The labels stay at the right edge and do not scroll. Each sits 13dp below its grid line,
        // and 150 is a quarter of the way down, matching the 0 to 200 mapping in drawPoints.
        float x = getWidth() - DensityUtils.dpToPxFloat(2f);
        float y = DensityUtils.dpToPx(13);
        canvas.drawText("200(" + context.getString(R.string.per_minute) + ")", x, y, rightLabelPaint);
        canvas.drawText("100", x, y + chartHeight / 2f, rightLabelPaint);
        canvas.drawText("150", x, y + chartHeight / 4f, rightLabelPaint);
        canvas.drawText("50", x, y + 3 * chartHeight / 4f, rightLabelPaint);

        // Top border of the chart.
        canvas.drawLine(0, 0, viewWidth, 0, axisPaint);
        path.moveTo(0, chartHeight / 2);
        path.lineTo(viewWidth, chartHeight / 2);
        canvas.drawPath(path, dashGrayPaint);

        path.moveTo(0, chartHeight / 4);
        path.lineTo(viewWidth, chartHeight / 4);
        canvas.drawPath(path, dashGrayPaint);

        path.moveTo(0, 3 * chartHeight / 4);
        path.lineTo(viewWidth, 3 * chartHeight / 4);
        canvas.drawPath(path, dashGrayPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent on each event not to intercept, so pans and pinches reach this view
        // inside scrolling parents.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking exposes the second-finger ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Blocks panning until ACTION_UP, even after one finger lifts.
                multiTouch = true;
                break;
            case MotionEvent.ACTION_DOWN:
                // A touch inside the cursor head rectangle starts a drag; any other touch records
                // the start of a pan.
                if ((event.getX() > currentX + cursorWidth / 2.0f) || (event.getX() < currentX - cursorWidth / 2.0f) ||
                        (event.getY() > getHeight()) || (event.getY() < getHeight() - bottomHeight)) {
                    dragging = false;
                    lastTouchX = event.getX();
                    break;
                } else {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The cursor follows the finger only while the finger is more than half a
                    // cursor width from each edge; otherwise it stays where it is.
                    if (event.getX() > cursorWidth / 2.0f && event.getX() < viewWidth - cursorWidth / 2.0f) {
                        setCurrentX(event.getX());
                        invalidate();
                    }
                } else if (event.getPointerCount() == 1 && !multiTouch) {
                    scrolling = true;
                    float dis = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    Logger.debug(TAG, "scrollDistance:" + scrollDistance + "dis:" + dis);
                    if (scale > 1) {
                        float maxScroll = viewWidth - viewWidth * scale;  //最大滑动距离
                        float minScroll = 0;//最小滑动距离
                        // Example: viewWidth 1000 and scale 2 allow -1000 to 0, so scrollDistance
                        // -950 with dis -80 stops at -1000.
                        if (scrollDistance + dis < maxScroll) {
                            scrollDistance = maxScroll;
                        } else if (scrollDistance + dis > minScroll) {
                            scrollDistance = minScroll;
                        } else {
                            scrollDistance += dis;
                        }
                        // Keeps the pinch base in step, so the next pinch starts from the panned
                        // offset.
                        preScrollDistance = scrollDistance;
                        setCurrentX(currentX);//滚动之后根据游标显示时间
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                multiTouch = false;
                scrolling = false;
                // On release, a selected cursor snaps exactly onto its point's current x, which
                // panning may have left behind.
                if (-1 != selectedIndex) {
                    currentX = paddingLeft + (float) (datas.get(selectedIndex).getTimeStamp() - dayStart) / dayMillis * realWidth + scrollDistance;
                    invalidate();
                }
                break;
            default:
                break;
        }

        // While dragging, the event is consumed here and the scale detector never sees it.
        return dragging ? true : scaleDetector.onTouchEvent(event);
    }

    /**
     * Clamps the target to the drawable band, finds the point nearest on screen, and snaps to it
     * if it is closer than (viewWidth - paddings) / 144 px. Example: viewWidth 1080 with 72 px
     * paddings gives 936 / 144 = 6.5 px.
     */
    private void setCurrentX(float x) {
        float curX = x;
        if (x >= viewWidth - paddingLeft) {
            curX = viewWidth - paddingLeft;
        } else if (x <= paddingLeft) {
            curX = paddingLeft;
        }
        float curDistance = Float.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            MeasurePointBean bean = datas.get(i);
            // Same time-to-x mapping as drawPoints, plus the current scroll.
            float bx = paddingLeft + (float) (bean.getTimeStamp() - dayStart) / dayMillis * realWidth + scrollDistance;
            float distance = bx - curX;
            if (Math.abs(distance) < curDistance) {
                curDistance = Math.abs(distance);
                index = i;
            }
        }
        if (curDistance < (viewWidth - paddingLeft - paddingRight) / 144) {
            // During a pan over the same point the cursor stays at x and does not follow the
            // moving point; ACTION_UP snaps it back later.
            if (scrolling && index == selectedIndex) {
                currentX = x;
            } else {
                selectedIndex = index;
                currentX = paddingLeft + (float) (datas.get(selectedIndex).getTimeStamp() - dayStart) / dayMillis * realWidth + scrollDistance;
            }
            // Uses the point's exact timestamp; the next onDraw derives currentTime again from
            // currentX.
            currentTime = datas.get(selectedIndex).getTimeStamp();
        } else {
            // Away from every point, nothing is selected and the cursor takes the unclamped x,
            // which onDraw clamps.
            selectedIndex = -1;
            currentX = x;
        }
    }

    /**
     * The listener is called from onDraw, not from touch handling.
     */
    public void setOnAfibClickListener(OnPointSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * index is -1 when the cursor is not on a point; time is in epoch milliseconds.
     */
    public interface OnPointSelectedListener {
        /**
         * 选择点
         */
        void onPointSelected(int index, long time);
    }
}
