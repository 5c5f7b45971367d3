/*
 * Converts a start and an end color into separate red, green and blue channels once, in the
 * constructor, so that interpolate can blend them linearly for any position ratio between the two.
 */
package com.elranor.heartstudy.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/*
 * 用于计算两个颜色之间的渐变过渡
 */
public class ColorGradient {
    private int startColor;
    private int endColor;

    private int startRed;
    private int endRed;

    private int startBlue;
    private int endBlue;

    private int startGreen;
    private int endGreen;

    public ColorGradient(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        extractChannels();
    }

    /**
     * 提取两个颜色的RGB
     */
    private void extractChannels() {
        startRed   = Color.red(startColor);
        startBlue  = Color.blue(startColor);
        startGreen = Color.green(startColor);

        endRed   = Color.red(endColor);
        endBlue  = Color.blue(endColor);
        endGreen = Color.green(endColor);
    }

    /**
     * 根据位置百分比获取渐变色
     * @param ratio value between 0.0 and 1.0
     */
    public int interpolate(float ratio) {

        //interpolate each color channel
        int r = (int) (startRed   + ((endRed   - startRed)   * ratio + 0.5f));
        // Each channel moves by its difference times ratio, and adding 0.5 before the int cast
        // rounds to the nearest value; for example, red from 0 to 255 at ratio 0.5 gives 127.5 +
        // 0.5 = 128.
        int g = (int) (startGreen + ((endGreen - startGreen) * ratio + 0.5f));
        int b = (int) (startBlue  + ((endBlue  - startBlue)  * ratio + 0.5f));

        // Color.rgb always yields a fully opaque color, so any alpha in startColor or endColor is
        // dropped.
        return Color.rgb(r, g, b);
    }

}
