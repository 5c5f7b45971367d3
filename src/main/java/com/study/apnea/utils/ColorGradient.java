/*
 * Blends two colors channel by channel. The constructor splits both colors into red, green and
 * blue once, and interpolateColor mixes those channels for a given fraction; Color.rgb makes the
 * result fully opaque.
 */
package com.study.apnea.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorGradient {
    private int startRed;
    private int startBlue;
    private int startGreen;
    private int endRed;
    private int endBlue;
    private int endGreen;
    private int startColor;
    private int endColor;
    public ColorGradient(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        extractChannels();
    }

    private void extractChannels() {
        startRed = Color.red(startColor);
        startBlue = Color.blue(startColor);
        startGreen = Color.green(startColor);
        endRed = Color.red(endColor);
        endBlue = Color.blue(endColor);
        endGreen = Color.green(endColor);
    }

    public int interpolateColor(float fraction) {
        // Adding 0.5 before the cast rounds to the nearest integer: red going from 0 to 255 at
        // fraction 0.5 gives 0 + 127.5 + 0.5 = 128. Fraction 0 gives the start color and 1 gives
        // the end color.
        int red = (int)(startRed + ((endRed - startRed) * fraction + 0.5));
        int green = (int)(startGreen + ((endGreen - startGreen) * fraction + 0.5));
        int blue = (int)(startBlue + ((endBlue - startBlue) * fraction + 0.5));

        return Color.rgb(red, green, blue);
    }
}
