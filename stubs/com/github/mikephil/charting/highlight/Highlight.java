package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.d.d;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): a highlighted value.
 */
public class Highlight extends d {

    public Highlight(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
