package com.study.common.util;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * True when both times fall on the same calendar day in the phone's time zone.
     */
    public static boolean isInSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
