/*
 * Reads today's date from the default Calendar and derives whole-year ages from a birth date.
 */
package com.study.heart.util;

import java.util.Calendar;

/**
 * 日期工具：当前年月日（月份从 1 开始）与周岁年龄
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按出生年月日（月份从 1 开始）计算今天的周岁。年份为 0（没有出生日期）或出生日期在今天之后时返回 0。
     */
    public static int getAge(int year, int month, int day) {
        if (year <= 0) {
            return 0;
        }
        int age = getCurrentYear() - year;
        int currentMonth = getCurrentMonth();
        // Born in month 5 on day 20 and checked in month 5 on day 19, the birthday is still ahead,
        // so the age drops by one.
        if (currentMonth < month || (currentMonth == month && getCurrentDay() < day)) {
            age--;
        }
        // A birth date after today would give -1 here, so it is clamped to 0.
        return Math.max(age, 0);
    }
}
