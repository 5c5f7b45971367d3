/*
 * Draws one day of heart-rate measurements as a line chart with colored dots and a draggable
 * vertical indicator, then reports the point and time under that indicator. setDatas sorts the
 * points, sets the day's start and length from the earliest point (or from the current time when
 * the list is empty), preselects the last point and invalidates. onDraw then draws the background,
 * grid, time labels, line and indicator in that order. Time maps to x across chartWidth between
 * the side margins, and heart rate maps to y with 200 at the top and 0 on the axis. Touches on the
 * handle go to setCurrentX, which snaps to a nearby point or frees the indicator, and each redraw
 * with data calls the OnAfibClickListener.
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
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.model.bean.MeasurePointBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 心率折线图(24小时)
 */
public class MyLineView extends View {

    /**
     * Length of the plotted day in milliseconds; because it is static, setDatas on any instance
     * changes it for every instance.
     */
    private static long dayMillis = 24 * 60 * 60 * 1000;
    /**
     * Start of the plotted day in epoch milliseconds; it stays 0 until setDatas runs, and onDraw
     * skips the x-to-time conversion while it is 0.
     */
    private long dayStart;
    //集合
    private List<MeasurePointBean> measurePoints = new ArrayList<>(0);
    //第一个点(左边)和最后一个点（右边）的margin
    private static final float leftMargin = DensityUtils.dpToPxFloat(24), rightMargin = DensityUtils.dpToPxFloat(24);
    /**
     * Pixel width between the side margins; it is 0 until the first onDraw sets it, so an x
     * computed from it before then lands on leftMargin.
     */
    private float chartWidth;
    //折线部分的高度
    private static final int chartHeight = DensityUtils.dpToPx(201);
    //点大小半径
    private static final int pointRadius = DensityUtils.dpToPx(2);
    //底部空余
    private static final int bottomMargin = DensityUtils.dpToPx(30);
    //折线
    private Paint linePaint;

    //底部值元素之间的虚线
    private Paint dashPaint;
    /**
     * Dashed style for the line through the middle of the bottom band; it uses 3dp dashes and
     * gaps, where dashPaint uses 1.5dp and 1dp.
     */
    private Paint gridDashPaint;
    //坐标轴
    private Paint axisPaint;

    //圆
    private Paint pointFillPaint;
    /**
     * Colored ring around each dot; drawPoints sets its color before every circle, so it keeps
     * whatever color the last drawn group used.
     */
    private Paint pointStrokePaint;

    //文字
    private Paint labelPaint, centerTextPaint, valuePaint;

    /**
     * Kept for resolving the per-minute string in drawGrid.
     */
    private Context context;

    //指示标志的宽度
    private static final int indicatorWidth = DensityUtils.dpToPx(30);
    //当前触摸处的横坐标，起始为margin
    private float currentX;
    //是否处于触摸状态
    private boolean touching;
    //指示标志的图片
    private Bitmap currentPointBitmap;

