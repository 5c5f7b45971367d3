/*
 * Draws a vertical bar chart over a background bitmap: a solid baseline, dashed guide lines at the
 * top, three-quarter, half and quarter heights with low, middle and high labels, and one
 * rounded-top gradient bar per data entry with its label underneath. onLayout derives the baseline
 * and the plotting height from the view size, and onDraw uses those values. setDatas stores the
 * list and redraws; each entry's y value is a fraction of the plotting height, 0 at the baseline
 * and 1 at the top guide line.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.util.DensityUtil;
import com.study.heart.model.bean.AFRiskTimeData;

import java.util.List;

/**
 * 风险趋势柱状图
 */
public class RiskTrendBarChartView extends View {
    private static final String TAG = RiskTrendBarChartView.class.getSimpleName();
    private Paint mGridPaint;
    private Paint barPaint;
    private Paint axisPaint;
    private Paint centerLabelPaint;
    private Paint xLabelPaint;
    private Paint yLabelPaint;

    // 顶线的Y坐标
    private float topLineY;
    // 底线离底部距离
    private float bottomMargin;
    // 底线的Y坐标
    private float bottomLineY;
    // 柱状图的半径
    private float barRadius;
    // 柱状图的渐变色起始颜色
    private int endColor;
    // 柱状图的渐变色终止颜色
    private int startColor;

    private int viewWidth;
    private int viewHeight;

    // 图表区域的高度
    private float graphHeight;
    private Bitmap backgroundBitmap;
    private RectF backgroundRect;

    /** 数据 */
    private List<AFRiskTimeData> dataList;
    // 左右的外边距: 防止第一个柱子和最后一个柱子贴边
    private float sidePadding;
    private Context context;

    public RiskTrendBarChartView(Context context) {
        this(context, null);
    }

    public RiskTrendBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Stores the given list as is and redraws; a null or empty list draws no bars.
     */
    public void setDatas(List<AFRiskTimeData> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    private void initView() {
        initDimens();
        initPaints();
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.azury_rectangle);
    }

    /**
     * 设置尺寸和颜色数据
     */
    private void initDimens() {
        topLineY = DensityUtil.dpToPx(25);
        bottomMargin = DensityUtil.dpToPx(18);
        barRadius = DensityUtil.dpToPx(10);
        sidePadding = DensityUtil.dpToPx(40);
        // setBarGradient puts endColor at the top of each bar and startColor at its base.
        endColor = getResources().getColor(R.color.color_card_red_end);
        startColor = getResources().getColor(R.color.color_card_red_start);
    }

