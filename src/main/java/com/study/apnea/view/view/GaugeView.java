/*
 * Draws a horizontal risk bar: four gradient segments whose widths follow four counts, a legend of
 * coloured dots and labels under it, and a small marker that can slide along the bar to a target.
 * Each layout runs setSize, which fixes all coordinates from the view size, recreates the slide
 * animator and rebuilds the segment paths from the last stored counts. The four-count setDatas
 * stores counts and builds the paths and gradients, and onDraw draws the bar and legend before
 * drawing the marker. The single-level setDatas turns one level into equal counts and a marker
 * target, then places the marker at once or animates it.
 */
package com.study.apnea.view.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * 描述: 风险仪表盘
 */
public class GaugeView extends View {
    private String TAG = GaugeView.class.getSimpleName();
    /**
     * Content size without padding, set in setSize; onMeasure requests it, so it is 0 before the
     * first layout.
     */
    private int mWidth;
    private int mHeight;
    private Context context;
    //刻度尺区域画笔
    private Paint linePaint;
    //底部文字画笔
    private Paint textPaint;
    private Paint cirlePaint;
    private Paint riskScalePaint;
    /**
     * Marker offset from lineStartX during a slide; Float.MAX_VALUE means no slide, because onDraw
     * takes the smaller of this and the target.
     */
    private float mOffsetX;
    /**
     * Created by setAnimator on each layout and null before the first one.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Marker target in tick steps; onDraw multiplies it by lineSpace, so 16 is the right end of
     * the bar.
     */
    private float osaLevel;

    private Paint normalPaint;
    private Paint lowPaint;
    private Paint midPaint;
    private Paint highPaint;
    private Paint unknowPaint;

    //刻度区域和底部文字的横坐标左右边距
    private int offsetLeftAndRigh;
    private int lineStartX;
    private int lineEndX;
    private int lineStartY;
    private int shortLineEndY;
    private int longLineEndY;
    private int historgramStartY;
    private int historgramEndY;
    private int textLineY;
    /**
     * Stays false until the four-count setDatas runs, and drawRisk draws nothing while it is
     * false.
     */
    private boolean isFirstDraw;

    private int type; //0为不显示数量，1、2为显示数量及单位
    private String[] riskTextList; //风险文字列表
    private int[] levelList; //风险值列表
    /**
     * Legend dot colours, indexed like riskTextList and levelList: normal, low, mid, high.
     */
    private int[] colorList;
    private String unit;
    private int normalLevel = 0;
    private int lowLevel = 0;
    private int midLevel = 0;
    private int highLevel = 0;
    private float normalEndX;
    private float lowEndX;
    private float midEndX;
    /**
     * Width of one tick step, one SCALE_COUNT-th of the bar width.
     */
    private float lineSpace;
    private Path normalPath;
    private Path lowPath;
    private Path midPath;
    private Path highPath;
    private Path trigonTopPath;
    /**
     * 4dp; used both as the legend dot radius and as the marker's corner radius.
     */
    private float radius;

