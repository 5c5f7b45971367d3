/*
 * Converts algorithm result beans into database entities, and computes yyyyMMdd date strings and
 * millisecond timestamps for sleep-night windows. The three converters copy scalar fields and
 * flatten each int array into a comma-terminated string, turning a null array into an empty
 * string. Each date helper builds its own Calendar or SimpleDateFormat in the device's default
 * time zone, so calls share no state. Nights are bounded at 20:00 local time, and yyyyMMdd strings
 * pass between the helpers that format them and the ones that parse them.
 */
package com.study.apnea.utils.convert;

import android.text.TextUtils;

import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.Spo2RawDataDb;
import com.study.apnea.utils.PreferenceHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ApneaDataUtils {

    /**
     * Copies end time, end type, index and start time unchanged. The reserved ints become one
     * string with a comma after every value, so {3, 7} is stored as "3,7," and a null or empty
     * array is stored as "".
     */
    public static DsStateTDb toDsStateDb(DsStateT dsState) {
        DsStateTDb dsStateTDb = new DsStateTDb();
        dsStateTDb.setEndTime(dsState.getEndTime());
        dsStateTDb.setEndType(dsState.getEndType());
        dsStateTDb.setIndex(dsState.getIndex());
        StringBuffer sb = new StringBuffer();
        if (dsState.getReserved() != null) {
            for (int i : dsState.getReserved()) {
                sb.append(i).append(",");
            }
        }

        dsStateTDb.setReserved(sb.toString());
        dsStateTDb.setStartTime(dsState.getStartTime());
        return dsStateTDb;
    }

    /**
     * OsaSpo2DataBufferS 转为数据库实体，数组以逗号拼接
     */
    public static Spo2RawDataDb toSpo2RawDataDb(OsaSpo2DataBufferS spo2DataBufS) {

        Spo2RawDataDb spo2RawDataDb = new Spo2RawDataDb();
        spo2RawDataDb.setStartTimeStamp(spo2DataBufS.getStartTimeStamp());

        // Feature count and data length both come from getSpo2DataLen(). The length is copied as
        // reported, not counted from the array.
        spo2RawDataDb.setFeatureCnt(spo2DataBufS.getSpo2DataLen());
        spo2RawDataDb.setDataLen(spo2DataBufS.getSpo2DataLen());

        StringBuilder spo2DataArray = new StringBuilder();
        StringBuilder spo2SqiArray = new StringBuilder();
        int[] spo2DataBufArray = spo2DataBufS.getSpo2Data();
        int[] spo2SqiBufArray = spo2DataBufS.getSpo2Sqi();

        // Each array is flattened on its own, so the data and SQI strings may hold different
        // numbers of values; {95, 96} becomes "95,96,".
        if (spo2DataBufArray != null) {
            for (int value : spo2DataBufArray) {
                spo2DataArray.append(value + ",");
            }
        }

        if (spo2SqiBufArray != null) {
            for (int value : spo2SqiBufArray) {
                spo2SqiArray.append(value + ",");
            }
        }
        spo2RawDataDb.setSpo2DataArray(spo2DataArray.toString());
        spo2RawDataDb.setSpo2SqiArray(spo2SqiArray.toString());
        return spo2RawDataDb;
    }

    /**
     * OsaRriResultS 转为数据库实体，数组以逗号拼接
     */
    public static RriRawDataDb toRriRawDataDb(OsaRriResultS rriData) {

        RriRawDataDb rriRawDataDb = new RriRawDataDb();
        rriRawDataDb.setStartTimeStamp(rriData.getStartTimeStamp());

        // As in the SpO2 converter, one reported length fills both the feature count and the data
        // length.
        rriRawDataDb.setFeatureCnt(rriData.getRriDataLen());
        rriRawDataDb.setDataLen(rriData.getRriDataLen());

        StringBuilder rriDataArray = new StringBuilder();
        StringBuilder sqiResultArray = new StringBuilder();
        int[] rriDataBufArray = rriData.getRriData();
        int[] sqiResultArrayT = rriData.getSqiResult();

        // A null RRI or SQI array is stored as an empty string rather than left unset.
        if (rriDataBufArray != null) {
            for (int value : rriDataBufArray) {
                rriDataArray.append(value + ",");
            }
        }

        if (sqiResultArrayT != null) {
            for (int value : sqiResultArrayT) {
                sqiResultArray.append(value + ",");
            }
        }


        rriRawDataDb.setRriDataArray(rriDataArray.toString());
        rriRawDataDb.setSqiResultArray(sqiResultArray.toString());
        return rriRawDataDb;
    }


    /**
     * 当前时间加N天
     */
    public static Date daysFromTodayDate(int days) {
        // Keeps the current time of day. A negative days value moves into the past, and Calendar
        // rolls over month and year ends.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.DATE, days);
        return now.getTime();
    }

    /**
     * N天前晚上8点
     *
     * @param dayBefore=N
     */
    public static Date startOfNightDate(int dayBefore) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // The day shift happens before the clock fields are set, so dayBefore = 1 gives 20:00:00
        // yesterday. Milliseconds are carried over from the current time.
        now.add(Calendar.DATE, -dayBefore);
        now.set(Calendar.HOUR_OF_DAY, 20);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }

    /**
     * 从N+1天前晚上八点到N天前晚上八点,毫秒时间戳
     *
     * @param daysBack
     */
    public static long[] nightRangeMillis(int daysBack) {
        long[] startEnd = new long[2];
        Calendar now = Calendar.getInstance();
        Date date = new Date();
        now.setTime(date);
        now.set(Calendar.HOUR_OF_DAY, 20);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        // For daysBack = 0 the window runs from 20:00 yesterday to 20:00 today. For daysBack = 2
        // it runs from 20:00 three days ago to 20:00 two days ago.
        int startDate = -daysBack - 1;
        int endDate = -daysBack;
        now.add(Calendar.DATE, startDate);
        long startTime = now.getTime().getTime();
        // Resets to the captured instant because the first add already moved the calendar. Reusing
        // one Date keeps both bounds on the same millisecond offset.
        now.setTime(date);
        now.set(Calendar.HOUR_OF_DAY, 20);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.add(Calendar.DATE, endDate);
        long endTime = now.getTime().getTime();
        startEnd[0] = startTime;
        startEnd[1] =  endTime;
        return startEnd;
    }

    /**
     * 指定日期前一天晚上20点起到指定日期晚上20点，毫秒时间戳
     *
     * @param dateString yyyyMMdd 格式日期
     */
    public static long[] dateRangeMillis(String dateString) {
        long[] timestampArray = new long[2];
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // Appends 200000 so the parse lands on 20:00:00 of the given day, which becomes the end.
        // The start is the same clock time one calendar day earlier.
        String strDate = dateString + "200000";
        try {
            Date date = formatter.parse(strDate);
            timestampArray[1] = date.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            date = calendar.getTime();
            timestampArray[0] = date.getTime();
        } catch (ParseException e) {
        }
        // If the string does not parse, the exception is swallowed and both entries are still 0.
        return timestampArray;
    }

    /**
     * N天前日期，yyyyMMdd 格式日期
     *
     * @param daysBack
     */
    public static String nightDateString(int daysBack) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Only the date part reaches the formatter, so the hour settings do not change the result;
        // daysBack = 1 yields yesterday as yyyyMMdd.
        now.add(Calendar.DATE, -daysBack);
        now.set(Calendar.HOUR_OF_DAY, 20);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = now.getTime();
        return formatter.format(date);
    }

    /**
     * 上月第一天 yyyyMMdd 格式日期
     */
    public static String firstDayOfLastMonthString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // The month is moved first and the day is then set to 1. Adding a month clamps the day,
        // and setting day 1 afterwards gives the 1st of the previous month whatever today's day
        // is, crossing into the prior year in January.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatter.format(calendar.getTime());
    }

    /**
     * 上月第一天 毫秒时间戳
     */
    private static long firstDayOfLastMonthMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // Unlike the string version, the returned instant keeps the current hour, minute, second
        // and millisecond on that first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * 项目首次登录日期，未保存或无法解析时为上月第一天
     */
    public static long loginTimeMillis() {
        // The stored value is read as yyyyMMdd. An empty preference, or one that fails to parse,
        // falls through to the previous month's first day.
        final String dateString = PreferenceHelper.getString("ApneaFirstLoginTime", "");
        if (!TextUtils.isEmpty(dateString)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                // Parses to local midnight of the stored day.
                return dateFormat.parse(dateString).getTime();
            } catch (ParseException e) {
            }
        }
        return firstDayOfLastMonthMillis();
    }

    /**
     * @return yyyyMMdd格式字符串 对应的时间戳
     */
    public static long parseDateMillis(String dateString){
        if (!TextUtils.isEmpty(dateString)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                return dateFormat.parse(dateString).getTime();
            } catch (ParseException e) {
            }
        }
        // 0 stands for null, empty or unparseable input, which callers see as the epoch.
        return 0;
    }


}
