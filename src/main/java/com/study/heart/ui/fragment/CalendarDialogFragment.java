/*
 * Shows a CustomCalendar in a dialog pinned near the top of the screen, forwards month changes and
 * day taps to a CalendarListener, and closes itself once a day is picked. Callers set the start
 * date and mode with setDate and setMode before the view is created, because refreshCalendar reads
 * them only from onCreateView. The next-month arrow is hidden whenever the displayed month equals
 * the current month, so paging cannot go past the present. setStatistics merges per-day counts
 * from two sources into MeasureStatisticsBean entries for the calendar, but only once the view
 * exists.
 */
package com.study.heart.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.common.util.DensityUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.MeasureStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.ui.view.CustomCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDialogFragment extends DialogFragment {

    /**
     * Package-visible so a subclass can inflate its own layout and assign it; null until
     * onCreateView runs, which is why setStatistics checks it.
     */
    CustomCalendar calendar;

    private CalendarListener listener;
    /**
     * year, month and day come from setDate; year 0, the default, means no start date was given
     * and refreshCalendar leaves the calendar's own date untouched.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set to "day" by the constructor; modeValue stays null until setMode is called.
     */
    private String mode;
    private String modeValue;
    /**
     * Vertical offset in dp from the top edge, read by styleWindow in onStart; the horizontal
     * subclass sets it to 0 during onCreateView, which runs before onStart.
     */
    protected int topMargin = 140;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; used only to delay dismissal.
     */
    private Handler handler = new Handler();


    public CalendarDialogFragment() {
        mode = "day";
    }

    public void setOnCalendarListener(CalendarListener calendarListener) {
        listener = calendarListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_calendar_layout, container);
        calendar = view.findViewById(R.id.calendar_view);
        // Must run after calendar is assigned, since refreshCalendar dereferences it.
        refreshCalendar();
        return view;
    }

    /**
     * Applies the stored date and mode only when year is nonzero, then always installs the click
     * listener, so navigation works even with no start date.
     */
    protected void refreshCalendar() {
        if (year != 0) {
            calendar.setDate(year, month, day);
            calendar.setMode(mode, modeValue);

            Calendar calendarTemp = Calendar.getInstance();
            // Calendar.set takes a zero-based month, so the stored month is read that way for the
            // arrow check.
            calendarTemp.set(year, month, day);
            // Both times are formatted to yyyy-MM strings, so day and time of day are ignored and
            // only year and month are compared.
            boolean isCurrentMonth = TimeUtils.formatTime(calendarTemp.getTimeInMillis(), "yyyy-MM").equals(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM"));
            if (isCurrentMonth) {
                calendar.setShowNextArrow(false);
            } else {
                calendar.setShowNextArrow(true);
            }
        }
        setupCalendarListener();
    }

    private void setupCalendarListener() {
        calendar.setOnClickListener(new CustomCalendar.EmptyCalendarListener() {

            @Override
            public void onPrevMonth() {
                // Stepping back always leaves a month earlier than the current one, so the next
                // arrow can be shown unconditionally.
                calendar.shiftMonth(-1);
                calendar.setShowNextArrow(true);
            }

            @Override
            public void onNextMonth() {
                String curMonth = getCurrentMonth();
                // The displayed month is compared as text with the current yyyy-MM string; when
                // they match the shift is refused, which stops forward paging at the current
                // month.
                if (!TextUtils.equals(calendar.getDisplayedMonth(), curMonth)) {
                    calendar.shiftMonth(1);
                }
            }

            @Override
            public void onDaySelected(int type, String dayStr) {
                super.onDaySelected(type, dayStr);
                Logger.info("CalendarDialogFragment", "dayStr:" + dayStr);
                // A result of 0 or less, or a missing listener, does nothing: the dialog stays
                // open and no callback fires.
                long time = TimeUtils.parseDate(dayStr);
                if (time > 0 && listener != null) {
                    // Dismissal is posted 100 ms later while the listener is called at once, so
                    // the listener runs while the dialog is still showing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                    listener.onDateSelected(time);
                }
            }

            @Override
            public void onMonthChanged(String monthStr) {
                super.onMonthChanged(monthStr);
                Logger.info("CalendarDialogFragment", "onMonthUpdate:" + monthStr);
                // Only hides the arrow; showing it again is left to onPrevMonth and
                // refreshCalendar.
                updateNextButton(monthStr);
                if (listener != null) {
                    listener.onMonthChanged(monthStr);
                }
            }

            @Override
            public void onDateSelected(int year, int month, int day) {
                super.onDateSelected(year, month, day);
            }
        });
    }

    /**
     * Hides the next arrow when the given month text equals the current yyyy-MM month; it never
     * shows the arrow.
     */
    private void updateNextButton(String month) {
        if (TextUtils.equals(month, getCurrentMonth())) {
            calendar.setShowNextArrow(false);
        }
    }

    private String getCurrentMonth() {
        return TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");
    }

    /**
     * Appends "-" and the calendar's selected day, zero-padded to two digits: day 7 gives
     * "<month>-07", day 12 gives "<month>-12".
     */
    public String buildSelectedDate(String month) {
        StringBuilder sb = new StringBuilder("");
        sb.append(month).append("-");
        int day = calendar.getSelectDay();
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }

    /**
     * Merges both lists into one entry per getDay key, in first-seen order: count adds valid
     * counts, abnormal count adds getFcCount and getPrematureCount for single beans and atrial,
     * atrial premature and ventricular premature counts for ECG beans. Example: a single bean with
     * valid 3, fc 1, premature 0 and an ECG bean for the same day with valid 2 and abnormal parts
     * 1, 0, 0 give count 5, abnormal 2. Called before onCreateView, the data is dropped.
     */
    public void setStatistics(List<SingleStatisticsBean> singleStatisticsBeans, List<EcgStatisticsBean> ecgStatisticsBeans) {
        if (calendar != null) {
            List<MeasureStatisticsBean> statisticsBeans = new ArrayList<>(0);
            // The map finds an existing day's entry for merging, while the list keeps the order
            // entries were first created in.
            Map<String, MeasureStatisticsBean> statisticsBeanMap = new HashMap<>(0);
            if (!CollectionUtils.isEmpty(singleStatisticsBeans)) {
                for (SingleStatisticsBean singleStatisticsBean : singleStatisticsBeans) {
                    if (statisticsBeanMap.containsKey(singleStatisticsBean.getDay())) {
                        MeasureStatisticsBean statisticsBean = statisticsBeanMap.get(singleStatisticsBean.getDay());
                        statisticsBean.setCount(statisticsBean.getCount() + singleStatisticsBean.getVaildCount());
                        int aCount = singleStatisticsBean.getFcCount() + singleStatisticsBean.getPrematureCount();
                        statisticsBean.setAbNormalCount(statisticsBean.getAbNormalCount() + aCount);
                    } else {
                        MeasureStatisticsBean statisticsBean = new MeasureStatisticsBean();
                        statisticsBean.setDay(singleStatisticsBean.getDay());
                        statisticsBean.setCount(singleStatisticsBean.getVaildCount());
                        int aCount = singleStatisticsBean.getFcCount() + singleStatisticsBean.getPrematureCount();
                        statisticsBean.setAbNormalCount(aCount);
                        statisticsBeans.add(statisticsBean);
                        statisticsBeanMap.put(singleStatisticsBean.getDay(), statisticsBean);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(ecgStatisticsBeans)) {
                for (EcgStatisticsBean presureStatistics : ecgStatisticsBeans) {
                    if (statisticsBeanMap.containsKey(presureStatistics.getDay())) {
                        MeasureStatisticsBean statisticsBean = statisticsBeanMap.get(presureStatistics.getDay());
                        statisticsBean.setCount(statisticsBean.getCount() + presureStatistics.getValidCount());
                        int aCount = presureStatistics.getAtrialCount() + presureStatistics.getAtrialPremCount() + presureStatistics.getVenPremCount();
                        statisticsBean.setAbNormalCount(statisticsBean.getAbNormalCount() + aCount);
                    } else {
                        MeasureStatisticsBean statisticsBean = new MeasureStatisticsBean();
                        statisticsBean.setDay(presureStatistics.getDay());
                        statisticsBean.setCount(presureStatistics.getValidCount());
                        int aCount = presureStatistics.getAtrialCount() + presureStatistics.getAtrialPremCount() + presureStatistics.getVenPremCount();
                        statisticsBean.setAbNormalCount(aCount);
                        statisticsBeans.add(statisticsBean);
                        statisticsBeanMap.put(presureStatistics.getDay(), statisticsBean);
                    }
                }
            }
            calendar.setExtras(statisticsBeans);
        }
    }

    @Override
    public void onStart() {
        // Window styling is applied only when a dialog exists; the layout params are set before
        // super.onStart shows it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            styleWindow(window);
        }
        super.onStart();
    }

    private void styleWindow(Window window) {
        window.setBackgroundDrawableResource(com.obrora.extra.R.drawable.bg_dialog);
        final WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width minus 4 dp on each side.
        params.width = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(4) * 2;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // With TOP gravity, y pushes the window down by topMargin dp, 140 dp unless a subclass
        // changes it.
        params.y = DensityUtils.dpToPx(topMargin);
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    /**
     * Only stores the values; they reach the calendar at the next refreshCalendar, which runs from
     * onCreateView.
     */
    public void setMode(String mode, String modeValue) {
        this.mode = mode;
        this.modeValue = modeValue;
    }

    /**
     * onMonthChanged receives the month string reported by the calendar; onDateSelected receives
     * the parsed day time, always greater than 0.
     */
    public interface CalendarListener {
       //月数据
        void onMonthChanged(String month);

        void onDateSelected(long firstCurrentTimeMillis);
    }

    /**
     * Only stores the values; they are applied at the next refreshCalendar, and a year of 0 leaves
     * them ignored.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
