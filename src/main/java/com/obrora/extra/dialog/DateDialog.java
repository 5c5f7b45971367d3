/*
 * Date picker dialog that fills a content row with three WheelPicker columns for year, month and
 * day, and reports the chosen date to a DateSelectListener. After the base class binds its views,
 * onViewCreated builds the wheels, fills their lists, attaches change listeners, and finally moves
 * the wheels to the builder's date or to today. The selectedYear, selectedMonth and selectedDay
 * fields hold the live choice: the wheel listeners update them, updateDayRange clamps the day and
 * rebuilds the day list whenever the year or month changes, and confirm passes them on. Wheel
 * positions are zero-based, while the fields hold the calendar year, a 1-based month and a 1-based
 * day.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.listener.DateSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框，主要通过{@link WheelPicker} 来进行日期的选择.
 * 该对话框仅允许1900年至当前年份的日期的选择
 */
public class DateDialog extends BaseDialog {
    /**
     * These are read once, when the class loads, and kept for the life of the process.
     * Calendar.MONTH is zero-based, hence the +1 when selectedMonth is initialised.
     */
    private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private static final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    private static final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private WheelPicker yearPicker, monthPicker, dayPicker;
    /**
     * The day wheel lists 31 days until applyInitialValues calls updateDayRange for the initial
     * year and month.
     */
    private int daysInMonth = 31;
    //选中的日期，默认的值为当前的日期
    private int selectedYear = currentYear;
    private int selectedMonth = currentMonth + 1;
    private int selectedDay = currentDay;
    /**
     * The builder object itself, not a copy; it is null when the fragment is re-created through
     * the no-argument constructor.
     */
    private Builder config;


    /**
     * A public no-argument constructor lets the framework re-create the fragment; such an instance
     * has no config and closes itself in onViewCreated.
     */
    public DateDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public DateDialog(Builder builder) {
        this.config = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wheel_picker;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (config == null) {
            // Recreated by the system without its builder: the dialog is closed unshown.
            setShowsDialog(false);
            dismiss();
            return;
        }
        // The order matters: the wheels must exist before they are filled, and initial positions
        // come last so each index points into a filled list.
        setupPickers(view);
        populatePickers();
        setupListeners();
        applyInitialValues();
    }

    private void applyInitialValues() {
        // Builder values of -1, the default, keep today's date. A year of 1950 becomes wheel
        // position 50, because position 0 is 1900.
        if (config.initialYear >= 0) {
            selectedYear = config.initialYear;
        }
        yearPicker.setCurrentPosition(selectedYear - 1900);
        if (config.initialMonth >= 0) {
            selectedMonth = config.initialMonth;
        }
        monthPicker.setCurrentPosition(selectedMonth - 1);
        if (config.initialDay >= 0) {
            selectedDay = config.initialDay;
        }
        // The day list is rebuilt for the chosen month before the day position is set, so a
        // starting day beyond the month's length is clamped first.
        updateDayRange(selectedYear, selectedMonth);
        dayPicker.setCurrentPosition(selectedDay - 1);
    }

    private void setupPickers(View view) {
        titleView.setText(R.string.dialog_title_date_picker);
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.removeAllViews();
        // Each column gets width 0 and weight 1, so the three share the row equally at a height of
        // 208dp; the same params object is reused for all three.
        int childSize = dpToPx(208);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, childSize);
        params.weight = 1;

        for (int i = 0; i < 3; i++) {
            WheelPicker picker = new WheelPicker(getActivity());
            contentContainer.addView(picker, params);
        }

