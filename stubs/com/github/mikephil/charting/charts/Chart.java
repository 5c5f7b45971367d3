package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): a view that holds its data and draws it, with tap-to-highlight and a marker view.
 */
public abstract class Chart<T> extends View {

    protected T mData;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    /**
     * Never read: highlights here come only from a tap, while the library also highlights during a
     * drag when this is on.
     */
    private boolean highlightPerDragEnabled = true;
    /**
     * Stored only: this stub has no fling, so nothing decelerates, unlike the library.
     */
    private float dragDecelerationFrictionCoef = 0.9f;
    /**
     * The description and legend are only held for their getters; this stub never draws them,
     * unlike the library.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(12f));
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void highlightValue(Highlight highlight) {
        highlightValues(highlight == null ? null : new Highlight[]{highlight});
    }

    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the data; only called when there is data. */
    protected abstract void drawData(Canvas canvas);

    /** The highlight of the value nearest to a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight points at, or null. */
    protected abstract Entry getEntryForHighlight(Highlight highlight);

    /** Where the marker of a highlight goes, or null. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawData(canvas);
        if (marker != null && mIndicesToHighlight != null) {
            for (Highlight highlight : mIndicesToHighlight) {
                Entry entry = getEntryForHighlight(highlight);
                float[] position = getMarkerPosition(highlight);
                if (entry != null && position != null) {
                    marker.refreshContent(entry, highlight);
                    marker.draw(canvas, position[0], position[1]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
                // A second tap on the same point keeps it highlighted here; the library clears a
                // highlight when its point is tapped again.
                highlightValue(highlight);
                if (selectionListener != null) {
                    if (highlight != null) {
                        selectionListener.onValueSelected(getEntryForHighlight(highlight), highlight);
                    } else {
                        selectionListener.onNothingSelected();
                    }
                }
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(event);
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