    private boolean isShowDivider;
    private boolean isShowIndicator;
    private float[] radiusArray;
    /**
     * Radii are x,y pairs for the corners in Path.addRoundRect order; this array rounds only the
     * left-side corners, rightRadiusArray only the right-side ones, all in raw pixels rather than
     * dp.
     */
    private float[] leftRadiusArray = new float[]{20f, 20f, 0f, 0f, 0f, 0f, 20f, 20f};
    private float[] centerRadiusArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private float[] rightRadiusArray = new float[]{0, 0, 20f, 20f, 20f, 20f, 0, 0};
    private float[] allRadiusArray = new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f};
    private int SCALE_COUNT = 16; //刻度尺的刻度数
    private float triangleTopY;
    private float triangleBottomY;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //init
    public GaugeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Used only for legend dots; the bar segments get their own fixed gradients in setDatas.
        colorList = new int[]{
                getResources().getColor(R.color.apnea_color_green),
                getResources().getColor(R.color.color_light_orange),
                getResources().getColor(R.color.color_orange),
                getResources().getColor(R.color.color_default_red)
        };

        riskTextList = new String[]{
                context.getString(R.string.risk_normal),
                context.getString(R.string.risk_name_low),
                context.getString(R.string.risk_name_mid),
                context.getString(R.string.risk_name_high)
        };

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.guauge_view);
        isShowDivider = typedArray.getBoolean(R.styleable.guauge_view_showDivider, true);
        isShowIndicator = typedArray.getBoolean(R.styleable.guauge_view_showIndicator, true);
        type = typedArray.getInt(R.styleable.guauge_view_type, 0);
        typedArray.recycle();
        // unit is loaded only for types 1 and 2; with type 0 the legend shows no counts.
        if (type == 1 || type == 2) {
            unit = context.getString(R.string.text_day_unit);
        }
        radius = DisplayUtils.dpToPx(4);
        radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // The margin is zero, so the bar spans the whole content width.
        offsetLeftAndRigh = DisplayUtils.dpToPx(0);

        linePaint = new Paint();//标尺画笔：刻度线
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.colorGray5)); //线条颜色
        linePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(13f));
        textPaint.setColor(getResources().getColor(R.color.colorGray6));
        textPaint.setTextAlign(Paint.Align.CENTER);

        cirlePaint = new Paint();
        cirlePaint.setAntiAlias(true);
        cirlePaint.setStyle(Paint.Style.FILL);

        riskScalePaint = new Paint();//测试结果画笔
        riskScalePaint.setStrokeWidth(DisplayUtils.dpToPx(4));
        riskScalePaint.setAntiAlias(true);
        riskScalePaint.setColor(getResources().getColor(R.color.risk_triangle));

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        lowPaint = new Paint();
        lowPaint.setAntiAlias(true);
        midPaint = new Paint();
        midPaint.setAntiAlias(true);
        highPaint = new Paint();
        highPaint.setAntiAlias(true);

        unknowPaint = new Paint();
        unknowPaint.setAntiAlias(true);
        unknowPaint.setColor(Color.parseColor("#D8D8D8"));

        normalPath = new Path();
        lowPath = new Path();
        midPath = new Path();
        highPath = new Path();
        trigonTopPath = new Path();

    }

    /**
     * Requests the size stored at the last layout: before any layout it is 0, so resolveSize gives
     * 0 under an AT_MOST spec, while an exact spec still takes its own size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(mWidth, widthMeasureSpec);
        int h = resolveSize(mHeight, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * Each layout recomputes the geometry from the final size, which also rebuilds the animator
     * and the segment paths.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setSize(getWidth(), getHeight());
    }

    /**
     * Maps one level to four equal counts and a marker target: -1 gives zero counts (grey no-data
     * bar) and target 0; 0 draws like 1 but with target 0.4; otherwise the target is 4·level − 2,
     * the middle of that level's quarter, e.g. level 3 gives 10 of 16 steps.
     */
    public void setDatas(int level, boolean isAnim) {
        if (level == -1) {
            level = 0;
            osaLevel = 0f;
        } else if (level == 0) {
            level = 1;
            osaLevel = 0.4f;
        } else {
            osaLevel = level * 4f - 2f;
        }
        setDatas(level, level, level, level);
        // Animating needs the animator created at the first layout; otherwise the marker jumps to
        // its target, because MAX_VALUE always loses the comparison in onDraw.
        if (isAnim && mValueAnimator != null) {
            stopAnimator();
            startAnimator();
        } else {
            stopAnimator();
            mOffsetX = Float.MAX_VALUE;
            invalidate();
        }
    }

    /**
     * Splits the bar into segments whose widths are proportional to the four counts. It uses
     * lineStartX, lineEndX and lineSpace from setSize, so the paths match the size at the time of
     * this call; setSize rebuilds them from the stored counts. Setting isFirstDraw here is what lets drawRisk
     * draw anything at all.
     */
    public void setDatas(int normal, int low, int mid, int high) {
        isFirstDraw = true;
        normalPath.reset();
        lowPath.reset();
        midPath.reset();
        highPath.reset();
        levelList = new int[]{normal, low, mid, high};

        normalLevel = normal;
        lowLevel = low;
        midLevel = mid;
        highLevel = high;

        // Each count unit gets SCALE_COUNT/allLevel steps, so the segments add up to the bar
        // width; e.g. counts 2,1,1,0 give spaceSize = 4·lineSpace, so normal spans 8 steps and low
        // and mid 4 each. All-zero counts leave every path empty.
        int allLevel = normal+low+mid+high;
        if (allLevel != 0) {
            float spaceSize = (SCALE_COUNT * 1f/allLevel )* lineSpace;
            normalEndX = lineStartX + normal * spaceSize;
            lowEndX = normalEndX + low * spaceSize;
            midEndX = lowEndX + mid * spaceSize;

            // Each gradient spans only its own segment's x range with fixed colours; the high
            // segment ends at lineEndX, which equals midEndX + high·spaceSize.
            Shader normalShader = new LinearGradient(lineStartX, 0, normalEndX, 0, Color.parseColor("#DDD720"), Color.parseColor("#BEDD20"), Shader.TileMode.CLAMP);
            normalPaint.setShader(normalShader);
            Shader lowShader = new LinearGradient(normalEndX, 0, lowEndX, 0, Color.parseColor("#FFF94A"), Color.parseColor("#FFB300"), Shader.TileMode.CLAMP);
            lowPaint.setShader(lowShader);
            Shader midShader = new LinearGradient(lowEndX, 0, midEndX, 0, Color.parseColor("#FFB10E"), Color.parseColor("#FF6E1A"), Shader.TileMode.CLAMP);
            midPaint.setShader(midShader);
            Shader highShader = new LinearGradient(midEndX, 0, lineEndX, 0, Color.parseColor("#F5A3B7"), Color.parseColor("#F75F5F"), Shader.TileMode.CLAMP);
            highPaint.setShader(highShader);

            // A segment rounds its left side only when no non-zero segment lies before it, and its
            // right side only when none lies after it; e.g. with counts 0,2,3,0, low gets its left
            // corners rounded and mid its right corners.
            if (normal != 0) {
                float[] tempRadius;
                if (low != 0 || mid != 0 || high != 0) {
                    //左圆角不右圆角
                    tempRadius = leftRadiusArray;
                } else {
                    //左右圆角
                    tempRadius = allRadiusArray;
                }
                // Inner ends are pulled in by 1dp on each side, leaving a 2dp gap between
                // neighbouring segments.
                normalPath.addRoundRect(new RectF(lineStartX, historgramStartY, normalEndX - DisplayUtils.dpToPxFloat(1), historgramEndY), tempRadius, Path.Direction.CW);
            }
            if (low != 0) {
                float[] tempRadius;
                if (normal != 0 || mid != 0 || high != 0) {
                    //有左圆角，或者有右圆角
                    if (normal == 0) {
                        //直角，左圆角
                        tempRadius = leftRadiusArray;
                    } else {
                        if (mid == 0 && high == 0) {
                            //直角，右圆角
                            tempRadius = rightRadiusArray;
                        } else {
                            //直角，无圆角
                            tempRadius = centerRadiusArray;
                        }
                    }
                } else {
                    //左右圆角
                    tempRadius = allRadiusArray;
                }
                lowPath.addRoundRect(new RectF(normalEndX + DisplayUtils.dpToPxFloat(1), historgramStartY, lowEndX - DisplayUtils.dpToPxFloat(1), historgramEndY), tempRadius, Path.Direction.CW);
            }
            if (mid != 0) {
                float[] tempRadius;
                if (normal != 0 || low != 0 || high != 0) {
                    //有左圆角，或者有右圆角
                    if (normal == 0 && low == 0) {
                        //直角，左圆角
                        tempRadius = leftRadiusArray;
                    } else {
                        if (high == 0) {
                            //直角，右圆角
                            tempRadius = rightRadiusArray;
                        } else {
                            //直角，无圆角
                            tempRadius = centerRadiusArray;
                        }
                    }
                } else {
                    //左右圆角
                    tempRadius = allRadiusArray;
                }
                midPath.addRoundRect(new RectF(lowEndX + DisplayUtils.dpToPxFloat(1), historgramStartY, midEndX - DisplayUtils.dpToPxFloat(1), historgramEndY), tempRadius, Path.Direction.CW);
            }
            if (high != 0) {
                float[] tempRadius;
                if (normal != 0 || low != 0 || mid != 0) {
                    //直角，右圆角
                    tempRadius = rightRadiusArray;
                } else {
                    //左右圆角
                    tempRadius = allRadiusArray;
                }
                highPath.addRoundRect(new RectF(midEndX + DisplayUtils.dpToPxFloat(1), historgramStartY, lineEndX, historgramEndY), tempRadius, Path.Direction.CW);
            }
        }
        invalidate();
    }

    private void startAnimator() {
        // Starts only when idle, which is why setDatas cancels first so the slide restarts from 0.
        if (mValueAnimator != null && !mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    private void stopAnimator() {
        // Cancelling leaves mOffsetX at its last animated value.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    /**
     * 设置和整个控件大小相关的数据
     */
    private void setSize(int width, int height) {
        // The content width minus the margins is split into SCALE_COUNT steps for ticks, segments
        // and the marker.
        mWidth = width - getPaddingLeft() - getPaddingRight();
        mHeight = height - getPaddingBottom() - getPaddingTop();

        lineSpace = (mWidth - offsetLeftAndRigh*2) * 1f / SCALE_COUNT;
        lineStartX = getPaddingLeft() + offsetLeftAndRigh;
        lineEndX = getWidth() - getPaddingRight() - offsetLeftAndRigh;

        // The vertical centre is the anchor: the bar sits 5dp above it and extends 13dp upward, so
        // historgramEndY is the smaller y; the marker overhangs the bar by 3.5dp on both edges;
        // ticks hang down from the centre and the legend baseline is 20dp below the long ticks.
        lineStartY = getHeight() / 2;
        shortLineEndY = lineStartY + DisplayUtils.dpToPx(4);
        longLineEndY = lineStartY + DisplayUtils.dpToPx(10);
        historgramStartY = lineStartY - DisplayUtils.dpToPx(5);
        historgramEndY = historgramStartY - DisplayUtils.dpToPx(13);
        triangleTopY = historgramEndY - DisplayUtils.dpToPxFloat(3.5f);
        triangleBottomY = historgramStartY + DisplayUtils.dpToPxFloat(3.5f);
        textLineY = longLineEndY + DisplayUtils.dpToPx(20);

        // The animator covers the whole bar width, and onDraw stops the marker at its target;
        // replaying the stored counts refits paths and gradients to the new coordinates.
        setAnimator(lineEndX - lineStartX);
        if (levelList != null) {
            setDatas(levelList[0], levelList[1], levelList[2], levelList[3]);
        }
    }

    /**
     * Draws the baseline and SCALE_COUNT+1 ticks by shifting the canvas one step per tick, so tick
     * i lands at offsetLeftAndRigh + i·lineSpace; both ends and, with dividers on, every fourth
     * tick are long, marking quarters. restore undoes the accumulated shifts.
     */
    private void drawScale(Canvas canvas) {
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineStartY, linePaint);
        canvas.save();
        for (int i = 0; i <= SCALE_COUNT; i++) {
            if (i == 0 || i == SCALE_COUNT) {
                canvas.drawLine(offsetLeftAndRigh, lineStartY, offsetLeftAndRigh, longLineEndY, linePaint);
            } else {
                if (isShowDivider && i % 4 == 0) {
                    canvas.drawLine(offsetLeftAndRigh, lineStartY, offsetLeftAndRigh, longLineEndY, linePaint);
                } else {
                    canvas.drawLine(offsetLeftAndRigh, lineStartY, offsetLeftAndRigh, shortLineEndY, linePaint);
                }
            }
            canvas.translate(lineSpace, 0);
        }
        canvas.restore();
    }

    /**
     * With all counts zero it draws a full grey bar and two centred message lines; otherwise it
     * draws the legend and then the four paths, where an empty path draws nothing.
     */
    private void drawRisk(Canvas canvas) {
        if (!isFirstDraw) {
            return;
        }
        if (normalLevel == 0 && lowLevel == 0 && midLevel == 0 && highLevel == 0) {
            Path tempPath = new Path();
            tempPath.addRoundRect(new RectF(lineStartX, historgramStartY, lineEndX, historgramEndY) , allRadiusArray, Path.Direction.CCW);
            canvas.drawPath(tempPath, unknowPaint);
            canvas.drawText(context.getString(R.string.risk_no_data),(lineStartX + lineEndX) / 2f,textLineY,textPaint);
            canvas.drawText(context.getString(R.string.text_wearing_tips),(lineStartX + lineEndX) / 2f,textLineY + DisplayUtils.dpToPx(16),textPaint);
        } else {
            drawMultipleRisk(canvas);
            canvas.drawPath(normalPath, normalPaint);
            canvas.drawPath(lowPath, lowPaint);
            canvas.drawPath(midPath, midPaint);
            canvas.drawPath(highPath, highPaint);
        }
    }

    private void drawRiskText(Canvas canvas, int color, float centerX, String riskText, String levelInfo) {
        float baseLine = getBaseline(textPaint);
        //绘制圆形
        cirlePaint.setColor(color);
        canvas.drawCircle(centerX, textLineY - DisplayUtils.dpToPx(16) - baseLine, radius, cirlePaint);
        if (!levelInfo.equals("")) {//存在数量时绘制数量信息
            canvas.drawText(levelInfo, centerX, textLineY + DisplayUtils.dpToPx(16), textPaint);
        }
        canvas.drawText(riskText, centerX, textLineY, textPaint);
    }

    /**
     * Collects the indices with a positive count, from normal to high; their number sets the count
     * of legend slots.
     */
    private ArrayList<Integer> getDrawRiskIndexList() {
        ArrayList<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < levelList.length; i++) {
            if (levelList[i] > 0) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * Splits the view width into equal slots, one per shown category, each 2dp narrower; e.g. a
     * 320px view at 2px per dp with four categories gives 76px slots centred 38, 114, 190 and
     * 266px right of lineStartX.
     */
    private void drawMultipleRisk(Canvas canvas) {
        ArrayList<Integer> drawIndexList = getDrawRiskIndexList();
        int size = drawIndexList.size();
        float spaceWidth = (getWidth() * 1f / size) - DisplayUtils.dpToPx(2);
        // If any shown label is wider than a slot, every label is split, not only the wide one.
        boolean isAbbrText = false;
        int textIndex;
        //判断文字显示空间是否足够
        for (int i = 0; i < size; i++) {
            textIndex = drawIndexList.get(i);
            if (spaceWidth < textPaint.measureText(riskTextList[textIndex])) {
                isAbbrText = true;
                break;
            }
        }
        for (int i = 0; i < size; i++) {
            String riskText;
            String levelInfo;
            textIndex = drawIndexList.get(i);
            float centerX = lineStartX + (2 * i + 1) * spaceWidth / 2;
            String riskNameText = riskTextList[textIndex];
            if (isAbbrText) {
                //空间不足，文字拆分为两行显示
                int length = riskNameText.length();
                // The first three characters stay on the label line and the rest moves to the
                // second line, followed by the count and unit when type is non-zero.
                riskText = length >= 3 ? riskNameText.substring(0, 3) : riskNameText;
                levelInfo = length >= 3 ? riskNameText.substring(3) : "";
                if (type != 0) {
                    levelInfo += String.valueOf(levelList[textIndex]) + unit;
                }
            } else {
                riskText = riskNameText;
                levelInfo = type == 0 ? "" : (levelList[textIndex] + unit);
            }
            drawRiskText(canvas, colorList[textIndex], centerX, riskText, levelInfo);
        }
    }

    /**
     * Draws the bar and legend first so the marker lies on top, then places the marker at the
     * smaller of the animated offset and its target; the slide therefore stops at the target even
     * though the animator runs to the bar's end, and reaching the target cancels the animator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRisk(canvas);
        //绘制三角形图标
        float tempStart = osaLevel * lineSpace;
        float tempOffsetX = mOffsetX < tempStart ? mOffsetX : tempStart;
        if (tempOffsetX >= tempStart) {
            mValueAnimator.cancel();
        }
        if (isShowIndicator) {
            // The marker is 4dp wide with its left edge at the offset, so it is not centred on the
            // target.
            trigonTopPath.reset();
            trigonTopPath.addRoundRect(new RectF(lineStartX + tempOffsetX, triangleTopY, lineStartX + tempOffsetX + DisplayUtils.dpToPx(4), triangleBottomY), radiusArray, Path.Direction.CCW);
            canvas.drawPath(trigonTopPath, riskScalePaint);
        }
    }

    //设置动画
    private void setAnimator(float end) {
        // Runs linearly from 0 to end in 1000ms, so the marker moves at a constant speed and
        // reaches a nearer target sooner; e.g. on a 320px bar a 120px target is reached after
        // 375ms. Each update stores the offset and redraws.
        mValueAnimator = ValueAnimator.ofFloat(0, end);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            mOffsetX = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    private void onDestory() {
        // Cancels a running slide; nothing else is released.
        stopAnimator();
    }

    //计算文字居中的竖直方向offset
    private float getBaseline(Paint paint) {
        // Returns how far the text's vertical centre lies above its baseline; ascent is negative,
        // so ascent −28 and descent 7 give 35/2 − 7 = 10.5.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

}
