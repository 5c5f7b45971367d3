/*
 * Turns int or float sample arrays into lists of ChartValueItem points for a chart whose value
 * axis runs from 0 to range. toChartItems emits one point per sample. toGroupedChartItems keeps
 * about one point per groupSize samples and makes sure the minimum and maximum sample indexes
 * survive. mapIntValues and mapFloatValues project another series onto an existing point list
 * through each point's original index. The indexItem field carries the extreme indexes between
 * calls; when it is null, grouping computes them from the data. Every list built from grouped or
 * mapped points ends with trimControlPoints, which fixes up non-normal first and last points.
 */
package com.study.apnea.model.chart;

import com.study.apnea.model.bean.chart.ChartValueIndexItem;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.utils.ChartIndexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:图表工具
 */
public class ChartSeriesBuilder {

    private int range;
    private ChartValueIndexItem indexItem;
    private int groupSize;

    public ChartSeriesBuilder(int range, int groupSize) {
        indexItem = null;
        this.range = range;
        this.groupSize = groupSize;
    }

    /**
     * A null array leaves any earlier indexItem in place.
     */
    public void updateIndexItem(int[] indexes) {
        int[] limits = {0, range};
        if (indexes != null) {
            indexItem = ChartIndexUtils.getMaxMinIndex(indexes, limits);
        }
    }

    public void buildIndexItem(int[] minutes, int[] recordMinutes) {
        // 选取最大的和最小的记录
        int[] limits = {0, range};
        // A null array yields index 0 rather than a search, so the resulting item always has both
        // indexes set.
        int maxIndex = minutes == null ? 0 : ChartIndexUtils.indexOfMaxNotIn(minutes, limits);
        int minIndex = recordMinutes == null ? 0 : ChartIndexUtils.indexOfMinNotIn(recordMinutes, limits);
        // 重新赋值
        ChartValueIndexItem item = new ChartValueIndexItem();
        item.setMaxIndex(maxIndex);
        item.setMinIndex(minIndex);
        indexItem = item;
    }

    public ChartValueIndexItem getIndexItem() {
        return indexItem;
    }

    public List<ChartValueItem> toChartItems(int[] records, long startTime, long gapTime) {

        List<ChartValueItem> result = new ArrayList<>();
        if (records == null) {
            return result;
        }
        ChartValueItem item;
        for (int i = 0; i < records.length; i++) {
            // The same sample is used for both value arguments, and its timestamp is i * gapTime +
            // startTime: with start 1000 and gap 60000, sample 2 gets 121000.
            item = new ChartValueItem<>(range, records[i], records[i]);
            item.setCurrentTime(i * gapTime + startTime);
            result.add(item);
        }
        return result;
    }

    public List<ChartValueItem> toGroupedChartItems(int[] records, long startTime, long gapTime) {
        if (records == null) {
            return new ArrayList<>();
        }
        // gapTime is passed on as coreTime, which addItem uses as a cutoff: any point stamped
        // later than it is dropped.
        return buildGroupedItems(startTime, gapTime, records, null, records.length, range, groupSize, Integer.class);
    }

    public List<ChartValueItem> mapIntValues(int[] values, List<ChartValueItem> points) {
        if (values == null || points == null) {
            return new ArrayList<>();
        }

        List<ChartValueItem> result = new ArrayList<>();
        ChartValueItem item;
        int origin;

        for (int i = 0; i < points.size(); i++) {
            item = points.get(i);
            origin = item.getOriginalIndex();
            // Uses break, not continue, so once one point's index is past the end of values, every
            // later point is dropped too.
            if (origin >= values.length) {
                break;
            }

            // Keeps the point's sober flag, weight and original index, and replaces only its value
            // with the one from the new series.
            result.add(new ChartValueItem<>(item.getSoberFlag(), values[origin], values[origin], item.getWeight(),
                    origin));
        }

        trimControlPoints(result);
        return result;
    }

    public List<ChartValueItem> mapFloatValues(float[] values, List<ChartValueItem> points) {
        if (values == null || points == null) {
            return new ArrayList<>();
        }

        List<ChartValueItem> result = new ArrayList<>();
        ChartValueItem item;
        int origin;

        for (int i = 0; i < points.size(); i++) {
            item = points.get(i);
            origin = item.getOriginalIndex();
            if (origin >= values.length) {
                break;
            }

            result.add(new ChartValueItem<>(item.getSoberFlag(), values[origin], values[origin],
                    item.getWeight(), origin));
        }

        trimControlPoints(result);
        return result;
    }

    /**
     * When the first point is not in the normal state, it is marked as a control point with its
     * own state and takes the value of the first normal point; the last point is treated the same
     * way using the last normal point. If no point is normal, the list is left unchanged.
     */
    private void trimControlPoints(List<ChartValueItem> points) {
        if (points == null || points.size() < 1) {
            return;
        }
        ChartValueItem head = points.get(0);
        ChartValueItem tail = points.get(points.size() - 1);
        if (head.getState() != ChartValueItem.POINT_STATE_NORMAL) {
            for (int i = 1; i < points.size(); i++) {
                if (points.get(i).getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    head.setControlPointState(head.getState());
                    head.setValue(points.get(i).getValue());
                    break;
                }
            }
        }
        if (tail.getState() != ChartValueItem.POINT_STATE_NORMAL) {
            for (int i = points.size() - 1; i >= 0; i--) {
                if (points.get(i).getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    tail.setControlPointState(tail.getState());
                    tail.setValue(points.get(i).getValue());
                    break;
                }
            }
        }
    }

