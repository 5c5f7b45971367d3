/*
 * Shows one week of OSA, heart-rate and SpO2 statistics as a histogram with a risk gauge and two
 * charts, all for the week that contains mCurrentTime. Each load turns that time into a yyyyMMdd
 * start and end pair and sends three presenter requests. Each result comes back through its own
 * IOsaOutputView callback, which makes the content area visible again and runs the matching setter
 * on the UI thread. The title, date picker and chart highlight are all derived from mCurrentDate
 * and mCurrentTime, so those two must change together, as onSelectedDate does. onFaild hides the
 * content until the next successful result.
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
import com.study.apnea.iview.IOsaOutputView;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.presenter.data.OsaDataPresenter;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.view.activity.SleepTerminologyActivity;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartHistogramWeekOrMonthView;
import com.study.apnea.view.view.HistogramView;
import com.study.apnea.view.view.SpoLineChartWeekOrMonthView;
import com.study.common.log.Logger;

import java.util.List;

public class MonitorContentWeekFragment extends MonitorContentBaseFragment implements IOsaOutputView {
    @BindView(R.id.tv_no_data)
    TextView mTvNoDate;
    @BindView(R.id.tv_spo)
    TextView mTvSpoNoDate;
    @BindView(R.id.tv_hr)
    TextView mTvHrNoDate;
    @BindView(R.id.hv_histogram)
    HistogramView mBarChartView;
    @BindView(R.id.ll_content)
    LinearLayout mllContent;
    @BindView(R.id.tv_average_heart)
    TextView mAverageHeart;
    @BindView(R.id.tv_low_heart)
    TextView mLowHeart;
    @BindView(R.id.tv_hight_heart)
    TextView mHightHeart;
    @BindView(R.id.tv_osa_time)
    TextView mtvOsaTime;
    @BindView(R.id.tv_osa_num)
    TextView mtvOsaNum;
    @BindView(R.id.tv_spo2_time)
    TextView mtvSpo2Time;
    @BindView(R.id.tv_spo2_num)
    TextView mtvSpo2Num;
    @BindView(R.id.tv_heart_time)
    TextView mtvHeartTime;
    @BindView(R.id.tv_heart_num)
    TextView mtvHeartNum;
    @BindView(R.id.heart_lineChart)
    HeartHistogramWeekOrMonthView mHeartChart;
    @BindView(R.id.spo_chart)
    SpoLineChartWeekOrMonthView mSpoChart;
    @BindView(R.id.gv_risk)
    GaugeView mRiskView;
    /**
     * Created in initData; getDataInfo calls it directly, so initData must run before any load or
     * it is null.
     */
    private OsaDataPresenter dataPresenter;
    /**
     * Per-level day counts for the risk gauge. setOsaDatas resets them on every call, so they only
     * ever reflect the latest result.
     */
    private int normal;
    private int low;
    private int mid;
    private int high;


    /**
     * Requests the week's data first, then builds the picker; both read mCurrentTime.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        loadData();
        setDatePickerData();
    }

    @Override
    public void initData() {
        super.initData();
        mCalendarTag = "week";
        dataPresenter = new OsaDataPresenter();
        setPresenter(dataPresenter);
    }

    private void setDatePickerData() {
        List<String> weeks = TimeUtils.getWeekRanges(mCurrentDate);
        mDatePicker.setDataOfWeek(weeks);
        // A selectPosition of 0 counts as not chosen yet. The current week is turned into its
        // "yyyyMMdd-yyyyMMdd" key, and the picker returns that key's index.
        if (selectPosition == 0) {
            long[] range = TimeUtils.getWeekRange(mCurrentTime);
            String date = TimeUtils.formatTime(range[0], "yyyyMMdd") + "-" + TimeUtils.formatTime(range[1], "yyyyMMdd");
            selectPosition = mDatePicker.setSelectDataOfWeek(date);
        }
        mDatePicker.setSelectPosition(selectPosition);
    }

    @Override
    public void loadData() {
        // Uses the same week bounds as getData but does not touch the picker or the highlight.
        long[] range = TimeUtils.getWeekRange(mCurrentTime);
        getDataInfo(TimeUtils.formatTime(range[0], "yyyyMMdd"), TimeUtils.formatTime(range[1], "yyyyMMdd"));
    }

    @Override
    protected void getData(boolean selectPositionOfGetData) {
        super.getData(selectPositionOfGetData);
        // Recomputes the week from mCurrentTime, which the base call may have moved.
        long[] range = TimeUtils.getWeekRange(mCurrentTime);
        String startTime = TimeUtils.formatTime(range[0], "yyyyMMdd");
        String endTime = TimeUtils.formatTime(range[1], "yyyyMMdd");
        String date = startTime + "-" + endTime;
        getDataInfo(startTime, endTime);
        // If the picker does not know this week's key, it returns 0, and the week list is rebuilt
        // around mCurrentDate.
        selectPosition = mDatePicker.setSelectDataOfWeek(date);
        if (selectPosition == 0)
            setDatePickerData();

        // The highlight is only moved when the flag is false.
        if (!selectPositionOfGetData) {
            // Only the day-of-month digits (characters 6 to 8 of yyyyMMdd) are compared, never the
            // month. Position stays 0 when no day matches.
            int day = Integer.parseInt(mCurrentDate.substring(6, 8));
            long[] dayOfWeeks = TimeUtils.getWeekDays(mCurrentTime);
            int position = 0;
            // For example, if mCurrentDate ends in 17 and the week's days end in 15, 16, 17 and so
            // on, the loop stops at i = 2, and all three charts highlight index 2.
            for (int i = 0; i < dayOfWeeks.length; i++) {
                long dayOfWeek = dayOfWeeks[i];
                String weekDate = TimeUtils.formatTime(dayOfWeek, "yyyyMMdd");
                String weekDay = weekDate.substring(6, 8);
                int weekDayOfMonth = Integer.parseInt(weekDay);
                if (day == weekDayOfMonth) {
                    position = i;
                    break;
                }
            }
            mBarChartView.setHighLightPosition(position);
            mHeartChart.setHighLightPosition(position);
            mSpoChart.setHighLightPosition(position);
        }
    }

    /**
     * Null info or null items resets the three labels to "0", clears the chart and shows the
     * no-data text instead of the selection labels.
     */
    private void setHrDatas(OsaHeartInfo info) {
        if (info == null || info.getItems() == null) {
            mLowHeart.setText("0");
            mHightHeart.setText("0");
            mAverageHeart.setText("0");
            mHeartChart.setDatas(null, 1, mCurrentTime);
            mTvHrNoDate.setText(getResources().getString(R.string.today_no_week));
            mTvHrNoDate.setVisibility(View.VISIBLE);
            mtvHeartNum.setVisibility(View.GONE);
            mtvHeartTime.setVisibility(View.GONE);
        } else {
            mtvHeartNum.setVisibility(View.VISIBLE);
            mtvHeartTime.setVisibility(View.VISIBLE);
            // Min and mean are rounded; max is printed exactly as returned.
            mLowHeart.setText(Math.round(info.getHrMin()) + "");
            mHightHeart.setText(info.getHrMAx() + "");
            mAverageHeart.setText(Math.round(info.getHrMean()) + "");
            mTvHrNoDate.setVisibility(View.GONE);
            mHeartChart.setDatas(info, 1, mCurrentTime);
            mHeartChart.setListener(this);
        }
    }

    /**
     * Same pattern as setHrDatas, but there are no summary labels to reset.
     */
    private void setSpo2Datas(OsaSpo2Info info) {
        if (info == null || info.getItems() == null) {
            mSpoChart.setDatas(null, 1, mCurrentTime);
            mTvSpoNoDate.setText(getResources().getString(R.string.today_no_week));
            mTvSpoNoDate.setVisibility(View.VISIBLE);
            mtvSpo2Num.setVisibility(View.GONE);
            mtvSpo2Time.setVisibility(View.GONE);
        } else {
            mtvSpo2Num.setVisibility(View.VISIBLE);
            mtvSpo2Time.setVisibility(View.VISIBLE);
            mTvSpoNoDate.setVisibility(View.GONE);
            mSpoChart.setDatas(info, 1, mCurrentTime);
            mSpoChart.setListener(this);

        }
    }

    private void setOsaDatas(OsaStatisticsInfo info) {
        // Resets the counts before the branch, so a result with no items leaves the gauge at all
        // zeros.
        normal = 0;
        low = 0;
        mid = 0;
        high = 0;
        if (info != null && info.getItems() != null) {
            mTvNoDate.setVisibility(View.GONE);
            mtvOsaNum.setVisibility(View.VISIBLE);
            mtvOsaTime.setVisibility(View.VISIBLE);
            mBarChartView.setHistogramDatas(info, 1, true, mCurrentTime);
            mBarChartView.setListener(this);
            // count the days per OSA level for the risk gauge
            Observable.fromIterable(info.getItems())
                    .filter(osaItem -> osaItem.getOsaLevel() >= 0 && osaItem.getOsaLevel() <= 4)
                    .map(item -> item.getOsaLevel())
                    .subscribe(integer -> {
                        // Only levels 0 to 4 get past the filter. Levels 0 and 1 count as normal,
                        // and any other level is not counted at all.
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

        } else {
            mBarChartView.setHistogramDatas(null, 1, false, mCurrentTime);
            mTvNoDate.setText(getResources().getString(R.string.today_no_week));
            mTvNoDate.setVisibility(View.VISIBLE);
            mtvOsaNum.setVisibility(View.GONE);
            mtvOsaTime.setVisibility(View.GONE);
        }
        // fromIterable with no scheduler runs the whole subscribe synchronously, so all four
        // counts are final here. For example, levels 0, 1, 2, 4, 5 give normal 2, low 1, mid 0,
        // high 1, because 5 is filtered out.
        mRiskView.setDatas(normal, low, mid, high);
    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_layout_monitor_content_week;
    }

    @Override
    protected String getTimeTitleStr() {
        return getFormatDataOfWeek(TimeUtils.getWeekRange(mCurrentTime));
    }

    /**
     * Turns the start/end millis into "yyyy-MM-dd~yyyy-MM-dd" by slicing each yyyyMMdd string at
     * 4, 6 and 8.
     */
    private String getFormatDataOfWeek(long[] times) {
        String start_time = TimeUtils.formatTime(times[0], "yyyyMMdd");
        String end_time = TimeUtils.formatTime(times[1], "yyyyMMdd");
        return start_time.substring(0, 4) + "-" + start_time.substring(4, 6) + "-" + start_time.substring(6, 8) + "~" + end_time.substring(0, 4) + "-" + end_time.substring(4, 6) + "-" + end_time.substring(6, 8);
    }


    /**
     * All three explanation buttons open the same terminology screen.
     */
    @OnClick({R.id.ib_explanation, R.id.ib_spo_explanation, R.id.ib_heart_explanation})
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

    /**
     * Fires the three requests with the same bounds; each result comes back through its own
     * onSuccess callback.
     */
    private void getDataInfo(String startdate, String enddate) {
        dataPresenter.getStatisticsData(startdate, enddate);
        dataPresenter.getHeartData(startdate, enddate);
        dataPresenter.getSpo2Data(startdate, enddate);
    }

    @Override
    public void onDestroyView() {
        // The chart views are released before the base class teardown runs.
        mBarChartView.onDestory();
        mHeartChart.onDestory();
        mSpoChart.onDestory();
        super.onDestroyView();
    }

    @Override
    public void onSuccessGetHrDataInfo(final OsaHeartInfo osaHeartInfo) {
        // Undoes onFaild: the first success after a failure hides the error views and shows the
        // content again.
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        // The worker thread only posts back to the UI thread. If the fragment is detached by then,
        // getActivity is null and the update is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setHrDatas(osaHeartInfo);
                            // Each callback overwrites isLoadSuccess, so it reflects whichever
                            // setter ran last.
                            isLoadSuccess = true;
                        } catch (Exception e) {
                            isLoadSuccess = false;
                            Logger.print(e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSuccessGetSpo2DataInfo(final OsaSpo2Info osaSpo2Info) {
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setSpo2Datas(osaSpo2Info);
                            isLoadSuccess = true;
                        } catch (Exception e) {
                            isLoadSuccess = false;
                            Logger.error(e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSuccessGetOsaDataInfo(final OsaStatisticsInfo osaStatisticsInfo) {
        if (mllContent.getVisibility() == View.GONE) {
            hideErrorViews();
            mllContent.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setOsaDatas(osaStatisticsInfo);
                            isLoadSuccess = true;
                        } catch (Exception e) {
                            isLoadSuccess = false;
                            Logger.error(e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hides the whole content area, so every section disappears even if only one request failed.
     */
    @Override
    public void onFaild(String msg) {
        mllContent.setVisibility(View.GONE);
        showErrorViews();
        Logger.error(msg);
    }

    @Override
    public void onClick() {
        super.onClick();
    }

    @Override
    public void onSelectedDate(String currentDateSelected, int position) {
        // The selected key is "start-end" in yyyyMMdd form; index 0 is the week start and index 1
        // is the week end.
        String[] weekDateString = currentDateSelected.split("-");
        int currentWeekPosition = mBarChartView.getCurrentTimePosition();
        List<String> daysOfWeek = TimeUtils.getDaysOfWeek(weekDateString[0]);
        // Keeps the same weekday index across weeks, clamped to the list: index 6 with a 5-day
        // list becomes 4.
        int selectPosition = currentWeekPosition >= daysOfWeek.size() ? daysOfWeek.size() - 1 : currentWeekPosition;
        // This selectPosition is a local variable; the field is left unchanged.
        mCurrentDate = daysOfWeek.get(selectPosition);
        mCurrentTime = TimeUtils.parseTimeMillis(mCurrentDate, "yyyyMMdd");
        // The title is refreshed before the requests, because it reads the new mCurrentTime.
        mTvTime.setText(getTimeTitleStr());
        getDataInfo(weekDateString[0], weekDateString[1]);
        getOsaRiskLevel();
    }

    @Override
    public void selectPositionDate(String currentSelectedDate, String value, int type, String viewType) {
        // Routes a chart selection to that chart's label pair by viewType; any other viewType is
        // ignored. The OSA label wraps the date in the text_osa_avg template.
        if (viewType.equals("osa")) {
            mtvOsaTime.setText(String.format(getString(R.string.text_osa_avg), currentSelectedDate));
            mtvOsaNum.setText(ChartViewUtil.formatString(value, type, viewType));
        } else if (viewType.equals("spo2")) {
            mtvSpo2Time.setText(currentSelectedDate);
            mtvSpo2Num.setText(ChartViewUtil.formatString(value, type, viewType));
        } else if (viewType.equals("heart")) {
            mtvHeartTime.setText(currentSelectedDate);
            mtvHeartNum.setText(ChartViewUtil.formatString(value, type, viewType));
        }
    }

}
