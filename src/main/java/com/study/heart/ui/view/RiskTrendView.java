/*
 * Draws one day of atrial-fibrillation risk predictions as a banded chart. setData stores the
 * beans and the day's boundary timestamps, resets the inherited selection state and recomputes the
 * vertical margins; the next onDraw does the rest. Each frame drawCurve refreshes a RiskTrendChart
 * with the current margins, draws the grid from its band lines, maps each bean to a point by time
 * of day and risk band, and lets the chart draw the trend. drawTimeLine then draws the selection
 * marker, which appears only in mode 1, and notifyListener reports the selected bean or time.
 * Points, selection and layout fields are inherited from RiskDaysView and shared by these steps,
 * so drawing relies on onLayout and setData having filled them.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskHelper.RiskLevel;
import com.study.heart.util.RiskPredictionSync;

import java.util.ArrayList;
import java.util.List;

/**
 * 房颤风险趋势视图，日视图下按时间展示风险预测曲线。
 */
public class RiskTrendView extends RiskDaysView {

    private static final String LOG_TAG = "RiskTrendView";

    /**
     * Passed to RiskTrendChart.updateLayout on every draw; set through setType.
     */
    private int showType;
    /**
     * Risk values of the plotted points, refilled in the same order as points each frame after
     * clearData empties both.
     */
    private List<Double> riskValues = new ArrayList<>(0);

    /**
     * Read from the mode XML attribute, default 0; 1 turns on the draggable marker, touch handling
     * and the tall bottom margin.
     */
    private int mode = 0;
    /**
     * Seven labels leave six equal gaps across the day; the final 00:00 marks the end of the day
     * at the right edge.
     */
    private static final String[] TIME_LABELS = new String[]{"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "00:00"};
    private float lineWidth;

    /**
     * Knob drawn on the bottom axis at selectedX in mode 1.
     */
    private Bitmap currentPointBitmap;
    private Paint linePaint2;
    private Paint highlightPaint;
    private Paint dotPaint;
    private Paint circleFillPaint;
    private Bitmap lineBitmap;//纵轴线上的小方块bitmap
    /**
     * setLineBg copies one of these three into lineBitmap according to the selected point's risk
     * level.
     */
    private Bitmap greenLineBitmap;
    private Bitmap orangeLineBitmap;
    private Bitmap redLineBitmap;

    private List<RiskPredictionBean> predictions;
    /**
     * Created on the first drawCurve and refreshed with current margins each draw; drawGrid and
     * valueToY read its line positions, so they must run after that refresh.
     */
    private RiskTrendChart levelLines;
    /**
     * Rebuilt each frame in drawCurve, with moveTo for the first point and lineTo for the rest,
     * and reset by clearData.
     */
    private Path curvePath;
    private Paint securityPaint;
    /**
     * 房颤结果类型。
     * 0：表示无房颤。
     */
    private int resultType = AfRiskManager.getInstance().hasRecentAf() ? 1 : 0;

    /**
     * Attributes are read first so mode is set; initResources creates every paint and bitmap the
     * draw methods use.
     */
    public RiskTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        initResources(context);
    }

