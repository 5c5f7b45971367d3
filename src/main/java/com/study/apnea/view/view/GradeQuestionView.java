/*
 * Draws a horizontal bar split into equal cells, one for each whole grade from the minimum to the
 * maximum inclusive, with each cell labelled by its number, the chosen cell filled in the checked
 * colour, and three captions written under the bar at left, centre and right. The setters store
 * the range, the chosen grade or the captions and then call invalidate. onDraw works out the cell
 * width again on every pass, and onTouchEvent uses that stored width to turn a tap inside the bar
 * into a grade. After every draw, the listener is given the current grade.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.common.util.DensityUtils;

public class GradeQuestionView extends View {
    private static final int DEFAULT_MAX_GRADE = 10;

    /**
     * Bar height; the view's fixed height is this plus the caption band plus the margin.
     */
    private static final float RECH_HEIGHT = DensityUtils.dpToPx(32);
    private static final float TEXT_HEIGHT = DensityUtils.dpToPx(22);
    private static final float MARGIN_SPACE = DensityUtils.dpToPx(4);
    private static final float ROUND_RECT_RADIUS = DensityUtils.dpToPx(4);
    private OnGradeCheckedListener mOnGradeCheckedListener;

    private int mMinGrade = 0;
    /**
     * The range is inclusive, so the defaults 0 to 10 give 11 cells.
     */
    private int mMaxGrade = DEFAULT_MAX_GRADE; /*set入参控制*/
    private int mOnePieceWidth;
    /**
     * A value below mMinGrade draws no highlight, so -1 with the default range means nothing is
     * chosen yet.
     */
    private int mCheckedGrade = -1; /*set入参控制*/

    private String mNotImportantStr = ""; /*set入参控制*/
    private String mOrdinaryStr = ""; /*set入参控制*/
    private String mImportantStr = ""; /*set入参控制*/

    private int mGradeColor;
    private int mTextColor;
    private int mNormalColor;
    private int mCheckedColor;
    private int mBorderColor;
    private Paint mRectPaint; /*控件边框的画笔*/
    private Paint mRectFillPaint; /*控件填充背景的画笔*/
    private Paint mCheckedPaint; /*选中的画笔*/
    private Paint mGradePaint; /*分数文字画笔*/
    private Paint mTextPaint; /*底部文字画笔*/

    private RectF mRectF;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP, so the two events of one gesture share this state.
     */
    private boolean mIsInside;
    private float mLastX;


    public GradeQuestionView(Context context) {
        this(context, null);
    }

    public GradeQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mGradeColor = getResources().getColor(R.color.colorGray6);
        mTextColor = getResources().getColor(R.color.colorGray6);
        mNormalColor = getResources().getColor(R.color.colorGray2);
        mCheckedColor = getResources().getColor(R.color.color_green);
        mBorderColor = getResources().getColor(R.color.click_copy);

        float strokeWidth = DensityUtils.dpToPxFloat(0.5f);

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setColor(mBorderColor);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(strokeWidth);

        mRectFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectFillPaint.setColor(mNormalColor);
        mRectFillPaint.setStyle(Paint.Style.FILL);

        mCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCheckedPaint.setColor(mCheckedColor);
        mCheckedPaint.setStyle(Paint.Style.FILL);

        int textSize = DensityUtils.dpToPx(15);
        mGradePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradePaint.setStrokeWidth(1.0f);
        mGradePaint.setTextSize(textSize);
        mGradePaint.setColor(mGradeColor);
        mGradePaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(1.0f);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height ignores the parent's spec and stays fixed; only the width follows the measure
        // spec.
        float measuredHeight = RECH_HEIGHT + TEXT_HEIGHT + MARGIN_SPACE;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) measuredHeight);
    }

    public void setGrade(int minGrade, int maxGrade) {
        mMinGrade = minGrade;
        mMaxGrade = maxGrade;
        invalidate();
    }

    public void setCheckedGrade(int checkedGrade) {
        this.mCheckedGrade = checkedGrade;
        invalidate();
    }

    public void setBottomStr(String notImportantStr, String ordinaryStr, String importantStr) {
        mNotImportantStr = notImportantStr;
        mOrdinaryStr = ordinaryStr;
        mImportantStr = importantStr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*每一等分的宽度*/
        mOnePieceWidth = getWidth() / (mMaxGrade - mMinGrade + 1);
        // The cell width above uses integer division: a 1000 px view with 11 cells gives 90 px
        // cells ending at 990 px, and the 10 px left over belong to no grade cell.
        mRectF = new RectF(0, 0, getWidth(), RECH_HEIGHT);
        // Fill first, then stroke, so the border stays visible on top of the fill.
        canvas.drawRoundRect(mRectF, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, mRectFillPaint);
        canvas.drawRoundRect(mRectF, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, mRectPaint);

        if (mCheckedGrade >= mMinGrade) {
            RectF checkRect = new RectF(mOnePieceWidth * (mCheckedGrade - mMinGrade), 0,
                    mOnePieceWidth * (mCheckedGrade - mMinGrade + 1), RECH_HEIGHT);
            // The radii run in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the first cell's left corners are rounded to match the bar.
            if (mCheckedGrade == mMinGrade) {
                Path path = new Path();
                path.addRoundRect(checkRect, new float[]{ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, 0, 0, 0, 0, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS}, Path.Direction.CW);
                canvas.drawPath(path, mCheckedPaint);
            } else if (mCheckedGrade == mMaxGrade) {
                // The last cell is stretched to the full width so that its highlight also covers
                // the pixels left over by the integer division.
                RectF rightCheckRect = new RectF(mOnePieceWidth * (mCheckedGrade - mMinGrade), 0, getWidth(), RECH_HEIGHT);
                Path path = new Path();
                path.addRoundRect(rightCheckRect, new float[]{0, 0, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, ROUND_RECT_RADIUS, 0, 0}, Path.Direction.CW);
                canvas.drawPath(path, mCheckedPaint);
            } else {
                canvas.drawRect(checkRect, mCheckedPaint);
            }
        }

        Paint.FontMetrics fontMetrics = mGradePaint.getFontMetrics();
        // Centres the digits vertically: half the bar height, plus half the text height, minus the
        // descent.
        float baseLine = RECH_HEIGHT / 2f + (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;
        for (int i = 0; i <= mMaxGrade - mMinGrade; i++) {
            // A divider goes on the right edge of every cell except the last, whose edge is the
            // bar's own border.
            if (i != mMaxGrade - mMinGrade) {
                canvas.drawLine(mOnePieceWidth * (i + 1), 0, mOnePieceWidth * (i + 1), RECH_HEIGHT, mRectPaint);
            }

            // The checked cell's number is drawn in white so it can be read on the filled
            // background.
            if (i == mCheckedGrade - mMinGrade) {
                mGradePaint.setColor(getResources().getColor(R.color.bg_white));
            } else {
                mGradePaint.setColor(getResources().getColor(R.color.colorGray6));
            }

            String str = (i + mMinGrade) + "";
            // The x value is the cell centre, so with a width of 90 the first label sits at 45.
            canvas.drawText(str, mOnePieceWidth * (i + 1) - mOnePieceWidth / 2,
                    baseLine, mGradePaint);
        }

        // Centres the captions in the bottom TEXT_HEIGHT band; the grade paint's metrics serve
        // here because both paints share one text size.
        float textBaseLine = getHeight() - TEXT_HEIGHT / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;

        // The same paint is reused with three alignments, so the alignment is set before each
        // caption.
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mNotImportantStr, 0, textBaseLine, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mOrdinaryStr, getWidth() / 2, textBaseLine, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mImportantStr, getWidth(), textBaseLine, mTextPaint);

        // This runs on every redraw, including redraws from setters, so the listener can also
        // receive -1 or a value that was set in code.
        if (mOnGradeCheckedListener != null) {
            mOnGradeCheckedListener.onGradeChecked(mCheckedGrade);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event below the bar returns false, so the view receives no further events
            // from that gesture.
            if (touchY > RECH_HEIGHT) {
                mIsInside = false;
            } else {
                mIsInside = true;
                mLastX = event.getX();
            }
        } else if (mIsInside && event.getAction() == MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - mLastX;
            // 仅在视为点击（几乎无水平移动）时才选中分数
            if (Math.abs(deltaX) < 10) {
                // x divided by the cell width picks the cell: x=300 with a width of 90 gives 3,
                // plus the minimum. A tap in the leftover strip, such as x=995, gives 11, which is
                // clamped to the maximum.
                mCheckedGrade = ((int) (event.getX() / mOnePieceWidth)) + mMinGrade;
                if (mCheckedGrade > mMaxGrade) {
                    mCheckedGrade = mMaxGrade;
                } else if (mCheckedGrade < mMinGrade) {
                    mCheckedGrade = mMinGrade;
                }
                invalidate();
            } else {
                // Moving 10 px or more is a drag, so the gesture ends with no grade chosen.
                mIsInside = false;
            }

        }

        // Returning true keeps later events of this gesture coming to the view.
        return mIsInside ? true : false;
    }

    public void setOnGradeCheckedListener(OnGradeCheckedListener listener) {
        this.mOnGradeCheckedListener = listener;
    }

    /**
     * Callback that receives the chosen grade after every draw.
     */
    public interface OnGradeCheckedListener {
        void onGradeChecked(int grade);
    }
}
