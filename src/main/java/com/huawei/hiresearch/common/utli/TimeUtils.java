/*
 * Parses local date text with a given pattern into milliseconds, returning 0 for text that does
 * not match.
 */
package com.huawei.hiresearch.common.utli;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * 按格式解析本地时间
     *
     * @param time    时间文本，例如20200105
     * @param pattern 格式，例如yyyyMMdd
     * @return 毫秒时间戳；无法解析时为0
     */
    public static long parseTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Strict parsing: "20201305" fails instead of rolling month 13 into the next year.
        format.setLenient(false);
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
