/*
 * Draws chart series onto an Android Canvas: Bezier curves through screen points, shaded areas
 * under a curve or between two curves, markers on normal points, and background rectangles for
 * no-data and sober stretches. Each method walks the point arrays in step with valueItems, so
 * valueItems must be at least as long as the arrays. Runs are split where the point state changes.
 * Normal runs are stroked solid and runs across non-normal points are dashed. lineStartY and
 * lineEndY bound each area vertically, and widthSpace sets the width of a rectangle that covers a
 * single point. One Path is created per public call and is reset and refilled by the private
 * helpers.
 */
package com.study.apnea.model.bean.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.ColorInt;

import com.study.apnea.R;
import com.study.apnea.utils.DisplayUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表绘图
 *
 */
public class ChartViewDraw implements IDrawChart{

    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_NO = 0;
    public static final int DIRECTION_TOP = 1;

    private Context context;
    /**
     * 每列占的宽度
     */
    private float widthSpace;
    /**
     * 图表零点开始线的y坐标值
     */
    private float lineStartY;
    /**
     * 图表零点结束线的y坐标值
     */
    private float lineEndY;
    /**
     * 无数据区域矩形背景的颜色
     */
    private int rectNoDataColor;
    /**
     * 无效数据区域矩形背景的颜色
     */
    private int rectSoberColor;

    /**
     * 构造函数，构造参数
     *
     * @param context {@link #context}
     * @param lineStartY {@link #lineStartY}
     * @param lineEndY {@link #lineEndY}
     * @param widthSpace {@link #widthSpace}
     */
    public ChartViewDraw(Context context, float lineStartY, float lineEndY, float widthSpace) {
        this.context = context;
        this.lineStartY = lineStartY;
        this.lineEndY = lineEndY;
        this.widthSpace = widthSpace;
        // Default colours for no-data and sober rectangles come from resources. setRectNoDataColor
        // and setRectSoberColor replace them.
        rectNoDataColor = context.getResources().getColor(R.color.text_black);
        rectSoberColor = context.getResources().getColor(R.color.bg_white);
    }

