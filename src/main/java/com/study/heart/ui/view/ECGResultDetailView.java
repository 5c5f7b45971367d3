/*
 * Draws a fixed, non-scrolling strip whose time axis is labelled with evenly spaced seconds across
 * the view's width.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;

public class ECGResultDetailView extends ECGAnalysisReportView {
  private static final String TAG = ECGResultDetailView.class.getSimpleName();

  public ECGResultDetailView(Context context) {
    super(context);
  }

  public ECGResultDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ECGResultDetailView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initValues() {
    // super.initValues() is not called, so the values this view's labels depend on are all set
    // directly here.
    Logger.debug(TAG, "initValue");
    bottomMargin = DensityUtils.dpToPx(24);
    textSize = DensityUtils.dpToPxFloat(9);
    startSecond = 0;
    dataSeconds = 5;
    drawTimeSize = 5;
    textOffset = DensityUtils.dpToPx(10);
  }

  @Override
  protected void drawTimeLabels(Canvas canvas) {
    if (drawTimeSize < 2) {
      return;
    }
    float y = getHeight() - bottomMargin + textOffset;
    textPaint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(startSecond + "", 0, y, textPaint);
    // With the values from initValues (5 seconds, 5 labels), step is 1. Labels 1 to 4 then sit at
    // fifths of the width, and the right-aligned end label reads "5(S)" at the right edge.
    final float step = dataSeconds / drawTimeSize;
    for (int i = 1; i < drawTimeSize; i++) {
      int time = (int) (step * i);
      canvas.drawText(startSecond + time + "", getWidth() * time
          / drawTimeSize, y, textPaint);
    }
    textPaint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText(startSecond + drawTimeSize + "(S)", getWidth(), y,
        textPaint);
  }
}
