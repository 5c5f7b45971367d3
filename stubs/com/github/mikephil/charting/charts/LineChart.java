package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): lines over an x axis and a left and a right y axis, each line scaled to the axis it
 * depends on; a tap highlights the nearest point of a line that allows it.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private boolean drawGridBackground;
    /**
     * These touch options are only stored: unlike the library's, this chart cannot be dragged,
     * scaled or pinch-zoomed, so the whole range is always shown.
     */
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * The library returns the edge of the visible, possibly zoomed viewport; with no zoom here,
     * this is the low end of the full x range.
     */
    public float getLowestVisibleX() {
        return xRange()[0];
    }

    public float getHighestVisibleX() {
        return xRange()[1];
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    min = Math.min(min, entry.getX());
                    max = Math.max(max, entry.getX());
                }
            }
        }
        if (xAxis.getMinimum() != null) {
            min = xAxis.getMinimum();
        }
        if (xAxis.getMaximum() != null) {
            max = xAxis.getMaximum();
        }
        if (min > max) {
            return new float[]{0f, 1f};
        }
        return new float[]{min, max == min ? min + 1f : max};
    }

    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getAxisDependency() != axis.getAxisDependency()) {
                    continue;
                }
                for (Entry entry : set.getEntries()) {
                    min = Math.min(min, entry.getY());
                    max = Math.max(max, entry.getY());
                }
            }
        }
        // With no entries on this axis, the range falls back to 0 to 1; the library borrows the
        // other axis's minimum and maximum instead.
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (axis.getMinimum() != null) {
            min = axis.getMinimum();
        } else {
            min -= (max - min) * axis.getSpaceBottom() / 100f;
        }
        // Unlike the library, no space is added above the largest value.
        if (axis.getMaximum() != null) {
            max = axis.getMaximum();
        }
        return new float[]{min, max <= min ? min + 1f : max};
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float toPixelX(float x, float[] range) {
        return content.left + (x - range[0]) / (range[1] - range[0]) * content.width();
    }

    private float toPixelY(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private void layoutContent() {
        float labelSpace = dp(30f);
        content.set(getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabels() ? labelSpace : dp(4f)),
                getPaddingTop() + dp(8f),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() && axisRight.isDrawLabels() ? labelSpace : dp(4f)),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xAxis.isDrawLabels() ? dp(18f) : dp(4f)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        layoutContent();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        float[] xRange = xRange();
        drawXAxis(canvas, xRange);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, xRange, yRange(axisOf(set)));
        }
        drawHighlights(canvas, xRange);
        canvas.restore();
    }

    private void drawXAxis(Canvas canvas, float[] range) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        labelPaint.setTextSize(dp(xAxis.getTextSize()));
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.5f));
        int count = xAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Labels split the range into count - 1 equal steps with both ends included; the
            // library rounds them to readable intervals.
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            float px = toPixelX(value, range);
            if (xAxis.isDrawGridLines()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
            if (xAxis.isDrawLabels()) {
                canvas.drawText(xAxis.format(value), px, bottom ? content.bottom + dp(14f) : content.top - dp(2f), labelPaint);
            }
        }
        if (xAxis.isDrawAxisLine()) {
            linePaint.setColor(Color.GRAY);
            canvas.drawLine(content.left, lineY, content.right, lineY, linePaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] range = yRange(axis);
        labelPaint.setTextSize(dp(axis.getTextSize()));
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.5f));
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            float py = toPixelY(value, range);
            if (axis.isDrawGridLines()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
            if (axis.isDrawLabels()) {
                canvas.drawText(axis.format(value), left ? content.left - dp(3f) : content.right + dp(3f), py, labelPaint);
            }
        }
        if (axis.isDrawZeroLine() && range[0] < 0 && range[1] > 0) {
            linePaint.setColor(Color.GRAY);
            float py = toPixelY(0f, range);
            canvas.drawLine(content.left, py, content.right, py, linePaint);
        }
        if (axis.isDrawAxisLine()) {
            linePaint.setColor(Color.GRAY);
            float px = left ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, linePaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float[] xRange, float[] yRange) {
        List<Entry> entries = set.getEntries();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float px = toPixelX(entries.get(i).getX(), xRange);
            float py = toPixelY(entries.get(i).getY(), yRange);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        if (set.isDrawFilled()) {
            Path fill = new Path(path);
            // The fill always reaches the bottom of the content area, whereas the library's
            // default fill stops at zero when the data crosses it.
            fill.lineTo(toPixelX(entries.get(entries.size() - 1).getX(), xRange), content.bottom);
            fill.lineTo(toPixelX(entries.get(0).getX(), xRange), content.bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getFillColor());
            linePaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);
        if (set.isDrawCircles()) {
            linePaint.setStyle(Paint.Style.FILL);
            for (Entry entry : entries) {
                // Circles use the line color and a 2dp radius, not the data set's own circle
                // colors and radius as in the library.
                canvas.drawCircle(toPixelX(entry.getX(), xRange), toPixelY(entry.getY(), yRange), dp(2f), linePaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas, float[] xRange) {
        if (mIndicesToHighlight == null) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        for (Highlight highlight : mIndicesToHighlight) {
            ILineDataSet set = dataSet(highlight);
            if (set == null) {
                continue;
            }
            linePaint.setColor(set.getHighLightColor());
            float px = toPixelX(highlight.getX(), xRange);
            // Only a vertical line is drawn here; by default the library also draws a horizontal
            // line through the point.
            canvas.drawLine(px, content.top, px, content.bottom, linePaint);
        }
    }

    private ILineDataSet dataSet(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        return mData.getDataSets().get(highlight.getDataSetIndex());
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        layoutContent();
        float[] xRange = xRange();
        Highlight best = null;
        float bestDistance = dp(24f);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            float[] yRange = yRange(axisOf(set));
            for (Entry entry : set.getEntries()) {
                // Only horizontal pixel distance counts, within 24dp, so the touch y is ignored;
                // the library also weighs vertical distance and reaches farther by default.
                float distance = Math.abs(toPixelX(entry.getX(), xRange) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        ILineDataSet set = dataSet(highlight);
        if (set == null) {
            return null;
        }
        for (Entry entry : set.getEntries()) {
            if (entry.getX() == highlight.getX() && entry.getY() == highlight.getY()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        ILineDataSet set = dataSet(highlight);
        if (set == null) {
            return null;
        }
        return new float[]{toPixelX(highlight.getX(), xRange()), toPixelY(highlight.getY(), yRange(axisOf(set)))};
    }
}
