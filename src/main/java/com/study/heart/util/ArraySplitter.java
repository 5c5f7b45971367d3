/*
 * Splits a double array into three consecutive segments and rounds doubles to four decimal places.
 * Neighbouring segments share one boundary element, so the three lengths add up to the source
 * length plus two. Both methods are static and return new arrays without changing the input.
 */
package com.study.heart.util;

import com.study.common.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 数字拆分工具类
 */
public class ArraySplitter {
    private static final String logTag = "e";
    /**
     * Holds the list from the latest splitIntoThree call; each call assigns a new list, so a list
     * returned earlier is not changed by later calls.
     */
    private static List<double[]> segments;

    private ArraySplitter() {}


    /**
     * 该方法用来把一个数组尽量均匀的分割成三个部分
     * @param origin 被分割数组
     * @return 包含三个数组的集合
     */
    public static List<double[]> splitIntoThree(double[] origin) {
        segments = new ArrayList<double[]>(3);
        // When n + 2 is divisible by 3, every segment gets length (n + 2) / 3; for n = 7 that is
        // 3, covering indices 0-2, 2-4 and 4-6.
        if ((origin.length + 2) % 3 == 0) {
            double[] segmentOne, segmentTwo, segmentThree;
            segmentOne = new double[(origin.length + 2) / 3];
            segmentTwo = new double[(origin.length + 2) / 3];
            segmentThree = new double[(origin.length + 2) / 3];
            System.arraycopy(origin, 0, segmentOne, 0, segmentOne.length);
            System.arraycopy(origin, segmentOne.length - 1, segmentTwo, 0, segmentTwo.length);
            System.arraycopy(origin, origin.length - segmentOne.length, segmentThree, 0, segmentThree.length);

            Logger.debug(logTag, "arrayOne:" + segmentOne.length);
            Logger.debug(logTag, "arrayTwo:" + segmentTwo.length);
            Logger.debug(logTag, "arrayThree:" + segmentThree.length);
            segments.add(segmentOne);
            segments.add(segmentTwo);
            segments.add(segmentThree);

        } else {
            double[] segmentOne, segmentTwo, segmentThree;
            // Otherwise the first two segments get (n + 2) / 3 + 1 and the third takes the rest
            // plus the two shared elements; for n = 8 that gives 4, 4 and 2, covering 0-3, 3-6 and
            // 6-7.
            segmentOne = new double[(origin.length + 2) / 3 + 1];
            segmentTwo = new double[(origin.length + 2) / 3 + 1];
            segmentThree = new double[origin.length - segmentOne.length - segmentTwo.length + 2];
            System.arraycopy(origin, 0, segmentOne, 0, segmentOne.length);
            System.arraycopy(origin, segmentOne.length - 1, segmentTwo, 0, segmentTwo.length);
            System.arraycopy(origin, origin.length - segmentThree.length, segmentThree, 0, segmentThree.length);

            Logger.debug(logTag, "arrayOne:" + segmentOne.length);
            Logger.debug(logTag, "arrayTwo:" + segmentTwo.length);
            Logger.debug(logTag, "arrayThree:" + segmentThree.length);
            segments.add(segmentOne);
            segments.add(segmentTwo);
            segments.add(segmentThree);
        }

        return segments;
    }

    /**
     * 把double数组每位保留四位小数
     * @param array 被处理数组
     * @return 处理后的数组
     */
    public static double[] roundToFourDecimals(double[] array) {
        Logger.debug(logTag, "enter double2Four::" + array.length);
        double[] response = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            BigDecimal bigDecimal = new BigDecimal(array[i]);
            // new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on
            // that value and not on the printed decimal; 2.71828 becomes 2.7183.
            bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
            response[i] = bigDecimal.doubleValue();
        }
        Logger.debug(logTag, "out double2Four::");
        return response;
    }
}