    /**
     * 创建画笔
     */
    private void initPaints() {
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(getResources().getColor(R.color.colorGray5));
        // Dashes are 1.5 dp drawn and 1 dp skipped.
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPxPrecise(1.5f), DensityUtil.dpToPx(1)}, 0));
        mGridPaint.setAntiAlias(true);

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.colorGray4));
        axisPaint.setStrokeWidth(1);

        centerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLabelPaint.setAntiAlias(true);
        centerLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        centerLabelPaint.setStrokeWidth(1);
        centerLabelPaint.setTextSize(DensityUtil.dpToPx(10));
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);

        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setColor(getResources().getColor(R.color.colorGray6));
        xLabelPaint.setStrokeWidth(1);
        xLabelPaint.setTextSize(DensityUtil.dpToPx(10));
        xLabelPaint.setTextAlign(Paint.Align.CENTER);

        yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setColor(getResources().getColor(R.color.colorGray5));
        yLabelPaint.setStrokeWidth(1);
        yLabelPaint.setTextSize(DensityUtil.dpToPx(9));
        yLabelPaint.setTextAlign(Paint.Align.LEFT);

        float y1 = DensityUtil.dpToPx(137);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        // This initial shader is replaced by setBarGradient before every bar is drawn.
        Shader mShader = new LinearGradient(0, 0, 0, y1, new int[]{endColor, startColor}, null, Shader.TileMode.CLAMP);
        barPaint.setShader(mShader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // graphHeight equals bottomLineY minus topLineY, the distance that a value of 1 fills.
        graphHeight = viewHeight - bottomMargin - topLineY;
        bottomLineY = viewHeight - bottomMargin;
        Logger.info(TAG, "mWidth：" + viewWidth + ", mHeight:" + viewHeight + ", mBottomHorizontalLineY:" + bottomLineY + ", mTopHorizontalLineY:" + topLineY + ", mGraghHeight:" + graphHeight);
        // The bitmap area ends at the baseline, so the x-label strip below it is not covered.
        backgroundRect = new RectF(0, 0, viewWidth, bottomLineY);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridLines(canvas);
        drawBars(canvas);
    }

    /**
     * 绘制虚线网格
     */
    private void drawGridLines(final Canvas canvas) {
        // The background is stretched into backgroundRect first, so lines and labels are drawn
        // over it.
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, null);

        canvas.drawLine(0, bottomLineY, viewWidth, bottomLineY, axisPaint);
        float labelX = DensityUtil.dpToPxPrecise(2);
        // 低
        float bottomTextOffset = DensityUtil.dpToPxPrecise(6);
        canvas.drawText(context.getString(R.string.low), labelX, bottomLineY - bottomTextOffset, yLabelPaint);

        // The same path is extended for each guide line without reset, so each drawPath also
        // redraws the earlier lines at their same positions.
        Path path = new Path();
        // top
        path.moveTo(0, topLineY);
        path.lineTo(viewWidth, topLineY);
        canvas.drawPath(path, mGridPaint);
        // 高
        float topTextOffset = DensityUtil.dpToPxPrecise(6);
        canvas.drawText(context.getString(R.string.high), labelX, topLineY - topTextOffset, yLabelPaint);
        // 1/4
        float gridSplit = bottomLineY - topLineY;
        float oneQuarterY = topLineY + gridSplit / 4;
        path.moveTo(0, oneQuarterY);
        path.lineTo(viewWidth, oneQuarterY);
        canvas.drawPath(path, mGridPaint);

        // 1/2
        float middleY = topLineY + gridSplit / 2;
        path.moveTo(0, middleY);
        path.lineTo(viewWidth, middleY);
        canvas.drawPath(path, mGridPaint);
        canvas.drawText(context.getString(R.string.middle), labelX, middleY - bottomTextOffset, yLabelPaint);


        // 3/4
        float threeQuarterY = topLineY + gridSplit / 4 * 3;
        path.moveTo(0, threeQuarterY);
        path.lineTo(viewWidth, threeQuarterY);
        canvas.drawPath(path, mGridPaint);
    }

    /**
     * 绘制柱形图
     */
    private void drawBars(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Bars are spread over n - 1 gaps so the first and last sit at the inner edges, and a
        // single entry sits at the left position. For example width 1000, sidePadding 120 and
        // barRadius 30 leave 700 px; five entries give partition 175 and centres at 150, 325, 500,
        // 675 and 850.
        int count = 1 == dataList.size() ? 1 : dataList.size() - 1;
        float partition = (viewWidth - 2 * sidePadding - 2 * barRadius) / count;
        float startX = sidePadding + barRadius;

        float textOffset = DensityUtil.dpToPx(16);

        Path path = new Path();
        // 绘制柱形图
        for (int i = 0; i < dataList.size(); i++) {
            AFRiskTimeData entry = dataList.get(i);
            // 当前X
            float currentX = startX + i * partition;
            // 当前Y
            double y = bottomLineY - graphHeight * entry.getY();

            // A value of 0.5 puts the bar top halfway between baseline and top line; values above
            // 1 rise past the top line.
            drawBar(canvas, path, currentX, (float) y, entry.getY());

            // 柱体下标注
            canvas.drawText(entry.getX(),currentX, bottomLineY + textOffset, xLabelPaint);
        }
    }

    /**
     * 绘制一根柱形图
     *
     * @param canvas
     * @param path
     * @param currentX 当前X坐标
     * @param y        Y坐标
     * @param realY    实际值
     */
    private void drawBar(Canvas canvas, Path path, float currentX, float y, double realY) {
        // 绘制数据部分
        path.reset();
        path.moveTo(currentX - barRadius, bottomLineY);
        // When the bar would be shorter than its radius, only a semicircle of radius barRadius
        // standing on the baseline is drawn, so small values still show a cap.
        if (bottomLineY < y + barRadius) {
            RectF r = new RectF(currentX - barRadius, bottomLineY - barRadius, currentX + barRadius, bottomLineY + barRadius);
            path.arcTo(r, 180, 180, true);
            setBarGradient(currentX - barRadius,bottomLineY - barRadius,currentX + barRadius, bottomLineY);
        } else {
            path.lineTo(currentX - barRadius, y - barRadius);
            // The cap's arc spans y to y + 2 * barRadius, so the top of the rounded end is exactly
            // at y.
            RectF r = new RectF(currentX - barRadius, y, currentX + barRadius, y + 2 * barRadius);
            path.arcTo(r, 180, 180, true);
            Logger.info(TAG, "rect:" + GsonUtils.toString(r) + ", y:" + y);
            // 三个点：1 底部左 2 右上角 3 底部右
            path.lineTo(currentX + barRadius, bottomLineY);
            // The gradient spans this bar's own top to the baseline, so short and tall bars both
            // show the full colour range.
            setBarGradient(currentX - barRadius,y,currentX + barRadius, bottomLineY);
        }

        // 回到左下角
        path.lineTo(currentX - barRadius, bottomLineY);
        // The path ends back at the bottom-left corner and is filled using barPaint's FILL style.
        canvas.drawPath(path, barPaint);
    }

    /**
     * Builds a new LinearGradient from (x, y) to (x1, y1), with endColor at the first point and
     * startColor at the second.
     */
    private void setBarGradient(float x,float y,float x1, float y1) {
        Shader mShader = new LinearGradient(x,y, x1, y1, new int[]{endColor, startColor}, null, Shader.TileMode.CLAMP);
        barPaint.setShader(mShader);
    }

}
