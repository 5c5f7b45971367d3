/*
 * Drawable that paints a white rounded card, inset by the corner radius from its bounds, with a
 * red glow blurred outward around it. Bounds are stored in onBoundsChange and read in draw, so
 * they must be set before the first draw.
 */
package com.study.apnea.view.view;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.study.apnea.utils.DisplayUtils;

public class DeviceMismatchShadowView extends Drawable {

    private Rect mRect;
    private float mRadius = DisplayUtils.dpToPx(5);
    private Paint mPaint = new Paint();
    private Paint mBgPaint;

    public DeviceMismatchShadowView() {
        mPaint.setColor(Color.parseColor("#F75F5F"));
        // OUTER blur paints only outside the shape's edge, so the red shows as a halo and the
        // white fill drawn next covers the interior.
        mPaint.setMaskFilter(new BlurMaskFilter(mRadius, BlurMaskFilter.Blur.OUTER));
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Insetting by the blur radius leaves room inside the bounds for the glow to spread.
        RectF rectF = new RectF(mRect.left+ mRadius,mRect.top+ mRadius,
                mRect.right- mRadius,mRect.bottom- mRadius);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        canvas.drawRoundRect(new RectF(mRect.left+ mRadius,mRect.top+ mRadius,
                mRect.right- mRadius,mRect.bottom- mRadius), mRadius, mRadius, mBgPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect = bounds;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
