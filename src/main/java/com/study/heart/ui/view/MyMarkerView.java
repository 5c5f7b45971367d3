/*
 * Marker for an MPAndroidChart chart that shows the highlighted heart-rate value with no decimals,
 * centered above the point. refreshContent stores the value that draw later checks, so values
 * under 30 show no marker.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.study.heart.R;

public class MyMarkerView extends MarkerView {
    private TextView contentView;
    /**
     * Set in refreshContent and read by draw, which the chart calls afterwards.
     */
    private float value ;
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //这里会传入点击的某各点的e，包含了y值等信息
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high value.
            value = ce.getHigh();
        } else {
            value = e.getY();
        }
        // Formats with zero decimal digits and thousands separators.
        contentView.setText("心率:" + Utils.formatNumber(value, 0, true));
        super.refreshContent(e, highlight);
    }

    //return the offset to determine where the content shows
    @Override
    public MPPointF getOffset() {
        //内容放置在图标中心顶部 内容的大小是自适应的 这里中心是指x轴
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    //show or hide the content by value
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Values under 30 are not drawn, which hides the marker.
        if (value >= 30f) {
            super.draw(canvas, posX, posY);
        }
    }
}
