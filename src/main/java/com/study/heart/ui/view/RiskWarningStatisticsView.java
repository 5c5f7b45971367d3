/*
 * Draws a bar chart of risk-prediction counts per day for a week or month, or per month for a
 * year, with a legend, a count scale and a draggable selection handle. setData turns the incoming
 * beans into one entry per slot, computes the scale and requests a redraw. onDraw then lays out
 * the points, picks a selection if none exists and reports it to the listener. Chart edges come
 * from onLayout, while points, dataIndexes, selectedX and selectedIndex are shared with the base
 * view and rebuilt on every chart draw. The chart and time lookups read timestamps, which only
 * setData assigns here.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskPredictionSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RiskWarningStatisticsView extends RiskDaysView {
    private static final String LOG_TAG = "RiskWarningStatisticsView";
    private Paint paint;
    /**
     * Top of the count scale; calculateMaxValue keeps it at least 100 and a multiple of 100.
     */
    private int maxValue = 100;
    private Path path;
    /**
     * Radius of the legend dots and also half the width of each bar, so bars are 4.5 dp wide.
     */
    private float dotRadius;

    private Bitmap currentPointBitmap;
    /**
     * Bounds of the gray chart background, rebuilt in onLayout and filled first in drawAxis so
     * that bars and lines land on top.
     */
    private RectF chartRect;
    //展示的页面类型
    private int resultType = AfRiskManager.getInstance().hasRecentAf() ? 1 : 0;

    /**
     * Value 1 selects the three-entry legend without the security category, and any other value
     * shows all four. It starts from whether AfRiskManager.hasRecentAf() returns true and is
     * replaced on every setData.
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * Clears the selection and point caches so the next draw picks a selection afresh, then builds
     * the slots. "year" gives 12 monthly totals, and any other rangeType gives one entry per day
     * starting at timestamps[0]. The slots are built before calculateMaxValue so the scale sees
     * the summed monthly counts.
     */
    public void setData(List<RiskPredictionStatisticsBean> datas, long[] timestamps, String selectDay, String rangeType) {
        this.rangeType = rangeType;
        this.statistics = datas;
        selectedX = -1;
        points.clear();
        dataIndexes.clear();
        selectedIndex = -1;
        this.timestamps = timestamps;
        this.label = selectDay;
        resultType = RiskPredictionSync.resultTypeOfStatistics(datas);
        Logger.info(LOG_TAG, "setDatas:" + GsonProvider.getGson().toJson(this.timestamps) + ", selectDay:" + this.label);
        // A null list becomes empty so the slot builders can iterate it; they still create an
        // entry for every day or month.
        if (this.statistics == null) {
            this.statistics = new ArrayList<>(0);
        }
        if ("year".equals(rangeType)) {
            initYearData();
        } else {
            initWeekData();
        }

        calculateMaxValue();
        invalidate();
    }

    private void initDimensions() {
        // chartTop leaves 50 dp above the chart for the title and legend, which drawAxis and
        // drawLegend place at 16 dp and 35 dp.
        dotRadius = DensityUtil.dpToPxPrecise(2.25f);
        chartTop = DensityUtil.dpToPxPrecise(50);
        chartBottomMargin = DensityUtil.dpToPxPrecise(70);
    }

    public RiskWarningStatisticsView(Context context) {
        this(context, null);
    }

    public RiskWarningStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Default range until setData supplies one; drawChart gives it the seven-slot layout.
        rangeType = "week";
        initDimensions();
        initPaints();
        path = new Path();
        // Handle image, decoded once and scaled into the hit-radius square on each drawSelectLine
        // call.
        currentPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.current_point);
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化年数据
     */
    private void initYearData() {
        Logger.info(LOG_TAG, "initYearDrawData");
        // Twelve fresh beans, index 0 for the first month, each dated in the year of
        // timestamps[0]; their counts start at the bean defaults and the aggregation loop adds to
        // them.
        final List<RiskPredictionStatisticsBean> statistics = new ArrayList<>(12);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamps[0]);
        final int year = calendar.get(Calendar.YEAR);
        //最大值为12
        for (int index = 0; index < 12; index++) {
            final RiskPredictionStatisticsBean item = new RiskPredictionStatisticsBean();
            statistics.add(item);
            // Moves to the first of this month only to read the month's length, before the
            // calendar is reset to the label.
            calendar.set(year, index, 1);
            //获取月份的最大值
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Re-reads the label's day of month on each pass because the calendar was just moved
            // to another month.
            calendar.setTimeInMillis(TimeUtils.parseDate(label));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Clamps to the month length, so a label on day 31 dates the February slot on its 28th
            // or 29th and April on its 30th.
            if (day>maxDays){
                day = maxDays;
            }

            // The time of day still comes from the label; only the date fields change.
            calendar.set(year, index, day);
            item.setDay(TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        }
        if (this.statistics == null) {
            return;
        }
        for (RiskPredictionStatisticsBean item : this.statistics) {
            // getMonth of each raw day picks the slot, and since the list has 12 entries its
            // result is used as a 0 to 11 index. Raw days in the same month add into one slot, so
            // days with 3 and 5 predictions give a month total of 8.
            RiskPredictionStatisticsBean statisticsBean = statistics.get(TimeUtils.getMonth(item.getDay()));
            statisticsBean.setPredictedCount(statisticsBean.getPredictedCount() + item.getPredictedCount());
            statisticsBean.setHighRiskCount(statisticsBean.getHighRiskCount() + item.getHighRiskCount());
            statisticsBean.setMiddleRiskCount(statisticsBean.getMiddleRiskCount() + item.getMiddleRiskCount());
            statisticsBean.setLowRiskCount(statisticsBean.getLowRiskCount() + item.getLowRiskCount());
            statisticsBean.setSecurityRiskCount(statisticsBean.getSecurityRiskCount()+ item.getSecurityRiskCount());
        }

        // From here on statistics holds 12 entries in month order.
        this.statistics = statistics;
    }

    private void initWeekData() {
        int days = 7;
        if (TextUtils.equals("month", rangeType)) {
            //如果是月份取月的最大天数
            days = TimeUtils.getDaysInMonth(new Date(timestamps[0]));
        }
        Logger.info(LOG_TAG, "initWeekData days:" + days);
        final List<RiskPredictionStatisticsBean> statistics = new ArrayList<>(days);
        for (int index = 0; index < days; index++) {
            // Each slot is timestamps[0] plus whole days of 86400000 ms, formatted like the bean
            // days so the string match below can succeed.
            String day = TimeUtils.formatTime(timestamps[0] + index * 86400000L, "yyyy-MM-dd");
            boolean hasStatistics = false;
            // Linear search per slot; the first bean with a matching day wins and later duplicates
            // are dropped.
            for (RiskPredictionStatisticsBean item : this.statistics) {
                //判断当前天数是否有数据
                if (TextUtils.equals(item.getDay(), day)) {
                    hasStatistics = true;
                    statistics.add(item);
                    break;
                }
            }

            //没有数据，手动创建
            if (!hasStatistics) {
                RiskPredictionStatisticsBean emptyStatistics = new RiskPredictionStatisticsBean();
                emptyStatistics.setDay(day);
                statistics.add(emptyStatistics);
            }
        }
        // The result has exactly days entries in date order, and drawBars puts entry i at x
        // position i.
        this.statistics = statistics;
    }

    /**
     * Rounds the largest predicted count up to the next multiple of 100, with 100 as the floor.
     * For counts 80, 250 and 180: 250 exceeds 100, 250 / 100 is 2, the remainder adds 1, giving
     * 300; 180 is then below 300 and ignored. A count of exactly 100 leaves the scale at 100.
     */
    private void calculateMaxValue() {
        maxValue = 100;
        if (statistics == null) {
            return;
        }
        for (RiskPredictionStatisticsBean item : statistics) {
            if (item.getPredictedCount() > maxValue) {
                maxValue = item.getPredictedCount() / 100;
                if (item.getPredictedCount() % 100 > 0) {
                    maxValue += 1;
                }
                maxValue *= 100;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bottom 70 dp (chartBottomMargin) is left for the labels and the handle. maxScroll
        // equals paddingX, the x of the first point.
        viewWidth = getWidth();
        viewHeight = getHeight();
        maxScroll = paddingX;
        contentWidth = viewWidth - paddingX;
        chartBottom = viewHeight - chartBottomMargin;
        chartHeight = chartBottom - chartTop;
        // Allocated here rather than in init because the view height is known only after layout.
        chartRect = new RectF(0, chartTop, viewWidth, chartBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawAxis fills the gray background before the bars, and drawSelectLine
        // paints its line over them. refreshShowTime runs on every frame, so the listener is
        // called on each redraw.
        super.onDraw(canvas);
        drawLegend(canvas);
        drawAxis(canvas);
        drawChart(canvas);

        drawSelectLine(canvas);
        refreshShowTime();
    }

    /**
     * Returns the offset to add to a centre y so text is vertically centred on it. Ascent is
     * negative, so ascent -30 and descent 8 give a distance of -11 and an offset of 11 px.
     */
    private float getTextBaseline(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float distance = (fontMetrics.ascent + fontMetrics.descent) * 0.5f;
        return 0 - distance;
    }

    /**
     * The legend starts 165 dp from the right edge for three entries and 240 dp for four, with 57
     * dp between dots and each text 8 dp right of its dot. The dot colors are the same ones
     * drawBar and getBarColor use for the segments.
     */
    private void drawLegend(Canvas canvas) {
        float x = 0;
        if(resultType == 1){
            x = viewWidth - DensityUtil.dpToPxPrecise(165);
        }else{
            x = viewWidth - DensityUtil.dpToPxPrecise(240);
        }

        float y = DensityUtil.dpToPxPrecise(35);
        // Dots are centred on y and the text is shifted by the baseline offset, so both share one
        // centre line.
        float textBaseline = getTextBaseline(leftLabelPaint);
        float textBasePosY = y + textBaseline;
        float spacing = DensityUtil.dpToPxPrecise(57);
        paint.setColor(context.getResources().getColor(R.color.colorRed));
        canvas.drawCircle(x, y, dotRadius, paint);
        canvas.drawText(context.getString(R.string.high_risk), x + DensityUtil.dpToPxPrecise(8), textBasePosY, leftLabelPaint);

        x += spacing;
        paint.setColor(context.getResources().getColor(R.color.colorYellow1));
        canvas.drawCircle(x, y, dotRadius, paint);
        canvas.drawText(context.getString(R.string.middle_risk), x + DensityUtil.dpToPxPrecise(8), textBasePosY, leftLabelPaint);

        x += spacing;
        paint.setColor(context.getResources().getColor(R.color.color_green));
        canvas.drawCircle(x, y, dotRadius, paint);
        canvas.drawText(context.getString(R.string.low_risk), x + DensityUtil.dpToPxPrecise(8), textBasePosY, leftLabelPaint);

        if(resultType != 1){
            x += spacing;
            paint.setColor(context.getResources().getColor(R.color.color_security_risk_line));
            canvas.drawCircle(x, y, dotRadius, paint);
            canvas.drawText(context.getString(R.string.security_risk), x + DensityUtil.dpToPxPrecise(8), textBasePosY, leftLabelPaint);
        }

    }

    /**
     * Fills the chart area, then draws the dashed midline labelled maxValue / 2 (integer division,
     * so 300 gives 150) and solid lines at bottom and top, the top one labelled maxValue.
     */
    private void drawAxis(Canvas canvas) {
        paint.setColor(context.getResources().getColor(R.color.colorGray2));
        canvas.drawRect(chartRect, paint);

        Path dashPath = new Path();
        float centerY = chartTop + (chartBottom - chartTop) / 2f;
        dashPath.moveTo(0, centerY);
        dashPath.lineTo(viewWidth, centerY);
        canvas.drawPath(dashPath, dashedPaint);
        canvas.drawText(maxValue / 2 + "", DensityUtil.dpToPxPrecise(0), centerY - DensityUtil.dpToPxPrecise(3), leftLabelPaint);

        canvas.drawLine(0, chartBottom, viewWidth, chartBottom, axisPaint);
        canvas.drawLine(0, chartTop, viewWidth, chartTop, axisPaint);
        canvas.drawText(maxValue + "", DensityUtil.dpToPxPrecise(0), chartTop - DensityUtil.dpToPxPrecise(3), leftLabelPaint);

        // leftLabelPaint is shared with the legend and scale labels, so its size and color are
        // saved and restored around the title.
        float oldTextSize = leftLabelPaint.getTextSize();
        int oldColor = leftLabelPaint.getColor();
        float size = DensityUtil.dpToPxPrecise(15);
        leftLabelPaint.setTextSize(size);
        leftLabelPaint.setColor(getResources().getColor(R.color.colorGray6));
        canvas.drawText(context.getString(R.string.prediction_count), 0, DensityUtil.dpToPxPrecise(16), leftLabelPaint);
        leftLabelPaint.setTextSize(oldTextSize);
        leftLabelPaint.setColor(oldColor);
    }


    /**
     * Any rangeType other than "week" or "month" takes the year layout.
     */
    private void drawChart(Canvas canvas) {
        if ("week".equals(rangeType)) {
            drawWeekChart(canvas);
        } else if ("month".equals(rangeType)) {
            drawMonthChart(canvas);
        } else {
            drawYearChart(canvas);
        }
    }

    /**
     * points and dataIndexes are parallel lists; both are rebuilt on each chart draw so positions
     * follow the latest layout.
     */
    private void clearPoints() {
        points.clear();
        dataIndexes.clear();
    }


    private void drawWeekChart(Canvas canvas) {
        drawWeekLabels(canvas);
        // With no entries there are no points, so the selection falls to the middle of the span
        // from maxScroll to contentWidth.
        if (statistics == null || statistics.size() == 0) {
            if (selectedX < 0) {
                selectedX = maxScroll + (contentWidth - maxScroll) / 2;
            }
            return;
        }

        clearPoints();
        float rangeX = viewWidth - paddingX * 2;
        // Seven slots span six gaps, putting the first at paddingX and the seventh at viewWidth -
        // paddingX; a 700 px view with 50 px padding gives 100 px gaps.
        float lineDx = rangeX / 6;
        drawBars(canvas, lineDx);
    }

    /**
     * Places entry i at paddingX + i * space and records its point and index before drawing its
     * bar. The point's y scales chartHeight by getAfRisk, apart from the bar height, which comes
     * from the counts.
     */
    private void drawBars(Canvas canvas, float space) {
        for (int i = 0; i < statistics.size(); i++) {
            float x = space * i + paddingX;
            float y = (float) (chartBottom - chartHeight * statistics.get(i).getAfRisk());
            dataIndexes.add(i);
            points.add(new PointF(x, y));
            drawBar(canvas, statistics.get(i), x);
        }
        // Picks a selection only when none exists, so one set by touch survives redraws.
        if (selectedX < 0 && points.size() > 0) {
            updateSelectedIndex();
        }
    }

    private void drawMonthChart(Canvas canvas) {
        drawDayLabels(canvas);
        if (statistics == null || statistics.size() == 0) {
            if (selectedX < 0) {
                selectedX = maxScroll + (contentWidth - maxScroll) / 2;
            }
            return;
        }
        clearPoints();
        int days = TimeUtils.getDaysInMonth(new Date(timestamps[0]));
        float rangeX = viewWidth - paddingX * 2;
        // One gap fewer than days, so a 30-day month has 29 gaps and its last day lands at
        // viewWidth - paddingX.
        float lineDx = rangeX / (days - 1);
        drawBars(canvas, lineDx);


    }

    /**
     * Twelve monthly slots over eleven gaps from maxScroll. On a first draw the selection goes to
     * the label's month; after a scroll selectAt snaps it, and if still unset it falls to the last
     * month with predictions.
     */
    private void drawYearChart(Canvas canvas) {
        drawMonthLabels(canvas);
        if (statistics == null || statistics.size() == 0) {
            return;
        }
        clearPoints();
        int selectIndex = -1;
        if (!TextUtils.isEmpty(label)) {
            selectIndex = TimeUtils.getMonth(label);
        }
        final float diffX = viewWidth - paddingX * 2;
        final float spacing = diffX / 11;
        int lastIndex = 0;
        for (int i = 0; i < statistics.size(); i++) {
            final float currentX = spacing * i + maxScroll;
            float currentY = (float) (chartBottom - chartHeight * statistics.get(i).getAfRisk());
            // Only sets the selection on a draw where none exists, so later taps and drags are
            // kept.
            if (selectedX < 0 && selectIndex >= 0 && i == selectIndex) {
                selectedX = currentX;
                selectedIndex = i;
            }

            if (statistics.get(i).getPredictedCount() > 0) {
                lastIndex = i;
            }
            dataIndexes.add(i);
            points.add(new PointF(currentX, currentY));
            drawBar(canvas, statistics.get(i), currentX);
        }
        // hasScrolled is cleared after one use, so the snap runs once per scroll.
        if (hasScrolled) {
            selectAt(selectedX, true);
            hasScrolled = false;
        }
        if (selectedX < 0) {
            // lastIndex starts at 0, so when no month has predictions this picks the first month.
            if (lastIndex >= 0) {
                selectedX = points.get(lastIndex).x;
            } else {
                selectedX = maxScroll + (contentWidth - maxScroll) / 2;
            }
        }
    }


    @Override
    protected float getBottomTextOffsetY() {
        return DensityUtil.dpToPxPrecise(16);
    }

    /**
     * Draws the full bar in the base color with a round cap, then paints the high, middle and low
     * segments over it, downward from the top in that order. Whatever remains below keeps the base
     * color. Heights scale by chartHeight - dotRadius so that a bar at maxValue still fits its cap
     * under the chart top. For example, chartHeight 300, dotRadius 6, count 150 and maxValue 200
     * give 220.5 px. A zero count draws nothing.
     */
    private void drawBar(Canvas canvas, RiskPredictionStatisticsBean data, float currentX) {
        if (data.getPredictedCount() == 0) {
            return;
        }
        path.reset();
        float x1 = currentX - dotRadius;
        path.moveTo(x1, chartBottom);
        // Top of the whole bar; the colored segments start here and move down by their own
        // heights.
        float y1 = chartBottom - (chartHeight - dotRadius) * data.getPredictedCount() / maxValue;
        path.lineTo(x1, y1);
        float x2 = currentX + dotRadius;
        float y2 = y1 - dotRadius;
        float y3 = y1 + dotRadius;
        final RectF rectF = new RectF(x1, y2, x2, y3);
        path.arcTo(rectF, 180f, 180f, false);
        path.lineTo(x2, chartBottom);
        path.lineTo(x1, chartBottom);
        // This base color stays visible wherever no colored segment is painted over it.
        paint.setColor(getBarColor(data));
        canvas.drawPath(path, paint);


        int highRiskCount = data.getHighRiskCount();
        int middleRiskCount = data.getMiddleRiskCount();
        int lowRiskCount = data.getLowRiskCount();
        if (highRiskCount > 0) {
            path.reset();
            float height = (chartHeight - dotRadius) * highRiskCount / maxValue;
            y1 += height;
            path.moveTo(x1, y1);
            path.lineTo(x1, height);
            path.arcTo(rectF, 180f, 180f, true);
            path.lineTo(x2, y1);
            path.lineTo(x1, y1);
            paint.setColor(context.getResources().getColor(R.color.colorRed));
            canvas.drawPath(path, paint);
        }
        if (middleRiskCount > 0) {
            float height = (chartHeight - dotRadius) * middleRiskCount / maxValue;
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x1, y1 + height);
            // Without a high segment the middle one is topmost, so it takes the round cap.
            if (highRiskCount == 0) {
                path.arcTo(rectF, 180f, 180f, true);
                path.lineTo(x2, y1 + height);
                path.lineTo(x1, y1 + height);
            } else {
                path.lineTo(x2, y1 + height);
                path.lineTo(x2, y1);
            }
            paint.setColor(context.getResources().getColor(R.color.colorYellow1));
            canvas.drawPath(path, paint);
            y1 += height;
        }
        if (lowRiskCount > 0) {
            float height = (chartHeight - dotRadius) * lowRiskCount / maxValue;
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x1, height + y1);
            // The low segment takes the cap only when it is the topmost colored part.
            if (highRiskCount == 0 && middleRiskCount == 0) {
                path.arcTo(rectF, 180f, 180f, true);
                path.lineTo(x2, y1 + height);
                path.lineTo(x1, y1 + height);
            } else {
                path.lineTo(x2, y1 + height);
                path.lineTo(x2, y1);
            }
            paint.setColor(context.getResources().getColor(R.color.color_green));
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returns the color of the lowest category present, checking security, then low, then middle,
     * and falling back to red. Since colored segments start at the top, this color shows at the
     * bottom; 2 high and 3 low counts give a green base under red.
     */
    private int getBarColor(RiskPredictionStatisticsBean data) {
        if (data.getSecurityRiskCount()>0){
            return context.getResources().getColor(R.color.color_security_risk_line);
        }
        if (data.getLowRiskCount() > 0) {
            return context.getResources().getColor(R.color.color_green);
        }
        if (data.getMiddleRiskCount() > 0) {
            return context.getResources().getColor(R.color.colorYellow1);
        }
        return context.getResources().getColor(R.color.colorRed);
    }

    /**
     * Selects the entry whose day equals label; with duplicates the last match wins because the
     * loop does not stop. If nothing matched and no selection existed, the last point is chosen.
     */
    private void updateSelectedIndex() {
        selectedIndex = -1;
        if (points.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                // dataIndexes maps point i back to its statistics entry, which here is always i.
                String day = statistics.get(dataIndexes.get(i)).getDay();
                if (TextUtils.equals(label, day)) {
                    selectedIndex = dataIndexes.get(i);
                    selectedX = point.x;
                }
            }
        }
        if (selectedX < 0) {
            PointF point = points.get(points.size() - 1);
            selectedX = point.x;
            selectedIndex = dataIndexes.get(dataIndexes.size() - 1);
        }
    }

    /**
     * Draws the handle track 24 dp above the bottom, a green stem from 20 dp under the chart up to
     * the handle, the handle image in a square of side 2 * hitRadius, and the selection line
     * across the chart.
     */
    private void drawSelectLine(Canvas canvas) {
        if (selectedX < 0) {
            return;
        }
        Logger.debug(LOG_TAG, "drawSelectLine");
        // Must match the 24 dp in isTouchInside, or the handle will not respond where it is drawn.
        float lineY = viewHeight - DensityUtil.dpToPxPrecise(24);
        canvas.drawLine(0, lineY, viewWidth, lineY, dashedGridPaint);

        int oldColor = axisPaint.getColor();
        axisPaint.setColor(context.getResources().getColor(R.color.color_green));
        canvas.drawLine(selectedX, chartBottom + DensityUtil.dpToPxPrecise(20), selectedX, lineY - hitRadius, axisPaint);
        axisPaint.setColor(oldColor);

        RectF rectF = new RectF((int) (selectedX - hitRadius), lineY - hitRadius, (int) (selectedX + hitRadius), lineY + hitRadius);
        canvas.drawBitmap(currentPointBitmap, null, rectF, null);
        canvas.drawLine(selectedX, chartTop, selectedX, chartBottom, linePaint);
    }

    @Override
    protected boolean isTouchInside(float actionX, float actionY) {
        float lineY = viewHeight - DensityUtil.dpToPxPrecise(24);
        if (actionX > selectedX + sidePadding) {
            return false;
        }
        if (actionX < selectedX - sidePadding) {
            return false;
        }
        if (actionY < lineY - sidePadding) {
            return false;
        }
        if (actionY > lineY + sidePadding) {
            return false;
        }
        return true;
    }

    /**
     * With a selected entry the text is its 1-based month for year, so index 2 gives 3 plus the
     * month string, or M/dd otherwise. With only an x position, week and month views interpolate a
     * time and look up its day, while the year view hands off to getTimeOfYear, which notifies the
     * listener itself. With neither, the listener gets empty text and null data.
     */
    private void refreshShowTime() {
        String dateText = "";
        RiskPredictionStatisticsBean data = null;
        Logger.debug(LOG_TAG, "selectedIndex:" + selectedIndex);
        if (selectedIndex >= 0) {
            data = statistics.get(selectedIndex);
            long time = RiskHelper.parseDate(data.getDay());
            if ("year".equals(rangeType)) {
                dateText = (selectedIndex + 1) + context.getResources().getString(R.string.month);
            } else {
                dateText = TimeUtils.formatTime(time, "M/dd");
            }
        } else if (selectedX > 0) {
            long weekTime = timestamps[0];
            if ("year".equals(rangeType)) {
                getTimeOfYear();
                return;
            }

            weekTime = getTimeOfWeek();
            dateText = TimeUtils.formatTime(weekTime, "M/dd");
            data = findDataByDay(RiskHelper.formatDate(weekTime));
        }

        Logger.debug(LOG_TAG, "refreshShowTime dateText:" + dateText);
        if (selectDataListener != null) {
            selectDataListener.onSelectData(dateText, selectedX, data);
        }
    }

    /**
     * 根据X定位当前点
     */
    private long getTimeOfWeek() {
        // Maps selectedX linearly between the midpoints of the first and last days, each the
        // rounded-up mean of the two values getDayRange returns. At paddingX it yields the first
        // midpoint and at the right edge timestamps[1] itself; halfway across yields the average
        // of the two midpoints.
        final float rangeX = viewWidth - paddingX * 2;
        final long[] firstTime = TimeUtils.getDayRange(timestamps[0]);
        firstTime[0] = (firstTime[0] + firstTime[1] + 1) / 2;

        final long[] endTime = TimeUtils.getDayRange(timestamps[1]);
        endTime[0] = (endTime[0] + endTime[1] + 1) / 2;
        if (selectedX == paddingX) {
            return firstTime[0];
        }
        if (selectedX == (viewWidth - paddingX)) {
            return timestamps[1];
        }

        return (long) ((selectedX - paddingX) / rangeX * (endTime[0] - firstTime[0]) + firstTime[0]);
    }

    /**
     * 根据X选中最近的月份并回调
     */
    private void getTimeOfYear() {
        //X的diff
        final float diffX = viewWidth - paddingX * 2;
        // Finds the month whose x lies closest to selectedX, and the strict comparison keeps the
        // earlier month on a tie. With spacing 30 and selectedX 50 px right of maxScroll, index 1
        // is 20 px away and index 2 is 10 px away, so index 2 is chosen.
        final float spacing = diffX / 11;
        float offset = Float.MAX_VALUE;
        int selectedIndex = 0;
        // The scan starts at index 0. The month in the text is
        // 1-based.
        for (int index = 0; index < statistics.size(); index++) {
            float currentX = spacing * index + maxScroll;
            float currentOffset = Math.abs(currentX - selectedX);
            if (currentOffset < offset) {
                offset = currentOffset;
                selectedIndex = index;
            }
        }
        String dateText = (selectedIndex + 1) + context.getResources().getString(R.string.month);
        if (selectDataListener != null) {
            selectDataListener.onSelectData(dateText, selectedX, statistics.get(selectedIndex));
        }
    }

    /**
     * 根据day获取对应的数据
     */
    private RiskPredictionStatisticsBean findDataByDay(String day) {
        // Never returns null: a missing day yields a new empty bean carrying that day, so the
        // listener gets an entry for the shown date.
        RiskPredictionStatisticsBean item = new RiskPredictionStatisticsBean();
        item.setDay(day);
        if (statistics == null || statistics.size() == 0) {
            return item;
        }
        for (RiskPredictionStatisticsBean tmp : statistics) {
            if (TextUtils.equals(day, tmp.getDay())) {
                return tmp;
            }
        }
        return item;
    }
}
