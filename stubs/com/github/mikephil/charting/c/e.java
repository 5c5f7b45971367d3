package com.github.mikephil.charting.c;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): ValueFormatter under its short name; a(float) gives an axis label.
 */
public abstract class e {

    public String a(float value) {
        return String.valueOf(value);
    }
}
