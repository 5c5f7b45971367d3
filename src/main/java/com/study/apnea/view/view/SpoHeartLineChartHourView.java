/*
 * Draws an hourly chart of two stacked series on one time axis: SpO2 (70 to 100 percent) above and
 * heart rate (0 to 120) below. onLayout runs initData, which computes geometry and points from the
 * lists given to setDatas and selects the first normal item. onDraw caches grid, labels and curves
 * in two off-screen bitmaps, redrawn only after their flags are cleared, then paints the marker
 * and highlight circles live. Dragging the handle moves the marker and release snaps it to the
 * nearest point; a tap elsewhere snaps at once. Each draw reports the selected items to the
 * listener.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.bean.chart.ChartValueGroupByHourItem;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewDraw;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.utils.DisplayUtils;

import java.util.List;

public class SpoHeartLineChartHourView extends View {
    /**
     * Axis ranges; getPoints clamps normal values into them, so a 65% SpO2 is drawn on the 70%
     * line.
     */
    private static final int MAXVALUE_SPO2 = 100;
    private static final int MINVALUE_SPO2 = 70;
    private static final int MAXVALUE_HEART = 120;
    private static final int MINVALUE_HEART = 0;
    /**
     * Selects the SpO2 scale in getPoints; any other type value gets the heart scale.
     */
    private static final int TYPE_SPO2 = 1;
    private static final int TYPE_HEART = 0;
    /**
     * Movement shorter than this from the down point still counts as a tap in onTouchEvent.
     */
    private float mTouchSlop;
    /**
     * Corner radii in Path.addRoundRect order (top-left, top-right, bottom-right, bottom-left), so
     * only the right corners of the band tags are rounded.
     */
    private float[] rightRadiusArray = {0, 0, 80f, 80f, 80f, 80f, 0, 0};
    //动态获取颜色
    private int redLineColor;
    private int greenLineColor;
    private Paint mHintTextPaint;
    /**
     * Inset of the first and last points from the chart edges; set to zero in initData.
     */
    private float mOffsetLeftOrRight;
    /**
     * Added to a y to center text vertically on it, since the hint paint draws from the text
     * baseline.
     */
    private float mTextBaseLine;

    //折线图开始结束位置
    private float mChartStartX, mChartStartY;
    /**
     * Start Y is the x-axis at the bottom and end Y the chart top, so start Y is the larger value.
     */
    private float mChartEndX, mChartEndY;
    //折线图颜色
    private Paint mLinePaint;
    /**
     * drawHighLight reads the same index from this list and from hrList.
     */
    private List<ChartValueItem> spoList;
    /**
     * Screen points built from spoList by getPoints; the touch code searches these for the nearest
     * x.
     */
    private PointF[] spoPoints;
    private Paint mSpoLinePaint;
    private Paint mSpoBesierPaint;
    private List<ChartValueItem> hrList;
    private PointF[] heartPoints;
    private Paint mHeartLinePaint;
    private Paint mHeartBesierPaint;
    /**
     * Point count used for spacing, taken from hrList and raised to 2 when it has one item or
     * none, so the spacing divides by at least 1.
     */
    private int mCount;
    //连续点的点击事件
    private float mDownX;
    private float mDownY;
    /**
     * True while the current gesture began on the marker handle.
     */
    private boolean isInside;
    /**
     * X of the vertical marker; equals a point x after a snap, or the finger x while dragging.
     */
    private float mCurrentX;
    private Bitmap mTouchBitmap;
    private int mTouchWidth;
    private int mTouchHeight;

    //虚线
    private Paint mDottedLinePaint;
    private Paint mTouchLinePaint;
    /**
     * One grid step, a ninth of the chart height; one step is 10% SpO2 or 30 bpm.
     */
    private float mDottedSpace, mHeartHeightSpace, mSpoHeightSpace;
    private ChartValueGroupByHourItem groupByHourItem;
    //数据点圆点半径
    private float mBigRadius;
    private float mSmallRadius;
    private float mTouchDottedLineStartY;
    /**
     * Y of the 70% SpO2 line, six grid steps above the axis; the SpO2 band runs from here up to
     * the chart top.
     */
    private float mSpoStartY;
    //宽度除以node之间的空间
    private float mWidthSpace;
    private Context mContext;
    //当前点的坐标索引
    private int mHighLightPosition;
    private float mMarginRight;
    private float mMarginLeft;
    private float mMarginBottom;
    private float mMarginTop;
    /**
     * Number of grid steps between the x-axis and the chart top.
     */
    private int mDottedCount = 9;
    private Bitmap mBackgroundBitmap;
    private Canvas mBackgroundCanvas;
    /**
     * Set once the background bitmap holds the grid, labels and times; cleared by setDatas or when
     * a new bitmap is made.
     */
    private boolean isAlreadyDrawBg;
    private Canvas mChartCanvas;
    private Bitmap mChartBitmap;
    /**
     * Set once the chart bitmap holds both curves; cleared by setDatas or when a new bitmap is
     * made.
     */
    private boolean isAlreadyDrawChart;
    private float mLineWidth;
    /**
     * Set when a touch off the handle moves past the slop, so its release is not taken as a tap.
     */
    private boolean isMove;
    private SelectOsaPointListener listener;

    public SpoHeartLineChartHourView(Context context) {
        this(context, null);
    }

    public SpoHeartLineChartHourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpoHeartLineChartHourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContext = context;
        // Paints need no size; the geometry waits for onLayout, where the view size is known.
        initPaint();

    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.heart_line));
        mLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1));

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(0.5f));
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        // Dash pattern of 1.5dp drawn and 1dp gap for the grid lines.
        mDottedLinePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils
                .dpToPxFloat(1.5f), DisplayUtils.dpToPxFloat(
                1f)}, 0));
        mDottedLinePaint.setAntiAlias(true);

        redLineColor = getResources().getColor(R.color.color_default_red);
        greenLineColor = getResources().getColor(R.color.apnea_color_green);

        // Handle drawn at the foot of the marker; its size also sets the touch hit area in
        // onTouchEvent.
        mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_red);
        mTouchWidth = mTouchBitmap.getWidth();
        mTouchHeight = mTouchBitmap.getHeight();

        mTouchLinePaint = new Paint();
        mTouchLinePaint.setAntiAlias(true);
        mTouchLinePaint.setColor(redLineColor);
        mTouchLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        mTouchLinePaint.setStyle(Paint.Style.STROKE);
        mTouchLinePaint.setDither(true);

        mHintTextPaint = new Paint();
        mHintTextPaint.setAntiAlias(true);
        mHintTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        mHintTextPaint.setTextSize(DisplayUtils.spToPx(10f));
        mHintTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mHintTextPaint.getFontMetrics();
        // Half the text height minus the descent: drawing at y plus this value centers the text on
        // y.
        mTextBaseLine = ((fontMetrics.bottom - fontMetrics.top) / 2f) - fontMetrics.bottom;

        mSpoLinePaint = new Paint();
        mSpoLinePaint.setAntiAlias(true);
        mSpoLinePaint.setStyle(Paint.Style.STROKE);
        mSpoLinePaint.setColor(redLineColor);
        mSpoLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1f));

        // The fill paints get their gradient shaders in initData, once the band heights are known.
        mSpoBesierPaint = new Paint();
        mSpoBesierPaint.setAntiAlias(true);
        mSpoBesierPaint.setStyle(Paint.Style.FILL);

        mHeartLinePaint = new Paint();
        mHeartLinePaint.setAntiAlias(true);
        mHeartLinePaint.setStyle(Paint.Style.STROKE);
        mHeartLinePaint.setColor(greenLineColor);
        mHeartLinePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1f));

        mHeartBesierPaint = new Paint();
        mHeartBesierPaint.setAntiAlias(true);
        mHeartBesierPaint.setStyle(Paint.Style.FILL);

        // White fill drawn under the red ring of each highlight circle.
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getResources().getColor(android.R.color.white));
        mCirclePaint.setAntiAlias(true);
    }

    private Paint mCirclePaint;


    private void initCanvas() {
        // Bitmaps are created at the current view size when missing, recycled or of another size.
        // A new bitmap gets a new canvas and its content is drawn again.
        if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()
                || mBackgroundBitmap.getWidth() != getWidth() || mBackgroundBitmap.getHeight() != getHeight()) {
            mBackgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mBackgroundCanvas = new Canvas(mBackgroundBitmap);
            isAlreadyDrawBg = false;
        }
        if (mBackgroundCanvas == null) {
            mBackgroundCanvas = new Canvas(mBackgroundBitmap);
        }
        if (mChartBitmap == null || mChartBitmap.isRecycled()
                || mChartBitmap.getWidth() != getWidth() || mChartBitmap.getHeight() != getHeight()) {
            mChartBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mChartCanvas = new Canvas(mChartBitmap);
            isAlreadyDrawChart = false;
        }
        if (mChartCanvas == null) {
            mChartCanvas = new Canvas(mChartBitmap);
        }
    }

    private void initData() {
        // Half of this width is subtracted from the axis y below, giving the top edge of the axis
        // stroke.
        mLineWidth = mLinePaint.getStrokeWidth();
        mBigRadius = DisplayUtils.dpToPx(4);
        mSmallRadius = DisplayUtils.dpToPxFloat(4f);
        mOffsetLeftOrRight = DisplayUtils.dpToPx(0);//居中显示

        //左右下上边距
        mMarginRight = DisplayUtils.dpToPx(16);
        mMarginLeft = DisplayUtils.dpToPx(40);
        mMarginBottom = DisplayUtils.dpToPx(60);
        mMarginTop = DisplayUtils.dpToPx(38);

        // Chart edges are the margins plus padding, recomputed on each layout.
        mChartStartX = mMarginLeft + getPaddingLeft();
        mChartEndX = getWidth() - mMarginRight - getPaddingRight();

        mChartStartY = getHeight() - getPaddingBottom() - mMarginBottom;
        mChartEndY = mMarginTop + getPaddingTop();

        // The handle track sits half a handle above the bottom padding, so the handle's lower edge
        // meets it.
        mTouchDottedLineStartY = getHeight() - getPaddingBottom() - (mTouchHeight / 2f);

        // Example: if the axis top edge is 180 px below the chart top, each step is 20 px.
        mDottedSpace = (mChartStartY - mChartEndY - mLineWidth / 2) / mDottedCount;

        // Six steps above the axis top edge; the three steps above it hold 70 to 100% SpO2.
        mSpoStartY = mChartStartY - mLineWidth / 2 - (mDottedCount - 3) * mDottedSpace;
        // Pixels per SpO2 percent: three steps over 30 points, a tenth of a step, so 2 px with 20
        // px steps.
        mSpoHeightSpace = (mSpoStartY - mChartEndY) / 30;

        // The heart band runs from the axis up to two steps below the 70% line, four steps for 120
        // bpm: a thirtieth of a step per bpm, so 90 bpm sits three steps up.
        mHeartHeightSpace = (mChartStartY - (mSpoStartY + 2 * mDottedSpace) - mLineWidth / 2) / 120;

        // Heart fill fades from the 120 bpm line down to the axis.
        LinearGradient linearGradient = new LinearGradient(0, mSpoStartY + 2 * mDottedSpace, 0, mChartStartY, Color
                .parseColor("#70BEDD20"), Color.parseColor("#70FFFFFF"), Shader.TileMode.CLAMP);
        mHeartBesierPaint.setShader(linearGradient);
        // SpO2 fill spans from the chart top down to the 70% line.
        LinearGradient spoLinearGradient = new LinearGradient(0,mChartEndY,
                0, mSpoStartY, Color.parseColor("#21F5A3B7"),Color.parseColor("#51F75F5F") , Shader.TileMode.CLAMP);
        mSpoBesierPaint.setShader(spoLinearGradient);

        // Points depend on the spacing and scales set above, so they are rebuilt here after each
        // layout.
        initPoints();
    }

    /**
     * Loads a new hour: clears points, marks both cached bitmaps for redraw and resets the
     * highlight. hourItem and its heart list must not be null, since size() is read at once.
     */
    public void setDatas(ChartValueGroupByHourItem hourItem) {
        hrList = null;
        spoList = null;
        spoPoints = null;
        heartPoints = null;
        isAlreadyDrawBg = false;
        isAlreadyDrawChart = false;
        mHighLightPosition = 0;
        groupByHourItem = hourItem;
        hrList = hourItem.getHrList();
        spoList = hourItem.getSpoList();
        mCount = hrList.size();
        // With one item or none the spacing divides by 1 instead of 0.
        mCount = mCount <= 1 ? 2 : mCount;
        // Before the first layout the chart bounds are unset, so points wait for onLayout to build
        // them.
        if (getWidth() != 0) {
            initPoints();
        }
    }


    private void initPoints() {
        if (spoList == null || hrList == null) return;
        // Example: a 600 px wide chart with 61 items gives 10 px between points.
        mWidthSpace = (mChartEndX - mChartStartX - (2 * mOffsetLeftOrRight)) / (mCount - 1);
        spoPoints = getPoints(spoList, TYPE_SPO2);
        heartPoints = getPoints(hrList, TYPE_HEART);
        // Also moves the marker to that point, or to the last point when no item is normal.
        setHighLightPosition(getFirstNormalDataIndex());
    }

    /**
     * 获取可显示数据中第一个不是脱落状态的数据索引
     * @return 不是脱落状态的数据索引
     */
    private int getFirstNormalDataIndex() {
        // Each loop stops at the first item whose formatted value and state ChartViewUtil counts
        // as normal.
        int hrIndex = -1;
        if (hrList != null) {
            for (int i = 0; i < hrList.size(); i++) {
                ChartValueItem valueItem = hrList.get(i);
                if (ChartViewUtil.isNormalDataStr(ChartViewUtil.formatDataByType(valueItem, "heart"), valueItem.getState())) {
                    hrIndex = i;
                    break;
                }
            }
        }
        int spoIndex = -1;
        if (spoList != null) {
            for (int i = 0; i < spoList.size(); i++) {
                ChartValueItem valueItem = spoList.get(i);
                if (ChartViewUtil.isNormalDataStr(ChartViewUtil.formatDataByType(valueItem, "spo2"), valueItem.getState())) {
                    spoIndex = i;
                    break;
                }
            }
        }
        // If one list has no normal item, the other list's index is used. If neither has one, -1
        // is returned, and setHighLightPosition treats -1 as the last point.
        if (hrIndex == -1 || spoIndex == -1) return Math.max(hrIndex, spoIndex);
        // Example: heart first normal at index 3 and SpO2 at 5 give 3; heart none and SpO2 at 5
        // give 5.
        return Math.min(hrIndex, spoIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass recomputes geometry and points and moves the highlight back to the
        // first normal item; cached bitmaps are rebuilt only when the size changed.
        initData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before the cached drawing below, which writes into these canvases.
        initCanvas();
        // Returns at once while the background cache is valid.
        drawLine(mBackgroundCanvas);
        if (!isAlreadyDrawChart) {
            // The cached curves are cleared first, so the previous hour's curves do not stay under
            // the new ones.
            mChartCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawSpoLineChart(mChartCanvas, spoPoints, mSpoLinePaint, mSpoBesierPaint);
            drawHeartLine(mChartCanvas, heartPoints, mHeartLinePaint, mHeartBesierPaint);
            isAlreadyDrawChart = true;
        }
        // Background, then curves, then the live marker and circles, so the marker is painted over
        // the curves.
        canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
        canvas.drawBitmap(mChartBitmap, 0, 0, null);
        drawTouchLine(canvas);
        drawHighLight(canvas, spoPoints, heartPoints);
    }

    /**
     * Draws the static layer into the background bitmap: x-axis, handle track, grid, axis labels,
     * the two band tags and the times, then sets its flag.
     */
    private void drawLine(Canvas canvas) {
        if (isAlreadyDrawBg) return;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //x轴线
        canvas.drawLine(mChartStartX, mChartStartY, mChartEndX, mChartStartY, mLinePaint);
        //底部触摸虚线
        mDottedLinePaint.setColor(getResources().getColor(R.color.colorGray5));
        canvas.drawLine(mChartStartX, mTouchDottedLineStartY, mChartEndX, mTouchDottedLineStartY, mDottedLinePaint);
        //画横向y轴上的虚线
        for (int i = 1; i <= mDottedCount; i++) {
            // Steps 1, 3 and 5 get no line, so lines fall at steps 2, 4, 6, 7, 8 and 9: 60 and 120
            // bpm and the 70 to 100% levels.
            if (i==1){
                continue;
            }
            if (i==3){
                continue;
            }
            if (i==5){
                continue;
            }
            canvas.drawLine(mChartStartX, mChartStartY - mLineWidth / 2 - mDottedSpace * i, mChartEndX, mChartStartY
                    - mLineWidth / 2 - mDottedSpace * i, mDottedLinePaint);
        }
        // One step above the 70% line, the 80% level.
        canvas.drawLine(mChartStartX, mSpoStartY - mDottedSpace * 1, mChartEndX, mSpoStartY - mDottedSpace * 1,
                mDottedLinePaint);
        //画文字 画字
        //spo
        canvas.drawText("70%", mMarginLeft / 2, mSpoStartY + mTextBaseLine, mHintTextPaint);
        // SpO2 labels sit on steps 6 to 9; heart labels sit on the axis and on steps 2 and 4.
        canvas.drawText("80%", mMarginLeft / 2, mSpoStartY - mDottedSpace + mTextBaseLine, mHintTextPaint);
        canvas.drawText("90%", mMarginLeft / 2, mSpoStartY - mDottedSpace * 2 + mTextBaseLine, mHintTextPaint);
        canvas.drawText("100%", mMarginLeft / 2, mChartEndY + mTextBaseLine, mHintTextPaint);
        //heart
        canvas.drawText(String.valueOf(0), mMarginLeft / 2, mChartStartY + mTextBaseLine, mHintTextPaint);
        canvas.drawText(String.valueOf(60), mMarginLeft / 2, mChartStartY - mLineWidth / 2 - mDottedSpace * 2 +
                mTextBaseLine, mHintTextPaint);
        canvas.drawText(String.valueOf(120), mMarginLeft / 2, mChartStartY - mLineWidth / 2 - mDottedSpace * 4 +
                mTextBaseLine, mHintTextPaint);
        //画左侧的说明
        //spo
        mHintTextPaint.setColor(redLineColor);
        // The paint is recolored for each tag and set back to gray before drawTime, so the axis
        // labels are gray again on the next redraw.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, mChartStartX + mOffsetLeftOrRight + DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(20)),
                rightRadiusArray, Path.Direction.CCW);
        canvas.drawPath(path, mHintTextPaint);
        mHintTextPaint.setColor(Color.WHITE);
        canvas.drawText(mContext.getString(R.string.spo_explain), mMarginLeft / 2f, mMarginTop / 4f +
                mTextBaseLine, mHintTextPaint);
        //heart
        mHintTextPaint.setColor(greenLineColor);
        path.reset();
        // Heart tag is 20dp tall, centered on step 5, the gap between the heart and SpO2 bands.
        path.addRoundRect(new RectF(0, mSpoStartY + mDottedSpace * 1 - DisplayUtils.dpToPx(10), mChartStartX +
                        mOffsetLeftOrRight + DisplayUtils.dpToPx(8), mSpoStartY + mDottedSpace * 1 + DisplayUtils.dpToPx(10))
                , rightRadiusArray, Path.Direction.CCW);
        canvas.drawPath(path, mHintTextPaint);
        mHintTextPaint.setColor(Color.WHITE);
        canvas.drawText(mContext.getString(R.string.heart_explain), mMarginLeft / 2f, mSpoStartY + mDottedSpace * 1 +
                mTextBaseLine, mHintTextPaint);
        //画底部的时间 开始 中间 结束
        mHintTextPaint.setColor(getResources().getColor(R.color.colorGray5));
        drawTime(canvas);
        isAlreadyDrawBg = true;
    }


    /**
     * Start, middle and end times are centered 15dp below the axis at the left edge, the middle
     * and the right edge; skipped until data is set.
     */
    private void drawTime(Canvas canvas) {
        if (groupByHourItem == null) return;
        canvas.drawText(groupByHourItem.getStartTime(), mMarginLeft +
                mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), mHintTextPaint);
        canvas.drawText(groupByHourItem.getEndTime(), mChartEndX -
                mOffsetLeftOrRight, mChartStartY + DisplayUtils.dpToPx(15), mHintTextPaint);
        canvas.drawText(groupByHourItem.getMiddleTime(), (mChartEndX + mChartStartX) / 2, mChartStartY + DisplayUtils
                .dpToPx(15), mHintTextPaint);
    }

    /**
     * Vertical marker from the handle track to the chart top, with the handle centered on the
     * track.
     */
    private void drawTouchLine(Canvas canvas) {
        canvas.drawLine(mCurrentX, mTouchDottedLineStartY, mCurrentX, mChartEndY, mTouchLinePaint);
        // The handle bitmap is decoded again after onDestory recycled it, so the view can still
        // draw.
        if (mTouchBitmap == null || mTouchBitmap.isRecycled()) {
            mTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_pont_red);
            mTouchWidth = mTouchBitmap.getWidth();
            mTouchHeight = mTouchBitmap.getHeight();
        }
        canvas.drawBitmap(mTouchBitmap, mCurrentX - (mTouchWidth / 2f), mTouchDottedLineStartY - (mTouchHeight / 2f),
                null);
    }

    /**
     * Reports the items at the highlight index to the listener on every draw, including each frame
     * of a drag, then circles the points whose state is normal.
     */
    private void drawHighLight(Canvas canvas, PointF[] spoPoints, PointF[] heartPoints) {
        if (spoPoints == null || heartPoints == null) return;
        // mHighLightPosition comes from the SpO2 points and is used for both lists.
        ChartValueItem hrItem = hrList.get(mHighLightPosition);
        ChartValueItem spoItem = spoList.get(mHighLightPosition);
        if (listener != null) {
            listener.selectPositionDate(hrItem.getCurrentTime("HH:mm"),
                    ChartViewUtil.formatDataByType(hrItem, "heart"),
                    hrItem.getState(), "heart");
            listener.selectPositionDate(spoItem.getCurrentTime("HH:mm"),
                    ChartViewUtil.formatDataByType(spoItem, "spo2"),
                    spoItem.getState(), "spo2");
        }
        if (hrItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            //修改虚线为实线
            mHeartLinePaint.setPathEffect(null);
            //画高亮的点
            if (mHighLightPosition < heartPoints.length && mCurrentX <= (heartPoints[spoPoints.length - 1].x) && mCurrentX >= (heartPoints[0].x)) {
                // Circle x follows the marker, not the point, so while dragging it slides along at
                // the nearest point's height; white fill first, then the red ring.
                canvas.drawCircle(mCurrentX, heartPoints[mHighLightPosition].y, mSmallRadius, mCirclePaint);
                canvas.drawCircle(mCurrentX, heartPoints[mHighLightPosition].y, mSmallRadius, mTouchLinePaint);
            }
        }
        if (spoItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            //修改虚线为实线
            mSpoLinePaint.setPathEffect(null);
            // Circles are drawn only while the marker lies between the first and last point.
            if (mHighLightPosition < spoPoints.length && mCurrentX <= (spoPoints[spoPoints.length - 1].x) && mCurrentX >= (spoPoints[0].x)) {
                canvas.drawCircle(mCurrentX, spoPoints[mHighLightPosition].y, mBigRadius, mCirclePaint);
                canvas.drawCircle(mCurrentX, spoPoints[mHighLightPosition].y, mBigRadius, mTouchLinePaint);
            }
        }

    }


    /**
     * 画折线图
     */
    private void drawSpoLineChart(Canvas canvas, PointF[] points, Paint paint, Paint besierPaint) {
        if(points == null)
            return;
        //画曲线
        ChartViewDraw drawView = new ChartViewDraw(mContext, mSpoStartY, mChartEndY, mWidthSpace);
        //设置没有数据区域颜色
        drawView.setRectNoDataColor(getResources().getColor(R.color.bg_white));
        // The SpO2 band is passed as its bottom (70% line) and top (chart top) with the point
        // spacing.
        drawView.drawFillBezierLine(canvas, points, besierPaint, paint, spoList, TYPE_SPO2);
    }

    //心率折线图
    private void drawHeartLine(Canvas canvas, PointF[] points, Paint paint, Paint besierPaint) {
        //画曲线
        ChartViewDraw drawView = new ChartViewDraw(mContext, mChartStartY - mLineWidth / 2, mSpoStartY, mWidthSpace);
        //设置没有数据区域颜色
        drawView.setRectNoDataColor(getResources().getColor(R.color.bg_white));
        // The heart band is passed from the top edge of the axis stroke up to the 70% line.
        drawView.drawFillBezierLine(canvas, points, besierPaint, paint, hrList, 2);
    }

    /**
     * A gesture that starts on the handle or marker drags it; any other gesture is either a tap,
     * which snaps the marker, or a scroll handed back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit area: the handle's width around the marker, from the chart top down to the
                // handle's lower edge.
                if (event.getX() >= (mCurrentX - mTouchWidth / 2f) && event.getX() <= (mCurrentX + (mTouchWidth / 2f)) && event.getY() >=
                        mChartEndY && event.getY() <= (mTouchDottedLineStartY + mTouchHeight / 2f)) {
                    isInside = true;
                } else {
                    // Returning true keeps the rest of this gesture, so a tap can still be
                    // recognized on release.
                    isInside = false;
                    isMove = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isInside) {
                    // Still within the slop: keep it as a possible tap.
                    if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                        //拦截到父布局
                        getParent().requestDisallowInterceptTouchEvent(true);
                        isMove = false;
                        return true;
                    } else {
                        // Past the slop: treat it as a scroll, let the parent intercept, and stop
                        // handling it.
                        isMove = true;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                // Drag positions outside the chart leave the marker where it was.
                if (event.getX() < (mChartStartX + mOffsetLeftOrRight) || event.getX() > (mChartEndX -
                        mOffsetLeftOrRight)) {
                    break;
                }
                // While dragging, the marker follows the finger; only the highlight index snaps.
                setCurrentX(event.getX(), false);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!isInside) {
                    // A tap moves the marker to the point nearest its x; a tap past either end
                    // lands on the first or last point.
                    if (!isMove) {
                        setCurrentX(event.getX(), true);
                        invalidate();
                        return true;
                    }
                    return false;
                }
                // Releasing a drag snaps the marker onto the nearest point.
                setCurrentX(event.getX(), true);
                invalidate();
                break;
            default:
                break;
        }
        return isInside;
    }

    /**
     * 设置高亮点
     *
     * @param isFixedXPosition 不固定时跟随当前位置
     */
    private void setCurrentX(float x, boolean isFixedXPosition) {
        // Linear search for the point with the nearest x; SpO2 points are used, and heart points
        // get the same x for the same index.
        if (spoPoints == null) return;
        float toX = Float.MAX_VALUE;
        for (int i = 0; i < spoPoints.length; i++) {
            float distance = spoPoints[i].x - x;
            // Strict comparison keeps the earlier point on a tie. Example: points at 40, 50 and 60
            // with x = 55 give index 1.
            if (Math.abs(distance) < toX) {
                toX = Math.abs(distance);
                mHighLightPosition = i;
            }
        }
        // Fixed: the marker moves to the point (50 above); otherwise it stays at x (55).
        if (isFixedXPosition) mCurrentX = spoPoints[mHighLightPosition].x;
        else mCurrentX = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 请求父组件不要拦截touch事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Maps each item to a screen point: x from its index and spacing, y above its band's baseline
     * by its clamped value times the band scale. Non-normal items are placed on the baseline.
     */
    public PointF[] getPoints(List<ChartValueItem> list, int type) {

        float heightSpace = 0;
        if (type == TYPE_SPO2) {
            heightSpace = mSpoHeightSpace;
        } else {
            heightSpace = mHeartHeightSpace;
        }
        //y轴开始位置
        float startY = 0;
        if (type == TYPE_SPO2) {
            startY = mSpoStartY;
        } else {
            startY = mChartStartY - (mLineWidth / 2);
        }
        int minValue = 0;
        if (type == TYPE_SPO2) {
            minValue = MINVALUE_SPO2;
        } else {
            minValue = MINVALUE_HEART;
        }
        int maxValue = 0;
        if (type == TYPE_SPO2) {
            maxValue = MAXVALUE_SPO2;
        } else {
            maxValue = MAXVALUE_HEART;
        }

        float y;
        // One point per item, so the array length matches the list.
        PointF[] points = new PointF[list.size()];
        for (int index = 0; index < list.size(); index++) {
            ChartValueItem bean = list.get(index);
            // Values are Float or Integer; any other value type fails the Integer cast.
            if (bean.getValue() instanceof Float) {
                float dataValue = (Float) bean.getValue();
                if (bean.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    if (dataValue > maxValue) {
                        dataValue = maxValue;
                    } else if (dataValue < minValue) {
                        dataValue = minValue;
                    }
                    // The clamped value is written back into the item, so the list passed in holds
                    // clamped values afterwards.
                    bean.setValue(dataValue);
                    // Example: SpO2 85 at 2 px per percent is 30 px above the 70% line; heart 150
                    // clamps to 120, four steps above the axis.
                    y = startY - (dataValue - minValue) * heightSpace;
                } else {
                    //不正常数据
                    y = startY;
                }
            } else {
                int dataValue = (Integer) bean.getValue();
                if (bean.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    if (dataValue > maxValue) {
                        dataValue = maxValue;
                    } else if (dataValue < minValue) {
                        dataValue = minValue;
                    }
                    bean.setValue(dataValue);
                    y = startY - (dataValue - minValue) * heightSpace;
                } else {
                    //不正常数据
                    y = startY;
                }
            }
            // With the 10 px example spacing, index 3 lies 30 px right of the first point.
            float x = mMarginLeft + mOffsetLeftOrRight + index * mWidthSpace;
            PointF point = new PointF(x, y);
            points[index] = point;
        }
        return points;
    }

    /**
     * 设置高亮的点，position 为 -1 时高亮最后一个点
     * 位置超出总点数时不做处理
     */
    public void setHighLightPosition(int position) {
        // No points yet means nothing to select.
        int count = spoPoints == null ? -1 : spoPoints.length;
        if (count <= 0 || position >= count) return;
        // -1 selects the last point. No redraw is requested here; the change shows on the next
        // draw.
        mHighLightPosition = position == -1 ? count - 1 : position;
        mCurrentX = spoPoints[mHighLightPosition].x;
    }

    /**
     * Recycles the three bitmaps; initCanvas and drawTouchLine create or decode them again if the
     * view draws after this.
     */
    public void onDestory() {
        if (mBackgroundBitmap != null && !mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
        if (mTouchBitmap != null && !mTouchBitmap.isRecycled()) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
        if (mChartBitmap != null && !mChartBitmap.isRecycled()) {
            mChartBitmap.recycle();
            mChartBitmap = null;
        }
    }

    public SelectOsaPointListener getListener() {
        return listener;
    }

    /**
     * Called from drawHighLight on each draw with the time as HH:mm, the formatted value, the
     * state and the series type, once for heart and once for spo2.
     */
    public void setListener(SelectOsaPointListener listener) {
        this.listener = listener;
    }
}
