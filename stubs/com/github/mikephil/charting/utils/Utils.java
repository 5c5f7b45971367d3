package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): number formatting.
 */
public final class Utils {

    private Utils() {
    }

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal value = new BigDecimal(Float.toString(number)).setScale(digitCount, RoundingMode.HALF_UP);
        DecimalFormat format = new DecimalFormat(separateThousands ? "#,##0" : "0");
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        return format.format(value);
    }
}
