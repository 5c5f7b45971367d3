/*
 * Draws a spinner of six dots that circle the view's centre. Layout sizes the view, builds the
 * dots at the top centre with falling opacity and starts one endless animator per dot. Each
 * animator writes its dot's angle into a shared array and asks for a redraw, and onDraw rotates
 * the canvas by that angle before painting the dot. Animators are cancelled on detach and
 * restarted on reattach once dots exist.
 */
package com.elranor.heartstudy.view.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.elranor.heartstudy.R;
import com.study.common.util.DensityUtils;

public class LoadingView extends View {
    /**
     * Midpoint of the view, set by setSize; every dot rotates around it in onDraw.
     */
    protected PointF center;
    protected int color;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Current rotation in degrees for each of the six dots, indexed like dots and animators; all
     * start at zero.
     */
    private float[] angles;
    private LoadingView.Dot[] dots;
    private ValueAnimator[] animators;
    private static final int DEFAULT_WIDTH;
    private static final int DEFAULT_HEIGHT;

    public LoadingView(Context context) {
        super(context);
        this.initAttributes(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.loading_view);
        // Reads the first attribute of the loading_view styleable and falls back to the text_blue
        // colour resource when the layout sets none.
        this.setColor(typedArray.getColor(0, context.getResources().getColor(R.color.text_blue)));
        typedArray.recycle();
        this.angles = new float[6];
    }

    /**
     * Only stores the colour; dots take it when createDots runs, so a change shows after the next
     * layout pass.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.center = new PointF(this.viewWidth / 2.0F, this.viewHeight / 2.0F);
    }

    public void createDots() {
        // Dot radius is a twentieth of the shorter side, e.g. a 200 by 160 pixel view gives radius
        // 8.
        float radius = Math.min(this.viewWidth, this.viewHeight) / 20.0F;
        this.dots = new LoadingView.Dot[6];

        for(int i = 0; i < 6; ++i) {
            // Integer division gives alphas 255, 219, 183, 146, 110 and 73 for i from 0 to 5, so
            // later dots are fainter.
            int alpha = 255 - i * 255 / 7;
            this.dots[i] = new LoadingView.Dot();
            // Every dot starts at the same point, horizontally centred and one radius below the
            // top edge; only the rotation in onDraw separates them.
            this.dots[i].setCenter(this.center.x, radius);
            this.dots[i].setColor(this.color);
            this.dots[i].setRadius(radius);
            this.dots[i].setAlpha(alpha);
        }

    }

    private void cancelAnimations() {
        if (this.animators != null) {
            for (ValueAnimator animator : this.animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
            this.animators = null;
        }
    }

    public void startAnimations() {
        // Cancelling first keeps only one set of six animators alive when this is called again.
        this.cancelAnimations();
        this.animators = new ValueAnimator[6];
        for(int i = 0; i < 6; ++i) {
            final int dotIndex = i;
            // One full turn per 1500 ms cycle, repeated without end because the repeat count is
            // -1.
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 360.0F});
            animator.setRepeatCount(-1);
            animator.setDuration(1500L);
            // Each dot starts 100 ms after the one before, so dot 5 trails dot 0 by 500 ms and the
            // dots spread into a tail.
            animator.setStartDelay(i * 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each update writes only its own slot, then invalidate schedules onDraw for
                    // the whole spinner.
                    LoadingView.this.angles[dotIndex] = (Float)animation.getAnimatedValue();
                    LoadingView.this.invalidate();
                }
            });
            this.animators[dotIndex] = animator;
            animator.start();
        }

    }

    /**
     * resolveSize uses the 60 dp default when the spec is unspecified, the smaller of 60 dp and
     * the limit under AT_MOST, and the given size under EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(resolveSize(DEFAULT_WIDTH, widthMeasureSpec), resolveSize(DEFAULT_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so the size must be known first. Each pass replaces the dots;
        // the six animators start only when none are running. onDraw relies on center and dots set here.
        this.setSize(this.getWidth(), this.getHeight());
        this.createDots();
        if (this.animators == null) {
            this.startAnimations();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner after a detach only when layout has already built the dots; before
        // the first layout, onLayout starts it instead.
        if (this.dots != null && this.animators == null) {
            this.startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing animators here lets onAttachedToWindow see null and start a fresh set.
        this.cancelAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < 6; ++i) {
            // save and restore keep each dot's rotation from adding onto the next one's.
            canvas.save();
            // Rotating around the centre moves the dot from the top centre along the circle, e.g.
            // 90 degrees carries it to the right of the centre.
            canvas.rotate(this.angles[i], this.center.x, this.center.y);
            this.dots[i].draw(canvas);
            canvas.restore();
        }

    }

    static {
        DEFAULT_WIDTH = DensityUtils.dpToPx(60);
        DEFAULT_HEIGHT = DensityUtils.dpToPx(60);
    }

    /**
     * One filled, antialiased circle with its own paint; LoadingView sets its centre, radius,
     * colour and alpha.
     */
    public static class Dot {
        private PointF center = new PointF();
        private float radius;
        protected Paint paint = new Paint();

        public Dot() {
            this.paint.setAntiAlias(true);
        }

        /**
         * Paint.setColor also sets the alpha channel, so setAlpha must follow it, as createDots
         * does.
         */
        public void setColor(int color) {
            this.paint.setColor(color);
        }

        public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setCenter(float x, float y) {
            this.center.set(x, y);
        }

        public void draw(Canvas canvas) {
            canvas.drawCircle(this.center.x, this.center.y, this.radius, this.paint);
        }
    }
}
