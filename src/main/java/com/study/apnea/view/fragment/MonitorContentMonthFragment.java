/*
 * Shows one month of sleep-apnea monitoring: OSA statistics, heart rate and SpO2 for a date range
 * are requested through OsaDataPresenter and drawn in a histogram, a heart chart, an SpO2 chart
 * and a risk gauge. Requests start from loadData when the view is set up, from getData when the
 * base fragment changes the current time, and from onSelectedDate when the month picker changes.
 * Each of these goes through getDataInfo, which fires three presenter calls and needs the
 * presenter that initData creates. Results come back through the IOsaOutputView callbacks. Each
 * callback posts its render step to the UI thread and records the outcome in the shared
 * isLoadSuccess flag.
 */
package com.study.apnea.view.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.R2;
import com.study.apnea.presenter.data.OsaDataPresenter;
import com.study.apnea.iview.IOsaOutputView;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.view.activity.SleepTerminologyActivity;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartHistogramWeekOrMonthView;
import com.study.apnea.view.view.HistogramView;
import com.study.apnea.view.view.SpoLineChartWeekOrMonthView;
import com.study.common.log.Logger;

import java.util.List;

public class MonitorContentMonthFragment extends MonitorContentBaseFragment implements IOsaOutputView {
    private String TAG = MonitorContentMonthFragment.class.getSimpleName();
    @BindView(R2.id.tv_no_data)
    TextView mTvNoDate;
    @BindView(R2.id.tv_spo)
    TextView mTvSpoNoDate;
    @BindView(R2.id.tv_hr)
    TextView mTvHrNoDate;
    @BindView(R2.id.ll_content)
    LinearLayout mllContent;
    @BindView(R2.id.tv_average_heart)
    TextView mAverageHeart;
    @BindView(R2.id.tv_low_heart)
    TextView mLowHeart;
    @BindView(R2.id.tv_hight_heart)
    TextView mHightHeart;
    @BindView(R2.id.tv_osa_time)
    TextView mtvOsaTime;
    @BindView(R2.id.tv_osa_num)
    TextView mtvOsaNum;
    @BindView(R2.id.tv_spo2_time)
    TextView mtvSpo2Time;
    @BindView(R2.id.tv_spo2_num)
    TextView mtvSpo2Num;
    @BindView(R2.id.tv_heart_time)
    TextView mtvHeartTime;
    @BindView(R2.id.tv_heart_num)
    TextView mtvHeartNum;
    @BindView(R2.id.heart_lineChart)
    HeartHistogramWeekOrMonthView mHeartChart;
    @BindView(R2.id.spo_chart)
    SpoLineChartWeekOrMonthView mSpoChart;
    @BindView(R2.id.gv_risk)
    GaugeView mRiskView;
    private OsaDataPresenter dataPresenter;
    @BindView(R2.id.hv_histogram)
    HistogramView mBarChartView;
    private int mMonth;
    /**
     * Day counts per risk level, rebuilt by setOsaDatas for each statistics result. They are
     * fields rather than locals because the Rx subscriber lambda increments them, and a Java
     * lambda cannot modify a captured local.
     */
    private int normal, low, mid, high;

    @Override
    public int getLayoutId() {
        return R.layout.apnea_layout_monitor_content_month;
    }

    @Override
    protected String getTimeTitleStr() {
        return TimeUtils.formatTime(mCurrentTime, getString(R.string.tv_month_format));
    }


