/*
 * Draws a horizontal rating bar of equal cells numbered startGrade to endGrade, with three caption
 * strings underneath, and lets a tap pick one cell. onDraw derives cellWidth from the current
 * width and range. It fills the selected cell with corners rounded only at the bar's ends, and
 * reports checkedGrade to the listener on every draw. onTouchEvent turns a tap into a grade using
 * the cellWidth from the last draw.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.R;

/**
 * 评分题控件
 */
public class GradeQuestionView extends View {
  private static final float BAR_HEIGHT = DensityUtils.dpToPx(32);
  private static final float FOOTER_HEIGHT = DensityUtils.dpToPx(22);
  private static final float PADDING = DensityUtils.dpToPx(4);
  private static final float CORNER_RADIUS = DensityUtils.dpToPx(4);
  private int numberColor;
  private int labelColor;
  private int trackColor;
  private int borderColor;
  private int selectedColor;
  private Paint borderPaint;
  private Paint trackPaint;
  private Paint selectedPaint;
  private Paint numberPaint;
  private Paint labelPaint;
  private RectF barRect;
  private int cellWidth;
  private int startGrade = 0;
  private int endGrade = 10;
  // 小于startGrade 表示没有选中
  private int checkedGrade = -1;
  private String leftText = "";
  private String centerText = "";
  private String rightText = "";

  private float touchDownX;
  private boolean touchingBar;// 是否在选择题目

  public GradeQuestionView(Context context) {
    this(context, null);
  }

  public GradeQuestionView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GradeQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    this.numberColor = getResources().getColor(R.color.colorGray6);
    this.labelColor = getResources().getColor(R.color.colorGray6);
    this.trackColor = getResources().getColor(R.color.colorGray2);
    this.selectedColor = getResources().getColor(R.color.color_green);
    this.borderColor = getResources().getColor(R.color.click_copy);

    float strockWidth = DensityUtils.dpToPxFloat((float) 0.5);
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(strockWidth);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(trackColor);
    trackPaint.setStyle(Paint.Style.FILL);

    selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    selectedPaint.setColor(selectedColor);
    selectedPaint.setStyle(Paint.Style.FILL);

