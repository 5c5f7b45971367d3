/*
 * Custom View that draws six dots orbiting its center. On each layout it sizes itself, places
 * every dot at the top center with falling alpha, and starts six endlessly repeating animators.
 * Each animator writes one rotation angle into an array that onDraw reads, and onDraw rotates the
 * canvas by that angle before drawing the dot. The animators are cancelled on detach and restarted
 * on attach once dots exist. The color comes from the color attribute and defaults to a resource
 * color.
 */
package com.study.common.http;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.R;
import com.study.common.util.DensityUtils;

/**
 * Creates a loading view containing several smaller dots which spin
 * around the center of the view
 */
public class LoadingView extends View {

    /**
     * Copied into each dot when dots are created, so a later change only shows after the next
     * createDots call.
     */
    protected int color;
    protected int width;
    protected int height;

    protected PointF center;
    /**
     * dots, angles and animators are each indexed 0 to 5, one entry per dot.
     */
    private Dot[] dots;
    private float[] angles;
    private ValueAnimator[] animators;

    public LoadingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.loading_view);
        // Fallback used when the layout sets no color attribute.
        int colorId = context.getResources().getColor(R.color.text_blue);
        setColor(a.getColor(R.styleable.loading_view_color, colorId));

        a.recycle();

        angles = new float[6];
    }
    public void setColor(int color) {
        this.color = color;
    }
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Computed once when the class loads; 60dp each way is the requested size when the parent does
     * not fix it.
     */
    private static final int DEFAULT_WIDTH = DensityUtils.dpToPx(60);
    private static final int DEFAULT_HEIGHT = DensityUtils.dpToPx(60);

    /**
     * Calculates the correct size of the view depending on the mode
     * of measure and specified sizes
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 60dp under UNSPECIFIED, caps it at the given size under AT_MOST, and
        // uses the given size under EXACTLY.
        int w = resolveSize(DEFAULT_WIDTH, widthMeasureSpec);
        int h = resolveSize(DEFAULT_HEIGHT, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so each relayout rebuilds the dots and restarts all animators
        // from angle zero.
        setSize(getWidth(), getHeight());
        createDots();
        startAnimations();
    }

    /**
     * Sets the size of the loading view and calculates the center
     * position as a point
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        // Must run before createDots and onDraw, which both read center.
        center = new PointF(width / 2f, height / 2f);
    }

    /**
     * Create several Dot objects at the top center of the view.
     * Each creates a different shade of the set color.
     */
    public void createDots() {
        // Radius is a ratio of the view size
        float radius = Math.min(width, height)/20f;

        // Keep an array of the dots
        dots = new Dot[6];
        // For a 180 px square view the radius is 180/20 = 9 px. Alpha drops in integer steps: dot
        // 0 gets 255, dot 1 gets 255 - 36 = 219, and dot 5 gets 255 - 182 = 73.
        for (int i = 0; i < 6; i++) {
            // Calculate the alpha value
            int alpha = 255 - i * 255 / 7;

            // Create a dot and initialise it
            Dot dot = new Dot();
            // Every dot starts at the same point, one radius below the top edge on the vertical
            // center line; only the canvas rotation in onDraw separates them.
            dot.setCenter(center.x, radius);
            dot.setColor(color);
            dot.setRadius(radius);
            // Must follow setColor, because setting a Paint color also replaces its alpha.
            dot.setAlpha(alpha);

            dots[i] = dot;
        }
    }

    public void startAnimations() {
        // Cancels any earlier set first, so repeated layout passes never leave old animators
        // writing angles.
        cancelAnimations();
        animators = new ValueAnimator[6];
        for (int i = 0; i < 6; i++) {
            // Each animator sweeps 0 to 360 degrees in 1500 ms and repeats forever. The start
            // delay of i*100 ms makes dot 5 trail dot 0 by 500 ms, which spreads the dots out.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,360f);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(1500);
            valueAnimator.setStartDelay(i * 100);
            final int index = i;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores this dot's angle for onDraw and requests a redraw on every animation
                    // frame.
                    angles[index] = (float)animation.getAnimatedValue();
                    invalidate();
                }
            });
            animators[i] = valueAnimator;
            valueAnimator.start();
        }
    }

    private void cancelAnimations() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                // Listeners are removed before cancel, so no further angle updates or redraws
                // reach this view.
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
        }
        // Null marks that no animators are running.
        animators = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dots exist only after a layout pass, so a view reattached later resumes spinning, while
        // a first attach waits for onLayout.
        if (dots != null) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animators so they no longer redraw the view while it is detached.
        cancelAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 6; i++) {
            canvas.save();
            // save and restore keep the rotations separate, so dot i is drawn rotated by angles[i]
            // alone around the center.
            canvas.rotate(angles[i], center.x, center.y);
            dots[i].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * One filled anti-aliased circle; its color and alpha live in its Paint.
     */
    public static class Dot {

        private float radius;
        private PointF center = new PointF();

        protected Paint paint = new Paint();

        public Dot() {
            paint.setAntiAlias(true);
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setCenter(float x, float y) {
            center.set(x, y);
        }

        public void draw(Canvas canvas) {
            canvas.drawCircle(center.x, center.y, radius, paint);
        }

    }

}
