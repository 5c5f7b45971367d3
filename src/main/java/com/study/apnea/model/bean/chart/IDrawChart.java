package com.study.apnea.model.bean.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.List;

/**
 * 图表绘制
 *
 */

public interface IDrawChart {
    /**
     * 绘制贝塞尔曲线(内部处理了无数据、无效数据的逻辑)
     *
     * @param canvas     {@link Canvas}
     * @param linePoints 所有点
     * @param linePaint  线{@link Paint}
     * @param valueItems 点对应的数据
     */
    void drawBezierLine(Canvas canvas, PointF[] linePoints, Paint linePaint, List<ChartValueItem> valueItems);

    /**
     * Draws a top curve and a bottom curve, broken and dashed at the same indexes, which are
     * driven by valueItems. Both arrays are indexed in parallel.
     */
    void drawBezierLine(Canvas canvas, PointF[] topPoints, PointF[] bottomPoints, Paint linePaint, List<ChartValueItem> valueItems);

    /**
     * 贝塞尔曲线上绘制点(内部处理了无数据、无效数据的逻辑，只在正常线上绘制点)
     *
     * @param canvas      {@link Canvas}
     * @param points      贝塞尔的点
     * @param pointRadius 点的半径
     * @param linePaint   线{@link Paint}
     * @param valueItems  点对应的数据
     */
    void drawPoint(Canvas canvas, PointF[] points, float pointRadius, Paint linePaint, List<ChartValueItem> valueItems);

    /**
     * 绘制阴影(绘制区域)
     *
     * @param canvas      {@link Canvas}
     * @param points      贝塞尔的点
     * @param fillPaint   填充区域{@link Paint}
     * @param valueItems  点对应的数据
     * @param stickYAxis  起始点竖直状态
     */
    void drawFillBezier(Canvas canvas, PointF[] points, Paint fillPaint, List<ChartValueItem> valueItems, int stickYAxis);

    /**
     * Fills the band between points and bottomPoints. ChartViewDraw draws nothing when the two
     * arrays differ in length.
     */
    void drawFillBezier(Canvas canvas, PointF[] points, PointF[] bottomPoints, Paint fillPaint, List<ChartValueItem> valueItems);

    /**
     * 绘制折线和阴影
     *
     * @param canvas      {@link Canvas}
     * @param points      贝塞尔的点
     * @param fillPaint   填充区域{@link Paint}
     * @param linePaint   线{@link Paint}
     * @param valueItems  点对应的数据
     * @param stickYAxis  起始点竖直状态
     */
    void drawFillBezierLine(Canvas canvas, PointF[] points, Paint fillPaint, Paint linePaint, List<ChartValueItem> valueItems, int stickYAxis);
}
