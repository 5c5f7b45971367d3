/*
 * Draws twelve points on a ring and colours them by state. startLoading posts the step runnable,
 * which advances head every 100 ms and reposts itself while the state stays loading. setState
 * removes pending steps before each change, so success or failure stops the motion. Detaching from
 * the window also removes the runnable.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;

/**
 * A ring of points that shows the pairing state: while loading one bright point runs round the
 * ring, on success every point turns to the success colour, on failure to the failure colour.
 */
public class CircularPointBarView extends View {
    private static final int POINT_COUNT = 12;
    private static final long STEP_MILLIS = 100;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;
    private int head;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_LOADING) {
                // head wraps from 11 back to 0, so the bright point keeps circling.
                head = (head + 1) % POINT_COUNT;
                invalidate();
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public CircularPointBarView(Context context) {
        this(context, null);
    }

    public CircularPointBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setState(STATE_LOADING);
        // setState has already removed any earlier post, so calling this twice still leaves one
        // chain. head is not reset, so the bright point resumes where it stopped.
        postDelayed(step, STEP_MILLIS);
    }

    public void showSuccess() {
        setState(STATE_SUCCESS);
    }

    public void showFailed() {
        setState(STATE_FAILED);
    }

    private void setState(int newState) {
        removeCallbacks(step);
        state = newState;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 200 by 100 view, cx is 100 and cy is 50, so pointRadius is 5 and ringRadius is 45.
        // That keeps each point inside the smaller half-side.
        float pointRadius = Math.min(cx, cy) / 10f;
        float ringRadius = Math.min(cx, cy) - pointRadius;
        for (int i = 0; i < POINT_COUNT; i++) {
            paint.setColor(getResources().getColor(colorOf(i)));
            // Using sin for x and minus cos for y puts index 0 at the top and runs the points
            // clockwise; index 3 sits at the right.
            double angle = 2 * Math.PI * i / POINT_COUNT;
            canvas.drawCircle(cx + (float) (ringRadius * Math.sin(angle)),
                    cy - (float) (ringRadius * Math.cos(angle)), pointRadius, paint);
        }
    }

    private int colorOf(int index) {
        switch (state) {
            case STATE_SUCCESS:
                return R.color.point_bar_success;
            case STATE_FAILED:
                return R.color.point_bar_failed;
            case STATE_LOADING:
                return index == head ? R.color.point_bar_active : R.color.point_bar_idle;
            default:
                return R.color.point_bar_idle;
        }
    }
}
