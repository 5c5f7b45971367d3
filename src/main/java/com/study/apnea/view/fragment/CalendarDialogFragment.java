/*
 * Shows a month calendar as a dialog pinned near the top of the screen, lets the user page between
 * months up to the current month, and reports the chosen day or month through OnCalendarListener.
 * Callers may store data before the view exists with setExtras and setSelectDay; initView, run
 * from onCreateView, applies whatever is stored, and setExtras also pushes later lists straight to
 * a live calendar. Each month change hides the forward arrow once the current month is shown and
 * is forwarded to the listener; a day click forwards its parsed time and closes the dialog shortly
 * after.
 */
package com.study.apnea.view.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.apnea.R;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.view.view.CustomCalendar;
import com.study.common.log.Logger;

import java.util.Calendar;
import java.util.List;

public class CalendarDialogFragment extends DialogFragment {

    private static final String TAG = "CalendarDialogFragment";
    @BindView(R.id.calendar_view)
    CustomCalendar mCalendarView;
    private Unbinder unbinder;
    /**
     * Kept so initView can apply data that arrived before the calendar view was inflated.
     */
    private List<OsaItem> statisticsBeans;
    /**
     * Zero means no date was set, and initView then leaves the calendar's own date alone.
     */
    private int mYear;
    /**
     * Zero-based, as Calendar.set expects: the caller passes the month digits minus one.
     */
    private int mMonth;
    private int mDay;
    private String mCalendarTag = "day";
    private Handler mHandler = new Handler();

    protected static final int TOP_MARGIN = 140;
    protected static final int GENERAL_MARGIN = 4;
    private OnCalendarListener mOnCalendarListener;

    public void setOnCalendarListener(OnCalendarListener listener) {
        mOnCalendarListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apnea_dialog_fragment_calendar, container);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (statisticsBeans != null) {
            mCalendarView.setExtras(statisticsBeans);
        }
        // Only when setSelectDay has run; the forward arrow is hidden if the chosen date falls in
        // the current month, since paging past today is blocked.
        if (mYear != 0) {
            mCalendarView.setDate(mYear, mMonth, mDay, mCalendarTag);
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth, mDay);
            String currMonth = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyyMM");
            String monthNow = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMM");
            if (currMonth.equals(monthNow)) {
                mCalendarView.showNextMonthIcon(false);
            } else {
                mCalendarView.showNextMonthIcon(true);
            }
        }

        mCalendarView.setOnClickListener(new CustomCalendar.OnClickListenerAdapter() {
            @Override
            public void onLeftRowClick() {
                // Stepping back always leaves a later month to return to, so the forward arrow is
                // shown again.
                mCalendarView.monthChange(-1);
                mCalendarView.showNextMonthIcon(true);
            }

            @Override
            public void onRightRowClick() {
                String currMonth = mCalendarView.getDisplayedMonth();
                String monthNow = getCurrMonth();
                // Advances only while the displayed month differs from the current month, so
                // forward paging stops at today's month.
                if (!TextUtils.equals(currMonth, monthNow)) {
                    mCalendarView.monthChange(1);
                }
            }

            @Override
            public void onDayClick(int day, String dayStr) {
                super.onDayClick(day, dayStr);
                Logger.debug(TAG, "dayStr:" + dayStr);
                long dayTime = TimeUtils.parseTimeMillis(dayStr, "");
                // A non-positive parse result is ignored, and the dialog stays open.
                if (dayTime > 0 && mOnCalendarListener != null) {
                    // Dismissal is delayed 100 ms while the listener is told at once, so the
                    // caller updates before the dialog closes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                    mOnCalendarListener.onDayUpdate(dayTime);

                }

            }

            @Override
            public void onMonthUpdate(String month) {
                super.onMonthUpdate(month);
                Logger.debug(TAG, "onMonthUpdate:" + month);
                // The month string is compared with the yyyyMM form of now; on a match the forward
                // arrow is hidden.
                mayHideNextMonthIcon(month);
                if (mOnCalendarListener != null) {
                    mOnCalendarListener.onMonthUpdate(month);

                }
            }

            @Override
            public void onTitleClick(int year, int month, int day) {
                super.onTitleClick(year, month, day);
            }
        });
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Window size and position are set before super.onStart, which shows the dialog, so it
            // appears already laid out.
            setDefaultAttribute(window);
        }

        super.onStart();
    }


    private void setDefaultAttribute(Window window) {
        window.setBackgroundDrawableResource(com.obrora.extra.R.drawable.bg_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width less a 4 dp margin on each side, pinned at the top and pushed 140 dp
        // down.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(GENERAL_MARGIN) * 2;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.y = DisplayUtils.dpToPx(TOP_MARGIN);
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mCalendarView, so setExtras afterwards only stores the list.
        unbinder.unbind();
    }

    private void mayHideNextMonthIcon(String month) {
        String monthNow = getCurrMonth();
        if (TextUtils.equals(month, monthNow)) {
            mCalendarView.showNextMonthIcon(false);
        }
    }

    private String getCurrMonth() {
        return TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMM");
    }

    /**
     * Appends the selected day, zero-padded to two digits, to the month string: day 7 adds "07",
     * day 12 adds "12".
     */
    public String calendarMonthToDate(String month) {
        StringBuilder builder = new StringBuilder();
        builder.append(month);
        int day = mCalendarView.getSelectDay();
        if (day < 10) {
            builder.append("0");
        }
        builder.append(day);
        return builder.toString();
    }

    public void setExtras(List<OsaItem> beanList) {
        this.statisticsBeans = beanList;
        // Null before onCreateView or after onDestroyView; the stored list is then applied by the
        // next initView.
        if (mCalendarView != null) {
            mCalendarView.setExtras(statisticsBeans);
        }
    }

    /**
     * Read only by initView, so it must be called before the view is created to take effect.
     */
    public void setSelectDay(int year, int month, int day, String calendarMode) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mCalendarTag = calendarMode;
    }

    public interface OnCalendarListener {
        void onDayUpdate(long day);

        void onMonthUpdate(String month);
    }
}
