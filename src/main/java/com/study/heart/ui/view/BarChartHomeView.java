/*
 * Draws a weekly measurement chart: a background image, title, date range, legend, dashed guide
 * lines, one rounded green bar per day for the total count, a red bar over its upper part for the
 * abnormal count, and a red line through yellow-ringed points giving each day's abnormal
 * percentage. setDatas copies the records, derives the vertical scale maxCount and the date range,
 * then invalidates. onLayout captures the size that drawing depends on. onDraw then paints the
 * fixed decorations and calls drawLegend, drawGridLines, drawBars and drawAxisLabels in that
 * order. barPaint's colour, barPath, trendPath and barGap are shared and changed during each draw
 * pass, so that order matters.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.util.GsonProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * function：自定义柱状图
 */
public class BarChartHomeView extends View {

    private Context context;
    private String dateRangeText;
    private String startDate;
    /**
     * Start and end of the displayed range as "yyyy-MM-dd" text; they default to the current week
     * and are replaced by the first and last record days once data arrives.
     */
    private String endDate;
    // 背景图片
    private Bitmap backgroundBitmap;
    /**
     * Covers the full view width and the chart height down to the baseline; rebuilt in onLayout
     * and used as the bitmap's scaling target.
     */
    private RectF chartRect;
    // 点半径
    private float pointRadius;
    // 线宽
    private float lineWidth;
    private Paint trendLinePaint;
    private Paint yellowRingPaint;
    private Paint whiteFillPaint;
    private Path trendPath;
    private Paint titlePaint;
    private Paint datePaint;
    private Paint dashedLinePaint;
    private Paint baselinePaint;
    private Paint backgroundFillPaint;
    private Paint barLabelPaint;
    private Paint barPaint;
    private Paint axisLabelPaint;
    private Paint valueLabelPaint;
    // 内容宽度
    private float contentWidth;
    private float chartHeight;
    private float chartTop;
    /**
     * Vertical pixel span from chartTop down to the baseline chartHeight; both the 100% percentage
     * point and the bar scale are measured against it.
     */
    private float barMaxHeight;
    // 左内边距
    private float leftPadding;
    // 右内边距
    private float rightPadding;
    private int viewWidth;
    private int viewHeight;
    // 柱状宽度
    private float barWidth;
    /**
     * Horizontal space between neighbouring bars, recomputed on every drawBars pass and read by
     * drawBar for the same pass.
     */
    private float barGap;
    // 图例x坐标
    private float normalX;
    private float abnormalX;
    private float percentX;
    // 图例色块的尺寸
    private float legendGap;
    /**
     * Count value mapped to the top of the bar scale; from computeMaxCount it is never below 60,
     * so the division in drawBar never divides by zero.
     */
    private int maxCount;
    /**
     * Internal copy of the caller's list, so later changes to the caller's list do not affect what
     * is drawn.
     */
    private List<PeriodicMeasureHistoryBean> records = new ArrayList<>(0);
    private Path gridPath = new Path();
    /**
     * Reused by drawBar and drawAbnormalBar; each resets it before building its shape.
     */
    private Path barPath = new Path();


    /**
     * Two-argument constructor, as used when the view is inflated from a layout.
     */
    public BarChartHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化画笔和默认值
        initTextPaints();

