/*
 * Draws a fixed ten-second ECG strip. It reuses the parent's grid, wave and label drawing, but
 * changes the margins, text size and stroke widths so that all ten seconds fit across the view
 * width. The parent constructor calls initValues before initPaints, so the text size set here is
 * already in place when the text paint is configured.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;

public class ECGAnalysisReportView extends ECGCheckResultView {
    private static final String TAG = "ECGAnalysisReportView";

    public ECGAnalysisReportView(Context context) {
        super(context);
    }

    public ECGAnalysisReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECGAnalysisReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initValues() {
        Logger.debug(TAG, "initValue");
        bottomMargin = DensityUtils.dpToPx(4);
        textSize = DensityUtils.dpToPxFloat(2.5f);
        startSecond = 0;
        dataSeconds = 10;
        drawTimeSize = dataSeconds;
        textOffset = DensityUtils.dpToPx(3);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        bgPaint.setColor(getContext().getResources().getColor(R.color.bg_white));
        wavePaint.setStrokeWidth(DensityUtils.dpToPxFloat(0.5f));
        gridPaint.setStrokeWidth(DensityUtils.dpToPxFloat(0.12f));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout must run first because gridStepY comes from it. The width holds
        // drawTimeSize × 25 small cells, so one second spans 25 cells. On a 1000 px view,
        // gridStepX is 4 px and sampleStepX is 0.2 px, so 5000 samples at 500 per second fill
        // exactly 1000 px.
        gridStepX = (float) ((double) getWidth() / (drawTimeSize * 5 * 5));
        sampleStepX = gridStepX * 5.0 * 5.0 / 500.0;
        valueScale = gridStepY / (2 * 50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the grid, the wave and the labels, with no zoom icon; since onTouchEvent
        // returns false, this strip never reacts to touch.
        sampleCount = dataSeconds * 500;
        drawGrid(canvas);
        drawWave(canvas);
        drawTimeLabels(canvas);
    }

    @Override
    protected void drawTimeLabels(Canvas canvas) {
        if (drawTimeSize < 2) {
            return;
        }
        float y = getHeight() - bottomMargin + textOffset;
        String second = getResources().getString(R.string.second_unit);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startSecond + second, 0, y, textPaint);

        // dataSeconds and drawTimeSize are both ints, so 10 / 10 gives a secondWidth of 1. After
        // the left-aligned start label, labels 1 to 9 land at width × i / 10, for example 300 px
        // for i = 3 on a 1000 px view.
        float secondWidth = dataSeconds / drawTimeSize;
        for (int i = 1; i < drawTimeSize; i++) {
            int secondMark = (int) (i * secondWidth);
            float x = getWidth() * secondMark / drawTimeSize;
            canvas.drawText(startSecond + secondMark + second, x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
