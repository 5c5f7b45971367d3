/*
 * Converts a boxed number or numeric string to Integer, Double, Long or Float by checking the
 * runtime type in a fixed order and then narrowing or parsing it. Each method returns null for a
 * null input, for an unlisted type such as Short or Boolean, or for a string that fails to parse,
 * so callers must null-check the result.
 */
package com.huawei.hiresearch.common.convertor;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * 数值转换工具类
 */
public class Convert {
    /**
     * Object转Integer 失败返回null
     */
    public static Integer toInt(@NonNull Object obj) {
        Integer value = null;
        // The other three methods reach null without this check, because instanceof is false for
        // null.
        if (obj == null) {
            return value;
        }
        try {
            if (obj instanceof Integer) {
                value = (Integer) obj;
            } else if (obj instanceof String) {
                // parseInt takes only whole numbers without spaces, so "3.5" or " 3" throws and
                // gives null.
                value = Integer.parseInt((String) obj);
            } else if (obj instanceof Double) {
                // Truncates toward zero: 3.9 gives 3 and -3.9 gives -3. NaN gives 0, and values
                // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                value = ((Double) obj).intValue();
            } else if (obj instanceof Float) {
                value = ((Float) obj).intValue();
            } else if (obj instanceof BigDecimal) {
                value = ((BigDecimal) obj).intValue();
            } else if (obj instanceof Long) {
                // Keeps only the low 32 bits, so 4294967297L becomes 1.
                value = ((Long) obj).intValue();
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }

    /**
     * Object转Double 失败返回null
     */
    public static Double toDouble(@NonNull Object obj) {
        Double value = null;
        try {
            if (obj instanceof Integer) {
                value = ((Integer) obj).doubleValue();
            } else if (obj instanceof String) {
                // parseDouble trims whitespace and accepts "NaN" or "1e3", which gives 1000.0.
                value = Double.parseDouble(String.valueOf(obj));
            } else if (obj instanceof Double) {
                value = (Double) obj;
            } else if (obj instanceof Float) {
                value = ((Float) obj).doubleValue();
            } else if (obj instanceof BigDecimal) {
                value = ((BigDecimal) obj).doubleValue();
            } else if (obj instanceof Long) {
                value = ((Long) obj).doubleValue();
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }

    /**
     * Object转Long 失败返回null
     */
    public static Long toLong(@NonNull Object obj) {
        Long value = null;
        try {
            if (obj instanceof Integer) {
                value = ((Integer) obj).longValue();
            } else if (obj instanceof String) {
                // parseLong rejects decimals, so "2.0" gives null.
                value = Long.parseLong(String.valueOf(obj));
            } else if (obj instanceof Double) {
                value = ((Double) obj).longValue();
            } else if (obj instanceof Float) {
                value = ((Float) obj).longValue();
            } else if (obj instanceof BigDecimal) {
                value = ((BigDecimal) obj).longValue();
            } else if (obj instanceof Long) {
                value = (Long) obj;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }

    /**
     * Object转Float 失败返回null
     */
    public static Float toFloat(@NonNull Object obj) {
        Float value = null;
        try {
            if (obj instanceof Integer) {
                value = ((Integer) obj).floatValue();
            } else if (obj instanceof String) {
                value = Float.parseFloat(String.valueOf(obj));
            } else if (obj instanceof Double) {
                value = ((Double) obj).floatValue();
            } else if (obj instanceof Float) {
                value = (Float) obj;
            } else if (obj instanceof BigDecimal) {
                value = ((BigDecimal) obj).floatValue();
            } else if (obj instanceof Long) {
                // Longs above 2^24 may round, so 16777217L becomes 16777216.0f.
                value = ((Long) obj).floatValue();
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }
}
