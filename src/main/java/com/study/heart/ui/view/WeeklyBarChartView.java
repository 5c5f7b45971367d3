/*
 * Draws a stacked bar chart with one narrow bar per entry, laid out for seven bars. Each bar has a
 * lower segment for getCount with a green border and an upper segment for getAllAbnormalCount with
 * a red border, each with its count to its right and the entry's day below. onLayout caches the
 * view size and the space between bars. onDraw returns early until setDatas supplies a list, then
 * draws three grid lines and each bar on the scale from getMax.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;

import java.util.List;

/**
 * 周统计图表
 */
public class WeeklyBarChartView extends View {

    /**
     * Pixel sizes are computed once when the class loads; minBarHeight keeps room above a short
     * lower segment before the upper one starts.
     */
    private final static float minBarHeight = DensityUtils.dpToPx(12); //最小高度
    /**
     * Used as the width of each bar in drawBarRect.
     */
    private final static int barSpacing = DensityUtils.dpToPx(10);//柱子宽度

    private final static int barGap = DensityUtils.dpToPx(2);//上下两段柱子之间的空隙

    private final static int sidePadding = DensityUtils.dpToPx(24);//左右留白

    /**
     * Used as the y of the chart's top edge; the chart runs from there down chartHeight.
     */
    private final static int bottomPadding = DensityUtils.dpToPx(36);//图表顶部留白

    /**
     * Space reserved below the chart for the day labels.
     */
    private final static int labelHeight = DensityUtils.dpToPx(24);//底部标签的高度

    private int viewWidth;

    private int viewHeight;

    /**
     * Space between neighboring bars, set in onLayout.
     */
    private int slotWidth;//柱子之间的间距

    /**
     * unusableColor fills the lower segment and greenColor borders it; lightRedColor and redColor
     * do the same for the upper one.
     */
    private int greenColor;
    private int unusableColor;
    private int redColor;
    private int lightRedColor;
    private int grayColor;
    private int lightGrayColor;
    private Paint gridPaint;
    private Paint borderPaint;
    private Paint barFillPaint;
    private Paint dateLabelPaint;
    private Paint rightLabelPaint;
    private Paint valuePaint;
    private Path barPath;
    /**
     * Caller's list, kept by reference; null until setDatas.
     */
    private List<PeriodicMeasureHistoryBean> datas;
    private Context context;

    public WeeklyBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WeeklyBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        greenColor = getResources().getColor(R.color.color_green);
        unusableColor = getResources().getColor(R.color.colorUnusable);
        redColor = getResources().getColor(R.color.colorRed);
        lightRedColor = getResources().getColor(R.color.color_red_4);
        grayColor = getResources().getColor(R.color.colorGray5);
        lightGrayColor = getResources().getColor(R.color.colorGray3);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(lightGrayColor);

