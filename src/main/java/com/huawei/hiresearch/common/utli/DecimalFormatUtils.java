package com.huawei.hiresearch.common.utli;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值格式化工具类
 */
public final class DecimalFormatUtils {
    private DecimalFormatUtils() {
    }

    /**
     * 保留X位小数，四舍五入
     *
     * @param value        数据
     * @param decimalDigit 保留的小数位数
     * @return 四舍五入后的值
     */
    public static double getValueByDecimal(float value, int decimalDigit) {
        // The float's printed decimal is rounded, so 0.45f gives 0.5 with one digit.
        return new BigDecimal(String.valueOf(value)).setScale(decimalDigit, RoundingMode.HALF_UP).doubleValue();
    }
}
