/*
 * Draws a list of ECG samples as a red trace over a 30-row grid, with second labels below the grid
 * and a zoom icon at the top right that runs a callback when pressed. setData copies the samples
 * into a copy-on-write list and requests a redraw. onLayout turns the view height into grid steps
 * and scales, and onDraw then draws the grid, wave, labels and icon in that order. The constructor
 * calls the overridable initValues and then initPaints; both run before any subclass field
 * initializers.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECGCheckResultView extends View {
    private static final String TAG = "ECGCheckResultView";
    protected Context context;
    protected Paint bgPaint = new Paint();
    protected Paint gridPaint = new Paint();
    protected Paint wavePaint = new Paint();
    protected Paint textPaint = new Paint();
    protected float baseline;// 基线
    protected float centerY;
    protected Path wavePath = new Path();
    /**
     * A copy-on-write list, so setData can replace the contents while drawWave takes its own
     * snapshot.
     */
    protected List<Double> samples = new CopyOnWriteArrayList<>();
    protected float bottomMargin;// 网格区底部留白
    protected float textSize;
    protected float textOffset;// 时间文字相对网格区底部的偏移
    protected float gridStepY;// Y轴网格步长
    protected float gridStepX;// X轴网格步长
    protected int startSecond;// 起始秒
    protected int dataSeconds;// 数据秒数
    protected int drawTimeSize;// 显示数据时间数字的个数
    protected double range;
    protected int sampleCount;
    protected double valueScale;
    protected double sampleStepX;
    protected long time;
    /**
     * Hit area of the zoom icon. It is filled in on the first draw that has an icon, and until
     * then isZoomHit returns false.
     */
    protected RectF zoomRect;
    protected Bitmap zoomIcon;
    protected Runnable clickRunnable;
    protected String uniqueId;


    public ECGCheckResultView(Context context) {
        this(context, null);
    }

    public ECGCheckResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGCheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setClickRunnable(Runnable clickRunnable) {
        this.clickRunnable = clickRunnable;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * initValues must come before initPaints, because textPaint takes its size from textSize.
     */
    private void init() {
        initValues();
        initPaints();
    }

    protected void initPaints() {
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getContext().getResources().getColor(R.color.colorGray2));
        bgPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
        gridPaint.setStrokeWidth(DensityUtils.dpToPxFloat(0.25f));
        gridPaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(getContext().getResources().getColor(R.color.colorRed));
        wavePaint.setStrokeWidth(DensityUtils.dpToPx(1));
        wavePaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void initValues() {
        Logger.debug(TAG, "initValue");
        // Sizes are converted from dp to pixels. bottomMargin reserves 20 dp under the grid for
        // the second labels, which are drawn textOffset below the grid's bottom edge.
        bottomMargin = DensityUtils.dpToPx(20);
        textSize = DensityUtils.dpToPx(12);
        startSecond = 0;
        dataSeconds = 5;
        drawTimeSize = 2;
        textOffset = DensityUtils.dpToPx(13);
        zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom_in);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawWave(canvas);
        drawTimeLabels(canvas);
        drawZoomIcon(canvas);
    }

    protected void drawZoomIcon(Canvas canvas) {
        if (zoomRect == null || zoomRect.isEmpty()) {
            if (zoomIcon != null) {
                zoomRect = new RectF(getWidth() - zoomIcon.getWidth(), 0, getWidth(), zoomIcon.getHeight());
            }
        }
        if (zoomRect != null) {
            canvas.drawBitmap(zoomIcon, null, zoomRect, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerY = (getHeight() - bottomMargin) / 2;
        baseline = (getHeight() - bottomMargin) * 4 / 6f;
        // Cells are square, so the number of seconds that fit depends on the view's aspect ratio.
        // With 300 px above the bottom margin, gridStepY and gridStepX are 10 px and baseline is
        // 200 px. sampleStepX is 0.5 px, so 500 samples cover 25 cells. valueScale is 0.1, so a
        // sample of 500 sits 50 px above the baseline.
        gridStepY = (getHeight() - bottomMargin) / 30;
        gridStepX = gridStepY;
        sampleStepX = gridStepX * 5.0 * 5.0 / 500.0;
        valueScale = (gridStepX) / (2 * 50);
    }

    protected void drawGrid(Canvas canvas) {
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight() - bottomMargin), bgPaint);
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
    }

    protected void drawVerticalGrid(Canvas canvas) {
        float x = 0;
        int n = 0;
        // Every fifth line takes the darker colour. Because the loop tests the previous x, the
        // last line drawn is the first one at or beyond the right edge.
        while (x < getWidth()) {
            x = n * gridStepX;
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

    protected void drawHorizontalGrid(Canvas canvas) {
        for (int n = 0; n <= 30; n++) {
            float y = n * gridStepY;
            if ((n % 5) != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
    }

    protected void drawWave(Canvas canvas) {
        double x = 0;
        int n = 0;
        wavePath.reset();
        // Iterates a copy so the list cannot change under the loop. Samples that would fall past
        // the right edge are not drawn, and the first point opens the path with moveTo.
        List<Double> data = new ArrayList<>(samples);
        while (n < data.size()) {
            if (x > getWidth())
                break;
            double y = toScreenY(data.get(n));
            if (!wavePath.isEmpty()) {
                wavePath.lineTo((float) x, (float) y);
            } else {
                wavePath.moveTo((float) x, (float) y);
            }
            n++;
            x += sampleStepX;
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    protected double toScreenY(double value) {
        // Sample values grow upward from the baseline and are clamped to the grid area. With
        // baseline 200 and valueScale 0.1, a value of 3000 gives -100 and is drawn at 0.
        double y = baseline - value * valueScale;
        if (y < 0) {
            y = 0;
        } else if (y > getHeight() - bottomMargin) {
            y = getHeight() - bottomMargin;
        }
        return y;
    }

    protected void drawTimeLabels(Canvas canvas) {
        float y = getHeight() - bottomMargin + textOffset;
        String second = getResources().getString(R.string.second_unit);
        float secondWidth = textPaint.measureText(second);
        int i = 0;
        // One second spans 25 cells, so labels fall every 25 × gridStepX pixels: with gridStepX 10
        // on a 1000 px view, they sit at 0, 250, 500, 750 and 1000. The first label is
        // left-aligned at the edge. A label whose unit text would run past the right edge is
        // right-aligned, and the rest are centred.
        float secondDp = 5 * 5 * gridStepX;
        float x = 0;
        while (x < getWidth()) {
            x = i * secondDp;
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(startSecond + second, x, y, textPaint);
            } else if (x + secondWidth > getWidth()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(startSecond + i + second, x, y, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(startSecond + i + second, x, y, textPaint);
            }
            i++;
        }
    }

    public void setData(List<Double> values, double range) {
        // A null list is ignored. The old samples are cleared and the new ones added in two
        // separate steps. postInvalidate allows this method to be called from a thread other than
        // the UI thread.
        if (values != null) {
            this.range = range;
            sampleCount = values.size();
            samples.clear();
            samples.addAll(values);
            postInvalidate();
        }
    }

    public void clear() {
        samples.clear();
        wavePath.reset();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press that starts inside the zoom rectangle is consumed, and it runs
        // clickRunnable immediately on ACTION_DOWN. Any other event returns false, so the view
        // gets no further events for that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isZoomHit(event)) {
                if (clickRunnable != null) {
                    clickRunnable.run();
                }
                return true;
            }
        }
        return false;
    }

    private boolean isZoomHit(MotionEvent event) {
        if (zoomRect != null) {
            return zoomRect.contains(event.getX(), event.getY());
        } else {
            return false;
        }
    }

    /**
     * Neither this setter nor setDrawTimeSize redraws; the new values are used at the next draw.
     */
    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setDrawTimeSize(int drawTimeSize) {
        this.drawTimeSize = drawTimeSize;
    }
}