        // Children come back in the order they were added: year, month, day.
        yearPicker = (WheelPicker) contentContainer.getChildAt(0);
        monthPicker = (WheelPicker) contentContainer.getChildAt(1);
        dayPicker = (WheelPicker) contentContainer.getChildAt(2);
    }

    private void populatePickers() {
        //设置年份
        populateYears();
        //设置月份
        populateMonths();
        //设置日期
        populateDays();
    }

    /**
     * 设置年份，由于WheelPicker的日期为1900~当前年份
     */
    private void populateYears() {
        List<String> years = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // The loop is inclusive, so there are currentYear − 1900 + 1 entries. Entry i is year 1900
        // + i, matching the pos + 1900 used by the year listener.
        for (int i = 0; i <= currentYear - 1900; i++) {
            // With showUnit, the unit character follows the number; the builder is cleared after
            // each entry so it can be reused.
            builder.append(i + 1900).append(config.showUnit ? "年" : "");
            years.add(builder.toString());
            //下次使用，清空内容
            builder.delete(0, builder.length());
        }
        yearPicker.setDataList(years);
    }

    private void populateMonths() {
        List<String> months = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            stringBuilder.append(i).append(config.showUnit ? "月" : "");
            months.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
        monthPicker.setDataList(months);
    }

    private void populateDays() {
        List<String> days = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // The count comes from daysInMonth at call time, so each call from updateDayRange rebuilds
        // the list at the new length.
        for (int i = 1; i <= daysInMonth; i++) {
            stringBuilder.append(i).append(config.showUnit ? "日" : "");
            days.add(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
        dayPicker.setDataList(days);
    }


    private void setupListeners() {

        yearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int pos) {
                // item为当前项的内容
                selectedYear = pos + 1900;
                updateDayRange(selectedYear, selectedMonth);
            }
        });
        //更新选中的月份
        monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int pos) {
                selectedMonth = pos + 1;
                // Here the year is read back from the year wheel's position rather than from the
                // field.
                int selectedYear = yearPicker.getCurrentPosition() + 1900;
                updateDayRange(selectedYear, selectedMonth);
            }
        });

        //更新选中的日期
        dayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int pos) {
                // Day position 0 is day 1.
                selectedDay = pos + 1;
            }
        });
    }

    /**
     * 更新日期的最大值，例如:2018年2月，日期最大值为28，2018年3月的日期最大值则为31
     */
    private void updateDayRange(int year, int month) {
        // The day of month is set to 1 together with the year and zero-based month, so the
        // calendar stays in the requested month. getActualMaximum then reports that month's
        // length, for example 29 for February in a leap year and 28 otherwise.
        Calendar calendar = Calendar.getInstance();
        //由于Calendar的月份从0开始，这里传入month-1
        calendar.set(year, month - 1, 1);
        daysInMonth = calendar.getActualMaximum(Calendar.DATE);
        //判断当前选中的日期是否大于此时的最大值
        if (selectedDay > daysInMonth) {
            //若大于最大值，则将其定为最大值
            this.selectedDay = daysInMonth;
        }
        //更新选中的日期值
        dayPicker.setCurrentPosition(selectedDay - 1);
        // Example: with day 31 selected, switching to a 30-day month clamps the day to 30 and the
        // position to 29, and the list is rebuilt with 30 entries.
        populateDays();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void confirm(View view) {
        // The month passed on is 1-based, as stored in selectedMonth. The dialog is dismissed only
        // when dismissOnConfirm is true, which is its default.
        Log.w(tag, "year:" + selectedYear + "  ,month:" + selectedMonth + " ,day:" + selectedDay);
        if (config.listener != null) {
            config.listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
        }
        if (config.dismissOnConfirm) {
            super.confirm(view);
        }
    }

    public static class Builder {
        /**
         * -1 marks a value as not set, so applyInitialValues keeps the current date for that part.
         */
        private int initialYear = -1, initialMonth = -1, initialDay = -1;
        /**
         * Both default to true: showUnit adds the unit characters to the wheel labels, and
         * dismissOnConfirm lets confirm close the dialog.
         */
        private boolean showUnit = true;
        private boolean dismissOnConfirm = true;
        private DateSelectListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置初始日期
         */
        public Builder setDate(int year, int month, int day) {
            // month is 1-based, since applyInitialValues subtracts 1 to get the wheel position.
            this.initialYear = year;
            this.initialMonth = month;
            this.initialDay = day;
            return this;
        }

        /**
         * 设置日期选择监听
         */
        public Builder setDateListener(DateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 构建DateDialog对象
         */
        public DateDialog build() {
            // The dialog keeps this builder itself, so changes made to it before the views are
            // created still take effect.
            return new DateDialog(this);
        }
    }
}
