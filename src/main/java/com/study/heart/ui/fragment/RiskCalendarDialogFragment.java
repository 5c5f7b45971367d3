/*
 * Shows a month calendar dialog for picking a risk report day. The initial date comes from
 * setDate. The next-month control is disabled whenever the displayed month is the current one, so
 * the user cannot page past today's month. Picking a valid day schedules a dismiss and reports the
 * parsed timestamp to OnCalendarListener. Month changes are also passed to that listener. The host
 * pushes risk statistics and a dot color provider into the calendar view after its views are
 * bound.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.ui.view.RiskPredictionCalendarView;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.RiskPredictionSync;

import java.util.Calendar;
import java.util.List;

/**
 * 风险报告日期选择
 *
 */

public class RiskCalendarDialogFragment extends DialogFragment {

    private static final String TAG = RiskCalendarDialogFragment.class.getSimpleName();
    //日历
    @BindView(R.id.calendar_view)
    RiskPredictionCalendarView mRiskPredictionCalendarView;
    //安全风险
    @BindView(R.id.tv_security_risk_desc)
    TextView mTvSecurityRiskDesc;
    //高风险
    @BindView(R.id.tv_high_risk_desc)
    TextView mTvHighRiskDesc;

    private Unbinder unbinder;

    private OnCalendarListener calendarListener;
    /**
     * Created when the fragment is constructed, so delayed dismissals run on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Zero year means setDate was never called, and updateCalendar then leaves the calendar on its
     * default date.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Applied to the window in onStart: full width, height fitted to content.
     */
    private int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;


    public RiskCalendarDialogFragment() {
        super();
    }

    public void setOnCalendarListener(OnCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container);
        // Binding must happen before updateCalendar, which uses the bound calendar view.
        unbinder = ButterKnife.bind(this, view);
        updateCalendar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected int getLayoutRes() {
        return R.layout.dialog_fragment_risk_calendar;
    }



    private void updateCalendar() {
        // setDate must be called before the view is created for the preset date to apply. month
        // goes into Calendar.set, so it is read as a Calendar month in which January is 0.
        if (year != 0) {
            mRiskPredictionCalendarView.setDate(year, month, day);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            String monthStr = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM");
            String currentMonthStr = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");

            // Months are compared as yyyy-MM strings; if the preset date is in the current month,
            // next is disabled at once.
            if (monthStr.equals(currentMonthStr)) {
                mRiskPredictionCalendarView.setNextEnabled(false);
            } else {
                mRiskPredictionCalendarView.setNextEnabled(true);
            }
        }
        setCalendarListener();
    }

    private void setCalendarListener() {
        mRiskPredictionCalendarView.setOnClickListener(new RiskPredictionCalendarView.EmptyOnCalendarClickListener() {

            @Override
            public void onPrevMonthClick() {
                mRiskPredictionCalendarView.shiftMonth(-1);
                // After moving back, a later month always exists, so next is re-enabled.
                mRiskPredictionCalendarView.setNextEnabled(true);
            }

            @Override
            public void onNextMonthClick() {
                //如果当前显示的是当前月，则不翻到下一个月
                if (!TextUtils.equals(mRiskPredictionCalendarView.getDisplayedMonth(), currentMonthString())) {
                    mRiskPredictionCalendarView.shiftMonth(1);
                }

            }

            @Override
            public void onDaySelected(int day, String dayStr) {
                super.onDaySelected(day, dayStr);
                Logger.debug(TAG, "dayStr:" + dayStr);
                long time = TimeUtils.parseDate(dayStr);
                // A day is reported only when parseDate returns a positive time and a listener is
                // set; otherwise the dialog stays open.
                if (time > 0 && calendarListener != null) {
                    // Dismissal is posted 100 ms ahead, so the listener call right after runs
                    // first while the dialog is still showing.
                    dismissDelayed(100);
                    calendarListener.onDateSelected(time);
                }
            }

            @Override
            public void onMonthChanged(String month) {
                super.onMonthChanged(month);
                Logger.debug(TAG, "onMonthUpdate:" + month);
                // Landing on the current month disables next; this never re-enables it, since
                // onPrevMonthClick does that.
                updateTodayVisibility(month);
                if (calendarListener != null) {
                    calendarListener.onMonthChanged(month);
                }
            }

        });
    }

    private void dismissDelayed(int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayMs);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // The window style is set before super.onStart, which shows the dialog, so it appears
        // already positioned.
        if (dialog != null) {
            Window window = dialog.getWindow();
            applyWindowStyle(window);
        }
        super.onStart();
    }

    /**
     * 设置dialog 的位置
     */
    private void applyWindowStyle(Window window) {
        window.setBackgroundDrawableResource(com.obrora.extra.R.drawable.bg_dialog);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        //设置dialog 显示的位置
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        params.y = DensityUtil.dpToPx(140);

        params.dimAmount = 0.2f;
        window.setAttributes(params);


    }

    private void updateTodayVisibility(String month) {
        if (TextUtils.equals(month, currentMonthString())) {
            mRiskPredictionCalendarView.setNextEnabled(false);
        }
    }

    private String currentMonthString() {
        return TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");
    }

    /**
     * 构建日期字符串
     */
    public String buildSelectedDate(String month) {

        // Joins month, a dash and the selected day padded to two digits, e.g. day 7 becomes "07"
        // and day 15 stays "15".
        StringBuilder sb = new StringBuilder("");
        sb.append(month).append("-");
        int day = mRiskPredictionCalendarView.getSelectDay();
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }

    public void setExtraData(List<RiskPredictionStatisticsBean> riskPredictionStatisticsBeans) {
        // A statistics result type of 1 hides the security risk description; any other result
        // shows it.
        if (RiskPredictionSync.resultTypeOfStatistics(riskPredictionStatisticsBeans) == 1) {
            mTvSecurityRiskDesc.setVisibility(View.GONE);
        } else {
            mTvSecurityRiskDesc.setVisibility(View.VISIBLE);
        }
        // The calendar update is skipped while views are unbound, so statistics pushed before
        // onCreateView are dropped.
        if (mRiskPredictionCalendarView != null) {
            Logger.debug(TAG, "setExtraDatas");
            mRiskPredictionCalendarView.setExtras(riskPredictionStatisticsBeans);
        } else {
            Logger.debug(TAG, "mRiskPredictionCalendarView is null");
        }
    }

    public void setDotColorExtractor(RiskPredictionCalendarView.DotColorProvider dotColorProvider) {
        // The provider is ignored if the calendar view is not bound yet.
        if (mRiskPredictionCalendarView != null) {
            mRiskPredictionCalendarView.setDotColorExtractor(dotColorProvider);
        }
    }

    public void setDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;
    }

    public interface OnCalendarListener {
        void onDateSelected(long ts);

        void onMonthChanged(String month);
    }
}
