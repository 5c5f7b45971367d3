/*
 * Renders one window of heart data as an MPAndroidChart line chart: heart-rate values as a filled
 * line on the left axis, filtered ECG samples as thin lines on a fixed 0 to 4 right axis, and
 * disturbance spans as short horizontal lines at the top of the left axis. setChartData is the
 * single entry point; it configures the axes, builds every data set and replaces the chart data.
 * Sample indexes become seconds through maxTimeSecond and maxLength, so those setters must run
 * before setChartData. Selecting a highlightable point starts a five-second timer on a Handler
 * that then clears the highlight.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.util.ArraySplitter;
import com.study.heart.model.bean.PointClone;

import java.util.ArrayList;
import java.util.List;

public class OneMineHeartDatasLineChart extends LineChart implements OnChartGestureListener, OnChartValueSelectedListener {

    //默认点时间
    private int maxTimeSecond = 45;
    //默认点数
    private int maxLength = 1125;
    /**
     * Posted by onValueSelected through handler, and removed from the queue before each repost, so
     * only the latest selection's timer is pending.
     */
    private Runnable clearRunnable;
    private Handler handler = new Handler();
    private YAxis leftAxis;
    private YAxis rightAxis;

    public OneMineHeartDatasLineChart(Context context) {
        this(context, null);
    }


    public OneMineHeartDatasLineChart(Context context,
                      AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the chart is styled and the clear task exists
     * whichever constructor the layout inflater uses.
     */
    public OneMineHeartDatasLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupChart();
        clearRunnable = new Runnable() {
            @Override
            public void run() {
                clearHighlight();
            }
        };
    }

    /**
     * A null Highlight removes any current highlight from the chart.
     */
    private void clearHighlight() {
        highlightValue((Highlight) null);
    }

    /**
     * Dragging and both scale axes are turned off, so the x range set in configureAxes stays
     * fixed, while highlight-per-drag lets a finger sliding across the chart move the selection.
     */
    private void setupChart() {
        // 设置 Chart 的属性
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(this);
        setMarker(mv);

        setNoDataText("");
        setTouchEnabled(true);
        setOnChartGestureListener(this);
        setOnChartValueSelectedListener(this);
        setDrawGridBackground(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setDrawGridBackground(false);
        setHighlightPerDragEnabled(true);
        setPinchZoom(true);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        setDragDecelerationFrictionCoef(0.9f);
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
    }

    /**
     * Number of samples that span maxTimeSecond; it is only read when setChartData next converts
     * indexes, so changing it does not redraw. A zero makes the floating-point conversions give
     * infinite or NaN x values instead of throwing.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMaxTimeSecond(int maxTimeSecond) {
        this.maxTimeSecond = maxTimeSecond;
    }

    /**
     * @param index              正常值时的点index
     * @param heart              正常值
     * @param type               每段的类型，0正常，1干扰，2、3分别以红色、黄色显示
     * @param heartFilterd       滤波后的数据
     * @param startIndex         当前选中数据段的开始位置
     * @param endIndex           当前选中数据段的结束位置
     * @param min                X轴最小值
     * @param max                X轴最大值
     * @param ranges             分段列表
     * @param disturbRanges      干扰分段列表
     * @param currentMinuteIndex 当前选中的数据段序号
     */
    public void setChartData(int[] index,
                             int[] heart, byte[] type, double[] heartFilterd,
                             int startIndex, int endIndex, int min, int max,
                             PointClone[] ranges, List<PointClone> disturbRanges,
                             int currentMinuteIndex) {

        // 设置坐标轴的属性
        configureAxes(heart, min, max);

        // Top of the left axis: integer division drops the units digit, then two tens are added,
        // e.g. a peak of 87 gives (8 + 2) * 10 = 100. configureAxes computes the same value and
        // disturbance lines are drawn at it, so both formulas must change together.
        float yMaxVaule = (maxValue(heart) / 10 + 2) * 10;

        List<ILineDataSet> lineDataSet = new ArrayList<>(0);
        List<Entry> mEntries = new ArrayList<>(0);

        //给每个点设置x轴y值。
        Logger.log("OneMineHeartDatasLineChart", "index::" + index.length);
        // Walks index and heart in step, so heart must be at least as long as index.
        for (int j = 0; j < index.length; j++) {
            // Points whose index or heart value is zero or negative are left out, so the line
            // joins the remaining points instead of dropping to zero.
            if (index[j] > 0 && heart[j] > 0) {
                //默认x轴是45秒，每秒25个点。
                float x = (float) ((double) index[j] * maxTimeSecond / maxLength);
                mEntries.add(new Entry(x, heart[j]));
            }
        }

        // No heart-rate data set is added when every point was filtered out.
        if (mEntries.size() > 0) {
            //绘制左侧心率Y轴。
            LineDataSet heartLine = new LineDataSet(mEntries, "");
            heartLine.setAxisDependency(YAxis.AxisDependency.LEFT);
            heartLine.setColor(getResources().getColor(R.color.chart_line));
            heartLine.setDrawValues(true);
            heartLine.setLineWidth(1f);
            heartLine.setDrawFilled(true);
            heartLine.setDrawCircles(true);
            heartLine.setFillColor(getResources().getColor(R.color.chart_line));
            heartLine.setDrawCircleHole(false);
            // Highlighting is off for the heart-rate line, so taps select only ECG and disturbance
            // lines and onValueSelected never reports a heart-rate entry.
            heartLine.setHighlightEnabled(false);
            lineDataSet.add(heartLine);
        }

        // The single-line branch runs when there are no ranges, or when currentMinuteIndex is 0
        // and the first range does not start at 0; every other case draws one data set per range.
        // The length check comes first, so ranges[0] is read only when the array has elements.
        if (ranges == null || ranges.length == 0 || !(currentMinuteIndex != 0 || ranges[0].getStart() == 0)) {

            List<double[]> outsides = ArraySplitter.splitIntoThree(heartFilterd);
            // currentMinuteIndex selects one part of the split filtered data and must be a valid
            // index into the returned list; that part must hold at least endIndex - startIndex + 1
            // values, since createLineDataSet reads it from position 0.
            double[] outsideArr = outsides.get(currentMinuteIndex);
            //绘制右侧心电Y轴。
            LineDataSet lineSingleMinute =
                    createLineDataSet(startIndex, endIndex,
                            outsideArr,
                            getResources().getColor(R.color.colorAppMain),
                            getResources().getColor(R.color.color_blue_end), 0.5f, true);
            lineDataSet.add(lineSingleMinute);

            //默认x轴上的分段。
            addMarkerLines(index, type, ranges, yMaxVaule, lineDataSet);
        } else {
            // 多个分段的点
            addCloneSegments(type, heartFilterd, ranges, yMaxVaule, lineDataSet);
        }

        //干扰的分段竖线。
        if (disturbRanges != null && disturbRanges.size() >0) {
            // Appended after the signal lines, so they come last in the data set list.
            List<ILineDataSet> disturbLines = createDisturbLines(disturbRanges, getResources().getColor(R.color.chart_distrurb), yMaxVaule);
            lineDataSet.addAll(disturbLines);
        }

        Logger.log("OneMineHeartDatasLineChart", "getLineDataSet333" + lineDataSet.size());
        //将线组合成Data传入图中
        LineData data = new LineData(lineDataSet);
        // setData replaces any previous data and invalidate triggers the redraw; each call
        // rebuilds every data set from scratch.
        setData(data);
        invalidate();
    }


    /**
     * Turns each disturbance range into a two-point horizontal line at yMax from its start to its
     * end in seconds; e.g. start 250 and end 500 with the defaults give a line from 10 to 20. The
     * float cast comes before the multiplication, so no integer truncation occurs.
     */
    @NonNull
    private List<ILineDataSet> createDisturbLines(List<PointClone> disturbRanges, int color, float yMax) {
        List<ILineDataSet> disturbLines = new ArrayList<>(0);
        for (int i = 0; i < disturbRanges.size(); i++) {

            List<Entry> disturbEntries = new ArrayList<>(0);
            disturbEntries.add(new Entry((float) disturbRanges.get(i).getStart() * maxTimeSecond / maxLength, yMax));
            disturbEntries.add(new Entry((float) disturbRanges.get(i).getEnd() * maxTimeSecond / maxLength, yMax));

            LineDataSet disturbLine = new LineDataSet(disturbEntries, "");
            disturbLine.setDrawValues(false);
            disturbLine.setAxisDependency(YAxis.AxisDependency.LEFT);
            disturbLine.setColor(color);
            disturbLine.setFillAlpha(255);
            disturbLine.setHighLightColor(color);
            disturbLine.setLineWidth(0.5f);
            disturbLine.setHighlightEnabled(true);
            disturbLine.setDrawFilled(false);
            disturbLine.setDrawCircles(false);
            disturbLine.setDrawCircleHole(false);

            disturbLines.add(disturbLine);
        }
        return disturbLines;
    }

    /**
     * Builds an ECG line over sample positions startIndex to endIndex inclusive, reading y values
     * from heartArr starting at 0, so heartArr is indexed relative to startIndex. If endIndex is
     * below startIndex the data set is empty; if heartArr holds fewer than endIndex - startIndex +
     * 1 values the loop throws ArrayIndexOutOfBoundsException.
     */
    public LineDataSet createLineDataSet(int startIndex, int endIndex,
                                         double[] heartArr, int color,
                                         int highlightColor, float width, boolean highlightEnabled) {
        Logger.log("OneMineHeartDatasLineChart", "getLineDataSet->start:" + startIndex + "end:" + endIndex);
        List<Entry> entries = new ArrayList<>(0);
        int j = 0;
        for (int i = startIndex; i <= endIndex; i++) {

            float x = (float) ((double) i * maxTimeSecond / maxLength);
            Entry entry = new Entry(x, (float) heartArr[j]);
            entries.add(entry);

            j++;
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        // 设置样式
        lineDataSet.setDrawValues(false);
        // Plotted against the right axis, whose fixed 0 to 4 range is independent of the
        // heart-rate scale on the left.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(width);
        lineDataSet.setHighLightColor(highlightColor);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(highlightEnabled);

        return lineDataSet;
    }

    /**
     * Sets the x range to the caller's min and max in seconds with three labels formatted by
     * SecondsFormatter, and scales the left axis from 30 up to the rounded heart-rate peak. The
     * right axis is fixed at 0 to 4 for the ECG lines.
     */
    private void configureAxes(int[] heartArr, int min, int max) {
        // 1. 设置通用属性
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum((float) min);
        xAxis.setAxisMaximum((float) max);
        xAxis.setLabelCount(3);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));

        // 2. 设置自定义格式
        xAxis.setValueFormatter(new SecondsFormatter());

        // 3. 设置左侧坐标轴
        // 心率的坐标轴
        float yMaxVaule = (maxValue(heartArr) / 10 + 2) * 10;

        leftAxis = getAxisLeft();
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(getResources().getColor(R.color.chart_line));
        leftAxis.setAxisMaximum(yMaxVaule);
        leftAxis.setAxisMinimum(30f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);

        // Forcing the count places the three labels evenly at 30, the midpoint and the top instead
        // of at rounded steps.
        leftAxis.setLabelCount(3, true);

        // 4. 设置右侧坐标轴
        rightAxis = getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setTextSize(30f);
        rightAxis.setSpaceBottom(30f);

        // Color 0 is fully transparent in ARGB, so the right-axis labels are drawn invisibly.
        rightAxis.setTextColor(0);
        rightAxis.setAxisMaximum(4f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);

        rightAxis.setLabelCount(3, true);
    }

    /**
     * Returns 0 for a null or empty array, which makes the computed left-axis top (0 / 10 + 2) *
     * 10 = 20. Non-positive values take part in the comparison even though setChartData skips them
     * when plotting.
     */
    private int maxValue(int[] heartArr) {
        if (heartArr == null || heartArr.length == 0) {
            return 0;
        }

        int max = heartArr[0];
        for (int i : heartArr) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * 分段显示
     */
    private void addCloneSegments(byte[] type,
                                   double[] heart, PointClone[] ranges, float yMax, List<ILineDataSet> lineDataSet) {
        // type is read with the same index as ranges, so it must have at least ranges.length
        // entries.
        for (int i = 0; i < ranges.length; i++) {
            byte t = type[i];
            PointClone range = ranges[i];
            int start = range.getStart();
            int end = range.getEnd();
            // Clamps the end to the last sample of the window, e.g. an end of 1200 with maxLength
            // 1125 becomes 1124; the start is not clamped.
            if (end >= maxLength) {
                end = maxLength - 1;
            }

            // The slice is taken before the type is checked, so heart must cover start to end even
            // for type 1 and for unknown types.
            double[] outsideArr = sliceData(start, end, heart);

            // Type 0 uses the app's main color, 2 red and 3 yellow; type 1 draws only a
            // disturbance line, and any other value adds nothing.
            if (t == 0) {
                LineDataSet lineSingleMinute = createLineDataSet(start,
                        end, outsideArr,
                        getResources().getColor(R.color.colorAppMain),
                        getResources().getColor(R.color.color_blue_end), 0.5f, true);
                lineDataSet.add(lineSingleMinute);
            } else if (t == 1) {
                // Uses the range's unclamped start and end, so this line can reach past maxLength.
                List<ILineDataSet> outsideLines = createRangeLines(range.getStart(), range.getEnd(),
                        getResources().getColor(R.color.chart_distrurb), yMax);
                lineDataSet.addAll(outsideLines);
            } else if (t == 2) {
                LineDataSet lineSingleMinute = createLineDataSet(start,
                        end, outsideArr,
                        getResources().getColor(R.color.text_red),
                        getResources().getColor(R.color.text_red), 0.5f, true);
                lineDataSet.add(lineSingleMinute);
            } else  if (t == 3) {
                LineDataSet lineSingleMinute = createLineDataSet(start,
                        end, outsideArr,
                        getResources().getColor(R.color.colorYellow1),
                        getResources().getColor(R.color.colorYellow1), 0.5f, true);
                lineDataSet.add(lineSingleMinute);
            }
        }
    }

    /**
     * Copies heart[min..max] inclusive into a new array; e.g. min 10 and max 14 give five values.
     * System.arraycopy throws if max reaches past the end of heart, and max below min - 1 gives a
     * negative array size.
     */
    public double[] sliceData(int min, int max, double[] heart) {
        double[] outsideArr = new double[max - min + 1];
        System.arraycopy(heart, min, outsideArr, 0, outsideArr.length);
        Logger.log("OneMineHeartDatasLineChart", "outsideArr:min:" + min + "max:" + max);
        return outsideArr;
    }


    private void addMarkerLines(int[] index, byte[] type, PointClone[] ranges, float yMax, List<ILineDataSet> lineDataSet) {
        List<ILineDataSet> outsideLines = new ArrayList<>(0);

        // 有分段点时
        if (ranges != null) {
            // Only type 1 ranges add anything here; the ECG signal itself is the single line the
            // caller already built.
            for (int i = 0; i < ranges.length; i++) {
                PointClone range = ranges[i];
                byte t = type[i];
                if (t == 1) {
                    outsideLines.addAll(createRangeLines(range.getStart(), range.getEnd(),
                            getResources().getColor(R.color.chart_distrurb), yMax));
                }
            }
        } else {

            // 没分段点时
            for (int j = 0; j < index.length; j++) {
                byte t = type[j];
                int i = index[j];
                if (t == 1) {
                    if (i != 0) {
                        // Both ends sit 0.5 * 9 = 4.5 samples before the point, so the data set
                        // covers one x value; e.g. index 100 gives 95.5 * 45 / 1125 = 3.82
                        // seconds. Points at index 0 are skipped.
                        outsideLines.addAll(createRangeLines(i-0.5f*9f, i-0.5f*9f, getResources().getColor(R.color.chart_distrurb), yMax));
                    }
                }
            }
        }

        lineDataSet.addAll(outsideLines);
    }

    /**
     * Same shape as a line from createDisturbLines but taking float sample positions, wrapped in a
     * one-element list so callers can addAll it.
     */
    @NonNull
    private List<ILineDataSet> createRangeLines(float start, float end, int color, float yMax) {
        List<Entry> outsideEntry = new ArrayList<>(0);
        outsideEntry.add(new Entry((float) start * maxTimeSecond / maxLength, yMax));
        outsideEntry.add(new Entry((float) end * maxTimeSecond / maxLength, yMax));

        LineDataSet lineOutside = new LineDataSet(outsideEntry, "");
        lineOutside.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineOutside.setDrawValues(false);

        lineOutside.setColor(color);
        lineOutside.setFillAlpha(255);
        lineOutside.setHighLightColor(color);
        lineOutside.setLineWidth(0.5f);
        lineOutside.setHighlightEnabled(true);
        lineOutside.setDrawFilled(false);
        lineOutside.setDrawCircles(false);
        lineOutside.setDrawCircleHole(false);

        List<ILineDataSet> outsideLines = new ArrayList<>(0);
        outsideLines.add(lineOutside);
        return outsideLines;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // 手指按下
        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }

    /**
     * Any gesture other than a single tap drops all highlights when the finger lifts, so only a
     * tap leaves a selection for the five-second timer to clear.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // 手指抬起
        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

        // 如果不是单击，则清除高亮区域
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            highlightValues((Highlight[]) null);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap", "Chart single-tapped.");

    }




    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " +  scaleX + ", ScaleY: " + scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // 点击某个点
        if (handler != null) {
            // Removing the pending task first restarts the countdown, so the highlight clears five
            // seconds after the latest selection rather than the first.
            handler.removeCallbacks(clearRunnable);
            handler.postDelayed(clearRunnable, 5000);
        }
        Log.i("Entry selected", e.toString());
        Log.i("LOWHIGH", "low: " + getLowestVisibleX() + ", high: " + getHighestVisibleX());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }



}
