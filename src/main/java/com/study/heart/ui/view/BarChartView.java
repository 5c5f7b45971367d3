/*
 * Draws a per-day bar chart in which each green bar's height scales its count against a rounded-up
 * ceiling, a red cap shows the abnormal count, and a line joins each bar's abnormal-to-count ratio
 * on the left-hand 0–100% scale. setData copies the list, picks bar and dot sizes for the mode and
 * marks the layout pending. The next onDraw then works out bar spacing from the width measured in
 * onLayout and moves the selection to the bar whose day matches the requested one. A handle bitmap
 * at the bottom edge can be dragged to choose a bar, and every draw reports the selected index to
 * the listener.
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
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.util.GsonProvider;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {

    private List<PeriodicMeasureHistoryBean> beanList = new ArrayList<>(0);// 待绘制的数据
    private Bitmap currentPointBitmap;              // 当前选中的将要绘制的图片
    private float currentPointHeight;               // 当前位置图片的高度
    private float currentPointWidth;                // 当前位置图片的宽度
    /**
     * Pixel x of the selection line and handle. It normally equals the selected bar's centre,
     * paddingLeft + index * (barGap + barWidth) + barWidth / 2, but during a drag it follows the
     * finger.
     */
    private float selectedX;                        // 选中条目横坐标，可平移
    /**
     * Index into beanList of the highlighted bar. It stays 0 when no day matches selectedDay, and
     * with an empty list it points at no entry.
     */
    private int selectedIndex = 0;
    /**
     * Ceiling of the count axis, taken from computeMaxCount. Every bar height is count / maxCount
     * of the usable chart height, and the right-hand labels show this value and its half.
     */
    private int maxCount;                           // 条目的最大值
    /**
     * Day passed to setData; computeLayout compares it with each bean's getDay() to place the
     * first selection.
     */
    private String selectedDay;
    private float chartTop;                        // 图表顶端位置
    private float chartHeight;                        // 图表高度

    private float paddingLeft;                      // 左侧预留边距
    private float paddingRight;                     // 右侧预留边距
    private int viewWidth;                          // view宽度
    private int viewHeight;                         // view高度
    private float plotWidth;                        // 绘图区域宽度

    private Path linePath;
    private float barWidth;                         // 条目宽度
    /**
     * Derived rather than fixed: computeLayout or onLayout sets it so that n bars of barWidth
     * exactly fill plotWidth, with the first bar starting at paddingLeft and the last ending at
     * viewWidth - paddingRight.
     */
    private float barGap;                           // 条目间距
    /**
     * True from setData until the next onDraw lays the bars out. While it is true, onLayout leaves
     * barGap and selectedX alone so that computeLayout can apply selectedDay first.
     */
    private boolean layoutPending = true;

    private float dotRadius, selectedDotRadius;                    // 折线上节点圆的半径
    private float strokeWidth;                      // 线条宽度
    /**
     * Set on ACTION_DOWN only when the press lands on the handle bitmap; move and up events are
     * acted on only while it is true.
     */
    private boolean dragging;
    private Context context;
    private Paint chartBackgroundPaint;
    private Paint barPaint;                 // 条目画笔
    private Paint selectionLinePaint;                       // 选中指示线画笔
    private Paint dividerPaint;                         // 分割线画笔
    private Paint linePaint;                        // 折线画笔
    private Paint dotStrokePaint;                    // 折线点画笔
    private Paint selectedDotStrokePaint;                    // 折线点画笔
    private Paint dotFillPaint;                     // 折线点画笔
    private Paint gridPaint, dashedLinePaint;                  // 网格线画笔
    private Paint leftTextPaint, rightTextPaint, centerTextPaint, labelPaint, selectedTextPaint;               // 坐标轴文字画笔
    /**
     * The model value from setData. Mode 2 gives thin bars, sparse date labels and no percentage
     * text on unselected points; mode 3 labels bars by 1-based position; mode 1 labels every bar
     * with its date.
     */
    private int mode;
    private float legendNormalX;                               // 图例x坐标
    private float legendAbnormalX;
    private float legendAtriX;
    private float legendDotRadius;               // 图例圆的半径


    private OnAfibClickListener afibClickListener;


    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sizes are converted from dp once here. setData later overwrites barWidth and the dot radii
     * for each mode, while the chart band position, the handle size and the legend positions stay
     * fixed.
     */
    private void init(Context context) {
        this.context = context;
        paddingLeft = DensityUtils.dpToPxFloat(48);
        paddingRight = DensityUtils.dpToPxFloat(48);


        initDashPaints();
        initTextPaints();

        chartBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chartBackgroundPaint.setStyle(Paint.Style.FILL);
        //蒙板颜色
        chartBackgroundPaint.setColor(getResources().getColor(R.color.colorGray2));

        int selectionLineSize = 2;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.color_green));

        selectionLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionLinePaint.setAntiAlias(true);
        selectionLinePaint.setColor(getResources().getColor(R.color.color_green));
        selectionLinePaint.setStrokeWidth(selectionLineSize);


        currentPointHeight = DensityUtils.dpToPx(30);
        currentPointWidth = DensityUtils.dpToPx(30);
        currentPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_point);

        // The chart band runs from chartTop to chartTop + chartHeight. Bars grow up from its lower
        // edge, and 100% on the percentage line sits at its upper edge.
        chartTop = DensityUtils.dpToPx(70);
        chartHeight = DensityUtils.dpToPx(130);

        barWidth = DensityUtils.dpToPx(8);
        dotRadius = DensityUtils.dpToPx(3);
        selectedDotRadius = DensityUtils.dpToPx(5);
        strokeWidth = DensityUtils.dpToPxFloat(1.5f);

        // Must run after strokeWidth is assigned, because the line and dot stroke paints take its
        // value when they are created.
        initLinePaints();
        linePath = new Path();

        legendNormalX = DensityUtils.dpToPx(12);
        legendAbnormalX = DensityUtils.dpToPx(95);
        legendAtriX = DensityUtils.dpToPx(180);
        legendDotRadius = DensityUtils.dpToPx(5);
    }

    private void initLinePaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(getResources().getColor(R.color.color_red_5));

        dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setStrokeWidth(strokeWidth);
        dotStrokePaint.setColor(getResources().getColor(R.color.colorYellow1));

        selectedDotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDotStrokePaint.setStyle(Paint.Style.STROKE);
        selectedDotStrokePaint.setStrokeWidth(strokeWidth);
        selectedDotStrokePaint.setColor(getResources().getColor(R.color.colorRed));

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(getResources().getColor(R.color.bg_white));

        int labelTextSize = DensityUtils.dpToPx(12);
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setColor(getResources().getColor(R.color.colorGray6));
        selectedTextPaint.setStrokeWidth(1);
        selectedTextPaint.setTextSize(labelTextSize);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    private void initDashPaints() {
        float[] dash = new float[]{DensityUtils.dpToPxFloat(1.5f), DensityUtils.dpToPx(1)};
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setStrokeWidth(1);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        dashedLinePaint.setPathEffect(new DashPathEffect(dash, 0));
        dashedLinePaint.setAntiAlias(true);

        float[] dashIntervals = new float[]{DensityUtils.dpToPxFloat(3), DensityUtils.dpToPxFloat(3)};
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getResources().getColor(R.color.colorGray3));
        gridPaint.setPathEffect(new DashPathEffect(dashIntervals, 0));
        gridPaint.setAntiAlias(true);

        // 分割线
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(getResources().getColor(R.color.colorGray5));
        dividerPaint.setStrokeWidth(1);
    }

    private void initTextPaints() {
        int labelTextSize = DensityUtils.dpToPx(9);

        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        centerTextPaint.setStrokeWidth(1);
        centerTextPaint.setTextSize(labelTextSize);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);

        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        rightTextPaint.setStrokeWidth(1);
        rightTextPaint.setTextSize(labelTextSize);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);

        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        leftTextPaint.setStrokeWidth(1);
        leftTextPaint.setTextSize(labelTextSize);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.colorGray5));
        labelPaint.setStrokeWidth(1);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置数据并刷新
     *
     * @param mPeriodicMeasureHistoryBeanList 待绘制的数据
     * @param model                           数据模式（1、2、3），决定条目尺寸与横轴标签的绘制方式
     * @param selectedDay                     默认选中的日期
     */
    public void setData(List<PeriodicMeasureHistoryBean> mPeriodicMeasureHistoryBeanList, int model, String selectedDay) {
        // Only mode 2 shrinks bars to 4dp and dots to 2dp and 3dp. Every other value, including
        // unknown ones, uses the 8dp bars and 3dp and 5dp dots that init also sets.
        mode = model;

        // 重新计算x轴条目之间间隔
        if (model == 2) {
            int barWidth = DensityUtils.dpToPx(4);
            int dotRadius = DensityUtils.dpToPx(2);
            int selectedDotRadius = DensityUtils.dpToPx(3);

            this.barWidth = barWidth;
            this.dotRadius = dotRadius;
            this.selectedDotRadius = selectedDotRadius;

        } else {
            int barWidth = DensityUtils.dpToPx(8);
            int dotRadius = DensityUtils.dpToPx(3);
            int selectedDotRadius = DensityUtils.dpToPx(5);

            this.barWidth = barWidth;
            this.dotRadius = dotRadius;
            this.selectedDotRadius = selectedDotRadius;
        }


        // Entries are copied into beanList instead of keeping the caller's list; a null argument
        // leaves the chart empty.
        beanList.clear();
        if (mPeriodicMeasureHistoryBeanList != null) {
            beanList.addAll(mPeriodicMeasureHistoryBeanList);
        }
        Logger.log("BarChartView", "mPeriodicMeasureHistoryBeanList:" + GsonProvider.getGson().toJson(beanList));
        maxCount = computeMaxCount(beanList);
        // Provisional selection at the first bar's centre. computeLayout replaces it during the
        // next draw if a bean's day matches selectedDay.
        selectedX = paddingLeft + barWidth / 2;
        selectedIndex = 0;

        // 布局已改变
        layoutPending = true;
        this.selectedDay = selectedDay;


        invalidate();
    }

    /**
     * 计算y轴绘图区域最大值
     */
    private int computeMaxCount(List<PeriodicMeasureHistoryBean> list) {
        // Returns the next multiple of ten strictly above the largest count, plus 20 of headroom,
        // where the largest count is first raised to at least 70. A max of 70 or an empty list
        // gives 80 + 20 = 100, a max of 125 gives 130 + 20 = 150, and a max of 130 gives 140 + 20
        // = 160.
        int max = 0;
        for (PeriodicMeasureHistoryBean bean : list) {
            if (max < bean.getCount()) {
                max = bean.getCount();
            }
        }
        // 满足的话，默认是70
        if (max <= 70) {
            max = 70;
        }


        max = (max / 10 + 1) * 10;
        max += 20;
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // view宽度
        viewWidth = getWidth();
        // view高度
        viewHeight = getHeight();
        // 绘图区宽度
        plotWidth = viewWidth - paddingLeft - paddingRight;
        // Re-spaces the bars only when the view's bounds changed for data that is already laid
        // out, keeping the selected index; the first spacing is left to computeLayout. For
        // example, plotWidth 300px, barWidth 8px and 7 bars give (300 - 56) / 6 ≈ 40.7px gaps,
        // while a single bar divides by 1 and sits at the left edge.
        if (changed && !layoutPending && beanList.size() > 0) {
            barGap = (plotWidth - barWidth * beanList.size()) / Math.max(1, beanList.size() - 1);
            selectedX = paddingLeft + selectedIndex * (barGap + barWidth) + barWidth / 2;
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters. The background and band come first, then the selection line and
        // handle, and the bars last, so inside the band the bars cover the selection line.
        int mockColor = this.getResources().getColor(R.color.colorGray1);
        canvas.drawColor(mockColor);
        // 绘制图表背景
        canvas.drawRect(new RectF(0, chartTop, getWidth(), chartTop + chartHeight), chartBackgroundPaint);

        // 画上分割线
        canvas.drawLine(0, chartTop, viewWidth, chartTop, dividerPaint);
        // 画下分割线
        canvas.drawLine(0, chartHeight + chartTop, viewWidth, chartHeight + chartTop, dividerPaint);

        //图例y坐标
        float legendY = chartTop - 6 * legendDotRadius - DensityUtils.dpToPx(20);
        // barPaint is shared with drawBars, so its colour is set before every use. The legend
        // shows two filled dots and a short line segment with a ring that matches the trend line's
        // points.
        barPaint.setColor(getResources().getColor(R.color.color_green_5));
        canvas.drawCircle(legendNormalX + legendDotRadius / 2, legendY, legendDotRadius, barPaint);
        barPaint.setColor(getResources().getColor(R.color.color_red_5));
        canvas.drawCircle(legendAbnormalX + legendDotRadius / 2, legendY, legendDotRadius, barPaint);
        canvas.drawLine(legendAtriX - legendDotRadius, legendY, legendAtriX + 2 * legendDotRadius, legendY, linePaint);
        canvas.drawCircle(legendAtriX + legendDotRadius / 2, legendY, dotRadius, dotFillPaint);
        canvas.drawCircle(legendAtriX + legendDotRadius / 2, legendY, dotRadius, dotStrokePaint);
        drawLegend(canvas);

        drawGridLines(canvas);
        // Must run after onLayout has set plotWidth and before anything below uses barGap or the
        // selected position, which is why it is called here and not in setData.
        computeLayout();


        // 绘制将要绘制的线条
        float tempVerticalHeight = viewHeight - DensityUtils.dpToPx(24);// 垂直线底端的y坐标
        // 绘制垂直指示线
        canvas.drawLine(selectedX, chartTop, selectedX, tempVerticalHeight, selectionLinePaint);

        // 绘制将要绘制的图片

        RectF dstRectF = new RectF(selectedX - currentPointWidth / 2, getHeight() - currentPointHeight, selectedX + currentPointWidth / 2, (getHeight()));
        // The handle bitmap is stretched into a currentPointWidth by currentPointHeight box
        // centred on selectedX and resting on the bottom edge. onTouchEvent tests the same box as
        // the drag hit area.
        canvas.drawBitmap(currentPointBitmap, null, dstRectF, null);

        // 绘制条目
        drawBars(canvas);

        // y轴坐标
        drawAxisLabels(canvas);

        // Fires on every draw, including each invalidate during a drag, so the listener keeps
        // seeing the bar nearest the finger. It also receives 0 when the list is empty.
        if (afibClickListener != null) {
            afibClickListener.onAfibClick(selectedIndex);
        }


    }

    /**
     * The right-hand labels give counts at the band's top and middle: maxCount and maxCount / 2,
     * using integer division (150 gives 75). The left-hand labels give the trend line's percentage
     * scale, with 100% at the top edge and 50% at the middle dashed line.
     */
    private void drawAxisLabels(Canvas canvas) {

        int textSize = 9;


        float x = viewWidth - DensityUtils.dpToPxFloat(2);
        float y = chartTop - DensityUtils.dpToPx(5);
        canvas.drawText(maxCount + "(" + context.getString(R.string.tv_count) + ")", x, y, rightTextPaint);

        x = viewWidth - DensityUtils.dpToPxFloat(2);
        y = chartHeight / 2 + chartTop - DensityUtils.dpToPx(5);
        canvas.drawText((maxCount / 2) + "", x, y, rightTextPaint);

        // drawLegend leaves leftTextPaint at 10dp, so the size is reset to 9dp before the axis
        // text. If the two calls are reordered, each must set its own size.
        leftTextPaint.setTextSize(DensityUtils.dpToPx(textSize));
        y = chartTop + DensityUtils.dpToPx(13);
        x = DensityUtils.dpToPxFloat(2);
        canvas.drawText("100%", x, y, leftTextPaint);

        y = chartTop + chartHeight / 2 + DensityUtils.dpToPx(13);
        x = DensityUtils.dpToPxFloat(2);
        canvas.drawText("50%", x, y, leftTextPaint);
    }

    private void computeLayout() {
        // Runs once per setData, because clearing layoutPending hands later size changes to
        // onLayout. With an empty list it stays pending.
        if (beanList.size() > 0 && layoutPending) {
            layoutPending = false;
            barGap = (plotWidth - barWidth * beanList.size()) / Math.max(1, beanList.size() - 1);

            // Scans from the last bar backwards, so if several beans share the requested day the
            // later position wins. With no match, the index and x set by setData stay at the first
            // bar. Each bean's day must be non-null, since equals is called on it.
            for (int i = beanList.size() - 1; i >= 0; i--) {
                if (beanList.get(i).getDay().equals(selectedDay)) {
                    selectedIndex = i;
                    selectedX = paddingLeft + selectedIndex * (barGap + barWidth) + barWidth / 2;
                    break;
                }
            }
        }

    }

    private void drawLegend(Canvas canvas) {
        int lengendSize = DensityUtils.dpToPx(10);
        int offsetDP = DensityUtils.dpToPx(20);
        // The text baseline sits half a dot radius below the legend dots' centre line (chartTop -
        // 6r - 20dp in onDraw) so the labels line up beside their markers. The third label starts
        // one radius further right to clear the wider line marker.
        float y = chartTop - legendDotRadius * 11f / 2 - offsetDP;
        leftTextPaint.setTextSize(lengendSize);
        String normal = context.getString(R.string.normal_count);
        canvas.drawText(normal, legendNormalX + legendDotRadius * 2, y, leftTextPaint);
        String abnormal = context.getString(R.string.abnormal_fibrillation_num);
        canvas.drawText(abnormal, legendAbnormalX + legendDotRadius * 2, y, leftTextPaint);
        String atri = context.getString(R.string.atri_percent);
        canvas.drawText(atri, legendAtriX + legendDotRadius * 3, y, leftTextPaint);
    }

    // 绘制虚线网格
    private void drawGridLines(Canvas canvas) {
        Path path = new Path();
        // Dashed track across the full width at half the handle's height above the bottom edge,
        // running through the handle's centre.
        path.moveTo(0, viewHeight - currentPointHeight / 2);
        path.lineTo(viewWidth, viewHeight - currentPointHeight / 2);
        canvas.drawPath(path, gridPaint);

        //虚线
        float lineY = (chartHeight / 2 + chartTop);
        // The middle dashed line marks both 50% and maxCount / 2, matching the middle labels drawn
        // in drawAxisLabels.
        path.reset();
        path.moveTo(0, lineY);
        path.lineTo(viewWidth, lineY);
        canvas.drawPath(path, dashedLinePaint);

    }


    private void drawBars(Canvas canvas) {

        // The trend line is built while the bars are drawn. Only beans with count > 0 get a bar
        // and a line point, so days without a count are skipped and the line joins their
        // neighbours directly.
        List<PointF> listLine = new ArrayList<>(0);
        List<Float> listPercent = new ArrayList<>(0);
        linePath.reset();
        boolean hasPoint = false;
        Path drawPath = new Path();
        float barX;
        // 绘制条目
        for (int i = 0; i < beanList.size(); i++) {
            Logger.log("BarChartView", "onDraw" + paddingLeft + " " + barGap + " " + barWidth);
            barX = paddingLeft + i * (barGap + barWidth);
            Logger.log("BarChartView", "onDraw" + barX);
            drawDateLabel(canvas, i, barX);

            PeriodicMeasureHistoryBean bean = beanList.get(i);

            // 条目的个数
            int count = bean.getCount();
            // 条目有内容
            if (count > 0) {
                // 选中天
                if (i == selectedIndex) {
                    barPaint.setColor(getResources().getColor(R.color.color_green));
                } else {
                    barPaint.setColor(getResources().getColor(R.color.color_green_5));
                }
                // 柱状图表
                float height = (chartHeight - barWidth / 2) * ((float) count / maxCount);// 正常条目高度
                // The height uses chartHeight minus half a bar width because the rounded cap adds
                // barWidth / 2 above centerY. With chartHeight 400px, barWidth 16px and count
                // equal to maxCount, the height is 392, centerY is 8px below chartTop, and the
                // cap's top touches chartTop exactly.
                float centerY = chartTop + chartHeight - height;// 条目上沿
                drawPath.reset();

                // Outline: up the left edge to centerY, a half circle of diameter barWidth over
                // the top, then down the right edge and back along the band's bottom.
                drawPath.moveTo(barX, chartHeight + chartTop);
                drawPath.lineTo(barX, centerY);
                RectF rect = new RectF(barX, centerY - barWidth / 2, barX + barWidth, centerY + barWidth / 2);
                drawPath.arcTo(rect, 180, 180, true);
                drawPath.lineTo(barX + barWidth, chartHeight + chartTop);
                drawPath.lineTo(barX, chartHeight + chartTop);
                canvas.drawPath(drawPath, barPaint);
                // 绘制红色
                int abnormalCount = bean.getAllAbnormalCount();
                // One abnormal count anywhere is enough to draw the trend line. Without any, no
                // line or percentages are drawn, even though points are still collected.
                if (abnormalCount > 0) {
                    hasPoint = true;
                }
                // Drawn after the green bar so the red segment overlays it, starting from the same
                // top and going downward.
                drawAbnormalBarIfAny(canvas, i, barX, centerY);
                // 添加折线集合
                addLinePoint(listLine, listPercent, i, count, abnormalCount);
            }
        }
        // 绘制线条图与每个点文本
        if (hasPoint) {
            drawTrendLine(canvas, listLine, listPercent);
        }
    }

    private void drawDateLabel(Canvas canvas, int index, float barX) {
        // Labels are centred under each bar, 15dp below the band. In modes 1 and 2 the label is
        // characters 5 to 9 of the day string with '-' replaced by '/', so every day needs at
        // least 10 characters. Mode 2 labels only the first, last and middle ((n - 1) / 2) bars,
        // which for 30 bars means indices 0, 29 and 14. Modes other than 1, 2 or 3 draw no labels.
        float xPoint = barX + barWidth / 2;
        float yPoint = chartHeight + chartTop + DensityUtils.dpToPx(15);
        if (mode == 2) {
            String date = beanList.get(index).getDay().substring(5, 10);
            if (index == 0 || index == beanList.size() - 1 || index == (beanList.size() - 1) / 2) {
                date = date.replace("-", "/");
                canvas.drawText(date, xPoint, yPoint, labelPaint);
            }
        } else if (mode == 1) {
            String date = beanList.get(index).getDay().substring(5, 10);
            date = date.replace("-", "/");
            canvas.drawText(date, xPoint, yPoint, labelPaint);
        } else if (mode == 3) {
            int month = index + 1;
            canvas.drawText(month + "", xPoint, yPoint, labelPaint);
        }
    }

    private void addLinePoint(List<PointF> listLine, List<Float> listPercent, int i, int count, float abnormalCount) {
        // 记录点横坐标，索引-自动排列
        float x = paddingLeft + i * (barGap + barWidth) + barWidth / 2;
        // 记录点纵坐标
        float percent = abnormalCount / count;
        // The division is done in float because abnormalCount arrives as a float. For example, 10
        // of 50 gives 0.2, which puts the point 20% of chartHeight above the band's bottom.
        float y = (chartHeight - chartHeight * percent) + chartTop;

        // The PointF stores the bar index, not a pixel x; drawTrendLine converts it back and
        // compares it with selectedIndex.
        listLine.add(new PointF(i, y));
        listPercent.add(percent);
        // drawBars resets linePath before the loop, so the first point starts the path and each
        // later point extends it.
        if (linePath.isEmpty())
            linePath.moveTo(x, y);
        else
            linePath.lineTo(x, y);
    }

    private void drawAbnormalBarIfAny(Canvas canvas, int index, float barX, float barY) {
        int count = beanList.get(index).getAllAbnormalCount();
        if (count > 0) {
            drawAbnormalSegment(canvas, index, barX, barY, count);
        }
    }

    private void drawAbnormalSegment(Canvas canvas, int index, float barX, float barY, int count) {
        float height;
        Path drawPath = new Path();
        // Uses the same scale as the green bar but is measured downward from barY, the green bar's
        // centerY, with the same rounded cap, so the red part covers the top of the green bar.
        // With the 400px example and 10 abnormal out of maxCount 100, it is 392 * 0.1 = 39.2px
        // tall.
        height = (chartHeight - barWidth / 2) * ((float) count / maxCount);
        drawPath.reset();
        drawPath.moveTo(barX, barY);
        drawPath.lineTo(barX, barY + height);
        RectF rect = new RectF(barX, barY - barWidth / 2, barX + barWidth, barY + barWidth / 2);
        drawPath.arcTo(rect, 180, 180, true);
        drawPath.lineTo(barX + barWidth, barY + height);
        drawPath.lineTo(barX, barY + height);
        // 选中条目
        if (index == selectedIndex) {
            barPaint.setColor(getResources().getColor(R.color.colorRed));
        } else {
            barPaint.setColor(getResources().getColor(R.color.color_red_5));
        }
        canvas.drawPath(drawPath, barPaint);
    }

    // 绘制线条图与每个点文本
    private void drawTrendLine(Canvas canvas, List<PointF> listLine, List<Float> listPercent) {

        // 绘制曲线
        canvas.drawPath(linePath, linePaint);

        PointF point;
        // 绘制点文本
        for (int i = 0; i < listLine.size(); i++) {
            point = listLine.get(i);

            // Converts the stored index back to the bar's left pixel edge; adding barWidth / 2
            // below gives the same bar centre that linePath uses.
            float x = paddingLeft + point.x * (barGap + barWidth);
            float percent = listPercent.get(i) * 100;
            BigDecimal decimal = new BigDecimal(percent);
            // Rounds the percentage half-up to one decimal place, so 0.1234 becomes 12.34 and is
            // shown as 12.3%.
            float value = decimal.setScale(1, RoundingMode.HALF_UP).floatValue();

            // 手指拖到的位置
            BigDecimal pointIndex = new BigDecimal(point.x);
            BigDecimal selected = new BigDecimal(selectedIndex);
            // The index match decides the style. Unselected points get the small ring and, except
            // in mode 2, a label in labelPaint. The selected point gets the larger ring with
            // selectedDotStrokePaint and always gets a label.
            if (pointIndex.compareTo(selected) != 0) {
                // 圆圈
                canvas.drawCircle(barWidth / 2 + x, point.y, dotRadius, dotFillPaint);
                canvas.drawCircle(barWidth / 2 + x, point.y, dotRadius, dotStrokePaint);

                // 百分比文字
                if (mode != 2)
                    canvas.drawText(value + "%", x + barWidth / 2, point.y - dotRadius * 2, labelPaint);
            } else {
                // 圆圈
                // 选中
                canvas.drawCircle(barWidth / 2 + x, point.y, selectedDotRadius, dotFillPaint);
                canvas.drawCircle(barWidth / 2 + x, point.y, selectedDotRadius, selectedDotStrokePaint);
                // 百分比文字
                canvas.drawText(value + "%", x + barWidth / 2, point.y - selectedDotRadius * 2, selectedTextPaint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 手指按下时，判断是否按在指示图片上，以决定能否拖动
            if (event.getX() > selectedX + currentPointWidth / 2 || event.getX() < (selectedX - currentPointWidth / 2) || event.getY() > getHeight() || event.getY() < getHeight() - (currentPointHeight)) {
                dragging = false;
            } else {
                dragging = true;
            }

        } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 左右的空间
            if (event.getX() > paddingLeft && event.getX() < viewWidth - paddingRight) {
                // Moves outside the plot's horizontal span are ignored, so the handle never leaves
                // the bar range while it follows the finger.
                updateSelection(event.getX(), false);
                invalidate();

            }

        } else if (dragging && event.getAction() == MotionEvent.ACTION_UP) {

            // On release the selection snaps to the nearest bar, even if the finger ended outside
            // the plot span.
            updateSelection(event.getX(), true);
            invalidate();

        }

        // Returning false for a press that misses the handle declines the gesture, so this view
        // gets none of its later events and other views can handle it.
        if (dragging) {
            return true;
        } else {
            return false;
        }
    }


    private void updateSelection(float x, boolean snapToBar) {
        // Scans every bar centre for the one nearest x. On a tie the lower index wins because the
        // comparison is strict, and with an empty list selectedIndex is left unchanged.
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < beanList.size(); i++) {
            float offset = paddingLeft + i * (barGap + barWidth) + barWidth / 2 - x;
            if (Math.abs(offset) < nearestDistance) {
                nearestDistance = Math.abs(offset);
                selectedIndex = i;
            }
        }
        // When snapToBar is true selectedX snaps to that bar's centre; otherwise the handle
        // follows the finger.
        if (snapToBar) {
            selectedX = paddingLeft + selectedIndex * (barGap + barWidth) + barWidth / 2;
        } else {
            selectedX = x;
        }
    }

    public void setOnAfibClickListener(OnAfibClickListener afibClickListener) {
        this.afibClickListener = afibClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passing through this view, not only drags on the handle, tells the parent
        // not to intercept, so an enclosing scroller cannot take over a gesture that starts here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 每次绘制时回调当前选中条目的索引
     */
    public interface OnAfibClickListener {
        void onAfibClick(int currentIndex);
    }
}
