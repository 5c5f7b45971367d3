/*
 * Converts chart point values into display text with units, and into SpannableStrings whose number
 * is drawn larger and whose unit is drawn smaller. Units are chosen by the type strings "spo2",
 * "osa" and "heart"; any other type gets no unit. No-data and sober points are recognised by state
 * and by the tip texts from ChartValueItem, and they are shown as the tip text alone.
 */
package com.study.apnea.model.bean.chart;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.study.apnea.R;
import com.study.common.util.ResourceUtils;

import java.text.DecimalFormat;

/**
 * 图表显示数据工具类
 *
 */
public class ChartViewUtil {

    public static String formatOsaData(float value) {
        // The exact float values 0.1f and 999.0f select tip texts. Any other value is truncated,
        // so 12.9f becomes "12" plus the osa unit.
        if (value == 0.1f) {
            return ChartValueItem.OSA_TIP_NODATA;
        } else if (value == 999.0f) {
            return ChartValueItem.TIP_NODATA;
        } else {
            return (int) value + getUnitByType("osa");
        }
    }

    /**
     * 格式化数据
     *
     * @param minItem {@link ChartValueItem}
     * @param maxItem {@link ChartValueItem}
     * @param type   整数类型：如osa、heart
     * @return 返回数据显示字符串
     */
    public static String formatDataByType(ChartValueItem<Integer> minItem, ChartValueItem<Integer> maxItem, String type) {
        String unit = getUnitByType(type);

        // The unit is appended only when minItem is normal. Equal display values give one number,
        // and otherwise the result is "min unit-max unit", so 60 and 72 give "60u-72u" for unit u.
        // When minItem is not normal, only its tip text is returned.
        if (minItem.getState() == ChartValueItem.POINT_STATE_NORMAL) {
            if (minItem.getDisplayValue().equals(maxItem.getDisplayValue())) {
                return minItem.toString() + unit;
            } else {
                return minItem.toString() + unit + '-' + maxItem.toString() + unit;
            }
        } else {
            return minItem.toString();
        }
    }

    /**
     * 单数据
     *
     */
    public static String formatDataByType(ChartValueItem<Integer> item, String type) {
        String text = item.toString();
        // A point that is not normal returns its tip text. DecimalFormat "####" prints a normal
        // value without grouping or decimals before the unit is appended.
        if (!isNormalDataStr(text, item.getState())) {
            return item.toString();
        } else {
            String unit = getUnitByType(type);
            DecimalFormat df = new DecimalFormat("####");
            return df.format(item.getDisplayValue()) + unit;
        }
    }

    public static String getUnitByType(String type) {
        String unit = "";
        // Unknown types get an empty unit. A null type throws NullPointerException.
        if (type.equals("spo2")) {
            unit = ResourceUtils.getString(R.string.tv_spo2_unit);
        } else if (type.equals("osa") || type.equals("heart")) {
            unit = ResourceUtils.getString(R.string.tv_count);
        }
        return unit;
    }

    public static boolean isNormalDataStr(String value, int state) {
        // The text counts as normal only if it is non-empty, contains neither tip text, and the
        // state is NORMAL.
        return !value.equals("") && !value.contains(ChartValueItem.TIP_NODATA) && !value.contains(ChartValueItem.TIP_SOBER) && state == ChartValueItem.POINT_STATE_NORMAL;
    }

    public static SpannableString formatString(String str, int state, String type) {

        SpannableString spannableStr = new SpannableString(str);

        if (!isNormalDataStr(str, state)) {
            // For tip text, a contained "%" is removed by dropping the last character. The whole
            // remaining text is then enlarged by a factor of 1.1.
            if (str.contains("%")) {
                str = str.substring(0, str.length() - 1);
            }
            spannableStr = new SpannableString(str);
            spannableStr.setSpan(new RelativeSizeSpan(1.1f), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableStr;
        }
        // For osa, the last character is treated as the unit and shrunk to 0.6, and everything
        // before it is enlarged to 1.1.
        if (type.equals("osa")) {
            RelativeSizeSpan topSizeSpan = new RelativeSizeSpan(1.1f);
            RelativeSizeSpan bottomSizeSpan = new RelativeSizeSpan(0.6f);
            spannableStr.setSpan(topSizeSpan, 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(bottomSizeSpan, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableStr;
        }

        if (type.equals("spo2") || type.equals("heart")) {
            return formatSpecialStr(str, spannableStr, getUnitByType(type));
        }
        return spannableStr;
    }

    private static SpannableString formatSpecialStr(String str, SpannableString spannableStr, String unit) {
        // In the range form, the number before the first unit and the number after "-" are
        // enlarged, and both unit characters are shrunk. The "-" itself gets no span. For
        // "95%-98%": "95" spans 0 to 2, "%" is at 2, "98" spans 4 to 6, and the final "%" is at 6.
        if (str.contains("-")) {
            RelativeSizeSpan oxygenTopSizeSpan = new RelativeSizeSpan(1.1f);
            RelativeSizeSpan secondTopSizeSpan = new RelativeSizeSpan(1.1f);
            RelativeSizeSpan oxygenBottomSizeSpan = new RelativeSizeSpan(0.6f);
            RelativeSizeSpan secondBottomSizeSpan = new RelativeSizeSpan(0.6f);
            spannableStr.setSpan(oxygenTopSizeSpan, 0, str.indexOf(unit), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(oxygenBottomSizeSpan, str.indexOf(unit), str.indexOf(unit) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(secondTopSizeSpan, str.indexOf("-") + 1, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(secondBottomSizeSpan, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableStr;
        } else {
            RelativeSizeSpan oxygenTopSizeSpan = new RelativeSizeSpan(1.1f);
            RelativeSizeSpan oxygenBottomSizeSpan = new RelativeSizeSpan(0.6f);
            spannableStr.setSpan(oxygenTopSizeSpan, 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(oxygenBottomSizeSpan, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableStr;
        }
    }
}
