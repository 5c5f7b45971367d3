/*
 * Draws a TextView's text as one line filled with a vertical two-colour gradient, centred in the
 * view. onDraw replaces the TextView drawing entirely. It puts a new LinearGradient on the
 * TextView's own paint and draws the text at a position computed from its measured bounds.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.study.heart.R;

public class GradientColorTextView extends AppCompatTextView {
  /**
   * 文本画笔
   */
  private Paint paint;
  /**
   * 渐变颜色
   */
  private LinearGradient gradient;
  /**
   * 渐变颜色值
   */
  private int[] gradientColors;
  private int viewHeight = 0;
  private Rect textBounds = new Rect();

  public GradientColorTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initColors();
  }

  private void initColors() {
    gradientColors = new int[]{ getContext().getResources().getColor(R.color.color_card_red_end),
        getContext().getResources().getColor(R.color.color_card_red_start) };
  }

  @Override
  protected void onDraw(Canvas canvas) {
    viewHeight = getMeasuredHeight();
    paint = getPaint();
    String text = getText().toString();
    // textWidth holds the character count, so the bounds cover the whole string.
    int textWidth = text.length();
    paint.getTextBounds(text, 0, textWidth, textBounds);
    // First colour at the top, second at the measured bottom. The shader stays on the TextView's
    // paint after drawing.
    gradient =
        new LinearGradient(0, 0, 0, viewHeight, gradientColors, null, Shader.TileMode.REPEAT);
    paint.setShader(gradient);
    // x centres the bounds' width. y puts the baseline half the bounds' height below the middle,
    // which places the bounding box near the vertical centre.
    canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
        getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
  }
}