    /**
     * Canvas of the current onDraw pass, stored by drawRateLine so that drawPoints can draw on it;
     * drawPoints therefore depends on drawRateLine running first.
     */
    private Canvas canvas;
    //折线区域的背景图片
    private Bitmap backgroundBitmap;
    /**
     * Stretched into the thin vertical strip of the indicator; drawCurrentIndicator picks one of
     * them by the selected point's result type.
     */
    private Bitmap redBitmap, greenBitmap, orangeBitmap, grayBitmap;
    //当前选中点的下标
    private int selectedIndex = -1;//默认
    //控件真正宽高
    private int viewWidth, viewHeight;
    /**
     * Layout inflation constructor; all paints and bitmaps are created here once instead of on
     * each draw.
     */
    public MyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        float dashWidth = DensityUtils.dpToPxFloat(1.5f);
        float dashGap = DensityUtils.dpToPx(1);
        float[] pattern = {dashWidth, dashGap};
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(1);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(getResources().getColor(R.color.colorGray4));
        PathEffect effects = new DashPathEffect(pattern, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setAntiAlias(true);
        float gridDashWidth = DensityUtils.dpToPxFloat(3);
        float gridDashGap = DensityUtils.dpToPxFloat(3);
        float[] gridPattern = {gridDashWidth, gridDashGap};
        gridDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridDashPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        gridDashPaint.setStyle(Paint.Style.STROKE);
        gridDashPaint.setColor(getResources().getColor(R.color.colorGray4));
        PathEffect gridEffect = new DashPathEffect(gridPattern, 0);
        gridDashPaint.setPathEffect(gridEffect);
        gridDashPaint.setAntiAlias(true);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.colorGray4));
        axisPaint.setStrokeWidth(1);
        initPaints();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1));
        linePaint.setColor(getResources().getColor(R.color.color_green));
        //圆点
        float pointStrokeWidth = DensityUtils.dpToPxFloat(.5f);
        pointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointStrokePaint.setStrokeWidth(pointStrokeWidth);
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        //圆内部，白色部分
        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setColor(Color.WHITE);
        //指示标志的图片
        currentPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_point);
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_line_view);
        greenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_green);
        redBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_red);
        orangeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_orange2);
        grayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);
    }

    private void initPaints() {
        // One 9sp size shared by all three text paints, truncated to whole pixels.
        int textSize = (int) DensityUtils.spToPx(9f);
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(getResources().getColor(R.color.colorGray4));
        centerTextPaint.setStrokeWidth(1);
        centerTextPaint.setTextSize(textSize);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getResources().getColor(R.color.colorGray5));
        valuePaint.setStrokeWidth(1);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.colorGray4));
        labelPaint.setStrokeWidth(1);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes the caller's list by reference and sorts it in place, so later changes the caller
     * makes to it show on the next draw.
     */
    public void setDatas(List<MeasurePointBean> measurePoints) {
        this.measurePoints = measurePoints;
        // Sorts ascending by timestamp, so index 0 is the earliest point (which sets the day) and
        // the last index is the latest (the default selection); drawRateLine relies on this order
        // to join neighbours from left to right.
        Collections.sort(this.measurePoints, (o1, o2) -> (int) (o1.getTimeStamp() - o2.getTimeStamp()));
        Calendar calendar = Calendar.getInstance();
        if (this.measurePoints.size() > 0) {
            selectedIndex = this.measurePoints.size() - 1;//默认选择最后一个index
            calendar.setTimeInMillis(this.measurePoints.get(0).getTimeStamp());//当天开始时间
            // Keeps the date and sets hour, minute and second to zero; this set call leaves the
            // millisecond field as it was.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
            dayStart = calendar.getTimeInMillis();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
            // 23:59:59 minus midnight plus one second: on an ordinary day that is 86,399,000 +
            // 1,000 = 86,400,000 ms, and on days of another length it follows the calendar.
            dayMillis = calendar.getTimeInMillis() - dayStart + 1000;
            // Places the indicator on the latest point; chartWidth may still be 0 here, but onDraw
            // recomputes currentX from selectedIndex on every pass.
            currentX = (this.measurePoints.get(this.measurePoints.size() - 1).getTimeStamp() - dayStart) * chartWidth / dayMillis + leftMargin;
        } else {
            // With no data the indicator rests at the left chart edge and the day comes from the
            // current time, so a drag still converts to a time within today.
            currentX = leftMargin;
            selectedIndex = -1;//默认没有子项选中
            calendar.setTimeInMillis(System.currentTimeMillis());//当天开始时间
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
            dayStart = calendar.getTimeInMillis();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
            dayMillis = calendar.getTimeInMillis() - dayStart + 1000;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cached for drawGrid, drawCurrentIndicator and the touch handlers, which read these
        // fields rather than calling getWidth or getHeight.
        viewWidth = getWidth();
        viewHeight = getHeight();
        canvas.drawColor(getResources().getColor(R.color.colorGray1));
        //上部的背景表示（正常，异常，无数据）
        //横坐标
        canvas.drawLine(0, chartHeight, getWidth(), chartHeight, axisPaint);
        // The background bitmap is stretched over the full width and the chart height above the
        // axis.
        Rect backgroundRect = new Rect(0, 0, getWidth(), chartHeight);
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, null);
        Path path = new Path();
        // bottomMargin / 2 is integer division; the line runs through the middle of the bottom
        // band where the handle is drawn.
        path.moveTo(0, getHeight() - bottomMargin / 2);
        path.lineTo(getWidth(), getHeight() - bottomMargin / 2);
        canvas.drawPath(path, gridDashPaint);
        //判断数据是否为空,绘制网格之间的虚线
        if (measurePoints.size() > 0) {
            // The same path is passed on, so drawGrid's segments are appended to this bottom line
            // and each later drawPath repaints it with dashPaint.
            drawGrid(canvas, path);
        }
        // Set after the grid but before the line and the indicator, both of which map times with
        // it.
        chartWidth = viewWidth - leftMargin - rightMargin;
        //底部的值
        drawTimeLabels(canvas, 4, (getWidth() - leftMargin - rightMargin) / 4, DensityUtils.dpToPx(215));
        //绘制本身
        if (measurePoints != null && measurePoints.size() != 0) {
            drawRateLine(canvas);
        }
        //没有数据之前红线位置是leftMargin
        if (selectedIndex >= 0 && selectedIndex < measurePoints.size()) {
            // While a point is selected, the indicator is pinned to it on every draw,
            // using the chartWidth from this pass.
            currentX = (measurePoints.get(selectedIndex).getTimeStamp() - dayStart) * chartWidth / dayMillis + leftMargin;
        }
        // Converts the indicator position back to a time, the inverse of the x mapping: with
        // chartWidth 300px and currentX at leftMargin + 150, the time is dayStart plus half of
        // dayMillis, which is 12:00 on an ordinary day.
        long timeStamp = 0;
        if (dayStart != 0) {
            timeStamp = (long) ((currentX - leftMargin) / chartWidth * dayMillis + dayStart);
        }
        // Clamps the indicator into the chart; at the left edge the reported time is exactly
        // dayStart.
        if (currentX <= leftMargin) {
            currentX = leftMargin;
            timeStamp = dayStart;//最早的
        }
        // At the right edge the reported time is one minute before the day ends, 23:59 on an
        // ordinary day, not the next midnight.
        if (currentX >= (chartWidth + leftMargin)) {
            currentX = (chartWidth + leftMargin);
            timeStamp = dayStart + dayMillis - 60 * 1000;//最晚的
        }
        //绘制当前时间的红线
        // 如果有数据，则首先选择最新的数据，即在前面setDatas中，如果有数据，则会赋值该值，如果没有数据，则跳过，无数据不需要画中心指示点
        if (measurePoints != null && measurePoints.size() > 0) {
            // Drawn only when there is data; the listener is then called on every redraw, with
            // selectedIndex -1 when the indicator is not on a point.
            drawCurrentIndicator(canvas);
            if (afibClickListener != null) {
                afibClickListener.onAfibClick(selectedIndex, timeStamp);
            }
        }
    }

    /**
     * Joins consecutive points with straight segments and sorts each point into a color list by
     * its result type; the dots are drawn only after all segments, so they sit on top of the line.
     */
    private void drawRateLine(Canvas canvas) {
        this.canvas = canvas;
        //绿色,红色,黄色,灰色
        List<PointF> points_green = new ArrayList<>(0);
        List<PointF> points_red = new ArrayList<>(0);
        List<PointF> points_yellow = new ArrayList<>(0);
        List<PointF> points_grey = new ArrayList<>(0);
        // Starting from the first point makes the first segment zero-length, so every loop pass
        // can draw from the previous point to the current one.
        float x = (measurePoints.get(0).getTimeStamp() - dayStart) * chartWidth / dayMillis + leftMargin;
        // Heart rate maps linearly, with 200 at y=0 and 0 on the axis: with chartHeight 600px, a
        // mean of 75 gives 600 - 75*600/200 = 375. Values above 200 fall above the chart top.
        float y = (float) (chartHeight - measurePoints.get(0).getMeanHr() * chartHeight / 200);
        for (int i = 0; i < measurePoints.size(); i++) {
            float cx = (measurePoints.get(i).getTimeStamp() - dayStart) * chartWidth / dayMillis + leftMargin;
            float cy = (float) (chartHeight - measurePoints.get(i).getMeanHr() * chartHeight / 200);
            canvas.drawLine(x, y, cx, cy, linePaint);
            // Points flagged as ECG are colored by getEcgTypeRst, all others by getRriTypeRst, and
            // the two code sets map to colors differently.
            if (!measurePoints.get(i).isEcg()) {
                //rri
                byte type = measurePoints.get(i).getRriTypeRst();
                // RRI codes: 1, 4, 8 and 9 are red, 6 and 7 yellow, 0 green; any other code gets
                // no dot, though the line still passes through the point.
                if (1 == type) {
                    points_red.add(new PointF(cx, cy));
                } else if (4 == type) {
                    points_red.add(new PointF(cx, cy));
                } else if (6 == type || 7 == type) {
                    points_yellow.add(new PointF(cx, cy));
                } else if (0 == type) {
                    points_green.add(new PointF(cx, cy));
                } else if (8 == type || 9 == type) {
                    points_red.add(new PointF(cx, cy));
                }
            } else {
                // ECG codes: 0 is green, 1 to 3 red, 4, 5 and 8 yellow, 6 and 7 grey; other codes
                // get no dot.
                switch (measurePoints.get(i).getEcgTypeRst()) {
                    case 0:
                        points_green.add(new PointF(cx, cy));
                        break;
                    case 1:
                    case 2:
                    case 3:
                        points_red.add(new PointF(cx, cy));
                        break;
                    case 4:
                    case 5:
                    case 8:
                        //黄色
                        points_yellow.add(new PointF(cx, cy));
                        break;
                    case 6:
                    case 7:
                        points_grey.add(new PointF(cx, cy));
                        break;
                }
            }
            // Carries this point forward as the start of the next segment.
            x = cx;
            y = cy;
        }
        drawPoints(points_green, points_red, points_yellow, points_grey);
    }

    //绘制折线上的点
    private void drawPoints(List<PointF> points_green, List<PointF> points_red, List<PointF> points_yellow, List<PointF> points_grey) {
        //绘制点,颜色为绿色
        for (PointF p : points_green) {
            // Each dot is a white filled circle covered by a colored ring of the same radius; the
            // groups are drawn green, red, yellow, then grey, so where dots overlap the later
            // group is on top.
            canvas.drawCircle(p.x, p.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(getResources().getColor(R.color.color_green));
            canvas.drawCircle(p.x, p.y, pointRadius, pointStrokePaint);
        }
        //绘制点,颜色为红色
        for (PointF p : points_red) {
            canvas.drawCircle(p.x, p.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(getResources().getColor(R.color.colorRed));
            canvas.drawCircle(p.x, p.y, pointRadius, pointStrokePaint);
        }
        //绘制点,颜色为黄色
        for (PointF p : points_yellow) {
            canvas.drawCircle(p.x, p.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(getResources().getColor(R.color.text_yellow_2));
            canvas.drawCircle(p.x, p.y, pointRadius, pointStrokePaint);
        }
        //绘制点，颜色为灰色
        for (PointF p : points_grey) {
            canvas.drawCircle(p.x, p.y, pointRadius, pointFillPaint);
            pointStrokePaint.setColor(getResources().getColor(R.color.colorGray4));
            canvas.drawCircle(p.x, p.y, pointRadius, pointStrokePaint);
        }
    }

    /**
     * 底部的节点上下
     * value
     *
     * @param canvas
     * @param pointCount
     * @param per_width
     * @param y
     */
    private void drawTimeLabels(Canvas canvas, int pointCount, float per_width, int y) {
        // Five fixed labels at quarters of the day; the last sits at leftMargin + per_width *
        // pointCount, which is the right chart edge only when pointCount is 4, as onDraw passes.
        // For example, per_width 75 puts the labels at offsets 0, 75, 150, 225 and 300.
        String[] labels = {"00:00", "06:00", "12:00", "18:00", "00:00"};
        canvas.drawText(labels[0], leftMargin, y, labelPaint);
        canvas.drawText(labels[1], leftMargin + per_width, y, labelPaint);
        canvas.drawText(labels[2], leftMargin + per_width * 2, y, labelPaint);
        canvas.drawText(labels[3], leftMargin + per_width * 3, y, labelPaint);
        canvas.drawText(labels[4], leftMargin + per_width * pointCount, y, labelPaint);
    }

    /**
     * 绘制用户选择时长
     *
     * @param canvas
     */
    private void drawCurrentIndicator(Canvas canvas) {
        // The strip is 1dp wide and runs from 16dp below the top down to the top of the bottom
        // band.
        float dashWidth = DensityUtils.dpToPxFloat(.5f);
        int y = DensityUtils.dpToPx(16);
        Rect rect = new Rect((int) (currentX - dashWidth), y, (int) (currentX + dashWidth), viewHeight - bottomMargin);
        // Uses the same code-to-color rules as the dots, except that the yellow cases use the
        // orange bitmap; a code that matches no case draws no strip, and with no selection (-1)
        // the strip is green.
        if (selectedIndex >= 0 && measurePoints.size() > 0) {
            MeasurePointBean point = measurePoints.get(selectedIndex);
            if (!point.isEcg()) {//rri
                byte type = point.getRriTypeRst();
                if (1 == type) {
                    canvas.drawBitmap(redBitmap, null, rect, null);
                } else if (4 == type) {
                    canvas.drawBitmap(redBitmap, null, rect, null);
                } else if (6 == type || 7 == type) {
                    canvas.drawBitmap(orangeBitmap, null, rect, null);
                } else if (0 == type) {
                    canvas.drawBitmap(greenBitmap, null, rect, null);
                } else if (8 == type || 9 == type) {
                    canvas.drawBitmap(redBitmap, null, rect, null);
                }
            } else {//ECG
                switch (point.getEcgTypeRst()) {
                    case 0:
                        canvas.drawBitmap(greenBitmap, null, rect, null);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        canvas.drawBitmap(redBitmap, null, rect, null);
                        break;
                    case 4:
                    case 5:
                    case 8:
                        canvas.drawBitmap(orangeBitmap, null, rect, null);
                        break;
                    case 6:
                    case 7:
                        canvas.drawBitmap(grayBitmap, null, rect, null);
                        break;
                }
            }
        } else { //没有选中数据点时
            canvas.drawBitmap(greenBitmap, null, rect, null);
        }
        // The handle bitmap fills a 30dp by 30dp box centred on currentX in the bottom band;
        // onTouchEvent uses this same box to decide whether a drag starts.
        Rect indicatorRect = new Rect((int) (currentX - indicatorWidth / 2), getHeight() - bottomMargin, (int) currentX + indicatorWidth / 2, getHeight());
        canvas.drawBitmap(currentPointBitmap, null, indicatorRect, null);
    }

    /**
     * 绘制网格之间的虚线
     *
     * @param canvas
     * @param path
     */
    private void drawGrid(Canvas canvas, Path path) {
        // Value labels are right-aligned 2dp from the right edge, with baselines 13dp below their
        // grid lines: 200 at the top, 150 at a quarter, 100 at half and 50 at three quarters,
        // matching the y mapping in drawRateLine.
        float vX = getWidth() - DensityUtils.dpToPxFloat(2);
        float vY = DensityUtils.dpToPx(13);
        canvas.drawText("200" + "(" + context.getString(R.string.per_minute) + ")", vX, vY, valuePaint);
        canvas.drawText("100", vX, vY + chartHeight / 2.0f, valuePaint);
        canvas.drawText("150", vX, vY + chartHeight / 4.0f, valuePaint);
        canvas.drawText("50", vX, vY + chartHeight * 3 / 4.0f, valuePaint);
        // Top border of the chart, drawn in the solid axis paint.
        canvas.drawLine(0, 0, getWidth(), 0, axisPaint); // 表格顶部的横线
        // Appending to the shared path means each drawPath below repaints all earlier segments,
        // including the bottom band line, with dashPaint.
        path.moveTo(0, chartHeight / 2);
        path.lineTo(getWidth(), chartHeight / 2);
        canvas.drawPath(path, dashPaint);
        //长虚线
        path.moveTo(0, chartHeight / 4);
        path.lineTo(viewWidth, chartHeight / 4);
        canvas.drawPath(path, dashPaint);
        path.moveTo(0, chartHeight * 3 / 4);
        path.lineTo(viewWidth, chartHeight * 3 / 4);
        canvas.drawPath(path, dashPaint);
    }


    //拖动指示标志
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press starts a drag only inside the handle box, that is within indicatorWidth/2 of
        // currentX and inside the bottom band.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() > currentX + indicatorWidth / 2.0f || event.getX() < currentX - indicatorWidth / 2.0f
                    || event.getY() > getHeight() || event.getY() < getHeight() - bottomMargin) {
                touching = false;
            } else {
                touching = true;
            }
        } else if (touching && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves within half a handle width of either view edge are ignored; setCurrentX then
            // clamps the position further to the chart range.
            if (event.getX() > indicatorWidth / 2.0f && event.getX() < viewWidth - indicatorWidth / 2.0f) {
                setCurrentX(event.getX());//跟踪记录
                invalidate();
            }
        }
        // When a press lands outside the handle this returns false, so by View's rules this view
        // gets no further events of that gesture; touching keeps the value set by the last press.
        if (touching) {
            return true;
        }
        return false;
    }

    /**
     * Picks the point whose x is nearest the clamped finger position; on a tie the earlier index
     * wins because the comparison is strict.
     */
    private void setCurrentX(float x) {
        float targetX = x >= chartWidth + leftMargin ? chartWidth + leftMargin : x <= leftMargin ? leftMargin : x;
        float minDistance = Float.MAX_VALUE;//无限大
        for (int i = 0; i < measurePoints.size(); i++) {
            // Same x mapping as drawRateLine, but it divides before multiplying.
            float ix = (float) (measurePoints.get(i).getTimeStamp() - dayStart) / dayMillis * chartWidth + leftMargin;//初始化值x的位置
            float distance = ix - targetX;
            if (Math.abs(distance) < minDistance) {
                minDistance = Math.abs(distance);//绝对值
                selectedIndex = i;
            }
        }
        //<10min
        if (minDistance < (viewWidth - leftMargin - rightMargin) / ((1 * 1440) / 10)) {
            currentX = (float) (measurePoints.get(selectedIndex).getTimeStamp() - dayStart) / dayMillis * chartWidth + leftMargin;
        } else {
            selectedIndex = -1;
            currentX = x;
        }
    }

    /**
     * Receives the selected index (or -1) and the time under the indicator; it is called from
     * onDraw, not from the touch handler, so it also fires after setDatas and on any other redraw.
     */
    public interface OnAfibClickListener {
        void onAfibClick(int afibIndex, long timeStamp);
    }

    private OnAfibClickListener afibClickListener;

    /**
     * Holds one listener; a second call replaces the first, and null stops the callbacks.
     */
    public void setOnAfibClickListener(OnAfibClickListener l) {
        afibClickListener = l;
    }

    /**
     * 禁止父容器的滑动
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for each event that reaches this view, before the view handles it, so the parent is
        // told not to intercept the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
