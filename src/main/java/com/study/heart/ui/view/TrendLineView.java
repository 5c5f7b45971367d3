/*
 * Draws a line chart of one daily count from PeriodicMeasureHistoryBean entries over a dashed
 * grid, with a gradient-filled area under the line, white dots at each value and the first-to-last
 * day range below. setDatas copies the list and picks the plotted field from UserFlagManager
 * flags. onDraw draws the axes, the grid and, for up to 14 entries, day ticks 1 to 14, then stops
 * if there is no data. Otherwise getMax sets the vertical scale, and the points, fill path, dots
 * and date text follow. One Path is shared by the grid and the filled area within each draw.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class TrendLineView extends View {

    private Paint leftLabelPaint, dateLabelPaint, centerLabelPaint, rightLabelPaint;

    private Paint axisPaint;//坐标轴
    private Paint linePaint;
    private Paint fillPaint;
    private Paint gridPaint; // 网格背景
    private Paint strokePaint;//线条描边画笔
    private Paint pointFillPaint; // 点填充画笔
    /**
     * Holds a copy of the data and is never null, so onDraw can test its size.
     */
    private List<PeriodicMeasureHistoryBean> datas = new ArrayList<>(0);

    private int[] gradientColors;

    /**
     * Radius of each data dot, 3dp, computed once when the class loads.
     */
    private final static float pointRadius = DensityUtils.dpToPx(3);
    /**
     * True plots getAtriCount, false plots getPremHeartBeat; it also chooses the y-axis title.
     */
    private boolean atrialMode;
    private Context context;

    public TrendLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * 初始化Paint对象
     */
    private void initPaints(Context context) {

        this.context = context;

        initTextPaints();

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.colorGray6));
        axisPaint.setStrokeWidth(1.f);//坐标轴

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.colorRed));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1));//曲线线条宽度


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(DensityUtils.dpToPx(1));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getResources().getColor(R.color.colorGray4));
        // Dashes of 1.5dp with 1dp gaps for the grid lines.
        PathEffect effect = new DashPathEffect(
                new float[]{DensityUtils.dpToPxFloat(1.5f), DensityUtils.dpToPx(1)}, 0);
        gridPaint.setPathEffect(effect);
        gridPaint.setAntiAlias(true);

        float lineWidth = DensityUtils.dpToPxFloat(1.5f);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(lineWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setColor(Color.WHITE);

        // Start and end colors of the vertical gradient under the line.
        gradientColors = new int[]{getContext().getResources().getColor(R.color.color_red_start),
                getContext().getResources().getColor(R.color.color_red_end)};
    }

    private void initTextPaints() {

        // The three 9sp label paints differ only in alignment, which sets whether the x passed to
        // drawText is the text's left edge, center or right edge.
        int leftSize = (int) DensityUtils.spToPx(9f);
        leftLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftLabelPaint.setAntiAlias(true);
        leftLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        leftLabelPaint.setStrokeWidth(1.f);
        leftLabelPaint.setTextSize(leftSize);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);


        int centerSize = (int) DensityUtils.spToPx(9f);
        centerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLabelPaint.setAntiAlias(true);
        centerLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        centerLabelPaint.setStrokeWidth(1.f);
        centerLabelPaint.setTextSize(centerSize);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);


        int rightSize = (int) DensityUtils.spToPx(9f);
        rightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightLabelPaint.setAntiAlias(true);
        rightLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        rightLabelPaint.setStrokeWidth(1.f);
        rightLabelPaint.setTextSize(rightSize);
        rightLabelPaint.setTextAlign(Paint.Align.RIGHT);


        // 12sp centered paint for the date range under the chart.
        int dateLabelSize = (int) DensityUtils.spToPx(12f);
        dateLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateLabelPaint.setAntiAlias(true);
        dateLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        dateLabelPaint.setStrokeWidth(1.f);
        dateLabelPaint.setTextSize(dateLabelSize);
        dateLabelPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * 设置数据
     */
    public void setDatas(List<PeriodicMeasureHistoryBean> unitPercentList) {
        // Copies rather than keeps the caller's list, so later changes to it show only after
        // another setDatas; null leaves the chart empty.
        datas.clear();
        if (unitPercentList != null) {
            datas.addAll(unitPercentList);
        }
        // Flag 2 selects atrial mode, otherwise premature status 3 selects heart-beat mode; with
        // neither, atrialMode keeps its previous value, false at first.
        if (2 == UserFlagManager.getInstance().getFlag()) {
            atrialMode = true;
        } else if (3 == UserFlagManager.getInstance().getPrematureStatus()) {
            atrialMode = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        // Left edge of the plot area, 30dp in; the y axis, the grid and the first point all start
        // here.
        final float originX = DensityUtils.dpToPxFloat(30.0F);
        drawAxes(canvas, width, height, originX); //绘制坐标轴

        //绘制背景网格
        final int gridHeight = height - DensityUtils.dpToPx(63);

        // The grid spans from 33dp down to 33dp plus gridHeight, which is height minus 30dp: the
        // same y as the x axis and the zero baseline, so the top grid line stands for maxValue.
        Path path = new Path();
        drawGridLines(canvas, originX, gridHeight, path);

        // The plot width leaves 40dp on the right for the unit label.
        final float graphWidth = width - originX - DensityUtils.dpToPx(40);
        final float stepX = drawXTicks(canvas, height, originX, graphWidth);

        // With no data only the frame is drawn; everything below needs at least one entry.
        if (datas.size() == 0) {
            return;
        }

        // The scale comes from the largest entry, so no point plots above the top grid line.
        final int maxValue = getMax();

        //------------------开始绘制图表--------------------
        int maxValuePaddingLeft = DensityUtils.dpToPx(20);
        // Axis values are right-aligned at x 20dp: maxValue near the top grid line, and maxValue /
        // 2, integer-divided, half a grid height lower beside the middle line.
        canvas.drawText(maxValue + "", maxValuePaddingLeft, DensityUtils.dpToPx(40), rightLabelPaint);
        canvas.drawText("" + maxValue / 2, maxValuePaddingLeft, DensityUtils.dpToPx(40) + gridHeight / 2, rightLabelPaint);
        final int bottomPadding = DensityUtils.dpToPx(30);
        final List<PointF> points = new ArrayList<>(0);
        // Zero baseline, 30dp above the bottom, matching the x axis.
        int bottomLabelStartY = height - bottomPadding;
        // The fill outline starts on the baseline under the first point, adds one vertex per
        // entry, then drops back to the baseline.
        path.moveTo(originX, bottomLabelStartY);
        for (int i = 0; i < datas.size(); i++) {
            final float x = originX + i * stepX;
            final float y;
            // Each value is scaled against maxValue. Example: maxValue 12, value 6 and gridHeight
            // 300 give a y 150px above the baseline, on the middle grid line.
            if (atrialMode) {
                y = bottomLabelStartY - (float) datas.get(i).getAtriCount() / maxValue * gridHeight;
            } else {
                y = bottomLabelStartY - (float) datas.get(i).getPremHeartBeat() / maxValue * gridHeight;
            }
            path.lineTo(x, y);
            points.add(new PointF(x, y));
        }

        //闭合区域
        final float fillEndX = originX + stepX * (datas.size() - 1);
        // Dropping to the baseline under the last point and closing back to the start makes a
        // polygon; the grid segments earlier in this Path are single lines with no area, so the
        // fill covers only this shape.
        path.lineTo(fillEndX, bottomLabelStartY);
        path.close();

        //绘制渐变填充
        final PointF endPoint = points.get(points.size() - 1);
        // The gradient runs vertically from the last point's height down to the baseline and
        // mirrors beyond that range.
        final float gradientEndY = endPoint.y;
        Shader shader = new LinearGradient(0, gradientEndY, 0, bottomLabelStartY, gradientColors[0], gradientColors[1],
                Shader.TileMode.MIRROR);
        fillPaint.setShader(shader);
        canvas.drawPath(path, fillPaint);

        //绘制数据点并绘制线条
        drawDataPoints(canvas, points);

        //日期范围
        drawDateRange(canvas, width, height);
    }

    /**
     * 获取最大值
     */
    private int getMax() {
        // Starts from the last entry and keeps the largest value of the active field, then rounds
        // up to the next multiple of 4 strictly above it: 10 becomes 12, 12 becomes 16, 0 becomes
        // 4, so maxValue is never zero.
        int max;
        if (atrialMode) {
            max = datas.get(datas.size() - 1).getAtriCount();
        } else {
            max = datas.get(datas.size() - 1).getPremHeartBeat();
        }
        for (PeriodicMeasureHistoryBean bean : datas) {
            int value = atrialMode ? bean.getAtriCount() : bean.getPremHeartBeat();
            if (value > max) {
                max = value;
            }
        }

        // A multiple of 4 makes the values at the half and quarter grid lines whole numbers.
        return (max / 4 + 1) * 4;
    }

    /**
     * 绘制X轴刻度，返回点之间的横向间距
     */
    private float drawXTicks(Canvas canvas, int height, float originX, float graphWidth) {
        // More than 14 entries are spread so the first sits at originX and the last at originX
        // plus graphWidth, and no tick labels are drawn. Up to 14 entries use a fixed 13-interval
        // step, so a short series fills only part of the width; for example, graphWidth 390 gives
        // stepX 30 and labels 1 to 14 at 0, 30, ... 390 from originX.
        float stepX;
        if (datas.size() > 14) {
            stepX = graphWidth / (float) (datas.size() - 1);

        } else {
            stepX = graphWidth / (float) (13);
            int labelPadding = DensityUtils.dpToPx(18);
            for (int i = 1; i <= 14; i++) {
                int bottomLabelStartY = height - labelPadding;
                canvas.drawText(i + "", (i - 1) * stepX + originX, bottomLabelStartY, centerLabelPaint);
            }
        }
        return stepX;
    }

    /**
     * 绘制数据点并绘制线条
     */
    private void drawDataPoints(Canvas canvas, List<PointF> points) {
        // The first segment starts at the first point.
        float prevX = points.get(0).x;
        float prevY = points.get(0).y;
        // Segments join consecutive points, so a single entry draws none.
        for (int i = 1; i < points.size(); i++) {
            final float currentX = points.get(i).x;
            final float currentY = points.get(i).y;
            canvas.drawLine(prevX, prevY, currentX, currentY, linePaint);
            prevX = currentX;
            prevY = currentY;
        }
        // Dots are drawn after all segments so each white fill covers the line ends beneath it,
        // then the red ring is stroked on top.
        for (PointF point : points) {
            canvas.drawCircle(point.x, point.y, pointRadius, pointFillPaint);
            strokePaint.setColor(getResources().getColor(R.color.colorRed));
            canvas.drawCircle(point.x, point.y, pointRadius, strokePaint);
        }
    }

    /**
     * 绘制网格
     */
    private void drawGridLines(Canvas canvas, float originX, int gridHeight, Path path) {
        // Draws four dashed lines from originX to 15dp short of the right edge, at 0, 1/4, 1/2 and
        // 3/4 of gridHeight below 33dp; the zero line is the x axis from drawAxes. Multiplying
        // before dividing keeps the integer rounding to one step.
        int gridPaddingTop = DensityUtils.dpToPx(33);
        int gridPaddingRight = DensityUtils.dpToPx(15);

        //顶层 0,0 1,0
        path.moveTo(originX, gridPaddingTop);
        path.lineTo(getWidth() - gridPaddingRight, gridPaddingTop);
        canvas.drawPath(path, gridPaint);

        //中间 0,0.5 1,0.5

        path.moveTo(originX, gridPaddingTop + gridHeight / 2);
        path.lineTo(getWidth() - gridPaddingRight, gridPaddingTop + gridHeight / 2);

        canvas.drawPath(path, gridPaint);

        //中间 0,0.25 1,0.25
        path.moveTo(originX, gridPaddingTop + gridHeight * 1 / 4);
        path.lineTo(getWidth() - gridPaddingRight, gridPaddingTop + gridHeight * 1 / 4);
        canvas.drawPath(path, gridPaint);

        //中间 0,0.75 1,0.75
        path.moveTo(originX, gridPaddingTop + gridHeight * 3 / 4);
        path.lineTo(getWidth() - gridPaddingRight, gridPaddingTop + gridHeight * 3 / 4);
        canvas.drawPath(path, gridPaint);
    }

    /**
     * 绘制轴线
     */
    private void drawAxes(Canvas canvas, int width, int height, float originX) {
        // Runs before the data check, so an empty chart still shows its frame; the title text
        // follows atrialMode as last set by setDatas.
        int heightPadding = DensityUtils.dpToPx(18);
        int topPadding = DensityUtils.dpToPx(24);
        String leftTxt = atrialMode ? context.getString(R.string.atrial_fibrillation_num) : context.getString(R.string.prem_heart_beat);
        canvas.drawText(leftTxt, heightPadding, topPadding, leftLabelPaint);

        int rightStartX = width - DensityUtils.dpToPx(28);
        int rightStartY = height - DensityUtils.dpToPx(18);
        // The unit label starts 28dp from the right edge, left-aligned, just above the bottom.
        canvas.drawText(context.getString(R.string.mine_day), rightStartX, rightStartY, leftLabelPaint);

        // The x axis starts 8dp left of originX on the zero baseline, and the y axis runs from the
        // top grid line at 33dp to 8dp below it.
        canvas.drawLine(originX - DensityUtils.dpToPx(8), height - DensityUtils.dpToPx(30),
                width - DensityUtils.dpToPx(15), height - DensityUtils.dpToPx(30), axisPaint);//绘制底部坐标轴 X轴

        //轴线 左侧线
        canvas.drawLine(originX, DensityUtils.dpToPx(33), originX, height - DensityUtils.dpToPx(22), axisPaint);
    }

    /**
     * 绘制日期范围
     */
    private void drawDateRange(Canvas canvas, int width, int height) {
        // Takes the day strings of the first and last entries, swaps each hyphen for a slash and
        // joins them with " - ", centered at half the width with the text baseline on the bottom
        // edge.
        String startDate = datas.get(0).getDay();
        String endDate = datas.get(datas.size() - 1).getDay();
        float middle = width / 2;
        canvas.drawText(startDate.replace("-", "/") + " - " + endDate.replace("-", "/"), middle, height, dateLabelPaint);
    }
}