        // Bars are laid out between these paddings, so contentWidth in onLayout depends on them.
        leftPadding = DensityUtils.dpToPxFloat(48);
        rightPadding = DensityUtils.dpToPxFloat(48);
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 相当于直线粗细
        dashedLinePaint.setStrokeWidth(1);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        // 实线和空白的宽度
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dpToPxFloat(1.5f), DensityUtils.dpToPx(1)}, 0));
        dashedLinePaint.setAntiAlias(true);

        baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baselinePaint.setAntiAlias(true);
        baselinePaint.setColor(getResources().getColor(R.color.colorGray5));
        // 相当于直线粗细
        baselinePaint.setStrokeWidth(1);

        backgroundFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundFillPaint.setStyle(Paint.Style.FILL);
        backgroundFillPaint.setColor(getResources().getColor(R.color.colorGray2));

        barLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barLabelPaint.setAntiAlias(true);
        barLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        // 相当于直线粗细
        barLabelPaint.setStrokeWidth(1f);
        barLabelPaint.setTextSize(DensityUtils.dpToPx(10));
        barLabelPaint.setTextAlign(Paint.Align.CENTER);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.color_green_5));

        // 初始化尺寸
        initDimensions();
        // 初始化趋势样式
        initTrendStyles();
        // 加载背景图片
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_home_barchart);

        // Until setDatas supplies records, the header shows the current week taken from the week
        // range's two ends.
        long[] weekRangeMills = TimeUtils.getWeekRange(System.currentTimeMillis());

        startDate = TimeUtils.formatTime(weekRangeMills[0], "yyyy-MM-dd");
        endDate = TimeUtils.formatTime(weekRangeMills[1], "yyyy-MM-dd");
        dateRangeText = startDate + context.getString(R.string.to) + endDate;
    }

    private void initTrendStyles() {
        pointRadius = DensityUtils.dpToPx(3);
        lineWidth = DensityUtils.dpToPxFloat(1.5f);
        trendLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trendLinePaint.setStyle(Paint.Style.STROKE);
        trendLinePaint.setStrokeWidth(lineWidth);
        trendLinePaint.setColor(getResources().getColor(R.color.color_red_5));

        yellowRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yellowRingPaint.setStyle(Paint.Style.STROKE);
        yellowRingPaint.setStrokeWidth(lineWidth);
        yellowRingPaint.setColor(getResources().getColor(R.color.colorYellow1));

        whiteFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteFillPaint.setStyle(Paint.Style.FILL);
        whiteFillPaint.setColor(getResources().getColor(R.color.bg_white));

        trendPath = new Path();

    }

    private void initDimensions() {
        chartHeight = DensityUtils.dpToPx(216);
        chartTop = DensityUtils.dpToPx(115);
        barWidth = DensityUtils.dpToPx(12);
        normalX = DensityUtils.dpToPx(12);
        abnormalX = DensityUtils.dpToPx(95);
        percentX = DensityUtils.dpToPx(180);
        legendGap = DensityUtils.dpToPx(5);
        // With 216dp and 115dp this gives 101dp of usable bar height above the baseline.
        barMaxHeight = chartHeight - chartTop;
    }

    private void initTextPaints() {
        // 标题文字
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(getResources().getColor(R.color.colorGray6));
        // 相当于直线粗细
        titlePaint.setStrokeWidth(1);
        titlePaint.setTextSize(DensityUtils.dpToPx(15));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // 日期文字
        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setAntiAlias(true);
        datePaint.setColor(getResources().getColor(R.color.colorGray5));
        // 相当于直线粗细
        datePaint.setStrokeWidth(1);
        datePaint.setTextSize(DensityUtils.dpToPx(12));
        datePaint.setTextAlign(Paint.Align.CENTER);

        // 右侧坐标轴数值文字
        valueLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueLabelPaint.setAntiAlias(true);
        valueLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        // 相当于直线粗细
        valueLabelPaint.setStrokeWidth(1);
        valueLabelPaint.setTextSize(DensityUtils.dpToPx(9));
        valueLabelPaint.setTextAlign(Paint.Align.RIGHT);

        axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisLabelPaint.setAntiAlias(true);
        axisLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        // 相当于直线粗细
        axisLabelPaint.setStrokeWidth(1);
        axisLabelPaint.setTextSize(DensityUtils.dpToPx(10));
        // 朝左对齐
        axisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Null input is treated as an empty list. With no records the previous date range is kept, and
     * maxCount becomes 60 through computeMaxCount's floor.
     */
    public void setDatas(List<PeriodicMeasureHistoryBean> mPeriodicMeasureHistoryBeanList) {
        records.clear();
        if (mPeriodicMeasureHistoryBeanList != null) {
            records.addAll(mPeriodicMeasureHistoryBeanList);
        }
        Logger.info("BarChartHomeView", "mPeriodicMeasureHistoryBeanList:" +
                GsonProvider.getGson().toJson(records));
        maxCount = computeMaxCount(records);
        if (records.size() > 0) {
            // Assumes the records are ordered by day, taking the first as the start and the last
            // as the end of the range.
            startDate = records.get(0).getDay();
            endDate = records.get(records.size() - 1).getDay();
            dateRangeText = startDate + context.getString(R.string.to) + endDate;
        }

        invalidate();

    }

    /**
     * Takes the largest count, raises any maximum of 30 or less to 20, then rounds up to the next
     * multiple of ten and adds 30. Example: a maximum of 25 becomes 20, then (2 + 1) * 10 + 30 =
     * 60; a maximum of 47 gives (4 + 1) * 10 + 30 = 80. The result always exceeds the largest
     * count, so no bar reaches the top of the scale.
     */
    private int computeMaxCount(List<PeriodicMeasureHistoryBean> mPeriodicMeasureHistoryBeanList) {
        int maxCount = 0;
        for (PeriodicMeasureHistoryBean periodicMeasureHistoryBean : mPeriodicMeasureHistoryBeanList) {
            if (maxCount < periodicMeasureHistoryBean.getCount()) {
                maxCount = periodicMeasureHistoryBean.getCount();
            }
        }
        if (maxCount <= 30) {
            maxCount = 20;
        }
        return (maxCount / 10 + 1) * 10 + 30;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The background height is fixed at chartHeight, not the view height, so the area below
        // the baseline, where day labels sit, stays plain white.
        chartRect = new RectF(0, 0, getWidth(), chartHeight);
        // 内容宽度 = 总宽度 - 左右内边距
        contentWidth = viewWidth - leftPadding - rightPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int top_margin = DensityUtils.dpToPx(20);
        int top_tv_title_margin = DensityUtils.dpToPx(23);
        int top_tv_date_margin = DensityUtils.dpToPx(45);
        // 背景颜色
        canvas.drawColor(getResources().getColor(R.color.bg_white));
        // 背景图片
        canvas.drawBitmap(backgroundBitmap, null, chartRect, null);

        // Solid baseline that all bars stand on.
        canvas.drawLine(0, chartHeight, viewWidth, chartHeight, baselinePaint);

        //标题
        canvas.drawText(context.getString(R.string.current_week_statics), viewWidth / 2, top_tv_title_margin, titlePaint);

        //日期
        canvas.drawText((dateRangeText.replace("-", "/")), viewWidth / 2, top_tv_date_margin, datePaint);

        //检测总数和非房颤的对应颜色
        float top_legend = chartTop - legendGap * 6 - top_margin;
        final Paint barColorPaint = barPaint;
        // barPaint is shared: the legend leaves it red, which is why drawBar sets green again
        // before each bar.
        barColorPaint.setColor(getResources().getColor(R.color.color_green_5));
        canvas.drawCircle(normalX + legendGap / 2, top_legend, legendGap, barColorPaint);
        barColorPaint.setColor(getResources().getColor(R.color.color_red_5));
        canvas.drawCircle(abnormalX + legendGap / 2, top_legend, legendGap, barColorPaint);
        // 折线
        canvas.drawLine(percentX - legendGap, top_legend,
                percentX + legendGap * 2, top_legend, trendLinePaint);
        // White fill first, then the yellow ring, so the marker looks like a hollow point drawn
        // over the line, matching the data points.
        canvas.drawCircle(percentX + legendGap / 2, top_legend, pointRadius, whiteFillPaint);
        canvas.drawCircle(percentX + legendGap / 2, top_legend, pointRadius, yellowRingPaint);

        // drawAxisLabels shrinks this paint to 9dp at the end of each pass, so the 10dp legend
        // size has to be restored here first.
        axisLabelPaint.setTextSize(DensityUtils.dpToPx(10));

        //绘制图例文字
        drawLegend(canvas);
        //绘制网格线
        drawGridLines(canvas);
        //画柱子
        drawBars(canvas);
        //绘制坐标轴
        drawAxisLabels(canvas);
    }


    /**
     * Right-hand labels mark maxCount at the top guide line and maxCount / 2 at the middle one
     * (integer division: 75 gives 37). Left-hand labels mark the percentage scale at the same two
     * heights.
     */
    private void drawAxisLabels(Canvas canvas) {
        float left_label = DensityUtils.dpToPxFloat(2);
        int top_target = DensityUtils.dpToPx(5);
        int text_target = DensityUtils.dpToPx(9);
        int top_target_precent = DensityUtils.dpToPx(13);

        String maxLabel = maxCount + "(" + context.getString(R.string.tv_count) + ")";

        // valueLabelPaint is right-aligned, so the text ends 2dp from the right edge.
        canvas.drawText(maxLabel, viewWidth - left_label, chartTop - top_target, valueLabelPaint);
        canvas.drawText(String.valueOf(maxCount / 2), viewWidth - left_label,
                ((chartHeight + chartTop) / 2 - top_target), valueLabelPaint);

        axisLabelPaint.setTextSize(text_target);

        // Drawn 13dp below each guide line so the text hangs under it; these match addTrendPoint,
        // where 100% maps to chartTop and 50% to the midpoint.
        canvas.drawText("100%", left_label, chartTop + top_target_precent, axisLabelPaint);
        canvas.drawText("50%", left_label, (chartHeight + chartTop) / 2 + top_target_precent, axisLabelPaint);
    }

    private void drawLegend(Canvas canvas) {
        int top_legend_target = DensityUtils.dpToPx(20);
        float legendCenterY = chartTop - legendGap * 11 / 2 - top_legend_target;
        canvas.drawText(context.getString(R.string.normal_count), normalX + legendGap * 2, legendCenterY, axisLabelPaint);
        canvas.drawText(context.getString(R.string.abnormal_fibrillation_num), abnormalX + legendGap * 2, legendCenterY, axisLabelPaint);
        canvas.drawText(context.getString(R.string.atri_percent), percentX + legendGap * 3, legendCenterY, axisLabelPaint);

    }

    //画网格线
    private void drawGridLines(Canvas canvas) {
        // 每次绘制前清空，避免路径不断累积
        gridPath.reset();
        // Halfway between chartTop and the baseline; this is where the 50% point and the maxCount
        // / 2 label fall.
        float middleY = (chartHeight + chartTop) / 2;
        gridPath.moveTo(0, middleY);
        gridPath.lineTo(viewWidth, middleY);
        canvas.drawPath(gridPath, dashedLinePaint);

        float topY = chartTop;
        // 画笔移动，并使用虚线标识
        gridPath.moveTo(0, topY);
        // 在 Y = topY 上，从 X=0 画到 X=viewWidth
        gridPath.lineTo(viewWidth, topY);

        canvas.drawPath(gridPath, dashedLinePaint);

    }

    //画柱子
    private void drawBars(Canvas canvas) {
        float startX;

        // 剩余空间= (总宽度 - 左右内边距) - 所有柱子的总宽度
        if (records.size() > 0) {
            // Spreads the free width evenly so the first bar starts at leftPadding and the last
            // ends at viewWidth - rightPadding. Example: contentWidth 300, barWidth 12 and 7 bars
            // give (300 - 84) / 6 = 36. A single bar gets gap 0 and sits at leftPadding.
            barGap = records.size() > 1 ? (contentWidth - (barWidth * records.size())) / (records.size() - 1) : 0;
            Logger.info("BarChartHomeView", "onDraw" + records.size());
            // 记录折线的所有点坐标
            List<PointF> pointList = new ArrayList<>(0);
            List<Float> percentList = new ArrayList<>(0);

            // 绘制折线
            trendPath.reset();

            boolean whetherAtriVsible = false;

            // 绘制所有柱
            for (int i = 0; i < records.size(); i++) {
                Logger.debug("BarChartHomeView", "onDraw" + leftPadding + " " + barGap + " " + barWidth);
                startX = leftPadding + i * (barGap + barWidth);

                // The trend line is drawn only if at least one day has measurements and a non-zero
                // abnormal count.
                if (records.get(i).getCount() > 0 && records.get(i).getAllAbnormalCount() > 0) {
                    whetherAtriVsible = true;
                }

                // Characters 5 to 9 of a "yyyy-MM-dd" day are "MM-dd", shown as "MM/dd"; a shorter
                // day string makes substring throw.
                String day = records.get(i).getDay().substring(5, 10);
                // Day labels sit 2dp above the bottom of the view, centred under each bar.
                int top_label = viewHeight - DensityUtils.dpToPx(2);

                canvas.drawText(day.replace("-", "/"),
                        startX + barWidth / 2, top_label, barLabelPaint);
                drawBar(canvas, pointList, percentList, i);
            }

            if (whetherAtriVsible) {
                //画线和点,统计房颤百分比
                drawTrendLine(canvas, pointList, percentList);
            }
        }
    }

    /**
     * Days with count 0 draw nothing and add no trend point, so the line joins straight across
     * such days.
     */
    private void drawBar(Canvas canvas, List<PointF> pointList, List<Float> percentList, int pos) {

        float startX = leftPadding + pos * (barGap + barWidth);

        // 绘制检测总数
        int count = records.get(pos).getCount();


        if (count > 0) {
            barPaint.setColor(getResources().getColor(R.color.color_green_5));
            // 变化的高度 = 数值 / 总数 * 柱状图最大高度
            float barHeight = (barMaxHeight - barWidth / 2) * ((float) count / maxCount);
            final float left = startX;
            final float top = chartHeight - barHeight;
            final float right = startX + barWidth;
            final float bottom = chartHeight;

            //画圆角矩形
            barPath.reset();
            barPath.moveTo(left, bottom);
            barPath.lineTo(left, top);
            // 柱顶半圆
            final RectF rect = new RectF(left, top - barWidth / 2, right, top + barWidth / 2);
            barPath.arcTo(rect, 180, 180, true);
            barPath.lineTo(right, bottom);
            barPath.lineTo(left, bottom);
            canvas.drawPath(barPath, barPaint);
            //仅绘制房颤
            int atricount = records.get(pos).getAllAbnormalCount();
            Logger.debug("BarChartHomeView", "home->count::" + count + "atricount::" + atricount);
            //房颤柱
            if (atricount > 0) {
                // Uses the same scale as the green bar, so the red part's length is proportional
                // to the abnormal count within the same column.
                float rectHeight = (barMaxHeight - barWidth / 2) * ((float) atricount / maxCount);
                drawAbnormalBar(canvas, startX, chartHeight - barHeight, rectHeight);
            }
            //统计折线图点
            addTrendPoint(pointList, percentList, atricount, count, startX);
        }


    }

    /**
     * Builds a red bar of the given height hanging down from y (the green bar's top), with the
     * same semicircular cap. The red part therefore covers the upper share of the column, and the
     * green left below it shows the remaining count.
     */
    private void drawAbnormalBar(Canvas canvas, float startX, float y, float height) {
        barPath.reset();
        barPath.moveTo(startX, y);
        barPath.lineTo(startX, y + height);

        final float left = startX;
        final float top = y;
        final float right = startX + barWidth;
        final float bottom = y + height;
        final RectF rect = new RectF(left, top - barWidth / 2, right, top + barWidth / 2);
        barPath.arcTo(rect, 180, 180, true);

        barPath.lineTo(right, bottom);
        barPath.lineTo(startX, bottom);

        final Paint barColorPaint = barPaint;
        barColorPaint.setColor(getResources().getColor(R.color.color_red_5));
        canvas.drawPath(barPath, barColorPaint);
    }

    private void addTrendPoint(List<PointF> pointList, List<Float> percentList, int atricount, int count, float startX) {

        // count is positive here because drawBar only calls this inside its count > 0 branch.
        float percent = (float) atricount / count;
        // Maps 0% to the baseline and 100% to chartTop; example: 10 of 40 gives 0.25, a point a
        // quarter of barMaxHeight above the baseline.
        float centerY = chartHeight - barMaxHeight * percent;
        float centerX = startX + barWidth / 2;
        PointF center = new PointF(centerX, centerY);
        pointList.add(center);
        percentList.add(percent);
        // 统计折线所有点
        if (trendPath.isEmpty()) {
            trendPath.moveTo(centerX, centerY);
        } else {
            trendPath.lineTo(centerX, centerY);
        }

    }


    /**
     * pointList and percentList are filled in step by addTrendPoint, so index i refers to the same
     * day in both.
     */
    private void drawTrendLine(Canvas canvas, List<PointF> pointList, List<Float> percentList) {
        // The line is stroked before the markers so the white-filled circles cover it at each
        // point.
        canvas.drawPath(trendPath, trendLinePaint);
        PointF center;
        for (int i = 0; i < pointList.size(); i++) {
            center = pointList.get(i);
            canvas.drawCircle(center.x, center.y, pointRadius, whiteFillPaint);
            canvas.drawCircle(center.x, center.y, pointRadius, yellowRingPaint);
            // Rounds to one decimal, half up: 0.33333 becomes 33.3, and the label reads "33.3%";
            // an exact half reads "50.0%".
            BigDecimal bigDecimal = new BigDecimal(percentList.get(i) * 100).setScale(1, RoundingMode.HALF_UP);
            // Placed two point radii above the centre, horizontally centred because barLabelPaint
            // uses centre alignment.
            canvas.drawText(bigDecimal.floatValue() + "%", center.x, center.y - pointRadius * 2, barLabelPaint);

        }
    }


}
