/*
 * Draws the live ECG trace over a cached background. onLayout derives the grid steps and vertical
 * scale from the height. The first onDraw renders the minor grid, major grid, a stretched
 * background image, the title and a dashed top line into an off-screen bitmap. Each later draw
 * only copies that bitmap and redraws the wave from the latest samples. setPointCount sets how
 * many samples span the width and must be positive before data is drawn. recycle frees the bitmap
 * so the next draw rebuilds it.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECGDetectingView extends View {
    private static final String TAG = "ECGDetectingView";

    private Paint wavePaint = new Paint();
    private Paint dashPaint = new Paint();// 横线画笔
    private Paint gridPaint = new Paint();
    private Paint textPaint = new Paint();
    private String title;
    private float titleSize;
    private int titleHeight;
    private int centerY;
    private int padding;

    private int pointCount;
    private double range;

    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Set once the bitmap holds the background. Only recycle clears it, so the background keeps
     * the size the view had at its first draw.
     */
    private boolean cacheDrawn;

    private Path wavePath = new Path();// 波形路径
    private List<Double> samples = new CopyOnWriteArrayList<>();// 缓存波形数据
    private double valueScale;
    private double baseline;
    private double gridStepX;
    private double gridStepY;

    public ECGDetectingView(Context context) {
        this(context, null);
    }

    public ECGDetectingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGDetectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initTitle must come before initPaints, which needs the title text and titleSize to set
        // and measure textPaint.
        initTitle();
        initPaints();
    }

    private void initTitle() {
        title = getResources().getString(R.string.ecg_detecting_view_title);
        titleSize = DensityUtil.spToPx(13.0f);
        padding = DensityUtil.dpToPx(8);
    }

    private void initPaints() {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(getContext().getResources().getColor(R.color.colorRed));
        wavePaint.setStrokeWidth(DensityUtil.dpToPxPrecise(1.5f));
        wavePaint.setAntiAlias(true);
        textPaint.setTextSize(titleSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_ecg_gray_title));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        // titleHeight is measured from the first character of the title only.
        textPaint.getTextBounds(title, 0, 1, rect);
        titleHeight = rect.height();
        dashPaint.setColor(getResources().getColor(R.color.color_ecg_gray_line));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtil.dpToPx(1));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(6), DensityUtil.dpToPx(6)}, 0));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getContext().getResources().getColor(R.color.color_ecg_gray_line));
        gridPaint.setStrokeWidth(DensityUtil.dpToPxPrecise(1.0f));
        gridPaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerY = (getHeight() - padding) / 2;
        // The steps use the full height, while centerY subtracts padding. Thirty rows of gridStepY
        // fill the view, the cells are square, and a sample of 100 moves the trace one cell. For a
        // 300 px view, gridStepY is 10 px, baseline is 200 px and valueScale is 0.1.
        baseline = getHeight() * 4 / 6.0;
        gridStepY = getHeight() / 30.0;
        gridStepX = gridStepY;
        valueScale = (gridStepX) / (2 * 50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cacheDrawn) {
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            cacheCanvas = new Canvas(cacheBitmap);
            drawMinorGrid(cacheCanvas);
            drawMajorGrid(cacheCanvas);
            // Stretches the background image 20 dp past each side and 20 px above the top, so its
            // edges fall outside the view.
            Rect rect = new Rect(-DensityUtil.dpToPx(20), -20, getWidth() + DensityUtil.dpToPx(20), getHeight());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_bg);
            cacheCanvas.drawBitmap(bitmap, null, rect, null);
            int y = DensityUtil.dpToPx(20);
            cacheCanvas.drawText(title, getWidth() / 2, y, textPaint);
            // Drawn after the image, so the dashed line lies on top of it at y = 0.
            cacheCanvas.drawLine(0, 0, getWidth(), 0, dashPaint);
            cacheDrawn = true;
        }
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        drawWave(canvas);
    }

    /**
     * Minor lines skip every multiple of 5, leaving those positions to drawMajorGrid, which runs
     * afterwards with a thicker, darker stroke. Vertical lines start 1 dp below the top, and the
     * horizontal rows start at j = 1, so the top edge carries only the dashed line. Both methods
     * change gridPaint's width and colour, so each one sets them first.
     */
    private void drawMinorGrid(Canvas canvas) {
        gridPaint.setStrokeWidth(DensityUtil.dpToPxPrecise(0.5f));
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
        int n = 0;
        float x = 0;
        while (x < getWidth()) {
            x = (float) (n * gridStepX);
            if ((n % 5) != 0) {
                canvas.drawLine(x, DensityUtil.dpToPx(1), x, getHeight(), gridPaint);
            }
            n++;
        }
        for (int j = 1; j <= 30; j++) {
            float y = (float) (j * gridStepY);
            if ((j % 5) != 0) {
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
    }

    private void drawMajorGrid(Canvas canvas) {
        gridPaint.setStrokeWidth(DensityUtil.dpToPxPrecise(1.0f));
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
        int m = 0;
        float x = 0;
        while (x < getWidth()) {
            x = (float) (m * gridStepX);
            if ((m % 5) == 0) {
                canvas.drawLine(x, DensityUtil.dpToPx(1), x, getHeight(), gridPaint);
            }
            m++;
        }
        for (int j = 1; j <= 30; j++) {
            float y = (float) (j * gridStepY);
            if ((j % 5) == 0) {
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
    }

    private void drawWave(Canvas canvas) {
        // 复制一份，避免绘制过程中数据变化
        List<Double> copy = new ArrayList<>(samples.size());
        copy.addAll(samples);
        int size = copy.size();
        // 创建wave，将采样数据进行转换为路径点
        if (size > 0) {
            double x = 0;
            wavePath.reset();
            for (Double sample : copy) {
                float y = (float) toScreenY(sample);
                // 重新生成波形路径
                if (!wavePath.isEmpty()) {
                    wavePath.lineTo((float) x, y);
                } else {
                    wavePath.moveTo((float) x, y);
                }
                // Each sample advances x by width / pointCount: 2 px on a 1080 px view with
                // pointCount 540. Samples beyond pointCount are placed past the right edge.
                x += ((float) this.getWidth() / pointCount);
            }
        }
        copy.clear();
        canvas.drawPath(wavePath, wavePaint);
    }

    protected double toScreenY(double value) {
        double y = baseline - value * valueScale;
        // Keeps the trace inside the view: values above the top become 1, and values at or below
        // the bottom edge become height - 1.
        if (y < 1) {
            y = 1;
        } else if (y >= getHeight()) {
            y = getHeight() - 1;
        }
        return y;
    }

    public void setData(List<Double> values, double range) {
        if (values != null) {
            Logger.debug(TAG, "addSampler size:" + values.size() + ", range:" + range);
            samples.clear();
            samples.addAll(values);
            this.range = range;
            postInvalidate();
        }
    }

    public void clear() {
        samples.clear();
        wavePath.reset();
        postInvalidate();
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    /**
     * The view can still be drawn after this call; the next onDraw creates a fresh bitmap and
     * repaints the background.
     */
    public void recycle() {
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        cacheDrawn = false;
        cacheCanvas = null;
        samples.clear();
        wavePath.reset();
        wavePath.close();
        postInvalidate();
    }
}