    int textSizeIn = DensityUtils.dpToPx(15);
    numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    numberPaint.setStrokeWidth(1f);
    numberPaint.setTextSize(textSizeIn);
    numberPaint.setColor(numberColor);
    numberPaint.setTextAlign(Paint.Align.CENTER);

    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setStrokeWidth(1f);
    labelPaint.setTextSize(textSizeIn);
    labelPaint.setColor(labelColor);
    labelPaint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is fixed at bar plus footer plus padding, whatever the spec says. Width follows the
    // parent's spec.
    Float height = BAR_HEIGHT + FOOTER_HEIGHT + PADDING;
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height.intValue());
  }

  public void setRange(int start, int end) {
    // No check is made here. The bar has endGrade - startGrade + 1 cells, e.g. 0 to 10 gives 11.
    startGrade = start;
    endGrade = end;
    invalidate();
  }

  public void setCheckedGrade(int value) {
    // Stored as given, and a value below startGrade clears the highlight. The value reaches the
    // listener on the next draw.
    checkedGrade = value;
    invalidate();
  }

  public void setLabels(String left, String center, String right) {
    leftText = left;
    centerText = center;
    rightText = right;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Integer division, so spare pixels can be left on the right. E.g. width 335 with 11 cells
    // gives 30 px cells and 5 px left over. The last cell's highlight absorbs the spare pixels by
    // running to getWidth().
    cellWidth = getWidth() / (endGrade - startGrade + 1);
    barRect = new RectF(0, 0, getWidth(), BAR_HEIGHT);
    // Track fill first, then the border on top of it.
    canvas.drawRoundRect(barRect, CORNER_RADIUS, CORNER_RADIUS, trackPaint);
    canvas.drawRoundRect(barRect, CORNER_RADIUS, CORNER_RADIUS, borderPaint);
    if (checkedGrade >= startGrade) {
      RectF rect =
          new RectF(cellWidth * (checkedGrade - startGrade), 0, cellWidth * (checkedGrade - startGrade + 1),
              BAR_HEIGHT);
      if (checkedGrade == startGrade) {
        // 左侧
        Path path = new Path();
        // radii holds x/y pairs for the top-left, top-right, bottom-right and bottom-left corners.
        // The first cell is therefore rounded only on its left, matching the bar.
        float[] radii = new float[8];
        radii[0] = CORNER_RADIUS;
        radii[1] = CORNER_RADIUS;
        radii[2] = 0;
        radii[3] = 0;
        radii[4] = 0;
        radii[5] = 0;
        radii[6] = CORNER_RADIUS;
        radii[7] = CORNER_RADIUS;
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, selectedPaint);
      } else if (checkedGrade == endGrade) {
        // 右侧
        RectF rectR =
            new RectF(cellWidth * (checkedGrade - startGrade), 0, getWidth(), BAR_HEIGHT);
        // Mirror of the first cell: rounded only on the right, and stretched to the full width so
        // the highlight meets the bar's rounded end.
        Path path1 = new Path();
        float[] radii1 = new float[8];
        radii1[0] = 0;
        radii1[1] = 0;
        radii1[2] = CORNER_RADIUS;
        radii1[3] = CORNER_RADIUS;
        radii1[4] = CORNER_RADIUS;
        radii1[5] = CORNER_RADIUS;
        radii1[6] = 0;
        radii1[7] = 0;
        path1.addRoundRect(rectR, radii1, Path.Direction.CW);
        canvas.drawPath(path1, selectedPaint);
      } else {
        // 中间
        canvas.drawRect(rect, selectedPaint);
      }
    }

    // 做居中,如果把baseline提高半个字高就会居中
    Paint.FontMetrics fontMetrics = numberPaint.getFontMetrics();
    // E.g. ascent -14 and descent 4 on a 32 px bar give 16 + 9 - 4 = 21.
    float baseline = BAR_HEIGHT / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    for (int i = 0; i <= endGrade - startGrade; i++) {
      // 绘制边框
      if (i != (endGrade - startGrade)) {
        // Separators go only between cells. The last one is skipped because the border already
        // closes the bar.
        canvas.drawLine(cellWidth * (i + 1), 0, cellWidth * (i + 1), BAR_HEIGHT, borderPaint);
      }

      if (i == checkedGrade - startGrade) {
        // numberPaint is shared, so its colour is set again for every cell. The selected number is
        // drawn white over the fill.
        numberPaint.setColor(getResources().getColor(R.color.bg_white));
      } else {
        numberPaint.setColor(getResources().getColor(R.color.colorGray6));
      }
      // Centred in cell i at cellWidth * (i + 1) - cellWidth / 2. E.g. 30 px cells put grade 3 at
      // x 105.
      canvas.drawText((startGrade + i) + "", cellWidth * (i + 1) - cellWidth / 2, baseline, numberPaint);
    }
    // Same centring as the numbers, but about the middle of the footer strip at the bottom.
    float base_line =
        getHeight() - FOOTER_HEIGHT / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    labelPaint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(leftText, 0, base_line, labelPaint);
    labelPaint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText(centerText, getWidth() / 2, base_line, labelPaint);
    labelPaint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText(rightText, getWidth(), base_line, labelPaint);
    // Fires on every draw, not only after a tap, and passes the current value even when nothing is
    // selected.
    if (listener != null) {
      listener.onGradeChecked(checkedGrade);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    float y = e.getY();
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      //选择的题目不是跟着文字的
      if (y > BAR_HEIGHT) {
        // Presses below the bar are refused, so the caption area never selects and the rest of
        // that gesture is not delivered here.
        touchingBar = false;
        return touchingBar;
      } else {
        touchingBar = true;
        touchDownX = e.getX();
      }
    } else if (touchingBar && e.getAction() == MotionEvent.ACTION_UP) {
      // A release within 10 px of the press counts as a tap. E.g. x 95 with 30 px cells gives
      // startGrade + 3, clamped to the range. Larger movement drops the gesture without changing
      // the selection.
      if (Math.abs(e.getX() - touchDownX) < 10) {
        checkedGrade = ((int) (e.getX() / cellWidth)) + startGrade;
        if (checkedGrade > endGrade) {
          checkedGrade = endGrade;
        } else if (checkedGrade < startGrade) {
          checkedGrade = startGrade;
        }
        invalidate();
      } else {
        touchingBar = false;
      }
    }
    // Returning true while the bar is being touched keeps the up event coming to this view.
    if (touchingBar) {
      return true;
    }
    return false;
  }

  private OnGradeCheckedListener listener;

  public void setOnGradeCheckedListener(OnGradeCheckedListener l) {
    listener = l;
  }

  public interface OnGradeCheckedListener {
    void onGradeChecked(int grade);
  }
}
