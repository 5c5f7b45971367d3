/*
 * Draws a live ECG preview from the latest 180 integer samples. addSamples appends samples, drops
 * the oldest past 180 and requests a redraw. onDraw subtracts a sliding-window mean from each
 * sample and scales the result to graphHeight. It then traces the result as a stroked line and as
 * a gradient-filled area down to the view's bottom. Until a call leaves 50 or more samples, the
 * collected samples are discarded and no redraw is requested; reset restores that state.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.util.DensityUtils;
import com.study.heart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECGView extends View {
  /**
   * 填充画笔
   */
  private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * 画笔
   */
  private Paint strokePaint = new Paint();
  /**
   * 填充颜色
   */
  private int[] gradientColors;
  /**
   * 画笔颜色
   */
  private int lineColor;
  /**
   * 数据点
   */
  private List<Double> samples = new CopyOnWriteArrayList<>();
  /**
   * 高度
   */
  private final int graphHeight = DensityUtils.dpToPx(60);

  public ECGView(Context context) {
    super(context);
    initPaints();
  }

  public ECGView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  private void initPaints() {
    fillPaint.setStyle(Paint.Style.FILL);
    gradientColors = new int[] {
        getContext().getResources().getColor(R.color.color_blue_start),
        getContext().getResources().getColor(R.color.color_blue_end) };

    strokePaint.setStyle(Paint.Style.STROKE);
    lineColor = getContext().getResources().getColor(R.color.colorAppMain);
    strokePaint.setColor(lineColor);
    strokePaint.setStrokeWidth(DensityUtils.dpToPx(1));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The gradient runs from the top to the bottom of the canvas and is rebuilt on every draw, so
    // it follows size changes.
    LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(),
        gradientColors[0], gradientColors[1], Shader.TileMode.MIRROR);
    fillPaint.setShader(gradient);
    Path fillPath = new Path();
    Path strokePath = new Path();

    // The fill outline starts at the bottom-left corner, so closing the path encloses the area
    // below the trace.
    fillPath.moveTo(0, canvas.getHeight());
    if (samples.size() == 0) {
      drawEmptyBaseline(canvas, fillPath, strokePath);
      return;
    }

    fillPath.lineTo(0, graphHeight / 2.0F);
    strokePath.moveTo(0, graphHeight / 2.0F);

    List<Double> samplesDiffs = new ArrayList<>(0);
    for (int i = 0; i < samples.size(); i++) {
      // Each sample minus the mean of the window [i-15, i+15), clipped to the list. E.g. at i 3
      // the window is indices 0 to 17, and at i 100 of 180 it is 85 to 114. Every window holds at
      // least sample i, so the mean never divides by zero.
      int windowStart = i - 15;
      int windowEnd = i + 15;

      if (windowStart < 0) {
        windowStart = 0;
      }
      if (windowEnd > samples.size()) {
        windowEnd = samples.size();
      }

      double windowAverage = averageRange(samples, windowStart, windowEnd);
      samplesDiffs.add(samples.get(i) - windowAverage);
    }

    double dataMax = max(samplesDiffs);
    double dataMin = min(samplesDiffs);
    double dataRange = dataMax - dataMin;
    // One step per slot of the 180-sample buffer, so a full buffer spans the width.
    double sampleWidth = canvas.getWidth() / 180.0F;

    double sampleX = 0;
    double sampleXprev = 0;
    double sampleY;

    for (int i = 0; i < samplesDiffs.size(); i++) {
      // Diffs are scaled so the smallest lands at y 0 and the largest at graphHeight. If all are
      // equal, the trace sits at mid-height.
      sampleY = dataRange == 0 ? graphHeight / 2.0
          : graphHeight * ((samplesDiffs.get(i) - dataMin) / dataRange);
      // sampleXprev stays 0 for the first two passes, so lines start at the third sample, at x = 2
      // * sampleWidth, joined from the mid-height start point.
      if (sampleXprev != 0) {
        fillPath.lineTo((float) sampleX, (float) sampleY);
        strokePath.lineTo((float) sampleX, (float) sampleY);
      }
      sampleXprev = sampleX;
      sampleX += sampleWidth;
    }

    // Both paths return to mid-height and run flat to the right edge. This covers the width left
    // empty when fewer than 180 samples are held.
    fillPath.lineTo((float) sampleX, graphHeight / 2.0F);
    fillPath.lineTo(getWidth(), graphHeight / 2.0F);
    fillPath.lineTo(getWidth(), canvas.getHeight());
    fillPath.close();
    canvas.drawPath(fillPath, fillPaint);
    strokePath.lineTo((float) sampleX, graphHeight / 2.0F);
    strokePath.lineTo(getWidth(), graphHeight / 2.0F);
    canvas.drawPath(strokePath, strokePaint);
  }

  private double averageRange(List<Double> values, int start, int end) {
    List<Double> window = new ArrayList<>(0);
    for (int i = start; i < end; i++) {
      window.add(values.get(i));
    }
    return average(window);
  }

  private void drawEmptyBaseline(Canvas canvas, Path fillPath, Path strokePath) {
    // Used when there are no samples: a flat mid-height line with the fill below it.
    fillPath.lineTo(0, graphHeight / 2.0F);
    fillPath.lineTo(getWidth(), graphHeight / 2.0F);
    fillPath.lineTo(getWidth(), canvas.getHeight());
    fillPath.close();
    canvas.drawPath(fillPath, fillPaint);
    strokePath.moveTo(0, graphHeight / 2.0F);
    strokePath.lineTo(getWidth(), graphHeight / 2.0F);
    canvas.drawPath(strokePath, strokePaint);
  }

  private double average(List<Double> values) {
    double avg = 0;
    for (double d : values)
      avg += d;
    return avg / values.size();
  }

  public void addSamples(List<Integer> samples) {
    for (int i : samples) {
      // The oldest sample is dropped before each append, so at most 180 are kept.
      if (this.samples.size() >= 180) {
        this.samples.remove(0);
      }
      this.samples.add((double) i);
    }
    if (firstRun) {
      // On the first run, clear the collected samples once enough have accumulated.
      if (this.samples.size() >= 50) {
        reset();
        postInvalidate();
        firstRun = false;
      }
    } else {
      postInvalidate();
    }
  }

  private double max(List<Double> values) {
    // Starts at the lowest finite double so any sample raises it. onDraw only calls it with at
    // least one value.
    double max = -Double.MAX_VALUE;
    for (double d : values)
      if (d > max)
        max = d;
    return max;
  }

  private double min(List<Double> values) {
    double min = Double.MAX_VALUE;
    for (double d : values)
      if (d < min)
        min = d;
    return min;
  }

  private boolean firstRun = true;

  /**
   * Clears the samples and re-arms the first-run discard. addSamples also calls it for the discard
   * itself and only then sets firstRun to false.
   */
  public void reset() {
    firstRun = true;
    this.samples.clear();
    postInvalidate();
  }
}
