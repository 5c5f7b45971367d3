/*
 * Draws a weekly line chart from a map of string keys to integer values: drawChart sorts the keys,
 * places one point per key at an evenly spaced x and a y scaled between the smallest and largest
 * value, and adds each point to the area and highlight paths through addPoint. onDraw then fills
 * the area path with a vertical gradient, strokes the highlight path and draws the dots last, so
 * they cover the lines. The first three points are hollow rings joined by thin lines, and every
 * later point is a solid dot on a thicker highlight line. Nothing is drawn until setData supplies
 * a map.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WeeklyLineView extends View {
    private Context context;
    private Paint areaPaint;
    private Paint linePaint;
    private Paint dotStrokePaint;
    private Paint innerDotPaint;
    private Paint dotFillPaint;
    private Paint valueTextPaint;
    private Paint dateTextPaint;
    private Paint gridPaint;
    /**
     * Rebuilt on every draw by drawChart; onDraw reads it only after drawChart has run.
     */
    private List<String> sortedKeys;
    private Map<String, Integer> data;
    /**
     * Converted once, when the class is loaded, and shared by every instance.
     */
    private static final int dotRadius = DensityUtils.dpToPx(5);
    private static final int strokeWidth = DensityUtils.dpToPx(2);
    private static final int bottomMargin = DensityUtils.dpToPx(25);
    private static final int sidePadding = DensityUtils.dpToPx(24);

    private int lineColor;
    private int startColor;
    private int endColor;

    private int viewWidth;
    private int viewHeight;
    private boolean showDate;
    private Path areaPath = new Path();
    /**
     * Starts at the third point and runs through each later point, so it stays empty when there
     * are three points or fewer.
     */
    private Path highlightPath = new Path();
    /**
     * Radius of the white fill inside a ring, so it stops at the inner edge of the ring's stroke.
     */
    private int innerRadius;

    public WeeklyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public WeeklyLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Without XML attributes the colors stay 0 (fully transparent) and showDate stays false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.weekly_line_view);
            lineColor = typedArray.getColor(R.styleable.weekly_line_view_mColor, getResources().getColor(R.color.color_green));
            startColor = typedArray.getColor(R.styleable.weekly_line_view_mStartColor, getResources().getColor(R.color.color_green_4));
            endColor = typedArray.getColor(R.styleable.weekly_line_view_mEndColor, getResources().getColor(R.color.color_green_transparent));
            showDate = typedArray.getBoolean(R.styleable.weekly_line_view_mShowDate, false);
            typedArray.recycle();
        }

        // 初始化圆点外环画笔，绘制空心
        innerRadius = dotRadius - strokeWidth;
        dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setStrokeWidth(strokeWidth);
        dotStrokePaint.setColor(lineColor);

        // 初始化圆点内部空白画笔
        innerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerDotPaint.setStyle(Paint.Style.FILL);
        // The white fill hides the connecting line that passes under a hollow ring.
        innerDotPaint.setColor(getResources().getColor(R.color.bg_white));

        // 初始化圆点内部画笔，绘制实心
        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(lineColor);

        // 初始化点之间连接线的画笔
        float stroke = DensityUtils.dpToPxFloat(1.5f);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(stroke);
        linePaint.setColor(lineColor);

        // 初始化栅格
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(getResources().getColor(R.color.colorGray2));

        // 初始化点之间的渐变阴影
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 初始化X轴的日期
        int dateTxtSize = DensityUtils.dpToPx(10);
        dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        dateTextPaint.setTextSize(dateTxtSize);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化每个点旁边需要显示的值的数值
        int valueTxtSize = DensityUtils.dpToPx(12);
        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        valueTextPaint.setTextSize(valueTxtSize);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without this check, drawChart would fail when it reads the key set of a null map.
        if (data == null) return;

        viewWidth = getWidth();
        viewHeight = getHeight();

        // 显示日期时为日期预留的高度
        int mDateMargin = DensityUtils.dpToPx(15);

        // 线条区域的高度
        int top = viewHeight - bottomMargin;
        if (showDate) {
            top -= mDateMargin;
        }

        // 每个点之间的水平距离
        int xInterval = (viewWidth - sidePadding * 2 - dotRadius * 2) / 3;

        areaPath.reset();
        highlightPath.reset();

        // The area polygon starts at the chart's bottom-left corner, runs through each point added
        // in addPoint, and then closes on the bottom edge below the last point.
        areaPath.moveTo(dotRadius + sidePadding, bottomMargin + top);
        List<Point> ringPoints = new ArrayList<>(0);
        List<Point> solidPoints = new ArrayList<>(0);

        // 开始绘制线条和上面的点
        drawChart(canvas, top, xInterval, ringPoints, solidPoints);

        // 绘制结束
        areaPath.lineTo(dotRadius + sidePadding + xInterval * Math.max(sortedKeys.size() - 1, 0), bottomMargin + top);
        areaPath.close();


        int minValue = getMinAndMax()[0];
        int maxValue = getMinAndMax()[1];

        // 渐变的阴影区域
        LinearGradient gradient = new LinearGradient(0, bottomMargin, 0, bottomMargin + top,
                startColor, endColor, Shader.TileMode.MIRROR);
        areaPaint.setShader(gradient);
        canvas.drawPath(areaPath, areaPaint);

        // 高亮区域的线条
        int highlightStroke = DensityUtils.dpToPx(3);
        // This wider stroke is left on linePaint after the frame, so drawChart resets it to 1.5dp
        // before drawing the thin lines.
        linePaint.setStrokeWidth(highlightStroke);
        canvas.drawPath(highlightPath, linePaint);

        // 点
        drawPoints(canvas, ringPoints, solidPoints);
    }

    /**
     * 开始绘制线条和上面的点
     */
    private void drawChart(Canvas canvas, int top, int xInterval, List<Point> ringPoints, List<Point> solidPoints) {
        // 读取最大值和最小值
        int[] valueArr = getMinAndMax();
        double maxValue = getMinAndMax()[1];
        double minValue = valueArr[0];

        // 上一个点的位置
        int lastX = 0;
        int lastY = 0;

        sortedKeys = new ArrayList<>(data.keySet());
        Collections.sort(sortedKeys);
        float mStroke = DensityUtils.dpToPxFloat(1.5f);
        // Undoes the 3dp highlight width left on linePaint by the previous frame.
        linePaint.setStrokeWidth(mStroke);

        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            int value = data.get(key);

            // 当前点的水平位置
            int cx = dotRadius + sidePadding + (xInterval * i);
            int cy;
            if (maxValue == minValue) {
                // 最大值有可能等于最小值，比如最大值和最小值都为0时，这里有一个判断处理
                cy = bottomMargin;
            } else {
                // The minimum maps to bottomMargin + top/2 and the maximum to bottomMargin; for
                // example, with top 200, min 10, max 30 and value 20, each unit is 100 / 20 = 5px,
                // so cy = bottomMargin + 100 - 50.
                cy = (int) (bottomMargin + (top / 2) - (value - minValue) * ((top / 2) / (maxValue - minValue)));
            }

            // 连接点之间的线条
            if (lastX != 0) {
                // Thin connecting lines run only from point 0 to 1 and from 1 to 2; later segments
                // belong to highlightPath.
                if (i < 3) {
                    canvas.drawLine(lastX, lastY, cx, cy, linePaint);
                    lastY = cy;
                    lastX = cx;
                }
            } else {
                lastY = cy;
                lastX = cx;
            }

            // 绘制日期
            if (showDate) {
                // Dates are shown as a grid line across the whole chart height.
                drawDateLabel(canvas, key, cx);
                // 点下面竖线
                canvas.drawLine(cx, 0, cx, top + bottomMargin, gridPaint);
            } else {
                // Without dates, the grid line drops from the point to the bottom of the view.
                canvas.drawLine(cx, cy, cx, viewHeight, gridPaint);
            }

            // 绘制点上方的数值
            canvas.drawText(value + "", cx, cy - dotRadius * 2, valueTextPaint);

            // 添加点的位置（区分实心和环形）
            addPoint(ringPoints, solidPoints, i, cx, cy);
        }
    }

    /**
     * 绘制日期
     */
    private void drawDateLabel(Canvas canvas, String key, int cx) {
        // A key without "_" throws here; each half keeps the text after its first "-" and turns
        // the remaining "-" into "/", so "A-B-C_D-E-F" becomes "B/C-E/F".
        String[] split = key.split("_");

        // 日期格式转换
        String startDate = split[0].substring(split[0].indexOf("-") + 1, split[0].length()).replace("-", "/");
        String endDate = split[1].substring(split[1].indexOf("-") + 1, split[1].length()).replace("-", "/");

        String dateStr = startDate + "-" + endDate;
        canvas.drawText(dateStr, cx, viewHeight, dateTextPaint);
    }

    /**
     * 添加点的位置（区分实心和环形）
     */
    private void addPoint(List<Point> ringPoints, List<Point> solidPoints, int i, int cx, int cy) {
        // Points 0 to 2 are rings and later points are solid. The highlight line starts at point 2
        // and extends with each solid point.
        if (i == 0) {
            ringPoints.add(new Point(cx, cy));
        } else if (i < 3) {
            ringPoints.add(new Point(cx, cy));
        } else {
            solidPoints.add(new Point(cx, cy));
            highlightPath.lineTo(cx, cy);
        }
        // Placed after the i < 3 branch, so point 2 only moves the highlight pen and adds no
        // segment to it.
        if (i == 2) {
            highlightPath.moveTo(cx, cy);
        }
        areaPath.lineTo(cx, cy);
    }

    /**
     * 读取最大值和最小值
     */
    private int[] getMinAndMax() {
        // A null map gives {0, 0}; an empty map gives {Integer.MAX_VALUE, 0}; because max starts
        // at 0, all-negative values still report a max of 0.
        Map<String, Integer> data = this.data;
        if (data == null) return new int[]{0, 0};
        int max = 0;
        int min = Integer.MAX_VALUE;
        Collection<Integer> values = data.values();
        for (Integer value : values) {
            if (value > max) max = value;
            if (value < min) min = value;
        }
        return new int[]{min, max};
    }

    /**
     * 点
     */
    private void drawPoints(Canvas canvas, List<Point> ringPoints, List<Point> solidPoints) {
        for (Point point : ringPoints) {
            // The stroke is centered on the radius, so subtracting half its width puts the ring's
            // outer edge at dotRadius.
            canvas.drawCircle(point.x, point.y, (float) (dotRadius - (strokeWidth / 2)), dotStrokePaint);
            canvas.drawCircle(point.x, point.y, innerRadius, innerDotPaint);
        }
        for (Point point : solidPoints) {
            canvas.drawCircle(point.x, point.y, dotRadius, dotFillPaint);
        }
    }

    /**
     * Keeps a reference to the caller's map, so later changes to it appear on the next redraw;
     * invalidate schedules that redraw.
     */
    public void setData(Map<String, Integer> data) {
        this.data = data;
        invalidate();
    }
}
