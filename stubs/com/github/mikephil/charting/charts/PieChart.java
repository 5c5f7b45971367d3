package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): slices of a circle in proportion to their values, from the top clockwise, with an
 * optional hole and a translucent ring around it.
 */
public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float holeRadius = 50f;
    private boolean drawHole = true;
    /**
     * The flag is stored but never read, so a drag never turns the pie, unlike MPAndroidChart,
     * where an enabled pie rotates under the finger.
     */
    private boolean rotationEnabled = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the slices and the hole are drawn, and no values or entry labels ever appear, even
        // when PieData says to draw values, unlike MPAndroidChart, which writes them on the
        // slices.
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(0f, entry.getY());
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        if (total > 0f) {
            float start = 270f;
            float gap = set.getSliceSpace() > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360f * Math.max(0f, entries.get(i).getY()) / total;
                paint.setColor(set.getColor(i));
                if (sweep > gap) {
                    canvas.drawArc(oval, start + gap / 2f, sweep - gap, true, paint);
                }
                start += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }

    /**
     * Touch lookup, entry lookup and marker position all give null here, so a tap selects no slice
     * and no marker is placed, unlike MPAndroidChart.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        return null;
    }
}
