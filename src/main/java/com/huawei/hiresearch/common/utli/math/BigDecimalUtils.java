package com.huawei.hiresearch.common.utli.math;

import java.math.BigDecimal;

/**
 * BigDecimalUtils
 * 对{@link BigDecimal}的最小粒度封装
 *
 */
public class BigDecimalUtils {
    /**
     * 加
     *
     * @param value1 被加数
     * @param value2 加数
     * @param scale 保留的小数位数
     * @return 两数之和
     */
    public static String add(String value1, String value2, int scale) {
        // Every method takes decimal strings. A string BigDecimal cannot parse throws
        // NumberFormatException, and a null one throws NullPointerException.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Rounding is applied only to the exact sum, so 1.005 plus 0 at scale 2 gives 1.01.
        return new BigDecimal(value1).add(new BigDecimal(value2)).setScale(scale,
            BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 减
     *
     * @param value1 被减数
     * @param value2 减数
     * @param scale 保留的小数位数
     * @return 两数差
     */
    public static String sub(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return new BigDecimal(value1).subtract(new BigDecimal(value2)).setScale(scale,
            BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 乘
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @param scale 保留的小数位数
     * @return 两数的积
     */
    public static String mul(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return new BigDecimal(value1).multiply(new BigDecimal(value2)).setScale(scale,
            BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 除 （若不整除会存在无限循环小数，故须有保留的小数位数参数）
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 保留的小数位数
     * @return 两数的商
     */
    public static String div(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Scale is passed to divide itself, so a non-terminating quotient such as 1 / 3 gives 0.33
        // at scale 2 instead of throwing. A zero divisor throws ArithmeticException.
        return new BigDecimal(value1).divide(new BigDecimal(value2), scale,
            BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Going through Double.toString keeps the short decimal form, so 2.675 at scale 2 rounds
        // to 2.68, not to the 2.67 of its exact binary value.
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(String v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 取余
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 保留的小数位数
     * @return 两数相除的余数
     */
    public static String remainder(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // A zero divisor throws ArithmeticException. The remainder takes the dividend's sign, so
        // -7 and 3 give -1.
        return new BigDecimal(value1).remainder(new BigDecimal(value2)).setScale(scale,
            BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 比较大小
     * @param value1 第一个数
     * @param value2 第二个数
     * @return 大于为true，否则为false
     */
    public static boolean compare(String value1, String value2) {
        return new BigDecimal(value1).compareTo(new BigDecimal(value2)) > 0;
    }

    /**
     * 比较大小
     * @param value1 第一个数
     * @param value2 第二个数
     * @return 大于为 1，等于为 0，小于为 -1
     */
    public static int compareTo(String value1, String value2) {
        return new BigDecimal(value1).compareTo(new BigDecimal(value2));
    }
}
