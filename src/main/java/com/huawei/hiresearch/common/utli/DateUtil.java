/*
 * Converts between millisecond timestamps, calendar dates and text in the device's default time
 * zone, each method building a fresh Calendar or SimpleDateFormat per call.
 */
package com.huawei.hiresearch.common.utli;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，均按设备本地时区计算
 */
public final class DateUtil {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /**
     * 时间戳所在的日期，形如yyyyMMdd的整数，例如20200105
     *
     * @param timeStamp 毫秒时间戳
     * @return yyyyMMdd
     */
    public static int getIntDateFromTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Calendar.MONTH counts from 0, hence the +1; 5 January 2020 gives 2020*10000 + 1*100 + 5
        // = 20200105.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
            + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前的Unix时间，单位毫秒（与各数据的recordtime同一单位）
     *
     * @return 毫秒
     */
    public static long getUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 今天指定时刻的毫秒时间戳
     *
     * @param time 时刻，形如HH:mm，例如08:00
     * @return 毫秒时间戳；格式不对时抛出NumberFormatException
     */
    public static long getSpecificTime(String time) {
        // "08:30" sets hour 8 and minute 30; "8" sets minute 0; anything after a second colon is
        // ignored.
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so "25:00" rolls over to 01:00 the next day instead of
        // failing.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 格式化日期
     *
     * @param date 日期
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call because instances are not thread-safe; Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(date);
    }

    /**
     * 格式化毫秒时间戳
     *
     * @param timeStamp 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(long timeStamp) {
        return formatDate(new Date(timeStamp));
    }
}