    /**
     * 绘制贝塞尔曲线
     *
     * @param canvas {@link Canvas}
     * @param points 所有的点
     * @param linePaint 线{@link Paint}
     * @param valueItems 所有数据
     */
    @Override
    public void drawBezierLine(Canvas canvas, PointF[] points, Paint linePaint, List<ChartValueItem> valueItems) {
        // Only normal points are collected. A flush happens when the state changes to or from
        // normal, and it draws the collected run in the state being left. The last point is kept
        // as the start of the next run, so the pieces join. Trace for states N,N,D,D,N: at i=2,
        // [p0,p1] is drawn solid and p1 is kept. At i=3 nothing happens. At i=4, p4 is added
        // first, then [p1,p4] is drawn dashed in state D.
        List<PointF> linePoints = new ArrayList<>();
        Path path = new Path();
        int currentState = ChartValueItem.POINT_STATE_NORMAL;
        //循环遍历所有的点，绘制贝塞尔曲线
        for (int i = 0; i < points.length; i++) {
            ChartValueItem valueItem = valueItems.get(i);

            //当已经是最后一个点，并且这个点有跟状态变化时跳出循环
            if (i == points.length - 1 && valueItem.getControlPointState() != null && !valueItem.getControlPointState().equals(ChartValueItem.POINT_STATE_NORMAL)
                    && !valueItem.getControlPointState().equals(currentState)) {

                // The last point gets special handling when its controlPointState is set, is not
                // normal and differs from the current state. The pending run is drawn, its last
                // point is kept, and this point is appended. The loop then ends, and the draw
                // after the loop bridges the two points in the control state.
                drawBezier(canvas, linePoints, path, currentState, linePaint);
                if (!linePoints.isEmpty()) {
                    PointF lastPoint = linePoints.get(linePoints.size() - 1);
                    linePoints.clear();
                    linePoints.add(lastPoint);
                }
                linePoints.add(points[i]);
                // The control state is stored so that the final drawBezier after the loop dashes
                // the closing bridge.
                currentState = valueItem.getControlPointState() != null ? valueItem.getControlPointState() : valueItem.getState();
                break;
            }


            //正常状态收集点
            if (valueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                linePoints.add(points[i]);

            }

            //点的状态跟原来的状态不一样时，开始绘制线
            if (currentState != valueItem.getState()) {
                // A change between two non-normal states, such as NODATA to SOBER, triggers no
                // flush. The dashed bridge then spans the whole gap up to the next normal point.
                if (linePoints.size() > 0) {
                    //只有正常状态或从正常状态变为其他状态时开始绘制
                    if (currentState == ChartValueItem.POINT_STATE_NORMAL || valueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {

                        //绘制贝塞尔曲线
                        drawBezier(canvas, linePoints, path, currentState, linePaint);
                        PointF lastPoint = linePoints.get(linePoints.size() - 1);
                        linePoints.clear();
                        linePoints.add(lastPoint);
                    }
                }
            }
            // The tracked state uses getState, not the control state, for every point except the
            // special last point above.
            currentState = valueItem.getState();
        }
        //绘制贝塞尔曲线
        drawBezier(canvas, linePoints, path, currentState, linePaint);

    }

    @Override
    public void drawBezierLine(Canvas canvas, PointF[] topPoints, PointF[] bottomPoints, Paint linePaint, List<ChartValueItem> valueItems) {
        // Follows the same splitting as the single-curve version, but the top and bottom lists are
        // flushed together. bottomPoints must be at least as long as topPoints, and both curves
        // share one Path, which each drawBezier resets.
        List<PointF> topLinePoints = new ArrayList<>();
        List<PointF> bottomLinePoints = new ArrayList<>();
        Path path = new Path();
        int currentState = ChartValueItem.POINT_STATE_NORMAL;
        //循环遍历所有的点，绘制贝塞尔曲线
        for (int i = 0; i < topPoints.length; i++) {
            ChartValueItem valueItem = valueItems.get(i);
            //正常状态收集点
            if (valueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                topLinePoints.add(topPoints[i]);
                bottomLinePoints.add(bottomPoints[i]);
            }

            //点的状态跟原来的状态不一样时，开始绘制线
            if (currentState != valueItem.getState()) {
                if (topLinePoints.size() > 0) {
                    //只有正常状态或从正常状态变为其他状态时开始绘制
                    if (currentState == ChartValueItem.POINT_STATE_NORMAL || valueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                        //绘制贝塞尔曲线
                        drawBezier(canvas, topLinePoints, path, currentState, linePaint);
                        //绘制贝塞尔曲线
                        drawBezier(canvas, bottomLinePoints, path, currentState, linePaint);

                        PointF lastTopLinePoint = topLinePoints.get(topLinePoints.size() - 1);
                        PointF lastBottomLinePoint = bottomLinePoints.get(bottomLinePoints.size() - 1);
                        topLinePoints.clear();
                        bottomLinePoints.clear();
                        topLinePoints.add(lastTopLinePoint);
                        bottomLinePoints.add(lastBottomLinePoint);
                    }
                }
            }
            currentState = valueItem.getState();
        }
        //绘制贝塞尔曲线
        drawBezier(canvas, topLinePoints, path, currentState, linePaint);
        //绘制贝塞尔曲线
        drawBezier(canvas, bottomLinePoints, path, currentState, linePaint);
    }

    /**
     * 绘制贝塞尔曲线(点状态为正常时，绘制成实线，否则绘制成虚线)
     *
     * @param canvas {@link Canvas}
     * @param linePoints 点
     * @param path {@link Path}
     * @param pointState 该点的状态
     * @param linePaint 线{@link Paint}
     */
    private void drawBezier(Canvas canvas, List<PointF> linePoints, Path path, int pointState, Paint linePaint) {
        // The dash effect is set on the caller's linePaint and stays on it after return. The paint
        // therefore keeps the style of the last segment drawn.
        if (pointState != ChartValueItem.POINT_STATE_NORMAL) {
            //绘制虚线
            linePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(1f)}, 0));
        } else {
            //绘制实线
            linePaint.setPathEffect(null);
        }
        //绘制贝塞尔曲线
        drawBezier(linePoints, null, path, true, 0);
        //绘制成path路径
        canvas.drawPath(path, linePaint);
    }

    /**
     * 绘制贝塞尔曲线（如果isStroke等于true，那么绘制成path，否则绘制成区域）
     *
     * @param linePointList 绘制贝塞尔需要绘制的点
     * @param topHoop 绘制区域贝塞尔需要绘制的下面的点
     * @param path {@link Path}
     * @param isStroke 画成path还是区域
     * @param pointState 该点的状态
     */
    private void drawBezier(List<PointF> linePointList, List<PointF> topHoop, Path path, boolean isStroke, int pointState) {
        if (linePointList.size() == 0) {
            return;
        }
        // Each call starts a fresh path. An empty list returns before this reset happens.
        path.reset();
        PointF firstPoint = linePointList.get(0);
        if (isStroke) {
            // A stroke starts at the first point. A filled area starts from a baseline and goes up
            // a vertical edge to it: lineStartY for NORMAL and SOBER, lineEndY for NODATA.
            path.moveTo(firstPoint.x, firstPoint.y);
        } else {
            //绘制成区域，需要处理起始的点
            if (pointState != ChartValueItem.POINT_STATE_NORMAL && pointState != ChartValueItem.POINT_STATE_SOBER) {
                if (pointState == ChartValueItem.POINT_STATE_NODATA) {
                    //无数据时，绘制成起始绘制线在底部线上
                    path.moveTo(firstPoint.x, lineEndY);
                }
            } else {
                //SOBER或正常时，起始点在零点开始线上
                path.moveTo(firstPoint.x, lineStartY);
            }
            //绘制竖直线
            path.lineTo(firstPoint.x, firstPoint.y);

        }
        //循环遍历绘制贝塞尔曲线
        for (int i = 0; i < linePointList.size(); i++) {
            PointF point = linePointList.get(i);
            if (i < linePointList.size() - 1) {
                PointF nextPoint = linePointList.get(i + 1);
                // Both control points sit at the horizontal midpoint, at the height of each
                // endpoint, which gives a flat tangent at every data point. For example, (0,10) to
                // (20,30) uses the controls (10,10) and (10,30).
                float x = (point.x + nextPoint.x) / 2;
                //贝塞尔辅助点
                PointF controlPoint = new PointF(x, point.y);
                //贝塞尔辅助点
                PointF nextControlPoint = new PointF(x, nextPoint.y);
                path.cubicTo(controlPoint.x, controlPoint.y, nextControlPoint.x, nextControlPoint.y, nextPoint.x, nextPoint.y);
            } else {
                // At the last point, a non-empty return outline gets its own path. The path drops
                // vertically to the outline's last point, runs back along the outline in reverse
                // with the same midpoint curves, and closes. This encloses the band between the
                // two curves.
                if (topHoop != null && !topHoop.isEmpty()) {
                    //返回贝塞尔绘制区域需要绘制的所有尾部的点
                    int hoopSize = topHoop.size();
                    if (hoopSize == 0) {
                        return;
                    }
                    //绘制竖直线
                    PointF topCurrent = topHoop.get(hoopSize - 1);
                    path.lineTo(topCurrent.x, topCurrent.y);
                    //循环绘制尾部的贝塞尔曲线
                    for (int j = hoopSize - 1; j >= 0; j--) {
                        PointF topPoint = topHoop.get(j);
                        PointF nextTopPoint;
                        if (j > 0) {
                            //贝塞尔辅助点
                            nextTopPoint = topHoop.get(j - 1);
                            float topX = (topPoint.x + nextTopPoint.x) / 2;
                            //贝塞尔辅助点
                            PointF topHoopControlPoint = new PointF(topX, topPoint.y);
                            //贝塞尔辅助点
                            PointF bottomNextTopHoopControlPoint = new PointF(topX, nextTopPoint.y);
                            path.cubicTo(topHoopControlPoint.x, topHoopControlPoint.y, bottomNextTopHoopControlPoint.x, bottomNextTopHoopControlPoint.y, nextTopPoint.x, nextTopPoint.y);
                        } else {
                            //绘制竖直线
                            path.lineTo(topHoop.get(0).x, topHoop.get(0).y);
                            //path.close()如果标识为区域，则会绘制起始点的竖直线横坐标。
                            path.close();
                        }
                    }
                } else {
                    // A stroke adds nothing after the last point. A fill without a return outline
                    // drops to the baseline, returns to the first x and closes. NODATA uses
                    // lineEndY, while NORMAL and SOBER use lineStartY.
                    if (isStroke) {
                        continue;
                    }
                    if (pointState == ChartValueItem.POINT_STATE_NODATA) {
                        //无数据时，绘制成矩形到底部线
                        path.lineTo(point.x, lineEndY);
                        path.lineTo(firstPoint.x, lineEndY);
                    } else if (pointState == ChartValueItem.POINT_STATE_SOBER || pointState == ChartValueItem.POINT_STATE_NORMAL) {
                        //SOBER或正常时，绘制成矩形到零点开始线
                        path.lineTo(point.x, lineStartY);
                        path.lineTo(firstPoint.x, lineStartY);
                    }
                    //绘制竖直线到起始点
                    path.lineTo(firstPoint.x, firstPoint.y);
                    path.close();
                }
            }
        }
    }

    @Override
    public void drawFillBezierLine(Canvas canvas, PointF[] points, Paint fillPaint, Paint linePaint, List<ChartValueItem> valueItems, int stick) {
        //绘制折线阴影
        drawFillBezier(canvas, points, fillPaint, valueItems, stick);
        //绘制折线
        drawBezierLine(canvas, points, linePaint, valueItems);
    }

    @Override
    public void drawFillBezier(Canvas canvas, PointF[] points, Paint fillPaint, List<ChartValueItem> valueItems, int stick) {
        // A null bottom array makes the shaded area close down to a baseline instead of a second
        // curve.
        drawFillBezier(canvas, points, null, fillPaint, valueItems, stick);
    }

    @Override
    public void drawFillBezier(Canvas canvas, PointF[] topPoints, PointF[] bottomPoints, Paint fillPaint, List<ChartValueItem> valueItems) {
        // A stick of 0, which is the NORMAL value, makes the area start and close on lineStartY.
        drawFillBezier(canvas, topPoints, bottomPoints, fillPaint, valueItems, 0);
    }

    /**
     * stick is passed on as the state for the shaded outline. A value of 0 (normal) anchors the
     * area to lineStartY, and 1 (no data) anchors it to lineEndY. The rectangles and the shading
     * are drawn into one saved layer, so the compositing in drawFillBesier only affects this
     * layer.
     */
    public void drawFillBezier(Canvas canvas, PointF[] topPoints, PointF[] bottomPoints, Paint fillPaint, List<ChartValueItem> valueItems, int stick) {
        // An empty top array, or a bottom array whose length differs, logs a warning and draws
        // nothing. An empty valueItems list would instead throw on get(0) below.
        if (topPoints == null || topPoints.length < 1) {
            Logger.warn("topPoints is null!");
            return;
        } else if (topPoints != null && bottomPoints != null && topPoints.length != bottomPoints.length) {
            Logger.warn("topPoints.length neq bottomPoints.length");
            return;
        }
        //保存图层，绘制完成后恢复
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // lineList and lineWeights hold the current run's points and weights. topHoop and
        // bottomHoop gather every normal point of the whole series and are never cleared, so they
        // are filled once at the end as one area.
        Path path = new Path();
        ChartValueItem previousItem = valueItems.get(0);
        // The first tracked state is the plain state, even when the first item has a control
        // state.
        Integer currentState = previousItem.getState();
        List<PointF> lineList = new ArrayList<>();
        List<PointF> normalPoints = new ArrayList<>();
        List<Integer> lineWeights = new ArrayList<>();
        List<PointF> topHoop = new ArrayList<>();
        List<PointF> bottomHoop = new ArrayList<>();
        for (int i = 0; i < topPoints.length; i++) {

            PointF point = topPoints[i];
            ChartValueItem item = valueItems.get(i);
            lineList.add(point);
            lineWeights.add(item.getWeight());
            //控制点状态
            Integer controlPointState = item.getControlPointState() == null ? item.getState() : item.getControlPointState();
            if (controlPointState == ChartValueItem.POINT_STATE_NORMAL) {
                normalPoints.add(point);
                topHoop.add(point);
                if (bottomPoints != null) {
                    bottomHoop.add(bottomPoints[i]);
                }
            }
            // When the effective state changes, the finished run gets a rectangle unless it was
            // plain normal without a control state. The rectangle uses the previous item's control
            // state when it has one, otherwise the run's state.
            if (!controlPointState.equals(currentState)) {
                //状态变化时绘制前一段的矩形区域
                if (!(currentState == ChartValueItem.POINT_STATE_NORMAL && previousItem.getControlPointState() == null)) {
                    //绘制区域
                    draRect(canvas, path, lineList, lineWeights, previousItem.getControlPointState() == null ? currentState : previousItem.getControlPointState());
                }

                PointF lastPoint = null;
                //保留上一段的最后一个点作为新段的起点
                int lastWeight;
                // Leaving a normal run, the carried point is lineList at index
                // normalPoints.size()-1, and normalPoints is cleared. For example, with states
                // N,N,D, lineList is [p0,p1,p2] and normalPoints is [p0,p1], so p1 is carried.
                // Otherwise the point that just changed state is carried. With D,D,N, a no-data
                // rectangle from p0.x to p2.x is drawn and p2 starts the next run.
                if (!normalPoints.isEmpty() && currentState.intValue() == ChartValueItem.POINT_STATE_NORMAL) {
                    lastPoint = lineList.get(normalPoints.size() - 1);
                    lastWeight = lineWeights.get(normalPoints.size() - 1);
                    normalPoints.clear();
                } else {
                    lastPoint = lineList.get(lineList.size() - 1);
                    lastWeight = lineWeights.get(lineList.size() - 1);
                }
                lineList.clear();
                lineList.add(lastPoint);
                lineWeights.clear();
                lineWeights.add(lastWeight);

            }
            currentState = controlPointState;
            previousItem = item;

        }
        if (currentState == ChartValueItem.POINT_STATE_NORMAL) {
            draRect(canvas, path, lineList, lineWeights, currentState);
        }
        //绘制折线区域
        drawFillBesier(canvas, topHoop, bottomHoop, path, fillPaint, stick);
        // Restoring merges the layer, including the clipped rectangles and the shading, back onto
        // the canvas.
        canvas.restoreToCount(count);
    }

    /**
     * 贝塞尔曲线上绘制点
     *
     * @param canvas {@link Canvas}
     * @param points 贝塞尔曲线的点的集合
     * @param pointRadius 点的半径
     * @param valueItems 点的对应数据
     * @param linePaint 线{@link Paint}
     */
    @Override
    public void drawPoint(Canvas canvas, PointF[] points, float pointRadius, Paint linePaint, List<ChartValueItem> valueItems) {
        // The white fill is drawn second at the same radius and covers the inside of the outline.
        // When linePaint strokes, only the part of that stroke lying outside the radius stays
        // visible. Points that are not normal get no marker.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.bg_white));
        for (int i = 0; i < points.length; i++) {
            ChartValueItem valueItem = valueItems.get(i);
            if (valueItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                //绘制空心的圆
                canvas.drawCircle(points[i].x, points[i].y, pointRadius, linePaint);
                //绘制实心的圆
                canvas.drawCircle(points[i].x, points[i].y, pointRadius, paint);
            }
        }
    }

    /**
     * 绘制阴影(绘制区域)
     *
     * @param canvas {@link Canvas}
     * @param linePoints 贝塞尔曲线的点
     * @param topHoop 贝塞尔绘制区域需要绘制的下面的点
     * @param path {@link Path}
     * @param fillPaint {@link Paint}
     * @param pointState 该点的状态
     */
    private void drawFillBesier(Canvas canvas, List<PointF> linePoints, List<PointF> topHoop, Path path, Paint fillPaint, int pointState) {
        //绘制成区域
        drawBezier(linePoints, topHoop, path, false, pointState);
        //画区域
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        //绘制成区域
        bitmapCanvas.drawPath(path, fillPaint);
        // The filled shape is painted into a full-size offscreen bitmap and composited with
        // DST_ATOP. Inside the shape, rectangles already in the layer show through and the fill
        // colour appears elsewhere. Outside the shape the layer is cleared, which trims the
        // rectangles to the shaded area.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, fillPaint);
        // The transfer mode is reset so the caller's fillPaint draws normally afterwards. The
        // bitmap is allocated per call and recycled at the end.
        fillPaint.setXfermode(null);
        path.reset();
        bitmap.recycle();
    }

    /**
     * 绘制指定的矩形区域
     *
     * @param canvas {@link Canvas}
     * @param path {@link Path}
     * @param lineList 所有点
     * @param lineWeights 线的权重
     * @param state 当前点状态
     */
    private void draRect(Canvas canvas, Path path, List<PointF> lineList, List<Integer> lineWeights, int state) {
        // An empty run draws nothing. Only NODATA and SOBER runs get a rectangle, and every other
        // state is ignored.
        if (lineList.size() < 1) {
            return;
        }
        if (ChartValueItem.POINT_STATE_NODATA == state) {
            drawNoddataRect(canvas, path, lineList, lineWeights);
        } else if (ChartValueItem.POINT_STATE_SOBER == state) {
            drawSoberRect(canvas, path, lineList, lineWeights);
        }
    }

    /**
     * 绘制无效数据区域矩形
     *
     * @param canvas {@link Canvas}
     * @param path {@link Path}
     * @param lineList 所有点
     * @param lineWeights 线的权重
     */
    private void drawSoberRect(Canvas canvas, Path path, List<PointF> lineList, List<Integer> lineWeights) {
        // A new Paint is built per rectangle from the current sober colour, so a colour set
        // through setRectSoberColor takes effect on the next draw.
        Paint paint = new Paint();
        paint.setColor(rectSoberColor);
        paint.setAntiAlias(true);
        drawRect(canvas, path, lineList, paint, lineWeights);
    }

    /**
     * 绘制无数据区域矩形
     *
     * @param canvas {@link Canvas}
     * @param path {@link Path}
     * @param lineList 所有点
     * @param lineWeights 线的权重
     */
    private void drawNoddataRect(Canvas canvas, Path path, List<PointF> lineList, List<Integer> lineWeights) {
        Paint paint = new Paint();
        paint.setColor(rectNoDataColor);
        paint.setAntiAlias(true);
        drawRect(canvas, path, lineList, paint, lineWeights);

    }

    /**
     * 绘制矩形区域
     *
     * @param canvas {@link Canvas}
     * @param path {@link Path}
     * @param lineList 所有点
     * @param paint {@link Paint}
     * @param lineWeights 线的权重
     */
    private void drawRect(Canvas canvas, Path path, List<PointF> lineList, Paint paint, List<Integer> lineWeights) {
        // A run of several points fills from the first x to the last x between lineEndY and
        // lineStartY. A single point gets a width of widthSpace times its weight. For example,
        // widthSpace 10 and weight 3 give a rectangle 30 px wide, drawn with FILL_AND_STROKE.
        path.reset();
        PointF topLeftPoint = lineList.get(0);
        if (lineList.size() > 1) {

            path.moveTo(topLeftPoint.x, lineStartY);
            paint.setStyle(Paint.Style.FILL);
            PointF bottomRightPoint = lineList.get(lineList.size() - 1);
            path.addRect(topLeftPoint.x, lineEndY, bottomRightPoint.x, lineStartY, Path.Direction.CW);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            path.addRect(topLeftPoint.x, lineEndY, topLeftPoint.x + (widthSpace * lineWeights.get(0)), lineStartY, Path.Direction.CW);
        }
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
    }

    /**
     * 设置无数据区域矩形背景的颜色
     *
     * @param color 颜色
     */
    @SuppressLint("ResourceType")
    public void setRectNoDataColor(@ColorInt int color) {
        // Takes a colour value, not a resource id.
        this.rectNoDataColor = color;
    }

    /**
     * 设置无效数据区域矩形背景的颜色
     *
     * @param color 颜色
     */
    @SuppressLint("ResourceType")
    public void setRectSoberColor(@ColorInt int color) {
        this.rectSoberColor = color;
    }
}
