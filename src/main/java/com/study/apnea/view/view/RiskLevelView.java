package com.study.apnea.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.study.apnea.R;

/**
 * Risk bar of the apnea home: four segments (normal, low, middle, high) and a triangle marking the
 * night's risk at scale percent of the width. Level -1 (no data) greys the bar.
 */
public class RiskLevelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();
    private int riskLevel = -1;
    private int scale;

    public RiskLevelView(Context context) {
        super(context);
    }

    public RiskLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
        invalidate();
    }

    public void setScale(int scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] colors = {R.color.apnea_color_green, R.color.color_light_orange, R.color.color_orange,
                R.color.color_default_red};
        float width = getWidth();
        float barTop = getHeight() / 2f;
        float segment = width / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(riskLevel < 0 ? Color.LTGRAY : ContextCompat.getColor(getContext(), colors[i]));
            canvas.drawRect(i * segment, barTop, (i + 1) * segment - 2, getHeight(), paint);
        }
        float x = width * scale / 100f;
        marker.reset();
        marker.moveTo(x, barTop);
        marker.lineTo(x - barTop / 2, 0);
        marker.lineTo(x + barTop / 2, 0);
        marker.close();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.risk_triangle));
        canvas.drawPath(marker, paint);
    }
}