    private <T> List<ChartValueItem> buildGroupedItems(long startTime, long coreTime, int[] intValues,
            float[] floatValues, int length, int range, int groupSize, Class<T> clazz) {
        if (clazz == null) {
            return new ArrayList<>();
        }
        List<ChartValueItem> result = new ArrayList<>();
        int lastIndex = 0, index, weight;
        Integer firstIndex, lastSecond;
        boolean isIntFlag = clazz.equals(Integer.class);

        // 获取极值
        ChartValueIndexItem indexItem;
        int[] limits = {0, range};
        // An indexItem set earlier by updateIndexItem or buildIndexItem overrides the extremes
        // computed from this data.
        if (this.indexItem == null) {
            indexItem = isIntFlag ? ChartIndexUtils.getMaxMinIndex(intValues, limits)
                    : ChartIndexUtils.getFloatMaxMinIndex(floatValues, limits);
        } else {
            indexItem = this.indexItem;
        }

        for (int i = 0; i < length; i++) {

            // Groups start at every multiple of groupSize, and the last group is clamped to the
            // array end: with length 10 and groupSize 4 the groups are 0-3, 4-7 and 8-9.
            if (i % groupSize == 0) {
                int groupEnd = (length - i < groupSize) ? (length - 1) : (i + groupSize - 1);
                index = findSignificantIndex(i, groupEnd, intValues, floatValues, clazz);
                // The minimum index wins over the first significant sample, and the maximum index
                // wins only when the minimum is not in this group.
                if (i <= indexItem.getMinIndex() && indexItem.getMinIndex() <= groupEnd) {
                    index = indexItem.getMinIndex();
                } else if (i <= indexItem.getMaxIndex() && indexItem.getMaxIndex() <= groupEnd) {
                    index = indexItem.getMaxIndex();
                }
            } else if (i == length - 1) {
                index = length - 1;
            } else {
                continue;
            }
            // The weight is the distance from the previously emitted index; a zero distance, as
            // when the first group picks index 0, is raised to 1.
            weight = index - lastIndex;
            if (weight == 0) {
                weight = 1;
            }

            // When the first group picks an index other than 0, sample 0 is emitted first with
            // weight 1 so the series starts at the first sample.
            firstIndex = i == 0 && index != 0 ? 0 : null;
            // Set only in the final short group when its chosen index is not the last sample; only
            // the float path reads it.
            lastSecond = (length - i < groupSize) && index != length - 1 ?
                    length - 1 : null;
            if (isIntFlag) {
                if (firstIndex != null) {
                    addItem(startTime, coreTime, result, intValues[0], intValues[0], 1, 0, true);
                }
                addItem(startTime, coreTime, result, intValues[index], intValues[index], weight, index, true);
            } else {
                if (firstIndex != null) {
                    addItem(startTime, coreTime, result, floatValues[0], floatValues[0], 1, 0, false);
                }
                addItem(startTime, coreTime, result, floatValues[index], floatValues[index], weight, index, false);
                if (lastSecond != null) {
                    addItem(startTime, coreTime, result, floatValues[lastSecond], floatValues[lastSecond],
                            lastSecond - index, lastSecond, false);
                }
            }
            lastIndex = index;
        }
        trimControlPoints(result);
        return result;
    }

    private void addItem(long startTime, long coreTime, List<ChartValueItem> result, float newValue,
            float correctValue, int weight, int origin, boolean isIntFlag) {
        if (result == null) {
            return;
        }
        // Timestamps step one minute per original index: origin 5 gives startTime + 300000 ms.
        // Points whose timestamp is later than coreTime are not added.
        startTime = origin == 0 ? startTime : startTime + origin * 60 * 1000L;
        if (startTime <= coreTime) {
            if (isIntFlag) {
                // In the int path the float arguments are cast back to int before the point is
                // built.
                ChartValueItem item = new ChartValueItem<>(range, (int) newValue, (int) correctValue, weight, origin);
                item.setCurrentTime(startTime);
                result.add(item);
            } else {
                ChartValueItem item = new ChartValueItem<>(range, newValue, correctValue, weight, origin);
                item.setCurrentTime(startTime);
                result.add(item);
            }
        }
    }

    /**
     * Returns the first index in the inclusive range startIndex to rawIndex whose value is neither
     * 0 nor range, or startIndex if there is none or the array is null: with range 100 and values
     * 0, 0, 57, 100, the result is the index of 57.
     */
    private <T> int findSignificantIndex(int startIndex, int rawIndex, int[] intValues, float[] floatValues,
            Class<T> clazz) {
        if (clazz == null) {
            return 0;
        }
        if (clazz.equals(Integer.class)) {
            if (intValues != null) {
                for (int j = startIndex; j <= rawIndex; j++) {
                    if (intValues[j] != 0 && intValues[j] != range) {
                        return j;
                    }
                }
            }
        } else {
            if (floatValues != null) {
                for (int j = startIndex; j <= rawIndex; j++) {
                    if (floatValues[j] != 0 && floatValues[j] != range) {
                        return j;
                    }
                }
            }
        }
        return startIndex;
    }
}
