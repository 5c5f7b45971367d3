/*
 * Finds the positions of the largest and smallest values in chart arrays, skipping every value
 * that also appears in a filter array. Each method scans source once and scans filter linearly for
 * each element, so the cost is source length times filter length. A null source or filter returns
 * index 0 or an untouched ChartValueIndexItem.
 */
package com.study.apnea.utils;

import com.study.apnea.model.bean.chart.ChartValueIndexItem;

public class ChartIndexUtils {

    /**
     * 获取int不重复数组最大值的索引
     */
    public static int indexOfMaxNotIn(int[] source, int[] filter) {
        if (source == null || filter == null)
            return 0;
        int index = 0;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < source.length; i++) {
            int value = source[i];
            boolean isContained = false;

            // 判断是否需要过滤
            for (int filterValue : filter) {
                if (filterValue == value) {
                    isContained = true;
                    break;
                }
            }

            // 没有被过滤才获取最大值
            if (!isContained) {
                // The strict comparison keeps the first index of a repeated maximum. For source
                // {3, 9, 5, 9} with an empty filter the result is 1; with filter {9} both nines
                // are skipped and the result is 2, for the 5. If every element is filtered or
                // source is empty, index stays 0.
                if (max < value) {
                    index = i;
                    max = value;
                }
            }
        }
        return index;
    }

    /**
     * 获取int不重复数组的最小值的索引
     */
    public static int indexOfMinNotIn(int[] source, int[] filter) {
        if (source == null || filter == null)
            return 0;
        int index = 0;
        int min = -1;
        for (int i = 0; i < source.length; i++) {
            int value = source[i];
            boolean isContained = false;

            // 判断是否需要过滤
            for (int filterValue : filter) {
                if (filterValue == value) {
                    isContained = true;
                    break;
                }
            }

            // 没有被过滤才获取最小值
            if (!isContained) {
                // min == -1 means no value has been taken yet, so the first unfiltered element
                // always sets index; for {4, 2, 7} with filter {7} the result is 1.
                if (min == -1 || min > value) {
                    index = i;
                    min = value;
                }
            }
        }
        return index;
    }

    public static ChartValueIndexItem getMaxMinIndex(int[] source, int[] filter) {
        ChartValueIndexItem item = new ChartValueIndexItem();
        if (source == null || filter == null)
            return item;

        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < source.length; i++) {
            int value = source[i];
            boolean isContained = false;

            // 判断是否需要过滤
            for (int filterValue : filter) {
                if (filterValue == value) {
                    isContained = true;
                    break;
                }
            }

            // 没有被过滤才获取最大值和最小值
            if (!isContained) {
                // Max and min are tested separately, so one element can set both indexes. If
                // nothing passes the filter, the item keeps the indexes it was created with.
                if (max < value) {
                    item.setMaxIndex(i);
                    max = value;
                }
                if (min > value) {
                    item.setMinIndex(i);
                    min = value;
                }
            }
        }
        return item;
    }

    public static ChartValueIndexItem getFloatMaxMinIndex(float[] source, int[] filter) {
        ChartValueIndexItem item = new ChartValueIndexItem();
        if (source == null || filter == null)
            return item;

        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < source.length; i++) {
            float value = source[i];
            boolean isContained = false;

            // 判断是否需要过滤
            for (int filterValue : filter) {
                // Each int filter value is widened to float before the compare, so only exactly
                // matching integral floats are skipped; for example, 0 filters 0.0f but not 0.5f.
                if (filterValue == value) {
                    isContained = true;
                    break;
                }
            }

            // 没有被过滤才获取最大值和最小值
            if (!isContained) {
                if (max < value) {
                    item.setMaxIndex(i);
                    max = value;
                }
                if (min > value) {
                    item.setMinIndex(i);
                    min = value;
                }
            }
        }
        return item;
    }

}
