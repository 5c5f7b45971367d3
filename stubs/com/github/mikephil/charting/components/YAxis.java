package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): a y axis, left or right; setDrawZeroLine draws a line at zero, setSpaceBottom leaves that
 * percent of space below the lowest value when no minimum is set.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private float spaceBottom = 10f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}
