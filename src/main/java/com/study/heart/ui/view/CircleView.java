/*
 * Draws a circular countdown ring, a 330-degree track starting at -75 degrees. The track is first
 * filled by a short intro sweep, then a main-colored arc grows over maxTime seconds with a bitmap
 * dot at its tip. start() posts a Runnable on a shared Handler that reschedules itself on 50 ms
 * boundaries. Each run advances either the intro or the countdown, then requests a redraw.
 * TimeListener gets onStart, onTick for each new whole second and onFinish, with no null checks,
 * so setTimeListener must come before start().
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.util.DensityUtil;

public class CircleView extends View {

  private Paint arcPaint;
  private RectF arcBounds;
  private Paint bgPaint;
  private int viewWidth;
  private int viewHeight;
  private int centerX;
  private int centerY;
  private int radius;
  /**
   * Shared by every instance; the no-argument constructor binds it to the looper of the thread
   * that first loads this class.
   */
  private static Handler uiHandler = new Handler();
  private Runnable tickRunnable;
  private boolean animating = true;
  private int strokeWidth;
  private Bitmap pointBitmap;
  private TimeListener timeListener;
  private double sweepAngle;
  private boolean firstPhase = true;
  /**
   * Counts 50 ms ticks since start(), 20 per second, and keeps counting through the intro, so the
   * countdown's first tick already sees about one second.
   */
  private int tickCount = 0;
  /**
   * Last whole second reported through onTick, so each second is reported once.
   */
  private int lastSecond = 0;
  private boolean finished = false;

  private int maxTime = 45;

  public CircleView(Context context) {
    super(context);
    initPaints();
  }

  public CircleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    arcPaint = new Paint();
    bgPaint = new Paint();
    arcBounds = new RectF();
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    bgPaint.setColor(getContext().getResources().getColor(R.color.bg_white));

    Paint sp = new Paint();
    sp.setColor(getContext().getResources().getColor(R.color.colorAppMain));
    sp.setStyle(Paint.Style.FILL);

    strokeWidth = 6;

    arcPaint.setAntiAlias(true);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(strokeWidth);

    pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blue_border_white_point);
  }


  public void setMaxTime(int maxTime) {
    this.maxTime = maxTime;
  }
  
  public static interface TimeListener {

    public void onStart();
    public void onTick(int elapseSeconds);
    public void onFinish();
  }

  public void start () {
    Logger.log("CircleView", "start");
    finished = false;
    lastSecond = 0;
    sweepAngle = 0;
    firstPhase = true;
    animating = true;
    tickCount = 0;
    lastTickTime = 0;

    if (tickRunnable != null) {
      uiHandler.removeCallbacks(tickRunnable);
    } else {
      tickRunnable = new Runnable() {

        @Override
        public void run() {
          if (finished) {
            return;
          }

          // schedule the next run on the next multiple of the tick interval
          long t = SystemClock.uptimeMillis();
          // Rounds up to the next 50 ms boundary, always strictly later: t = 1234 gives 1250, and
          // t = 1250 gives 1300.
          long nextTick = TICK_INTERVAL - t%TICK_INTERVAL + t;
          uiHandler.postAtTime(this, nextTick);

          if (firstPhase) {
            sweep(nextTick);
          } else {
            tick(nextTick);
          }
          postInvalidate();

          lastTickTime = nextTick;
        }
      };
    }
    uiHandler.post(tickRunnable);
  }

  private static final int TICK_INTERVAL = 50;

  private void tick(long now) {
    int time = tickCount;

    if (time / 20 > lastSecond) {
      lastSecond = time / 20;
      timeListener.onTick(time / 20);
    }

    if ((time / 20) >= maxTime) {
      Logger.log("CircleView", "finish");
      finished = true;
      animating = false;
      timeListener.onFinish();

      // Removes the run that was already posted at the top of run().
      stop();
    } else {
      // Grows 330/maxTime degrees per second; with maxTime 45 and 20 ticks this is
      // 330/45/1000*50*20 ≈ 7.33 degrees.
      sweepAngle = 330.0 / maxTime / 1000.0 * TICK_INTERVAL * time;

      advanceTicks(now);

    }
  }

  public void stop() {
    if (tickRunnable != null) {
      uiHandler.removeCallbacks(tickRunnable);
    }
  }

  private long lastTickTime = 0;
  private void sweep(long now) {
    if (sweepAngle == 0) {
      timeListener.onStart();
    }

    // 16.5 degrees per 50 ms tick fills 330 degrees in 20 ticks, so the intro lasts one second.
    sweepAngle += 16.5;

    if (sweepAngle >= 330) {
      // Restarting at 0 makes the countdown arc begin empty.
      sweepAngle = 0;
      firstPhase = false;
    }

    advanceTicks(now);
  }

  private void advanceTicks(long now) {
    if (0 != lastTickTime) {
      // Adds the real gap in whole ticks, so a late run keeps seconds tied to uptime; a 150 ms gap
      // adds 3.
      int lastTicks = (int)(now - lastTickTime) / TICK_INTERVAL;

      if (lastTicks == 0) {
        ++tickCount;
      } else {
        tickCount += lastTicks;
      }
    } else {
      ++tickCount;
    }
  }

  public void setTimeListener(TimeListener timeListener) {
    this.timeListener = timeListener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();

    centerX = viewWidth / 2;
    centerY = viewHeight / 2;

    int point = DensityUtil.dpToPx(5);
    // Leaves room inside the view for half the stroke and a 5 dp margin around the dot bitmap.
    radius = centerX - strokeWidth / 2 - point;

    arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // After finishing, drawing cancels any run still pending.
    if (!animating) {
      stop();
    }

    arcPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));

    if (firstPhase) {
      //绘制进入圈
      canvas.drawArc(arcBounds, -75, (float)sweepAngle, false, arcPaint);
    } else {

      //绘制灰色背景
      canvas.drawArc(arcBounds, -75, 330, false, arcPaint);

      //绘制倒计时圈
      arcPaint.setColor(getContext().getResources().getColor(R.color.colorAppMain));
      canvas.drawArc(arcBounds, -75, (float) sweepAngle, false, arcPaint);

      //绘制白点
      canvas.save();
      // drawPoint places the dot at the top (-90 degrees), and the arc starts at -75, so rotating
      // by sweepAngle + 15 puts the dot on the arc's end.
      double angle = (float)(sweepAngle + 15) * (Math.PI / 180);
      canvas.rotate((float) Math.toDegrees(angle), centerX, centerY);
      drawPoint(canvas);
      canvas.restore();
    }
  }

  protected void drawPoint(Canvas canvas) {
    float px, py;
    // Positions the bitmap over the top of the circle; the canvas rotation in onDraw moves it
    // along the ring.
    px = centerX - pointBitmap.getHeight() / 2;
    py = centerY - radius - pointBitmap.getWidth() / 2;

    Paint paint = null;
    canvas.drawBitmap(pointBitmap, px, py, paint);
  }
}