    /**
     * All three help buttons open the same terminology screen. The branches differ only in the id
     * they match.
     */
    @OnClick({R2.id.ib_explanation, R2.id.ib_spo_explanation, R2.id.ib_heart_explanation})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        } else if (id == R.id.ib_spo_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        } else if (id == R.id.ib_heart_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        }
    }

    @Override
    public void initView(View view) {
        // Sets up the base view first, then requests the initial month's data and fills the month
        // picker.
        super.initView(view);

        loadData();
        setDatePickerData();
    }

    @Override
    public void initData() {
        // Tags the calendar as a month view and registers the presenter. getDataInfo calls
        // dataPresenter, so this must have run before any request.
        super.initData();
        mCalendarTag = "month";
        dataPresenter = new OsaDataPresenter();
        setPresenter(dataPresenter);
    }

    private void setDatePickerData() {
        // Builds the month labels from mCurrentDate. A selectPosition of 0 means none has been
        // chosen yet, so the list size is used instead; a 12-entry list gives position 12.
        List<String> list = TimeUtils.getMonthRanges(mCurrentDate);
        mDatePicker.setDatasOfMonth(list);
        if (selectPosition == 0) {
            selectPosition = list.size();
        }
        mDatePicker.setSelectPosition(selectPosition);
    }


    @Override
    public void loadData() {
        // Element 0 is the range start and element 1 the range end, both as yyyyMMdd strings. They
        // are passed to getDataInfo and logged in that order.
        String[] monthRange = TimeUtils.getMonthRangeStrings(mMonth, "yyyyMMdd");
        TimeUtils.getWeekRangesOfMonth(monthRange[0]);
        getDataInfo(monthRange[0], monthRange[1]);
        Logger.log(TAG, "qryMonth[0]：" + monthRange[0] + "qryMonth[1]：" + monthRange[1]);
        // Inherited call that refreshes the risk level independently of the three chart requests.
        getOsaRiskLevel();
    }


    @Override
    protected void getData(boolean isCurrentDate) {
        super.getData(isCurrentDate);
        long[] time = TimeUtils.getMonthRange(mCurrentTime);
        String dateStart = TimeUtils.formatTime(time[0], "yyyyMMdd");
        String dateEnd = TimeUtils.formatTime(time[1], "yyyyMMdd");
        Logger.log(TAG, "dates[0]:" + dateStart + "dates[1]:" + dateEnd);
        if (isCurrentDate) {
            getDataInfo(dateStart, dateEnd);
            selectPosition = Integer.parseInt(mCurrentDate.substring(4, 6));
            setDatePickerData();
        } else {
            int month = Integer.valueOf(mCurrentDate.substring(4, 6));
            // selectPosition holds the month number stored by the branches here. A match therefore
            // means the month's data is already loaded, and only the highlight needs to move.
            if (month != selectPosition) {
                getDataInfo(dateStart, dateEnd);
                selectPosition = Integer.parseInt(mCurrentDate.substring(4, 6));
                mDatePicker.setSelectPosition(selectPosition);
            }
            // Chart positions are zero-based per day of the month. A date whose day digits are 15
            // highlights index 14, and day 1 highlights index 0.
            int date = Integer.parseInt(mCurrentDate.substring(6, 8));
            mBarChartView.setCurrentTimePosition(date - 1);
            mBarChartView.setHighLightPosition(date - 1);
            mHeartChart.setHighLightPosition(date - 1);
            mSpoChart.setHighLightPosition(date - 1);
        }
    }


    /**
     * A null info or a null item list counts as no data. The summary shows zeros, the chart is
     * emptied, a no-data message is shown, and the selection labels are hidden. Otherwise the
     * minimum and mean are rounded, and the maximum is shown as returned. The fragment is
     * registered as chart listener so that taps reach selectPositionDate.
     */
    private void setHrDatas(OsaHeartInfo info) {
        if (info == null || info.getItems() == null) {
            mLowHeart.setText("0");
            mHightHeart.setText("0");
            mAverageHeart.setText("0");
            mHeartChart.setDatas(null, 0, mCurrentTime);
            mTvHrNoDate.setText(getResources().getString(R.string.today_no_month));
            mTvHrNoDate.setVisibility(View.VISIBLE);
            mtvHeartNum.setVisibility(View.GONE);
            mtvHeartTime.setVisibility(View.GONE);
        } else {
            mtvHeartNum.setVisibility(View.VISIBLE);
            mtvHeartTime.setVisibility(View.VISIBLE);
            mLowHeart.setText(Math.round(info.getHrMin()) + "");
            mHightHeart.setText(String.valueOf(info.getHrMAx()));
            mAverageHeart.setText(Math.round(info.getHrMean()) + "");
            mTvHrNoDate.setVisibility(View.GONE);
            mHeartChart.setDatas(info, 0, mCurrentTime);
            mHeartChart.setListener(this);
        }
    }

    /**
     * Same empty-versus-data rule as the heart section, but with no summary numbers. With data,
     * the fragment listens for taps through selectPositionDate.
     */
    private void setSpo2Datas(OsaSpo2Info info) {
        if (info == null || info.getItems() == null) {
            mSpoChart.setDatas(null, 0, mCurrentTime);
            mTvSpoNoDate.setText(getResources().getString(R.string.today_no_month));
            mTvSpoNoDate.setVisibility(View.VISIBLE);
            mtvSpo2Num.setVisibility(View.GONE);
            mtvSpo2Time.setVisibility(View.GONE);
        } else {
            mtvSpo2Num.setVisibility(View.VISIBLE);
            mtvSpo2Time.setVisibility(View.VISIBLE);
            mTvSpoNoDate.setVisibility(View.GONE);
            mSpoChart.setDatas(info, 0, mCurrentTime);
            mSpoChart.setListener(this);
        }
    }


    private void setOsaDatas(OsaStatisticsInfo osaStatisticsInfo) {
        // Counters are reset first so that a new result never adds to the previous month's counts.
        // The gauge is updated in both branches, so no data shows all zeros.
        normal = 0;
        low = 0;
        mid = 0;
        high = 0;
        if (osaStatisticsInfo == null || osaStatisticsInfo.getItems() == null) {
            mTvNoDate.setText(getResources().getString(R.string.today_no_month));
            mTvNoDate.setVisibility(View.VISIBLE);
            mBarChartView.setHistogramDatas(null, 0, false, mCurrentTime);
            mtvOsaNum.setVisibility(View.GONE);
            mtvOsaTime.setVisibility(View.GONE);
        } else {
            mtvOsaNum.setVisibility(View.VISIBLE);
            mtvOsaTime.setVisibility(View.VISIBLE);
            mTvNoDate.setVisibility(View.GONE);
            mBarChartView.setHistogramDatas(osaStatisticsInfo, 0, true, mCurrentTime);
            mBarChartView.setListener(this);
            // Count the days per OSA risk level for the gauge
            Observable.fromIterable(osaStatisticsInfo.getItems())
                    .filter(item -> item.getOsaLevel() >= 0 && item.getOsaLevel() <= 4)
                    .map(item -> item.getOsaLevel())
                    .subscribe(integer -> {
                        if (integer == 0 || integer == 1) {
                            normal++;
                        } else if (integer == 2) {
                            low++;
                        } else if (integer == 3) {
                            mid++;
                        } else if (integer == 4) {
                            high++;
                        }
                    });
        }
        mRiskView.setDatas(normal, low, mid, high);
    }


    @Override
    public void onDestroyView() {
        // Both charts get their own teardown before the base fragment destroys the view.
        mHeartChart.onDestory();
        mSpoChart.onDestory();
        super.onDestroyView();
    }


    /**
     * Fires three independent requests for the same range. Each result is delivered through its
     * own on-success callback.
     */
    private void getDataInfo(String startDate, String endDate) {
        Logger.log(TAG, "getDataInfo.startDate():" + startDate + "getDataInfo.endDate():" + endDate);
        dataPresenter.getStatisticsData(startDate, endDate);
        dataPresenter.getHeartData(startDate, endDate);
        dataPresenter.getSpo2Data(startDate, endDate);
    }


    @Override
    public void onSuccessGetHrDataInfo(OsaHeartInfo osaHeartInfo) {
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        Activity activity = getActivity();
        if (activity == null) return;
        new Thread(() -> activity.runOnUiThread(() -> {
            try {
                setHrDatas(osaHeartInfo);
                isLoadSuccess = true;
            } catch (Exception e) {
                isLoadSuccess = false;
                Logger.error(e.getMessage());
            }
        })).start();

    }

    @Override
    public void onSuccessGetSpo2DataInfo(OsaSpo2Info osaSpo2Info) {
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        Activity activity = getActivity();
        if (activity == null) return;
        new Thread(() -> activity.runOnUiThread(() -> {
            try {
                setSpo2Datas(osaSpo2Info);
                Logger.log(TAG, "osaSpo2Info.getStartDate():" + osaSpo2Info.getStartDate() + "osaSpo2Info.getEndDate():" + osaSpo2Info.getEndDate());
                isLoadSuccess = true;
            } catch (Exception e) {
                isLoadSuccess = false;
                Logger.error(e.getMessage());
            }
        })).start();

    }

    @Override
    public void onSuccessGetOsaDataInfo(OsaStatisticsInfo osaStatisticsInfo) {
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        Activity activity = getActivity();
        if (activity == null) return;
        new Thread(() -> activity.runOnUiThread(() -> {
            try {
                setOsaDatas(osaStatisticsInfo);
                isLoadSuccess = true;
            } catch (Exception e) {
                isLoadSuccess = false;
                Logger.error(e.getMessage());
            }
        })).start();

    }

    @Override
    public void onFaild(String error) {
        mllContent.setVisibility(View.GONE);
        showErrorViews();
    }

    @Override
    public void onClick() {
        super.onClick();
    }

    @Override
    public void onSelectedDate(String date, int position) {
        Logger.log(TAG, "date:" + date);
        String[] dateStr = date.split("-");
        int currentTimePosition = mBarChartView.getCurrentTimePosition();
        List<String> weekOfDate = TimeUtils.getWeekRangeOfDate(dateStr[0]);
        mCurrentDate = weekOfDate.get(currentTimePosition >= weekOfDate.size() ? weekOfDate.size() - 1 : currentTimePosition);
        mCurrentTime = TimeUtils.parseTimeMillis(mCurrentDate, "yyyyMMdd");
        Logger.log(TAG, "mCurrentDate" + mCurrentDate + "mCurrentTime:" + mCurrentTime);
        mTvTime.setText(getTimeTitleStr());
        getDataInfo(dateStr[0], dateStr[1]);
        Logger.log(TAG, "dateStr[0]:" + dateStr[0] + "dateStr[1]:" + dateStr[1]);
        getOsaRiskLevel();
    }


    @Override
    public void selectPositionDate(String time, String current, int avg, String type) {
        if (type.equals("osa")) {
            mtvOsaTime.setText(String.format(getString(R.string.text_osa_avg), time));
            mtvOsaNum.setText(ChartViewUtil.formatString(current, avg, type));
        } else if (type.equals("spo2")) {
            mtvSpo2Time.setText(time);
            mtvSpo2Num.setText(ChartViewUtil.formatString(current, avg, type));
        } else if (type.equals("heart")) {
            mtvHeartTime.setText(time);
            mtvHeartNum.setText(ChartViewUtil.formatString(current, avg, type));
        }
    }
}
