package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): the chart's legend (drawn by none of the charts here).
 */
public class Legend extends ComponentBase {
}
