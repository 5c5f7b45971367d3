/*
 * Wheel picker of the twelve months. The constructor fills the wheel with two-digit labels
 * followed by 月 and moves it to the current month without animation. It then listens for wheel
 * selections, turning the chosen label back into a month number that it stores and passes to the
 * registered listener.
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

public final class MonthPicker extends WheelPicker<String> {
    private MonthPicker.OnMonthSelectedListener monthListener;
    private int selectedMonth;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setItemMaximumWidthText("00");
        Calendar firstMonth = Calendar.getInstance();
        firstMonth.clear();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January up to 12 for December.
        int selectMonth = c.get(Calendar.MONTH) + 1;
        this.selectedMonth = selectMonth;
        this.populateMonths();
        this.selectMonth(selectMonth, false);
        this.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String newWheelItem, int newWheelPosition) {
                // Strips the trailing 月 and parses the rest, e.g. "07月" gives 7.
                int month = Integer.parseInt(newWheelItem.substring(0, newWheelItem.length() - 1));
                // selectedMonth is written only here and in the constructor, so getSelectedMonth
                // reflects the wheel's reported selection.
                MonthPicker.this.selectedMonth = month;
                if (monthListener != null)
                    monthListener.onMonthSelected(month);
            }

        });
    }

    public void populateMonths() {
        List<String> months = new ArrayList(12);
        for(int i = 1; i <= 12; i ++){
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // A minimum of two digits pads 1 to "01", so labels run from "01月" to "12月".
            numberFormat.setMinimumIntegerDigits(2);
            months.add(numberFormat.format(i) + "月");
        }
        this.setDataList(months);
    }

    public int getSelectedMonth() {
        return this.selectedMonth;
    }

    public void setSelectedMonth(int month) {
        this.selectMonth(month, true);
    }

    public void selectMonth(int month, boolean animator) {
        // Month 1 maps to wheel position 0 and month 12 to position 11.
        this.setCurrentPosition(month - 1, animator);
    }

    public void setOnMonthSelectedListener(MonthPicker.OnMonthSelectedListener listener) {
        this.monthListener = listener;
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }
}
