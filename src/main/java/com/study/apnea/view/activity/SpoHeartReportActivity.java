/*
 * Shows one day's per-hour chart values in a list, starting from the date passed in the launching
 * intent, with a week-strip date picker and a lazily created calendar dialog for moving between
 * days and months. The current day is held twice, as mCurrentDate in yyyyMMdd form and as
 * mCurrentTime in millis, and each date-change path sets both before reloading. The day query
 * fills the list shared with the adapter. The month-range statistics query sends risk levels to
 * the picker and, once it exists, to the calendar.
 */
package com.study.apnea.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivityV2;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.chart.ChartValueGroupByHourItem;
import com.study.apnea.model.bean.chart.SpoHeartDataGroupByHour;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.utils.ToastUtils;
import com.study.apnea.view.adapter.ReportAdapter;
import com.study.apnea.view.fragment.CalendarDialogFragment;
import com.study.apnea.view.view.DateWheelPicker;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpoHeartReportActivity extends BaseActivityV2 implements DateWheelPicker.DatePickerListener {
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.date_picker) DateWheelPicker mDatePicker;
    @BindView(R.id.tv_no_data) TextView mTvNoData;
    @BindView(R.id.tv_chooseDate) TextView mTvChooseDate;

    /**
     * Must keep the fixed eight-character yyyyMMdd layout, because getData and showDateFragment
     * cut it up with fixed substring offsets.
     */
    private String mCurrentDate;
    /**
     * Owned jointly with mAdapter: it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<ChartValueGroupByHourItem> list;
    protected long mCurrentTime;
    private ReportAdapter mAdapter;
    private final String YYYYMMDD = "yyyyMMdd";
    protected CalendarDialogFragment mCalendarFragment;
    /**
     * Becomes true only after a statistics response with non-null data, after which loadData stops
     * refetching risk levels.
     */
    private boolean isRiskLoad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spoheart_report;
    }

    @Override
    public void initView() {
        setupBackAsUp(getString(R.string.title_detail));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        mAdapter = new ReportAdapter(R.layout.item_spoheart_report, list);
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        // Expects a "bundle" extra whose "date" is in yyyyMMdd form; without the bundle the next
        // line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        mCurrentDate = bundle.getString("date");
        mCurrentTime = TimeUtils.parseTimeMillis(mCurrentDate, YYYYMMDD);
        // Both queries start before the picker is filled; their results arrive later through the
        // callbacks.
        getDataInfo();
        getOsaRiskLevel();
        mTvTime.setText(getTimeTitleStr());
        setDatePickerData();
        mDatePicker.setListener(this);
        mayShowGuide();
    }

    private void mayShowGuide() {
        // The flag defaults to true, so the hint shows on every visit until processChooseDate
        // stores false.
        boolean isShowed = PreferenceHelper.getBoolean("apnea_report_date_guide", true);
        if (isShowed) {
            mTvChooseDate.setVisibility(View.VISIBLE);
        }
    }

    private void setDatePickerData() {
        List<String> stringList = TimeUtils.getWeekRangeOfDate(mCurrentDate);
        mDatePicker.setDatasOfDay(stringList);
        int position = stringList.indexOf(mCurrentDate);
        // Positions are offset by one from the list index, so a date at index 2 selects position
        // 3, and a date missing from the week (index -1) selects 0.
        mDatePicker.setSelectPosition(position + 1);
    }

    private String getTimeTitleStr() {
        return TimeUtils.formatTime(mCurrentTime, getString(R.string.tv_time_format));
    }

    @Override
    public void loadData() {
        // The day query reruns on every call, but the risk query only until one has succeeded.
        getDataInfo();
        if (!isRiskLoad) {
            getOsaRiskLevel();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        mAdapter.onDestorty();
        super.onDestroy();
    }

    private void getDataInfo() {
        mDisposable.add(DataCenterManager.getInstance().queryDayStatistic(mCurrentDate, new ResponseCallback<OsaAppOutputSResp>() {

            @Override
            public void onResponse(OsaAppOutputSResp resp) {
                // The response code is a string, so the offline code is compared in string form;
                // the list is emptied and the no-data text hidden so that only the no-network view
                // shows.
                if (String.valueOf(SyncErrorCode.OFFLINEDATA_ERR).equals(resp.getCode())) {
                    mTvNoData.setVisibility(View.GONE);
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    showNoNetworkView();
                    return;
                }
                hideErrorViews();
                OsaAppOutputS data = resp.getData();
                // A failure while grouping the day's data becomes a toast and a log entry instead
                // of escaping the callback.
                try {
                    formatData(data);
                } catch (Exception e) {
                    ToastUtils.showLongToastRes(R.string.data_exception);
                    Logger.logMessage(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorViews();
                Log.d("--->", e.getMessage());
            }
        }));
    }

    private void getOsaRiskLevel() {
        long[] range = TimeUtils.getMonthRangeOf(mCurrentDate, YYYYMMDD);
        String startDate = TimeUtils.formatTime(range[0], YYYYMMDD);
        String endDate = TimeUtils.formatTime(range[1], YYYYMMDD);
        Logger.logTagged(TAG, "startDate:" + startDate + "endDate:" + endDate);
        mDisposable.add(DataCenterManager.getInstance().queryStatistics(startDate, endDate, new ResponseCallback<OsaStatisticsInfoResp>() {

            @Override
            public void onResponse(OsaStatisticsInfoResp resp) {
                OsaStatisticsInfo data = resp.getData();
                // A null payload leaves isRiskLoad false, so the next loadData asks again.
                if (data != null) {
                    final List osaRiskLevelInfoList = data.getItems();
                    hideErrorViews();
                    isRiskLoad = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (osaRiskLevelInfoList != null) {
                                // The calendar dialog is only built on the first showDateFragment,
                                // so it may not exist yet.
                                if (mCalendarFragment != null) {
                                    mCalendarFragment.setExtras(osaRiskLevelInfoList);
                                }
                                mDatePicker.setRiskLevel(osaRiskLevelInfoList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorViews();
                Log.d("--->", e.getMessage());
            }

        }));
    }

    @Override
    public void finish() {
        mAdapter.onDestorty();
        // Disposes the container that holds both query subscriptions before the screen closes.
        mDisposable.dispose();
        super.finish();
    }

    /**
     * Null data shows the no-data text, while non-null data that yields no hours gives an empty
     * list with that text hidden.
     */
    private void formatData(OsaAppOutputS data) {
        list.clear();
        if (data != null) {
            mTvNoData.setVisibility(View.GONE);
            SpoHeartDataGroupByHour groupByHour = new SpoHeartDataGroupByHour(data);
            list.addAll(groupByHour.getListGroupByHour());
            // Sizes the view cache to the row count so every hour row stays cached rather than
            // rebound.
            mRecyclerView.setItemViewCacheSize(list.size());
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick() {
        // A tap on the picker opens the calendar and retires the first-use hint.
        showDateFragment();
        processChooseDate();
    }

    private void processChooseDate() {
        if (mTvChooseDate.getVisibility() == View.VISIBLE) {
            mTvChooseDate.setVisibility(View.GONE);
            PreferenceHelper.putBoolean("apnea_report_date_guide", false);
        }

    }

    @Override
    public void onSelectedDate(String dayTime, int index) {
        // Parsing and then formatting turns whatever the picker reports into the canonical
        // yyyyMMdd string kept in mCurrentDate.
        mCurrentTime = TimeUtils.parseTimeMillis(dayTime, YYYYMMDD);
        mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
        loadData();
        if (!getTimeTitleStr().isEmpty()) {
            mTvTime.setText(getTimeTitleStr());
        } else {
            Logger.logTagged(TAG, "getTimeTitleStr() is null");
        }
    }

    /**
     * When dateChanged is true the week strip is rebuilt around the new date; otherwise the picker
     * selects the day-of-month, so a date ending in "15" selects position 15.
     */
    private void getData(boolean dateChanged) {
        loadData();
        if (dateChanged) {
            setDatePickerData();
        } else {
            int day = Integer.parseInt(mCurrentDate.substring(6, 8));
            mDatePicker.setSelectPosition(day);
        }
    }

    private void showDateFragment() {
        int year = Integer.valueOf(mCurrentDate.substring(0, 4));
        // Calendar months are zero-based, so "07" becomes 6.
        int month = Integer.valueOf(mCurrentDate.substring(4, 6)) - 1;
        int day = Integer.valueOf(mCurrentDate.substring(6, 8));
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarDialogFragment();
            mCalendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onDayUpdate(long currentTime) {
                    // Picking a day keeps the same month, so only the day data and the week strip
                    // are reloaded.
                    mCurrentTime = currentTime;
                    mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
                    mTvTime.setText(getTimeTitleStr());
                    getData(true);
                }

                @Override
                public void onMonthUpdate(String calendarMonth) {
                    // A month change moves to the date the dialog derives for that month and
                    // refetches risk levels for the new month range.
                    String date = mCalendarFragment.calendarMonthToDate(calendarMonth);
                    mCurrentTime = TimeUtils.parseTimeMillis(date, YYYYMMDD);
                    mCurrentDate = TimeUtils.formatTime(mCurrentTime, YYYYMMDD);
                    mTvTime.setText(getTimeTitleStr());
                    getOsaRiskLevel();
                    getData(true);
                }
            });
        }
        // Flushing pending transactions makes isAdded reflect a show issued just before, so
        // repeated taps do not show the dialog twice.
        getFragmentManager().executePendingTransactions();
        if (!mCalendarFragment.isAdded()) {
            mCalendarFragment.show(getFragmentManager(), "CanlendarFragment");
            // The highlighted day is set just after show, from the year, zero-based month and day
            // parsed above.
            mCalendarFragment.setSelectDay(year, month, day, "day");
        }
        // Runs on each tap, even while the dialog is already showing, so the dialog is passed the
        // current month's risk levels through setExtras.
        getOsaRiskLevel();
    }
}
