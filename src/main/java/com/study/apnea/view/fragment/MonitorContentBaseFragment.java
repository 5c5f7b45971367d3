/*
 * Base for monitoring screens that show data for one chosen date: it keeps that date as millis and
 * as a formatted string, shows it in a title, and opens CalendarDialogFragment to pick another day
 * or month. A day pick updates the date and calls getData(false); a month change keeps the
 * selected day, updates the date, refetches the month's risk levels and calls getData(true).
 * getOsaRiskLevel queries statistics for the month around mCurrentDate and hands the items to both
 * the calendar dialog and the date picker. loadData, getData, getTimeTitleStr and the picker
 * callbacks are empty here; onHiddenChanged switches between content and error views by network
 * state and load result.
 */
package com.study.apnea.view.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragmentV2;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.view.view.DateWheelPicker;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

import java.util.List;

/**
 * 监测内容展示Fragment父类
 */
public class MonitorContentBaseFragment extends BaseFragmentV2 implements SelectOsaPointListener, DateWheelPicker.DatePickerListener {

    /**
     * Created on first use and reused, so its listener is attached only once.
     */
    protected CalendarDialogFragment mCalendarFragment;
    protected final String YYYYMMDD = "";
    /**
     * Read by onHiddenChanged to decide whether to load again; no code here sets it.
     */
    protected boolean isLoadSuccess;
    protected String mCalendarTag = "day";
    /**
     * Kept in step with mCurrentDate: every update here sets both.
     */
    protected long mCurrentTime;
    protected  int selectPosition;
    protected boolean isRiskLoad;
    protected String mCurrentDate;
    @BindView(R.id.date_picker)
    DateWheelPicker mDatePicker;
    @BindView(R.id.ll_content)
    LinearLayout mllContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        // The screen starts on the current time.
        mCurrentTime = System.currentTimeMillis();
        mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
    }

    @Override
    public void initView(View view) {
        mDatePicker.setListener(this);
        mTvTime.setText(getTimeTitleStr());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Offline with nothing loaded shows the error views; otherwise content is shown and
            // data is loaded if no load has succeeded yet.
            if (!NetworkUtils.isAvailable() && !isLoadSuccess) {
                mllContent.setVisibility(View.GONE);
                showErrorViews();
            } else {
                mllContent.setVisibility(View.VISIBLE);
                hideErrorViews();
                if (!isLoadSuccess) {
                    loadData();
                }
            }
        }

    }

    @Override
    public void onClick() {
        // 弹出日期选择
        showDateFragment();
    }

    private void showDateFragment() {
        // The first eight characters of mCurrentDate are read as a 4-digit year, 2-digit month and
        // 2-digit day; the month is lowered by one for the dialog, so "03" becomes 2.
        Integer year = Integer.valueOf(mCurrentDate.substring(0, 4));
        Integer month = Integer.valueOf(mCurrentDate.substring(4, 6)) - 1;
        Integer day = Integer.valueOf(mCurrentDate.substring(6, 8));
        if (null == mCalendarFragment) {
            mCalendarFragment = new CalendarDialogFragment();
            mCalendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onDayUpdate(long dayTime) {
                    mCurrentTime = dayTime;
                    mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
                    mTvTime.setText(getTimeTitleStr());
                    getData(false);
                }

                @Override
                public void onMonthUpdate(String month) {
                    // Keeps the selected day while moving to the new month, so the new date is
                    // that day in that month.
                    String dateStr = mCalendarFragment.calendarMonthToDate(month);
                    mCurrentTime = TimeUtils.parseTimeMillis(dateStr, YYYYMMDD);
                    mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
                    mTvTime.setText(getTimeTitleStr());
                    getOsaRiskLevel();
                    getData(true);
                }
            });
        }
        // Running pending transactions first makes isAdded reflect a show still in flight, so
        // quick repeated taps do not show the dialog twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!mCalendarFragment.isAdded()) {
            mCalendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            // Set right after show: the commit is not run at once, so the dialog view, which reads
            // these values, is built afterwards.
            mCalendarFragment.setSelectDay(year, month, day, mCalendarTag);
        }
        // Risk levels for the month are fetched on every open, whether or not the dialog was
        // already showing.
        getOsaRiskLevel();
    }

    @Override
    public void onSelectedDate(String year, int month) {

    }

    @Override
    public void selectPositionDate(String date, String hourMin, int position, String secondStr) {

    }

    protected void getData(boolean isMonthChange) {

    }

    protected void getOsaRiskLevel() {
        Logger.debug(TAG, "getOsaRiskLevel()");
        long[] range = TimeUtils.getMonthRangeOf(mCurrentDate, YYYYMMDD);
        String startDate = TimeUtils.formatTime(range[0], YYYYMMDD);
        String endDate = TimeUtils.formatTime(range[1], YYYYMMDD);
        Logger.debug(TAG, "startDate:" + startDate + "endDate:" + endDate);
        // The subscription goes into the base class's mDisposable.
        mDisposable.add(DataCenterManager.getInstance()
                .queryStatistics(startDate, endDate, new ResponseCallback<OsaStatisticsInfoResp>() {
                    @Override
                    public void onResponse(OsaStatisticsInfoResp resp) {
                        // A successful response restores the content if an earlier error had
                        // hidden it.
                        if (mllContent.getVisibility() == View.GONE) {
                            hideErrorViews();
                            mllContent.setVisibility(View.VISIBLE);
                        }
                        OsaStatisticsInfo osaRiskLevelInfo = resp.getData();
                        isRiskLoad=true;
                        // The new thread only hops back to the UI thread and quits if the fragment
                        // has no activity.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (osaRiskLevelInfo != null) {
                                            List<OsaItem> list = osaRiskLevelInfo.getItems();
                                            if (list != null) {
                                                // The dialog may not exist yet; if it exists but has
                                                // no view, setExtras stores the list for its next
                                                // initView.
                                                if (mCalendarFragment != null) {
                                                    mCalendarFragment.setExtras(list);
                                                }
                                                mDatePicker.setRiskLevel(list);
                                            }
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure hides the content and shows the error views.
                        mllContent.setVisibility(View.GONE);
                        showErrorViews();
                        Log.d("--->", String.valueOf(e.getMessage()));
                    }
                }));
    }

    /**
     * Subclasses supply the title; the base returns an empty string.
     */
    protected String getTimeTitleStr() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
