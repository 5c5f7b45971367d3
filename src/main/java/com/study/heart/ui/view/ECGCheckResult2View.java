/*
 * Shows samples 7500 to 9499 between a left and right margin: grid, wave and zoom icon, with no
 * time labels. Width and height steps are derived separately, so the slice always fills the inner
 * width. Construction order, sample storage, toScreenY and touch handling on the zoom rectangle
 * all come from the parent.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;

public class ECGCheckResult2View extends ECGCheckResultView {

    private static final String TAG = "ECGCheckResult2View";
    /**
     * Has no field initializer, so the value assigned in initValues, which runs inside the parent
     * constructor, is not overwritten when this class's own field initialization runs afterwards.
     */
    private float margin;

    public ECGCheckResult2View(Context context) {
        super(context);
    }

    public ECGCheckResult2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECGCheckResult2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        centerY = (getHeight() - bottomMargin) / 2;
        baseline = (getHeight() - bottomMargin) * 4 / 6f;
        gridStepY = (getHeight() - bottomMargin) / 30;
        // The width inside the margins holds 100 small cells, and 500 samples span 25 cells, so
        // the 2000 drawn samples fill it exactly. With 940 px inside the margins, gridStepX is 9.4
        // px and sampleStepX is 0.47 px, and 2000 × 0.47 = 940.
        gridStepX = (getWidth() - margin * 2) / (1 * 100);
        sampleStepX = gridStepX * 5.0 * 5.0 / 500.0;
        valueScale = gridStepY / (2 * 50);
    }

    @Override
    protected void initValues() {
        Logger.debug(TAG, "initValue");
        // Runs the parent's initValues first, so the zoom icon, text size and second counts come
        // from there; only bottomMargin and margin are replaced afterwards.
        super.initValues();
        bottomMargin = DensityUtils.dpToPx(1);
        margin = DensityUtils.dpToPx(10);
    }

    @Override
    protected void drawGrid(Canvas canvas) {
        canvas.drawRect(new RectF(margin, 0, getWidth() - margin, getHeight() - bottomMargin), bgPaint);
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
    }

    @Override
    protected void drawZoomIcon(Canvas canvas) {
        // The icon rectangle is built once, at the top right inside the margin, and is kept both
        // for later draws and for hit testing in the parent's onTouchEvent.
        if (zoomRect == null || zoomRect.isEmpty()) {
            if (zoomIcon != null) {
                float x = getWidth() - zoomIcon.getWidth() - margin;
                zoomRect = new RectF(x, 0, getWidth() - margin, zoomIcon.getHeight());
            }
        }
        if (zoomRect != null) {
            canvas.drawBitmap(zoomIcon, null, zoomRect, null);
        }
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        float x = margin;
        int n = 0;
        // The loop test uses the x of the previous line. Lines are therefore drawn from the left
        // margin until one lands at or past the right margin, with every fifth line in the darker
        // colour.
        while (x < getWidth() - margin) {
            x = n * gridStepX + margin;
            if ((n % 5) != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(x, 0, x, getHeight() - bottomMargin, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(x, 0, x, getHeight() - bottomMargin, gridPaint);
            }
            n++;
        }
    }

    @Override
    protected void drawHorizontalGrid(Canvas canvas) {
        for (int n = 0; n <= 30; n++) {
            float y = n * gridStepY;
            if ((n % 5) != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(margin, y, getWidth() - margin, y, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(margin, y, getWidth() - margin, y, gridPaint);
            }
        }
    }

    @Override
    protected void drawWave(Canvas canvas) {
        double x = margin;
        wavePath.reset();
        // Needs at least 9500 samples, which is 19 seconds at 500 per second. With fewer, the
        // method returns with the path reset, and no wave appears.
        if (500 * 19 > samples.size()) return;
        for (int j = 500 * 15; j < 500 * 19; j++) {
            if (x > getWidth() - margin) break;
            double y = toScreenY(samples.get(j));
            if (!wavePath.isEmpty()) {
                wavePath.lineTo((float) x, (float) y);
            } else {
                wavePath.moveTo((float) x, (float) y);
            }
            x += sampleStepX;
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void drawTimeLabels(Canvas canvas) {
    }
}
