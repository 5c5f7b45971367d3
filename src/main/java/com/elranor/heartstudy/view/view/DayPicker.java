/*
 * A wheel that shows the days of one month as two-digit labels followed by the 日 suffix. It starts
 * on the current month with today's day selected. setYearMonth rebuilds the labels for another
 * month and moves the wheel back if the current day is past the new month's end. Wheel changes are
 * parsed back into a day number, stored, and passed on to an optional listener.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obrora.extra.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * this view uses to select a day
 */

public final class DayPicker extends WheelPicker<String> {
    /**
     * A 1-based day of the month; the wheel listener updates it, while selectDay itself only moves
     * the wheel.
     */
    private int selectedDay;
    private int daysInMonth;
    private DayPicker.OnDaySelectedListener daySelectedListener;

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Two digits is the widest number the labels ever contain, so it gives the wheel a sample
        // width.
        setItemMaximumWidthText("00");

        // Starts with the length of the current month, so the labels are valid before any
        // setYearMonth call.
        this.daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        populateDays();
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectDay(selectedDay, false);

        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Drops the one-character suffix and parses the rest; for example, "07日" becomes
                // "07", which parses to 7.
                int selectedDay = Integer.parseInt(item.substring(0, item.length() - 1));
                DayPicker.this.selectedDay = selectedDay;
                if (daySelectedListener != null) {
                    daySelectedListener.onDaySelected(selectedDay);
                }
            }
        });
    }

    /**
     * use this to specify year and month
     */
    public void setYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here and Calendar's is 0-based; for example, year 2023 and month 2 sets
        // February 1, which gives 28 days.
        calendar.set(year, month - 1, 1);
        this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Keeps the wheel within the new month; with day 31 selected, switching to a 30-day month
        // moves the wheel to 30.
        if (this.selectedDay > this.daysInMonth) {
            selectDay(this.daysInMonth, false);
        }
        populateDays();
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int day) {
        selectDay(day, true);
    }

    public void selectDay(int day, boolean smoothScroll) {
        // Wheel positions are 0-based, so day 1 is position 0 and day 31 is position 30.
        setCurrentPosition(day - 1, smoothScroll);
    }

    public void setOnDaySelectedListener(DayPicker.OnDaySelectedListener onDaySelectedListener) {
        this.daySelectedListener = onDaySelectedListener;
    }

    private void populateDays() {
        List<String> days = new ArrayList<>(0);
        for (int i = 1; i <= daysInMonth; i++) {
            NumberFormat nf = NumberFormat.getNumberInstance();
            // Pads to two digits, so 5 becomes "05" and matches the width sample and the parsing
            // in the listener.
            nf.setMinimumIntegerDigits(2);
            days.add(nf.format(i) + "日");
        }
        setDataList(days);
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }
}
