/*
 * Converts between epoch milliseconds and formatted date strings, and computes day, week, month
 * and year boundaries. Parsing helpers catch ParseException, log it and return 0, so callers get 0
 * or {0, 0} instead of an exception for bad input. Range methods use Calendar in the device
 * default zone. The exceptions are daysBetween and getDayRangeInGmt8, which fix GMT+08:00, and the
 * InZone methods, which take the zone from the caller.
 */
package com.study.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	/**
	 * Counts days inclusively. Both dates parse at midnight GMT+08:00, a zone without daylight
	 * saving, so the difference is a whole number of days. If nowDay is two days after targetDay,
	 * the result is 172800000 / 86400000 + 1 = 3. Equal dates give 1, and either date failing to
	 * parse gives 0.
	 */
	public static long daysBetween(String nowDay, String targetDay) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		Date now = null;
		Date target = null;
		try {
			now = format.parse(nowDay);
			target = format.parse(targetDay);
		} catch (ParseException e) {
			Logger.e("TimeUtils", Log.getStackTraceString(e));
		}
		long betweenDays = 0;
		if (now != null && target != null) {
			betweenDays = (now.getTime() - target.getTime()) / (1000 * 3600 * 24) + 1;
		}
		return betweenDays;
	}

	public static String formatTime(long value, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(new Date(value));
	}

	/**
	 * An unrecognised zone ID makes TimeZone.getTimeZone fall back to GMT instead of failing.
	 */
	public static String formatTimeInZone(long value, String pattern, String timezone) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone(timezone));
		return sdf.format(new Date(value));
	}

	public static long parseDate(String dateStr) {
		return parseTime(dateStr, "yyyy-MM-dd");
	}

	/**
	 * Null or empty input, or text not matching pattern, returns 0, the same value as the epoch
	 * itself.
	 */
	public static long parseTime(String dateStr, String pattern) {
		if (!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setTimeZone(TimeZone.getDefault());
			try {
				Date date = sdf.parse(dateStr);
				return date.getTime();
			} catch (ParseException e) {
				Logger.e("TimeUtils", Log.getStackTraceString(e));
			}
		}
		return 0;
	}

	public static long parseTimeInZone(String dateStr, String pattern, String timezone) {
		if (!TextUtils.isEmpty(dateStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setTimeZone(TimeZone.getTimeZone(timezone));
			try {
				Date date = sdf.parse(dateStr);
				return date.getTime();
			} catch (ParseException e) {
				Logger.e("TimeUtils", Log.getStackTraceString(e));
			}
		}
		return 0;
	}

	/**
	 * 获取某天时连时刻
	 *
	 * @return start moment and end moment
	 */
	public static long[] getDayRange(long day) {
		// The day is taken in the device default zone. The end is its last millisecond,
		// 23:59:59.999, so start and end are both inclusive bounds.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND,0);
		long start = calendar.getTimeInMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND,999);
		long end = calendar.getTimeInMillis();
		Logger.info("TimeUtils", "getDayTime start::" + start + ", end::" + end);
		return new long[]{start, end};
	}

	/**
	 * 某一时连是否在某一天内
	 *
	 * @param base     某天时刻
	 * @param oneMoment one moment of a day
	 * @return 是否在某天的时间段之内
	 */
	public static boolean isInSameDay(long base, long oneMoment) {
		long[] dayRange = getDayRange(base);
		return dayRange[0] <= oneMoment && dayRange[1] >= oneMoment;
	}

	/**
	 * 得到某天时刻的那一周的开始日期和结束日期
	 *
	 * @param time 某天的时刻
	 *
	 * @return start moment and end moment of the time
	 */
	public static long[] getWeekRange(long time) {
		long start, end;
//		调用Calendar类中的静态方法getInstance()，获取本国或本地区的日期
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and weeks here run Monday to
		// Sunday. Sunday therefore needs its own branch, which steps back six days to reach
		// Monday.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		Logger.info("TimeUtils", "currentWeekDay::" + week);
		if (week == 1) {
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			end = calendar.getTimeInMillis();
			calendar.add(Calendar.DAY_OF_MONTH, -6);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			start = calendar.getTimeInMillis();
		} else {
			// Moving by 2 - week days lands on Monday. For Wednesday, week 4, that moves back two
			// days; for Monday, week 2, the date stays put.
			calendar.add(Calendar.DATE, 2 - week);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			start = calendar.getTimeInMillis();
			calendar.add(Calendar.DATE, 6);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			end = calendar.getTimeInMillis();
		}
		Logger.info("TimeUtils", "start::" + start);
		Logger.info("TimeUtils", "end::" + end);
		return new long[]{start, end};
	}

	/**
	 * 获取某月的第一天0时刻和最后一天24时刻
	 *
	 * @param milliSeconds milliSecond of a moment in a month
	 * @return start and end day(the one day's moment) of the month
	 */
	public static long[] getMonthRange(long milliSeconds) {
//		调用Calendar类中的静态方法getInstance()，获取本国或本地区的日期
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				1, 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long start = calendar.getTimeInMillis();
		// The last day is read after moving to the 1st, so it reflects this month, for example 29
		// for a February in a leap year. MILLISECOND stays 0 from above, so end is 23:59:59.000.
		int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				actualMaximum, 23, 59, 59);
		long end = calendar.getTimeInMillis();
		return new long[]{start, end};
	}


	/**
	 * 获取某年的第一天0时刻和最后一天24时刻
	 */
	public static long[] getYearRange(long milliSeconds) {
//		调用Calendar类中的静态方法getInstance()，获取本国或本地区的日期
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long start = calendar.getTimeInMillis();
		// Month 11 is December. Its day is set to 1 before asking for its length, which is then
		// 31.
		calendar.set(calendar.get(Calendar.YEAR), 11, 1, 0, 0, 0);
		int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(calendar.get(Calendar.YEAR), 11, actualMaximum, 23, 59, 59);
		long end = calendar.getTimeInMillis();
		return new long[]{start, end};
	}

	/**
	 * 解析yyyy-MM-dd格式的日期
	 *
	 * @return 月份（从0开始），解析失败返回0
	 */
	public static int getMonth(String dateStr) {
		// Parses in the default zone. The month is zero-based, so a March date returns 2.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar.get(Calendar.MONTH);
		} catch (ParseException e) {
			Logger.d("TimeUtils", Log.getStackTraceString(e));
		}
		return 0;
	}

	public static int getDaysInMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}


	public static long getDayMillis() {
		// 86,400,000 fits in an int, so this product does not overflow before it is widened to
		// long.
		return 24 * 60 * 60 * 1000;
	}

	public static long getWeekMillis() {
		return 7 * getDayMillis();
	}

	public static long getMonthMillis() {
		// Uses a fixed 30-day month, 2,592,000,000 ms. The product is long because getDayMillis
		// returns long.
		return 30 * getDayMillis();
	}

	/**
	 * 按照默认时区获取某天的开始和结束时刻
	 */
	public static long[] getDayRangeOf(String dateStr) {
		// Unlike getDayRange, the end here is 23:59:59.000. An unparsable dateStr yields 0 for
		// both bounds.
		long startTime = parseTime(dateStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
		long endTime = parseTime(dateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
		long[] tempTimes = new long[]{startTime, endTime};
		Logger.info("TimeUtils", "startDate:" + dateStr + "startTime:" + startTime + "endTime:" + endTime);

		return tempTimes;
	}

	public static long[] getDayRangeInGmt8(String dateStr) {
		// Works like getDayRangeOf, but the bounds fall on the GMT+08:00 calendar day whatever the
		// device zone is.
		long startTime = parseTimeInZone(dateStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss", "GMT+08:00");
		long endTime = parseTimeInZone(dateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss", "GMT+08:00");
		long[] tempTimes = new long[]{startTime, endTime};
		Logger.info("TimeUtils", "startDate:" + dateStr + "startTime:" + startTime + "endTime:" + endTime);

		return tempTimes;
	}
}
