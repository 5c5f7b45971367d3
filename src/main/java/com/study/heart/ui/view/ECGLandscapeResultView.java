/*
 * Shows a stored ECG trace in a strip the user can drag sideways. setData copies samples into a
 * list. onDraw paints grid lines, the wave and second labels, all shifted by the same offset,
 * scrollX + curScrollX. scrollX holds the committed offset and curScrollX the offset of the drag
 * in progress. isZoomHit clamps their sum while the finger moves, and init folds curScrollX into
 * scrollX when the gesture ends.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECGLandscapeResultView extends ECGCheckResultView {
  private final static String TAG = ECGLandscapeResultView.class.getSimpleName();
  private float touchStartX = 0;
  private float scrollX = 0;// 拖动的最终x
  private float curScrollX = 0;//拖动的实时x
  private boolean dragging = false;
  /**
   * 心电数据
   */
  private List<Double> points = new CopyOnWriteArrayList<>();

  public ECGLandscapeResultView(Context context) {
    super(context);
  }

  public ECGLandscapeResultView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ECGLandscapeResultView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setData(List<Double> points, double range) {
    // A null list is ignored and the old trace and range stay. Otherwise the contents are
    // replaced, not appended to. postInvalidate lets this be called off the UI thread.
    if (points != null) {
      this.points.clear();
      this.points.addAll(points);
      this.range = range;
      postInvalidate();
    }
  }

  @Override
  protected void initValues() {
    Logger.debug(TAG, "initValue");
    super.initValues();
    // Set after super.initValues(), so it overrides whatever text size the base class chose.
    textSize = DensityUtils.dpToPx(10);
  }

  @Override
  protected void drawVerticalGrid(Canvas canvas) {
    // Lines step by gridStepY from the drag offset, and those left of 0 are skipped. Every fifth
    // index uses the darker colour. E.g. with startX -25 and a step of 10, i 0 to 2 are skipped, i
    // 3 lands at x 5, and i 5 at x 25 is a major line.
    float startX = scrollX + curScrollX;
    float x = startX;
    for (int i = 0; x < getWidth(); i += 1) {
      x = i * gridStepY + startX;
      if (x < 0) {
        continue;
      }
      if (i % 5 == 0) {
        gridPaint.setColor(getContext().getResources()
            .getColor(R.color.colorGray4));
        canvas.drawLine(x, 0, x, getHeight() - bottomMargin, gridPaint);
      } else {
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
        canvas.drawLine(x, 0, x, getHeight() - bottomMargin, gridPaint);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    drawGrid(canvas);
    drawWave(canvas);
    drawTimeLabels(canvas);
  }

  @Override
  protected void drawWave(Canvas canvas) {
    wavePaint.setStrokeWidth(DensityUtils.dpToPxFloat(0.5f));
    double x;
    wavePath.reset();
    // Samples left of the view are skipped, and the loop stops at the first one past the right
    // edge, so the path holds only visible points. The first visible point opens the path with
    // moveTo.
    float curX = scrollX + curScrollX;
    for (int i = 0; i < points.size(); i++) {
      x = i * sampleStepX + curX;
      if (x < 0) {
        continue;
      } else if (x > getWidth()) {
        break;
      }
      double y = toScreenY(points.get(i));
      if (!wavePath.isEmpty()) {
        wavePath.lineTo((float) x, (float) y);
      } else {
        wavePath.moveTo((float) x, (float) y);
      }
    }
    canvas.drawPath(wavePath, wavePaint);
  }

  @Override
  protected void drawTimeLabels(Canvas canvas) {
    // With fewer than two labels nothing is drawn, not even the start label.
    if (drawTimeSize < 2) {
      return;
    }
    float startX = scrollX + curScrollX;
    float y = getHeight() - bottomMargin + textOffset;
    String text = getResources().getString(R.string.second_unit);
    textPaint.setTextAlign(Paint.Align.LEFT);
    // The start label is left-aligned at the offset. Later labels are centred.
    canvas.drawText(startSecond + text, startX, y, textPaint);
    textPaint.setTextAlign(Paint.Align.CENTER);
    for (int i = 1; i < drawTimeSize; i++) {
      int stepTime = 500;
      // Labels sit 500 samples apart and count up by one from startSecond. E.g. sampleStepX 0.2
      // puts them 100 px apart. Those at or left of x 0 are skipped.
      float x = (float) (i * stepTime * sampleStepX + startX);
      if (x > 0) {
        canvas.drawText(startSecond + i + text, x, y, textPaint);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Logger.debug(TAG, "activityModeTouchEvent Action: " + event.getAction());
    // A drag starts only when the press lands above the bottom margin. While dragging the view
    // returns true, so it keeps getting move and up events. Up and any other action, such as
    // cancel, commit the offset through init.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      dragging = isTouchInGraph(event.getX(), event.getY());
    } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
      isZoomHit(event);
    } else if (dragging && event.getAction() == MotionEvent.ACTION_UP) {
      init();
    } else {
      init();
      Logger.debug(TAG, "activityModeTouchEvent no deal.");
    }
    if (dragging) {
      return true;
    }
    return false;
  }

  // 判断是否触碰到gridView
  private boolean isTouchInGraph(float x, float y) {
    if (y > 0 && y < getHeight() - bottomMargin) {
      // The press x is recorded here, and later moves are measured from it.
      touchStartX = x;
      return true;
    }
    return false;
  }

  /**
   * Folds the live drag offset into scrollX and ends the drag. It does nothing when no drag is
   * active, so the unmatched-event branch can call it freely.
   */
  private void init() {
    if (dragging) {
      scrollX = scrollX + curScrollX;
      curScrollX = 0;
      dragging = false;
      postInvalidate();
    }
  }

  // 移动手指判断边界
  private void isZoomHit(MotionEvent event) {
    int maxValue = 15000;
    // Moves of 30 px or less from touchStartX are ignored, so small jitter does not scroll.
    if (30 < Math.abs(event.getX() - touchStartX)) {
      curScrollX = event.getX() - touchStartX;
      // Upper bound: the total offset may not exceed 0, so the start of the trace never moves
      // right of the left edge. touchStartX is rebased so a reversal moves the trace at once. E.g.
      // scrollX -100 and a 150 px move give a total of 50, so curScrollX becomes 100.
      if (0 < scrollX + curScrollX) {
        // 超过最小值
        curScrollX = 0 - scrollX;
        touchStartX = event.getX() - curScrollX;
      } else if (getWidth() > scrollX + curScrollX + maxValue
          * sampleStepX) {
        // 超过最大值
        curScrollX = (float) (getWidth() - maxValue * sampleStepX - scrollX);
        touchStartX = event.getX() - curScrollX;
      }
      Logger.debug(TAG, "calScrollInfo mCurScrollX:" + curScrollX + ", mScrollX:"
          + scrollX);
      postInvalidate();
    }
  }
}