    public RiskTrendView(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RiskTrendView);
        mode = ta.getInt(R.styleable.RiskTrendView_mode, 0);
        ta.recycle();
    }

    /**
     * Resetting selectedX and selectedIndex to -1 makes the next drawCurve select the last bean
     * again. times is read by getTimeOfDay, index 0 as the day's start and index 1 as its end. A
     * null or empty list draws only the grid and labels.
     */
    public void setData(List<RiskPredictionBean> list, long[] times) {
        rangeType = "day";
        predictions = list;
        selectedX = -1;
        selectedIndex = -1;
        points.clear();
        dataIndexes.clear();
        hasData = false;
        timestamps = times;
        // Replaces the value taken from AfRiskManager at construction with one derived from this
        // list, which decides the icon row and the security band.
        resultType = RiskPredictionSync.resultTypeOf(list);
        if (null != list) {
            Logger.info(LOG_TAG, "mResultType：" + resultType + ", size:" + list.size() + ", time:" + GsonProvider.getGson().toJson(times));
        } else {
            Logger.info(LOG_TAG, "mResultType：" + resultType + ", time:" + GsonProvider.getGson().toJson(times));
        }
        updateLayoutMetrics();
        postInvalidate();
    }


    public void setType(int type) {
        Logger.info(LOG_TAG, "mShowType:" + showType);
        showType = type;
        postInvalidate();
    }


    /**
     * Moves only the marker position; selectedIndex is not changed here.
     */
    public void setLineX(float x) {
        selectedX = x;
        postInvalidate();
    }

    private void initDimensions() {
        lineWidth = DensityUtil.dpToPxPrecise(1);
    }

    /**
     * Returns true at the first bean that satisfies RiskHelper.isNoAf or has predictValue 4, and
     * false for a null or empty list; predictValue 4 is also what makes drawCurve draw the AF
     * icon.
     */
    private boolean hasWarning() {
        if (null != predictions && predictions.size() != 0) {
            for (RiskPredictionBean bean : predictions) {
                if (RiskHelper.isNoAf(bean)) {
                    return true;
                }
                if (4 ==
                        bean.getPredictValue()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Called from setData and onLayout, because chartTop depends on the data and chartBottom on
     * viewHeight. For example, resultType 0 with no flagged bean gives chartTop 18 dp, while any
     * flagged bean raises it to 30.5 dp to fit the icon row.
     */
    private void updateLayoutMetrics() {
        // 有房颤或异常图标时，图表顶部下移，为图标行留出空间
        if (2 == resultType || 1 == resultType || hasWarning()) {
            chartTop = DensityUtil.dpToPxPrecise(30.5f);
        } else {
            chartTop = DensityUtil.dpToPxPrecise(18);
        }

        // Mode 1 in day view keeps 60 dp below the chart for the marker axis at 24 dp and the
        // marker line ending 36 dp above the bottom.
        if (1 == mode && "day".equals(rangeType)) {
            chartBottomMargin = DensityUtil.dpToPxPrecise(60);
        } else if (mode == 0 && "day".equals(rangeType)) {
            chartBottomMargin = DensityUtil.dpToPxPrecise(20);
        } else {

            chartBottomMargin = DensityUtil.dpToPxPrecise(1);
        }

        // Example: height 300 px and chartBottomMargin 60 px give chartBottom 240.
        chartHeight = viewHeight - chartBottomMargin - chartTop;
        chartBottom = viewHeight - chartBottomMargin;
    }


    private void initResources(Context context) {
        this.context = context;
        Resources res = context.getResources();
        // initDimensions must run before initPaints, since the paints take lineWidth as their
        // stroke width when created.
        initDimensions();
        initPaints();
        currentPointBitmap = BitmapFactory.decodeResource(res, R.drawable.current_point);
        greenLineBitmap = BitmapFactory.decodeResource(res, R.drawable.line_green2);
        orangeLineBitmap = BitmapFactory.decodeResource(res, R.drawable.line_orange2);
        redLineBitmap = BitmapFactory.decodeResource(res, R.drawable.line_red2);
        // Green is the marker line until setLineBg picks one for the selected level.
        lineBitmap = greenLineBitmap;
    }

    private void initPaints() {
        linePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeWidth(lineWidth);
        linePaint2.setColor(getResources().getColor(R.color.colorAppMain));


        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(lineWidth);
        highlightPaint.setColor(getResources().getColor(R.color.colorYellow1));

        circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setColor(getResources().getColor(R.color.bg_white));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(lineWidth);
        dotPaint.setColor(getResources().getColor(R.color.colorYellow1));

        securityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        securityPaint.setStyle(Paint.Style.STROKE);
        securityPaint.setStrokeWidth(lineWidth);
        securityPaint.setColor(getResources().getColor(R.color.color_security_risk_line));


        curvePath = new Path();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // maxScroll equals paddingX and contentWidth stops paddingX before the right edge, so
        // (maxScroll + contentWidth) / 2 is the view's horizontal center, used by drawTimeLine
        // when nothing is selected.
        maxScroll = paddingX;
        contentWidth = viewWidth - paddingX;
        updateLayoutMetrics();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // drawContent must come before drawTimeLine: it fills points and sets selectedIndex, which
        // drawCurrentPoint reads. notifyListener then reports this frame's selection.
        super.onDraw(canvas);
        // Levels.
        drawContent(canvas);
        // line
        drawTimeLine(canvas);
        notifyListener();
    }

    /**
     * Runs at the start of each drawCurve that has data, so the per-frame lists do not grow across
     * redraws.
     */
    private void clearData() {
        points.clear();
        riskValues.clear();
        curvePath.reset();
        dataIndexes.clear();
    }

    /**
     * @param canvas
     * @param originX 图标中心的X坐标
     * @param originY 图标顶部的Y坐标
     */
    private void drawWarningIcon(Canvas canvas, float originX, float originY) {
        // Shifts left by half a 5.5 dp width plus a 0.5 dp margin to center the bitmap on originX.
        float warningIconWidth = DensityUtil.dpToPxPrecise(5.5f);
        float warnMargin = DensityUtil.dpToPxPrecise(0.5f);
        Bitmap warnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_appear_warning);
        canvas.drawBitmap(warnBitmap, originX - warningIconWidth / 2f - warnMargin, originY,
                null);
    }

    private void drawAfIcon(Canvas canvas, float originX, float originY) {
        float afIconWidth = DensityUtil.dpToPxPrecise(5.5f);
        float afMargin = DensityUtil.dpToPxPrecise(0.5f);
        Bitmap afBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_appear_af);
        canvas.drawBitmap(afBitmap, originX - afIconWidth / 2f - afMargin, originY, null);
    }

    /**
     * Draws dashed lines at chartTop, the high line and the middle line, the solid X axis at
     * chartBottom, and a security line unless resultType is 1. Each level label sits halfway
     * between the two lines that bound its band.
     */
    private void drawGrid(Canvas canvas) {
        Path path = new Path();
        if (0 != resultType && hasWarning()) {
            float deltaY = DensityUtil.dpToPxPrecise(11.5f);//异常图标距离高线的高度
            path.moveTo(0, chartTop - deltaY);
            path.lineTo(viewWidth, chartTop - deltaY);
            canvas.drawPath(path, dashedPaint);
        }
        path.moveTo(0, chartTop);
        path.lineTo(viewWidth, chartTop);
        canvas.drawPath(path, dashedPaint);

        //高线
        float highLineY = levelLines.getHighLineY();
        path.moveTo(0, highLineY);
        path.lineTo(viewWidth, highLineY);
        canvas.drawPath(path, dashedPaint);
        float gap = DensityUtil.dpToPxPrecise(2f);
        // Labels drop 4 dp because drawText places the baseline; for example, chartTop 60 and
        // highLineY 120 put the high label's baseline at 90 plus 4 dp.
        float labelDeltaY = DensityUtil.dpToPxPrecise(4f);
        canvas.drawText(context.getString(R.string.high), gap, chartTop + (highLineY - chartTop) / 2 + labelDeltaY, leftLabelPaint);//绘制"高"
        //中线
        float middleLineY = levelLines.getMiddleLineY();
        path.moveTo(0, middleLineY);
        path.lineTo(viewWidth, middleLineY);
        canvas.drawPath(path, dashedPaint);
        canvas.drawText(context.getString(R.string.middle), gap, highLineY + (middleLineY - highLineY) / 2 + labelDeltaY, leftLabelPaint);//绘制"中"

        // X轴
        canvas.drawLine(0, chartBottom, viewWidth, chartBottom, axisPaint);
        // With resultType 1 there is no security band and the low band reaches the axis, which
        // valueToY mirrors.
        if (1 != resultType) {

            float securityLineY = levelLines.getSecurityLineY();
            path.reset();
            path.moveTo(0, securityLineY);
            path.lineTo(viewWidth, securityLineY);
            canvas.drawPath(path, securityPaint);
            Logger.debug(LOG_TAG,"securityLineY:"+securityLineY);
            canvas.drawText(context.getString(R.string.low), gap, middleLineY + (securityLineY - middleLineY) / 2 + labelDeltaY, leftLabelPaint);//绘制"低"
            canvas.drawText(context.getString(R.string.normal2), gap, securityLineY + (chartBottom - securityLineY) / 2+labelDeltaY, leftLabelPaint);//绘制"安全"
        } else {
            canvas.drawText(context.getString(R.string.low), gap, middleLineY + (chartBottom - middleLineY) / 2+labelDeltaY, leftLabelPaint);//绘制"低"
        }

    }

    /**
     * 曲线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        // The chart gets the current margins on every draw, so a relayout or new data moves its
        // band lines before the grid is drawn.
        if (null == levelLines) {
            levelLines = new RiskTrendChart(predictions, maxScroll, contentWidth, chartTop, chartBottom);
        } else {
            levelLines.setData(predictions, maxScroll, contentWidth, chartTop, chartBottom);
        }
        levelLines.updateLayout(showType, resultType);


        drawGrid(canvas);

        // Without data only the grid and time labels are drawn; points stay as setData left them.
        if (null == predictions || predictions.size() == 0) {
            drawTimeLabels(canvas);
            return;
        }

        clearData();

        float highNoAfMargin = DensityUtil.dpToPxPrecise(11.5f);
        float afMargin = DensityUtil.dpToPxPrecise(5.5f);

        float chartWidth = viewWidth - paddingX * 2;

        long startTime = RiskHelper.startOfDay(predictions.get(0).getTimestamp());
        // Each x is the bean's offset from the start of the first bean's day, scaled so 24 hours
        // span chartWidth. With viewWidth 1000 and paddingX 50, a bean six hours in lands at
        // 21600000 * 900 / 86400000 + 50 = 275.
        for (int i = 0; i < predictions.size(); i++) {
            // 横坐标按时间戳在当天中的位置计算
            float x = (float) (predictions.get(i).getTimestamp() - startTime) * chartWidth / 86400000f + paddingX;
            // 未选中时默认选择最后一个数据点
            dataIndexes.add(i);
            // Applies only after setData has set selectedX to -1, so the last bean is picked once
            // and later selections persist across redraws.
            if (selectedX < 0 && i == predictions.size() - 1) {
                selectedX = x;
                selectedIndex = i;
            }
            // afClassification 0 puts a warning icon on the row 11.5 dp above chartTop;
            // predictValue 4 puts the AF icon 5.5 dp higher still.
            if (0 == predictions.get(i).getAfClassification()) {
                float deltaY = DensityUtil.dpToPxPrecise(0.5f);
                drawWarningIcon(canvas, x, chartTop - highNoAfMargin + deltaY);
            }
            if (4 ==
                    predictions.get(i).getPredictValue()) {

                float deltaY = DensityUtil.dpToPxPrecise(0.7f);//纵向偏移
                drawAfIcon(canvas, x, chartTop - afMargin - highNoAfMargin - deltaY);
            }


            float y0 = valueToY(predictions.get(i));
            PointF tempPoint = new PointF(x, y0);
            points.add(tempPoint);
            riskValues.add(predictions.get(i).getAfRisk());
            if (curvePath.isEmpty()) {
                curvePath.moveTo(x, y0); // Path must start at a 'moveTo' instruction.
            } else {
                curvePath.lineTo(x, y0);
            }
        }

        // levelLines draws the trend from points, which now hold one entry per bean in list order.
        levelLines.drawTrend(points, canvas);

        drawTimeLabels(canvas);
    }

    /**
     * 依风险等级和数值线性插值得到图表Y坐标。
     */
    private float valueToY(RiskPredictionBean bean) {
        // Maps the bean's risk percent into its level's band: security 0 to 10 between the
        // security line and halfway to the axis, low 10 to 25 between the middle and security
        // lines, middle 25 to 50 between the high and middle lines, and any other level 50 to 100
        // between chartTop and the high line. interpolateY does not clamp, so a percent outside
        // its band's range lands beyond the band's lines.
        final RiskLevel riskLevel = RiskHelper.getRiskLevel(bean);
        final int afRiskPercent = RiskHelper.toPercent(bean.getAfRisk());
        if (RiskLevel.SECURITY_RISK == riskLevel) {
            final float securityLineY = levelLines.getSecurityLineY();
            final float lineBottomY = securityLineY + (chartBottom - securityLineY) / 2;
            return interpolateY(afRiskPercent, 10 /* max */, 0 /* min */, securityLineY, lineBottomY);
        }
        if (RiskLevel.LOW_RISK == riskLevel) {
            if (1 != resultType) {
                return interpolateY(afRiskPercent, 25 /* max */, 10 /* min */, levelLines.getMiddleLineY() /* 中线 */, levelLines.getSecurityLineY() /* 安全线 */);
            } else {
                // Without a security line the low band covers 0 to 25, from the middle line down
                // to halfway to the axis.
                float lowLineY = levelLines.getMiddleLineY();
                float lowRiskBottomY = lowLineY + (chartBottom - lowLineY) / 2;
                return interpolateY(afRiskPercent, 25 /* max */, 0 /* min */, lowLineY, lowRiskBottomY);
            }

        } else if (RiskLevel.MIDDLE_RISK == riskLevel) {
            return interpolateY(afRiskPercent, 50 /* max */, 25 /* min */, levelLines.getHighLineY() /* 高线 */, levelLines.getMiddleLineY() /* 中线 */);
        }
        return interpolateY(afRiskPercent, 100 /* max */, 50 /* min */, chartTop, levelLines.getHighLineY() /* 高线 */);
    }

    /**
     * Only the day range draws anything; other ranges are just logged.
     */
    private void drawContent(Canvas canvas) {
        if (TextUtils.equals(rangeType, "day")) {
            drawCurve(canvas);
        } else {
            Logger.info(LOG_TAG, "mode:" + rangeType);
        }
    }

    private void applyColor(RiskPredictionBean bean, Paint paint) {
        paint.setColor(colorOf(bean));
    }

    /**
     * SECURITY_RISK and any other unlisted level fall through to green.
     */
    private int colorOf( RiskPredictionBean bean) {
        final RiskLevel riskLevel = RiskHelper.getRiskLevel(bean);
        switch (riskLevel) {
            case HIGH_RISK:
                return context.getResources().getColor(R.color.colorRed);
            case MIDDLE_RISK:
                return context.getResources().getColor(R.color.colorYellow1);
            case LOW_RISK:
            default:
                return context.getResources().getColor(R.color.color_green);
        }
    }

    /**
     * Needs selectedIndex to be valid in both predictions and points, which holds once drawCurve
     * has run in the same frame. The white fill with a level-colored stroke draws a ring over the
     * curve, and linePaint2 gets its earlier color back afterwards.
     */
    private void drawCurrentPoint(Canvas canvas) {
        int color = linePaint2.getColor();
        linePaint2.setColor(colorOf(predictions.get(selectedIndex)));
        PointF currentPoint = points.get(selectedIndex);
        canvas.drawCircle(currentPoint.x, currentPoint.y, hitRadius, circleFillPaint);
        applyColor(predictions.get(selectedIndex), highlightPaint);
        canvas.drawCircle(currentPoint.x, currentPoint.y, hitRadius, highlightPaint);
        linePaint2.setColor(color);
    }

    private void drawTimeLine(Canvas canvas) {
        if (0 > selectedX) {
            // With no selection the marker goes to the center; for example, width 1000 gives 500.
            selectedX = (maxScroll + contentWidth) / 2;
        }
        if ("day".equals(rangeType) && 1 == mode) {
            // Before any bean is selected the marker line uses the LOW_RISK color.
            RiskLevel riskLevel = RiskLevel.LOW_RISK;
            if (selectedIndex >= 0) {
                riskLevel = RiskHelper.getRiskLevel(predictions.get(selectedIndex));
            }
            setLineBg(riskLevel);
            // 绘制轴线
            float lineY = viewHeight - DensityUtil.dpToPxPrecise(24f);
            canvas.drawLine(0, lineY, viewWidth, lineY, dashedGridPaint);
            // 轴线上的当前位置点
            RectF minDst = new RectF((int) (selectedX - labelOffset), lineY - labelOffset,
                    (int) (selectedX + labelOffset), lineY + labelOffset);
            canvas.drawBitmap(currentPointBitmap, null, minDst, null);

            float lineHalf = DensityUtil.dpToPxPrecise(0.5f);
            // The 1 dp marker line runs from chartTop to 36 dp above the bottom, the height
            // isTouchInside tests.
            float bottom = viewHeight - DensityUtil.dpToPx(36);
            RectF lineDst = new RectF((int) (selectedX - lineHalf), chartTop,
                    (int) (selectedX + lineHalf), bottom);
            canvas.drawBitmap(lineBitmap, null, lineDst, null);

            //当前选中点
            if (selectedIndex >= 0) {
                drawCurrentPoint(canvas);
            }
        } else if (1 == mode) {
            canvas.drawLine(selectedX, chartTop, selectedX, chartBottom, linePaint);
        }
    }

    @Override
    protected float getBottomTextOffsetY() {
        return DensityUtil.dpToPx(16);
    }


    /**
     * viewWidth 1000 and paddingX 50 give gaps of 150, so labels fall at 50, 200 and so on up to
     * 950, matching drawCurve's x scale.
     */
    private void drawTimeLabels(Canvas canvas) {
        float deltaY = getBottomTextOffsetY();
        // 7 labels along X
        float labelWidth = (float) (viewWidth - paddingX * 2) / (TIME_LABELS.length - 1);
        for (int i = 0; i < TIME_LABELS.length; i++) {
            float labelX = paddingX + i * labelWidth;
            canvas.drawText(TIME_LABELS[i], labelX, chartBottom + deltaY, monthPaint);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In mode 0 every event is declined by returning false, so touches reach the parent.
        if (1 == mode ) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Runs after every draw. With a selected bean it passes the bean and its HH:mm time; otherwise
     * it passes a null bean and the time at the marker position. The value argument is always -1f.
     */
    private void notifyListener() {
        if (!"day".equals(rangeType)) {
            return;
        }
        String dateTimeStr = null;
        RiskPredictionBean data = null;
        if (selectedIndex >= 0) {
            data = predictions.get(selectedIndex);
            dateTimeStr = TimeUtils.formatTime(predictions.get(selectedIndex).getTimestamp(), "HH:mm");

        } else {
            dateTimeStr = getTimeByLinePos();
        }
        if (selectDataListener != null) {
            selectDataListener.onSelectData(dateTimeStr , -1f, data);
        }
    }


    private void setLineBg(RiskLevel riskLevel) {
        switch (riskLevel) {
            case HIGH_RISK:
                lineBitmap = redLineBitmap;
                break;
            case MIDDLE_RISK:
                lineBitmap = orangeLineBitmap;
                break;
            case LOW_RISK:
            default:
                lineBitmap = greenLineBitmap;
                break;
        }
    }

    /**
     * Returns an empty string when the marker lies outside the plotted width.
     */
    private String getTimeByLinePos() {
        if (selectedX >= paddingX && selectedX <= (viewWidth - paddingX)) {
            if (TextUtils.equals(rangeType, "day")) {
                return getTimeOfDay();
            }

        }
        return "";
    }

    /**
     * Needs timestamps with at least two entries: index 0 is the base and the left-edge time,
     * index 1 the right-edge time. Between them the position maps linearly over 24 hours; for
     * example, paddingX 50, chartWidth 900 and selectedX 500 give start + 0.5 * 86400000 ms,
     * twelve hours after the start.
     */
    private String getTimeOfDay() {
        float chartWidth = viewWidth - paddingX * 2;
        long startTime = timestamps[0];
        if (selectedX == paddingX) {
            return TimeUtils.formatTime(startTime, "HH:mm");
        } else if (selectedX == viewWidth - paddingX) {
            return TimeUtils.formatTime(timestamps[1], "HH:mm");
        } else {
            long thisTime = (long) ((selectedX - paddingX) / chartWidth * 86400000f) + startTime;
            return TimeUtils.formatTime(thisTime, "HH:mm");
        }
    }

    /**
     * Accepts a touch only in mode 1 day view and only within sidePadding of selectedX
     * horizontally and of the height 36 dp above the bottom vertically.
     */
    @Override
    protected boolean isTouchInside(float x, float y) {
        float linepos = viewHeight - DensityUtil.dpToPx(36);
        if (mode == 0 || !"day".equals(rangeType)) {
            return false;
        }
        if (x > selectedX + sidePadding) {
            return false;
        }
        if (x < selectedX - sidePadding) {
            return false;
        }

        if (y < linepos - sidePadding) {
            return false;
        }

        if (y > linepos + sidePadding) {
            return false;
        }
        return true;
    }




    /**
     * Linear map in which min goes to minY and max goes to maxY, with both exact matches returned
     * directly. For example, percent 40 in the 25 to 50 band with maxY 100 and minY 200 gives diff
     * 15, 15 / 25 = 0.6, and 200 - 0.6 * 100 = 140.
     */
    private float interpolateY(int percent, int max, int min, float maxY, float minY) {
        float result;
        int diff = percent - min;
        if (0 == diff) {
            result = minY;
        } else if (percent == max) {
            result = maxY;
        } else {
            result = (minY - diff / (float) (max - min) * (minY - maxY));
        }
        return result;
    }
}
