/*
 * Draws a horizontal bar of five equal segments that fill left to right as progress goes from 0 to
 * 100, twenty units per segment, with any remainder shown as a partly filled segment. setProgress
 * stores the value and requests a redraw; onDraw derives every rectangle from it, reusing one Rect
 * and two Paints.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.util.DensityUtils;
import com.study.heart.R;

/**
 * 矩形进度条
 */
public class RectangleProgressBar extends View {

    private int progress;
    /**
     * Sizes are computed once when the class loads, from the screen width and density at that
     * moment; each segment is an eighth of the screen width.
     */
    private static final int segmentWidth = DensityUtils.getScreenWidth() / 8;
    private static final int segmentHeight = DensityUtils.dpToPx(5);
    private static final int segmentGap = DensityUtils.dpToPx(9);
    private Paint filledPaint, unfilledPaint;
    private Rect progressRect;

    public RectangleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public RectangleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RectangleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        filledPaint = new Paint();
        filledPaint.setColor(getContext().getResources().getColor(R.color.colorAppMain));

        unfilledPaint = new Paint();
        unfilledPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));

        progressRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: five segments plus four gaps wide and one segment high,
        // whatever the parent offers.
        int width = 5 * segmentWidth + 4 * segmentGap;
        int height = segmentHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xOffest = 0;
        // Integer division gives the fully filled segments; e.g. progress 47 fills two.
        int filledCount = progress / 20;
        for (int i = 0; i < filledCount; i++) {
            progressRect.set(xOffest, 0, xOffest + segmentWidth, segmentHeight);
            canvas.drawRect(progressRect, filledPaint);
            xOffest += segmentWidth + segmentGap;
        }

        if (progress % 20 != 0) {
            int unfilledCount = 5 - filledCount - 1;
            // The remainder scales the partial fill, e.g. 47 % 20 = 7 fills 7 * segmentWidth / 20
            // of the third segment; the rest of it and the two segments after it are gray.
            int finalFilledWidth = (progress % 20) * segmentWidth / 20;

            progressRect.set(xOffest, 0, xOffest + finalFilledWidth, segmentHeight);
            canvas.drawRect(progressRect, filledPaint);

            progressRect.set(xOffest + finalFilledWidth, 0, xOffest + segmentWidth, segmentHeight);
            canvas.drawRect(progressRect, unfilledPaint);
            xOffest = (segmentWidth + segmentGap) * (filledCount + 1);

            for (int i = 0; i < unfilledCount; i++) {
                progressRect.set(xOffest, 0, xOffest + segmentWidth, segmentHeight);
                canvas.drawRect(progressRect, unfilledPaint);
                xOffest += segmentWidth + segmentGap;
            }
        } else {
            int unfilledCount = 5 - filledCount;
            xOffest = (segmentWidth + segmentGap) * filledCount;

            for (int i = 0; i < unfilledCount; i++) {
                progressRect.set(xOffest, 0, xOffest + segmentWidth, segmentHeight);
                canvas.drawRect(progressRect, unfilledPaint);
                xOffest += segmentWidth + segmentGap;
            }
        }
    }

    /**
     * postInvalidate allows this to be called from a thread other than the UI thread; the value is
     * not clamped.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
