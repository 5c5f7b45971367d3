/*
 * Date helpers that convert between epoch milliseconds, Calendar fields and yyyyMMdd-style
 * strings, and build day, week and month ranges for listing data. Most methods use a fresh
 * Calendar or SimpleDateFormat in the device's default zone and locale; getDayOffset also parses
 * in GMT+08:00. The week helpers treat weeks as Monday to Sunday, moving Sunday (DAY_OF_WEEK 1) to
 * the end of the previous week. Several list builders stop at today by comparing formatted
 * yyyyMMdd strings, and most parse failures return 0 or an empty list instead of throwing.
 */
package com.study.apnea.utils;

import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * 获取时间天数的差
     */
    public static int getDayOffset(long time) {
        // Both instants are rendered in the default zone, then only their leading yyyy-MM-dd part
        // is parsed, since DateFormat.parse ignores trailing text. The difference between the two
        // midnights is divided by a day's millis. A time from two calendar days ago gives 2, a
        // future time gives a negative count, and a parse failure gives 0.
        String nowText = formatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        String timeText = formatTime(time,"yyyy-MM-dd HH:mm:ss");
        int dayOffset = 0;
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date today = null;
        Date lastDay = null;
        try {
            today = df.parse(nowText);
            lastDay = df.parse(timeText);
        } catch (ParseException e) {
            Logger.e("TimeUtils",Log.getStackTraceString(e));
        }
        if (today != null && lastDay != null) {
            dayOffset = (int) ((today.getTime() - lastDay.getTime()) / (1000 * 60 * 60 * 24));
        }
        return dayOffset;
    }

    /**
     * 按指定格式格式化时间
     */
    public static String formatTime(long time,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The device's default zone is used.
        TimeZone timeZone = TimeZone.getDefault();
        sdf.setTimeZone(timeZone);
        return sdf.format(new Date(time));
    }

    /**
     * Same result as formatTime with "HH:mm", since a new SimpleDateFormat already uses the
     * default zone.
     */
    public static String formatHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    /**
     * 小时取整
     */
    public static long truncateToHour(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        // This holds for every valid minute, so minutes, seconds and millis are always zeroed,
        // e.g. 10:37:15.250 becomes 10:00:00.000.
        if (calendar.get(Calendar.MINUTE) >= 0 &&
                calendar.get(Calendar.MINUTE) < 60) {
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar.getTimeInMillis();
    }

    public static long parseDefaultDate(String tsMilliDate) {
        return parseTimeMillis(tsMilliDate, "yyyy-MM-dd");
    }

    /**
     * Returns 0 for null or empty input and for text that does not parse. The text is read in the
     * default zone, so parseDefaultDate gives local midnight of that date.
     */
    public static long parseTimeMillis(String tsMilliDate, String format) {
        if (!TextUtils.isEmpty(tsMilliDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                return sdf.parse(tsMilliDate).getTime();
            } catch (ParseException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns Monday to Sunday around milliTs, keeping its time of day in both ends. For a
     * Wednesday (4), start is 2 days back and end is 4 days ahead. A Sunday is the last day of its
     * week, so start is 6 days back and end is milliTs itself. The int products stay under
     * Integer.MAX_VALUE, since at most 6 days of millis are computed.
     */
    public static long[] getWeekRange(long milliTs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliTs);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        long start, end;
        if (week == 1) {//当前周,最后一天
            start = cal.getTimeInMillis() - 6 * 24 * 3600 * 1000;
            end = cal.getTimeInMillis();
        } else {
            start = cal.getTimeInMillis() - (week - 2) * 24 * 3600 * 1000;
            end = (8 - week) * 24 * 3600 * 1000 + cal.getTimeInMillis();
        }
        return new long[]{start, end};
    }

    /**
     * Uses the same Monday start as getWeekRange, then builds seven timestamps one day apart, each
     * with milliTs's time of day.
     */
    public static long[] getWeekDays(long milliTs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliTs);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        long start;
        if (week == 1) {//当前周
            start = cal.getTimeInMillis() - 6 * 24 * 3600 * 1000;
        } else {
            start = cal.getTimeInMillis() - (week - 2) * 24 * 3600 * 1000;
        }
        long[] dates = new long[7];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = start + i * 24 * 3600 * 1000;
        }
        return dates;
    }

    /**
     * Start is 00:00:00.000 on the 1st. End is 23:59:59 on the last day given by getActualMaximum,
     * with millis still 0; for a 30-day month that is day 30.
     */
    public static long[] getMonthRange(long milliTs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliTs);
        // cal.set leaves MILLISECOND untouched, so it is cleared separately.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
        long end = cal.getTimeInMillis();
        return new long[]{start, end};
    }

    /**
     * Gives the same kind of bounds for a parsed date string. If parsing fails, the calendar keeps
     * the current time, so the current month's bounds come back.
     */
    public static long[] getMonthRangeOf(String tsMilliDate,String format) {
        SimpleDateFormat origin = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(origin.parse(tsMilliDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0);
        long start = cal.getTimeInMillis();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
        long end = cal.getTimeInMillis();
        return new long[]{start, end};
    }

    /**
     * lastMonth is an offset from the current month. The default lenient Calendar rolls
     * out-of-range months into the adjacent year, so -1 in January gives December of the previous
     * year. Both ends are formatted with format.
     */
    public static String[] getMonthRangeStrings(int lastMonth,String format) {
        SimpleDateFormat origin = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        int aMonth = lastMonth + cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        cal.set(year, aMonth, 1, 0, 0, 0);
        long start = cal.getTimeInMillis();
        cal.set(year, aMonth, cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
        long end = cal.getTimeInMillis();
        return new String[]{origin.format(start), origin.format(end)};
    }

    /**
     * Characters 11 to 13 of the yyyy/MM/dd HH:mm:ss text are the hour. From 21:00 on it returns
     * today-tomorrow, otherwise yesterday-today, each date written as yyyy/MM/dd and joined by
     * "-".
     */
    public static String getCycleRange() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar calendar =Calendar.getInstance();//获取当前日期
        Calendar yesterdayCalendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        Date today = calendar.getTime();
        yesterdayCalendar.add(Calendar.DATE, -1);
        Date yesterday = yesterdayCalendar.getTime();
        Logger.info("TimeUtils","Integer.valueOf(df.format(todate).substring(11,13)"+Integer.valueOf(df.format(today).substring(11,13)));
        if (Integer.valueOf(df.format(today).substring(11,13)) > 20) {
            yesterdayCalendar.clear();
            Calendar todayCalendar =Calendar.getInstance();//获取当前日期

            todayCalendar.add(Calendar.DATE, 0);
            calendar.add(Calendar.DATE, 1);
            Date tomorrow = calendar.getTime();
            return df.format(todayCalendar.getTime()).substring(0,10)+"-"+df.format(tomorrow).substring(0,10);
        }else {
            return df.format(yesterday).substring(0,10)+"-"+df.format(today).substring(0,10);
        }
    }

    //返回指定日期所在年份各月份的起止日期，当年只到本月
    public static List<String> getMonthRanges(String dateByMillis) {
        // The input must be yyyyMMdd; on a parse error the exception is caught and an empty list
        // is returned. For the current year the loop ends at the current 1-based month, so in
        // month 3 three first-last entries, for months 1 to 3, come back.
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyyMMdd");
        List<String> resultList = new ArrayList<String>();
        Date date = null;
        try {
            date = dateFormat.parse(dateByMillis);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int i = 1;
            int lastMonth = 12;
            if (getCurrentYear() == year) {
                lastMonth = getCurrentMonth();
            }
            for(i=1;i<=lastMonth;i++){
                resultList.add(getFirstDayOfMonth(year,i)+"-"+getLastDayOfMonth(year,i));
                Logger.info("TimeUtils","getFirstDayOfMonth(year,i):getLastDayOfMonth(year,i)" + getFirstDayOfMonth(year,i)+"-"+getLastDayOfMonth(year,i));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    //获取当前年份
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    //获取当前月份
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH ) + 1; // 获取月份
    }

    /**
     * cal.clear() zeroes the time, so the result is the plain date. month is 1-based, and the
     * minimum DATE is 1.
     */
    public static String getFirstDayOfMonth(int year, int month) {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, cal.getMinimum(Calendar.DATE));
        return dateFormat.format(cal.getTime());
    }

    /**
     * getActualMaximum is read after year and month are set, so it reflects that month, for
     * example 29 for February of a leap year.
     */
    public static String getLastDayOfMonth(int year, int month) {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        return dateFormat.format(cal.getTime());
    }

    public static int getYear(long dateByMillis) {
        Date date = new Date();
        date.setTime(dateByMillis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * 返回指定日期所在年份（跨年时为下一年）截至今天的所有星期的起止日期
     * @param tsMilliDate yyyyMMdd 格式的日期
     */
    public static List<String> getWeekRanges(String tsMilliDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // An unparsable or empty date gives 0, the epoch, so year becomes the epoch's year.
        long dateTime = parseTimeMillis(tsMilliDate,"yyyyMMdd");// long 类型的时间戳
        int year = getYear(dateTime);
        // lastWeekStart is the Sunday on or before 31 December, at the current time of day. When
        // dateTime falls after it, the date lies in the week that rolls into the next year, so
        // that year's list is built instead.
        long lastWeekStart = getLastWeekStart(year);// 该年最后一周的开始早于传入的时间时,查询下一年的
        if (lastWeekStart < dateTime) {//说明跨年,直接判断当前时间
            year = year + 1;
            lastWeekStart = getLastWeekStart(year);
        }
        //处理掉未来日期
        lastWeekStart = Math.min(lastWeekStart, System.currentTimeMillis());
        List<String> dateList = new ArrayList<>();
        Date date = new Date();
        date.setTime(lastWeekStart);
        Calendar cd = Calendar.getInstance();
        cd.setFirstDayOfWeek(Calendar.MONDAY);//设置一个星期的开始日期，比如中国是从星期一开始
        cd.setTime(date);
        // WEEK_OF_YEAR depends on the Monday start set above and on the locale's minimal days in
        // the first week, so it decides how many entries the list has.
        int week = cd.get(Calendar.WEEK_OF_YEAR);//获取当前时间是在当前年份中的第几周
        int day = cd.get(Calendar.DAY_OF_WEEK);//day
        // With day set to 8 for Sunday, 2 - day steps back 6 days, to the Monday before it rather
        // than the day after.
        if (day == 1) {//使自己设定的一周的开始时间生效
            day = 8;
        }
        // The loop runs from week number down to 1, and each pass offsets from date again. The
        // first entry is week 1 and the last is the week holding lastWeekStart, so the list runs
        // oldest first.
        for (; week >= 1; week--) {//每次循环在当前时间的基础上减去7天，即减去一周
            // For a Wednesday (day 4) in week 3, the first pass moves (2 - 4) - 14 = -16 days, to
            // the Monday two weeks before that week's Monday.
            cd.add(Calendar.DATE, ((2 - day) - 7 * (week - 1)));//初始化时间到“上个周一” a = 2-day
            String weekStart = format.format(cd.getTime());// 得到周一的日期
            cd.add(Calendar.DATE, 6);
            String weekEnd = format.format(cd.getTime());// 得到周日的日期
            cd.setTime(date);
            dateList.add( weekStart + "-" + weekEnd);// 输出这个时间段对应的周一和周日
        }
        return dateList;
    }

    //获取指定年份12月最后一天当天或之前最近的一个周日
    public static long getLastWeekStart(int lastYear) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, lastYear);// 设置年
        cal.set(Calendar.MONTH, 11);// 设置设置月份（从0开始计数,11为12月）
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));// 设置为12月的最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);//get the day on this date from calendar
        // DAY_OF_WEEK is never below 1, so offset is at most 0 and moves back to the Sunday on or
        // before 31 December. For example, a Wednesday (4) gives -3. The time of day is the
        // current one.
        int offset = 1-day;
        if(offset>0) {
            offset= -day-6;
        }
        cal.add(Calendar.DATE, offset);
        return cal.getTime().getTime();
    }

    /**
     * 返回指定日期所在月份的所有日期，截至今天
     */
    public static List<String> getWeekRangeOfDate(String dateByMillis) {
        // Parses the yyyyMMdd text and hands the instant to getDaysOfMonthUntilToday; a parse
        // error gives an empty list.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // 将字符串根据指定格式转成date
        Date date;
        try {
            date = format.parse(dateByMillis);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return getDaysOfMonthUntilToday(calendar.getTimeInMillis());
        } catch (ParseException e) {
            return new ArrayList<>();
        }
    }

    /**
     * 计算当前月的所有天数
     */
    public static List<String> getDaysOfMonthUntilToday(long dateByMillis) {
        // Adds days 1 up to the month's length as yyyyMMdd, stopping after the one equal to
        // today's string. For a past or future month no day matches, so the whole month is
        // returned.
        List<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateByMillis);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDate; i++) {
            calendar.set(Calendar.DATE, i);
            String day = format.format(calendar.getTime());
            days.add(day);
            String today = format.format(new Date());
            if (day.equals(today)) {//包含当天,跳出
                break;
            }
        }
        return days;
    }

    //已知具体某个月，返回该月完整的周一到周日
    public static List<String> getWeekRangesOfMonth(String dateByMillis) {
        List<String> resultList = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // 将字符串根据指定格式转成date
        Date date = new Date();
        try {
            date = format.parse(dateByMillis);
        } catch (ParseException e) {
            return new ArrayList<>();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0);//set the date as the first date of the month
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);//get the day on this date from calendar
        int position = 0;
        int maxDate = cal.getActualMaximum(Calendar.DATE);
        Date aDate = cal.getTime();
        String strDate = format.format(aDate);
        // (8 - dayOfWeek) % 7 + 1 is the first Sunday. For a 1st on Wednesday (4) it gives the 5th.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), (8-dayOfWeek)%7+1, 0, 0, 0);//calculate end sunday(which may not in this month)
        Date firstSunday = cal.getTime();
        String strFirstSunday = format.format(firstSunday);
        // If the 1st is itself a Sunday, the formula gives 1, and the first entry is that single
        // day.
        String firstWeekRange= strDate+"-"+strFirstSunday;
        resultList.add(firstWeekRange);
        // For a 31-day month starting on Wednesday, position 26 gives full weeks 6–12, 13–19 and
        // 20–26, then a final 27–31.
        position = maxDate - cal.get(Calendar.DATE);
        // position counts the days left after the current Sunday, and each pass adds one
        // Monday-Sunday week. When exactly 7 days remain, the loop stops and the block below adds
        // them, ending on maxDate.
        while (position > 7) {
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)+1, 0, 0, 0);
            Date startMondayOfWeek = cal.getTime();
            String weekStartDate = format.format(startMondayOfWeek);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)+6, 0, 0, 0);
            Date endSundayOfWeek = cal.getTime();
            String weekEndDate = format.format(endSundayOfWeek);
            String weekRange= weekStartDate+"-"+weekEndDate;
            resultList.add(weekRange);
            position = position - 7;
        }
        // Covers the leftover days from the Monday after the last Sunday to the month's last day.
        // With position 0 the month ended on a Sunday, and nothing is added.
        if (position > 0) {
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)+1, 0, 0, 0);
            Date startMondayOfWeek = cal.getTime();
            String weekStartDate = format.format(startMondayOfWeek);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), maxDate, 0, 0, 0);
            Date lastDayOfMonth = cal.getTime();
            String weekEndDate = format.format(lastDayOfMonth);
            String weekRange= weekStartDate+"-"+weekEndDate;
            resultList.add(weekRange);
        }
        return resultList;
    }

    //根据某一个周内日期，返回周内所有日期，从周一到周日
    public static List<String> getDaysOfWeek(String dateByMillis) {
        List<String> resultList = new ArrayList<String>();
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = dateFormat.parse(dateByMillis);
        } catch (ParseException e) {
            return new ArrayList<>();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Date today = null;
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        // In a week that starts on Sunday, set(DAY_OF_WEEK) from a Sunday would pick the following
        // Monday. Moving back a day keeps the week that ends on that Sunday.
        if (weekday == 1) {
            c.add(Calendar.DATE, -1);
        }
        // Adds Monday (2) to Saturday (7) in order, returning early once today's date is added, so
        // a current week ends at today.
        for (int i = 2; i < 8; i++) {
            c.set(Calendar.DAY_OF_WEEK, i);
            today = c.getTime();
            //当本周结束时间超过今天,防止包含本周以后的日期
            String day = dateFormat.format(today);
            resultList.add(day);
            String todayStr = dateFormat.format(new Date());
            if (day.equals(todayStr)) {//包含当天,不再向下
                return resultList;
            }
        }
        // 周六之后补上周日
        c.setTime(today);
        c.add(Calendar.DATE, 1);
        resultList.add(dateFormat.format(c.getTime()));
        return resultList;
    }

}