        float borderWidth = DensityUtils.dpToPxFloat(0.5f);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);


        barFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barFillPaint.setStyle(Paint.Style.FILL);

        //绘制底部日期
        int dateLabelSize = DensityUtils.dpToPx(10);
        dateLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateLabelPaint.setColor(grayColor);
        dateLabelPaint.setTextSize(dateLabelSize);
        dateLabelPaint.setTextAlign(Paint.Align.CENTER);

        rightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightLabelPaint.setColor(grayColor);
        rightLabelPaint.setTextSize(dateLabelSize);
        rightLabelPaint.setTextAlign(Paint.Align.RIGHT);

        //绘制柱子旁的数量
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(grayColor);
        valuePaint.setTextSize(dateLabelSize);
        valuePaint.setTextAlign(Paint.Align.LEFT);

        barPath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Seven bars of barSpacing width leave six gaps across the width minus both side paddings.
        // Example: width 1080, sidePadding 72 and barSpacing 30 give (1080 - 144 - 210) / 6 = 121,
        // so bar 6 ends at 1080 - 72.
        slotWidth = (viewWidth - sidePadding * 2 - barSpacing * 7) / 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without data nothing is drawn, not even the grid.
        if (datas == null) {
            return;
        }

        // 最大值
        final int chartHeight = viewHeight - bottomPadding - labelHeight;
        // Both segments share this scale, and max is above every entry's total, so the stacked
        // heights stay within chartHeight apart from the gap and minimum-height offsets.
        final int max = getMax();

        //绘制背景网格
        drawGridLines(canvas, chartHeight);

        //绘制图表
        for (int i = 0; i < datas.size(); i++) {
            drawBar(canvas, chartHeight, max, i);
        }
    }

    /**
     * 绘制柱子
     */
    private void drawBar(Canvas canvas, int chartHeight, int max, int i) {
        //高度
        PeriodicMeasureHistoryBean bean = datas.get(i);

        int all = bean.getCount();
        int prem = bean.getAllAbnormalCount();
        // Bar i starts after i bars and i gaps.
        final int startX = sidePadding + i * (barSpacing + slotWidth);

        //绘制all正常部分
        float allBarHeight = chartHeight * (all / (float) max);
        // The baseline is the chart's bottom edge; segments grow upward from it.
        final float bottom = chartHeight + bottomPadding;
        final float top = bottom - allBarHeight;
        barFillPaint.setColor(unusableColor);
        borderPaint.setColor(greenColor);
        drawBarRect(canvas, top, bottom, startX, all);

        //异常的Bar Height
        float premBarHeight = chartHeight * (prem / (float) max);

        final float realBottom;
        // If the lower segment is shorter than minBarHeight, the upper one starts minBarHeight
        // plus barGap above the baseline rather than barGap above the segment. Example:
        // allBarHeight 10, minBarHeight 36 and barGap 6 give realBottom = top - 32 = bottom - 42.
        if (allBarHeight < minBarHeight) {
            realBottom = top - (minBarHeight - allBarHeight + barGap);
        } else {
            realBottom = top - barGap;
        }
        final float realTop = realBottom - premBarHeight;

        //绘制异常Bar
        barFillPaint.setColor(lightRedColor);
        borderPaint.setColor(redColor);
        drawBarRect(canvas, realTop, realBottom, startX, prem);

        //绘制底部日期
        drawDateLabel(canvas, bean, startX);

    }

    /**
     * 绘制底部日期
     */
    private void drawDateLabel(Canvas canvas, PeriodicMeasureHistoryBean summary, int startX) {
        // Drops everything up to the first hyphen and turns the remaining hyphens into slashes, so
        // a year-month-day string shows as month/day; with no hyphen indexOf gives -1 and the
        // whole string is kept.
        String labelText = summary.getDay().substring(summary.getDay().indexOf("-") + 1).replace("-", "/");
        // Centered under the bar, with its baseline 2dp above the view's bottom.
        final int labelCenterX = startX + barSpacing / 2;
        canvas.drawText(labelText, labelCenterX, viewHeight - DensityUtils.dpToPx(2), dateLabelPaint);
    }

    /**
     * 绘制矩形及其右侧的数量
     */
    private void drawBarRect(Canvas canvas, float top, float bottom, int startX, int count) {

        // The shared Path is reset so each call outlines only this rectangle, which is filled
        // first and then stroked so the border sits on top.
        barPath.reset();

        barPath.moveTo(startX, bottom);
        barPath.lineTo(startX, top);
        barPath.lineTo(startX + barSpacing, top);
        barPath.lineTo(startX + barSpacing, bottom);
        barPath.close();

        canvas.drawPath(barPath, barFillPaint);
        canvas.drawPath(barPath, borderPaint);
        int startCountX = startX + barSpacing + DensityUtils.dpToPx(5);//右侧数量的起始位置
        // The count is left-aligned 5dp right of the bar, with its baseline at the segment's
        // vertical middle.
        canvas.drawText(count + "", startCountX, (top + bottom) / 2, valuePaint);
    }

    /**
     * 绘制背景网格
     */
    private void drawGridLines(Canvas canvas, int chartHeight) {
        // Three lines span 2dp beyond each side padding: topLineY lies 1dp below the bars'
        // baseline, the second marks the chart top that max reaches, and the third lies halfway
        // between.
        int topLineY = bottomPadding + chartHeight + DensityUtils.dpToPx(1);
        int leftX = sidePadding - DensityUtils.dpToPx(2);
        int rightX = viewWidth - sidePadding + DensityUtils.dpToPx(2);
        int middleLineY = bottomPadding + chartHeight / 2;
        canvas.drawLine(leftX, topLineY, rightX, topLineY, gridPaint);
        canvas.drawLine(leftX, bottomPadding, rightX, bottomPadding, gridPaint);
        canvas.drawLine(leftX, middleLineY, rightX, middleLineY, gridPaint);
    }

    /**
     * 设置数据
     *
     * @param durations 历史实体Bean
     */
    public void setDatas(List<PeriodicMeasureHistoryBean> durations) {
        // Keeps the caller's list without copying, so changes to it show on the next redraw.
        datas = durations;
        invalidate();
    }

    /**
     * 获取最大值
     */
    private int getMax() {
        // Takes the largest stacked total and rounds it up to the next multiple of 50 strictly
        // above it: 73 becomes 100, 150 becomes 200, 0 becomes 50, so the divisor in drawBar is
        // never zero.
        int maxValue = 0;
        for (PeriodicMeasureHistoryBean summary : datas) {
            int current = summary.getCount() + summary.getAllAbnormalCount();
            if (current > maxValue) {
                maxValue = current;
            }
        }
        return (maxValue / 50 + 1) * 50;
    }

}
