/*
 * Shows one night's apnea report: a risk gauge, an OSA bar chart, SpO2 and heart-rate line charts,
 * and min/mean/max heart rate. When the chosen day changes through the picker or getData, loadData
 * formats mCurrentTime as yyyyMMdd and asks DataCenterManager for that day's statistics. The
 * response stores the three sub-results in fields, and setDatas then fills or blanks each section
 * on the UI thread. The same fields decide whether the report buttons open SpoHeartReportActivity
 * or show a no-data toast, and whether isHaveData is true. The chart views call back into
 * selectPositionDate to show the value at the touched point.
 */
package com.study.apnea.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.model.bean.algorithm.OsaAppOutputHrS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputOsaS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputSpo2S;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.ToastUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.utils.convert.OsaReportUtils;
import com.study.apnea.view.activity.SleepTerminologyActivity;
import com.study.apnea.view.activity.SpoDetailsActivity;
import com.study.apnea.view.activity.SpoHeartReportActivity;
import com.study.apnea.view.view.BarChartView;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartLineChartView;
import com.study.apnea.view.view.SpoLineChartView;
import com.study.common.log.Logger;

import java.util.List;

public class MonitorContentDayFragment extends MonitorContentBaseFragment {
    /**
     * Minimum gap in milliseconds between two no-data toasts from the report buttons; a tap within
     * 1800 ms of the last toast is ignored.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1800;

    @BindView(1427)
    GaugeView mGvRisk;

    @BindView(1364)
    BarChartView mBarChartView;
    @BindView(1428)
    HeartLineChartView mHeatLineChart;
    @BindView(1604)
    TextView mAverageHeart;
    @BindView(1644)
    TextView mLowHeart;
    @BindView(1634)
    TextView mHightHeart;

    @BindView(1667)
    TextView mtvSpo;
    @BindView(1637)
    TextView mtvHr;
    @BindView(1662)
    TextView mtvRisk;
    @BindView(1625)
    TextView mtvHeartTime;
    @BindView(1623)
    TextView mtvHeartNum;
    @BindView(1669)
    TextView mtvSpo2Time;
    @BindView(1668)
    TextView mtvSpo2Num;
    @BindView(1651)
    TextView mTvOsaTime;
    @BindView(1650)
    TextView mTvOsaNum;
    @BindView(1564)
    SpoLineChartView mSpoChart;
    @BindView(1613)
    TextView mTvChooseDate;

    /**
     * Sub-results of the most recently loaded day, all set together in getDataInfo's response;
     * each is null when the day has none of that kind. setDatas, onViewClick and isHaveData all
     * branch on them.
     */
    private OsaAppOutputOsaS mOutputOsaS;
    private OsaAppOutputSpo2S mOutputSpo2S;
    private OsaAppOutputHrS mOutputHrS;
    /**
     * Time in milliseconds of the last no-data toast, used by the fast-tap guard in onViewClick.
     */
    private long lastClickTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.apnea_layout_monitor_content_day;
    }

    @Override
    public void initView(View view) {
        // Fills the date picker for the current month, starts the request for the current day,
        // then shows the date-choosing hint unless it was dismissed earlier.
        super.initView(view);
        setDatePickerData();
        loadData();
        mayShowGuide();
    }

    @Override
    public void initData() {
        super.initData();

        // Marks this fragment as the day variant of the monitor content.
        mCalendarTag = "day";
    }

    private void mayShowGuide() {
        // A missing key counts as true, so the hint appears until processChooseDate stores false
        // under the same key.
        if(PreferenceHelper.getBoolean("apnea_date_guide", true)) {
            mTvChooseDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        Logger.debug(TAG, "loadData");
        // The request key is the current day in yyyyMMdd form, which is what getDataInfo expects.
        getDataInfo(TimeUtils.formatTime(mCurrentTime, "yyyyMMdd"));
        // The risk level is requested only while isRiskLoad is false.
        if(!isRiskLoad) {
            getOsaRiskLevel();
        }
    }

    @Override
    protected void getData(boolean isChange) {
        super.getData(isChange);

        loadData();

        // The picker list is rebuilt only when the period changed; the selection below is moved in
        // either case.
        if (isChange)
            setDatePickerData();
        // Characters 6–7 of the yyyyMMdd string are the day of month, so a date ending in "09"
        // selects position 9.
        int day = Integer.parseInt(mCurrentDate.substring(6, 8));
        mDatePicker.setSelectPosition(day);
    }

    @Override
    protected String getTimeTitleStr() {
        return TimeUtils.formatTime(mCurrentTime, getString(R.string.tv_time_format));
    }

    /**
     * 设置日期控件数据
     */
    private void setDatePickerData() {
        Logger.debug(TAG, "setDatePickerData");
        // Lists the days of mCurrentTime's month up to today. When no position has been chosen yet
        // (0), the last listed day is selected; for example, 12 listed days give position 12.
        List<String> dayTime = TimeUtils.getDaysOfMonthUntilToday(mCurrentTime);
        mDatePicker.setDatasOfDay(dayTime);
        if(selectPosition == 0) selectPosition = dayTime.size();
        mDatePicker.setSelectPosition(selectPosition);
    }

    /**
     * 更新各个报告的数据
     */
    private void setDatas(OsaAppOutputS datas) {
        Logger.debug(TAG, "setDatas");
        // Heart-rate labels go back to 0 first, so values from a previously shown day don't remain
        // when the new day has no heart data.
        initText();
        // Device count for the bar chart, or 0 when there is no data.
        int size = datas == null ? 0 : datas.getDeviceSize();
        if (datas != null) {
            // With data present, both no-data hints start hidden, and each section below shows its
            // hint again only if its own sub-result is missing.
            mtvSpo.setVisibility(View.GONE);
            mtvHr.setVisibility(View.GONE);
            if (mOutputOsaS != null) {
                // Level -1 stands for the no-OSA state in the else branch, for both the gauge and
                // the risk name.
                int riskLevel = mOutputOsaS.getOsaLevel();
                mGvRisk.setDatas(riskLevel, true);
                mtvRisk.setText(String.format(getString(R.string.current_risk), OsaReportUtils.getRiskName(riskLevel)));
                mBarChartView.setDatas(OsaReportUtils.buildBarChartData(datas), size, 0, true);
                mBarChartView.setListener(this);
            } else {
                mTvOsaNum.setText(ChartValueItem.TIP_NODATA);
                mTvOsaTime.setText(getString(R.string.tip_osa_null_time));
                mGvRisk.setDatas(-1, false);
                mtvRisk.setText(String.format(getString(R.string.current_risk), OsaReportUtils.getRiskName(-1)));
            }

            if (mOutputSpo2S != null) {
                mtvSpo2Num.setVisibility(View.VISIBLE);
                mtvSpo2Time.setVisibility(View.VISIBLE);
                mSpoChart.setOsaAppOutputS(datas, 3);
                mSpoChart.setListener(this);
            } else {
                mtvSpo2Num.setVisibility(View.GONE);
                mtvSpo2Time.setVisibility(View.GONE);
                mSpoChart.setOsaAppOutputS(null);
                mtvSpo.setVisibility(View.VISIBLE);
            }
            if (mOutputHrS != null) {
                mtvHeartNum.setVisibility(View.VISIBLE);
                mtvHeartTime.setVisibility(View.VISIBLE);
                // Min and mean are rounded to whole numbers, while max is shown exactly as
                // returned.
                mLowHeart.setText(Math.round(mOutputHrS.getHrMin()) + "");
                mHightHeart.setText(String.valueOf(mOutputHrS.getHrMax()));
                mAverageHeart.setText(Math.round(mOutputHrS.getHrMean()) + "");
                mHeatLineChart.setOsaAppOutputS(datas);

                mHeatLineChart.setListener(this);
            } else {
                mtvHeartNum.setVisibility(View.GONE);
                mtvHeartTime.setVisibility(View.GONE);
                mHeatLineChart.setOsaAppOutputS(null);
                mtvHr.setVisibility(View.VISIBLE);
            }
        } else {
            // No data at all: every selected-value label is hidden, both no-data hints are shown,
            // the charts are cleared, and the gauge and risk text get the -1 state.
            mtvSpo2Num.setVisibility(View.GONE);
            mtvSpo2Time.setVisibility(View.GONE);
            mtvHeartNum.setVisibility(View.GONE);
            mtvHeartTime.setVisibility(View.GONE);
            mTvOsaNum.setText(ChartValueItem.TIP_NODATA);
            mTvOsaTime.setText(getString(R.string.tip_osa_null_time));
            mtvRisk.setText(String.format(getString(R.string.current_risk), OsaReportUtils.getRiskName(-1)));

            mtvSpo.setVisibility(View.VISIBLE);
            mtvHr.setVisibility(View.VISIBLE);
            mHeatLineChart.setOsaAppOutputS(null);
            mSpoChart.setOsaAppOutputS(null);
            mGvRisk.setDatas(-1, false);
            mBarChartView.setDatas(null, size, 0, false);
        }
    }

    /**
     * Resets the three heart-rate labels to 0 before a day's data is applied.
     */
    private void initText() {
        mLowHeart.setText("0");
        mHightHeart.setText("0");
        mAverageHeart.setText("0");
    }

    /**
     * 根据Fragment当前时间获取远程单日数据
     *
     * @param data yyyyMMdd
     */
    private void getDataInfo(String data) {
        Logger.debug(TAG, "getDataInfo data:" + data);
        // The subscription is added to mDisposable together with the fragment's other requests.
        mDisposable.add(DataCenterManager.getInstance().queryDayStatistic(data, new ResponseCallback<OsaAppOutputSResp>() {

            @Override
            public void onResponse(OsaAppOutputSResp response) {
                // An offline-data error code, compared as a string, hides the content and shows
                // the no-network view. isLoadSuccess false marks the day as not loaded.
                if (String.valueOf(SyncErrorCode.OFFLINEDATA_ERR).equals(response.getCode())) {
                    isLoadSuccess = false;
                    showNoNetworkView();
                    mllContent.setVisibility(View.GONE);
                } else {
                    // Any other response brings the content back if an earlier error had hidden
                    // it.
                    if (mllContent.getVisibility() == View.GONE) {
                        hideErrorViews();
                        mllContent.setVisibility(View.VISIBLE);
                    }
                    // The fields must be set before setDatas runs, because setDatas reads them,
                    // not its argument, to choose each section's branch. A null payload clears all
                    // three.
                    final OsaAppOutputS osaAppOutputS = response.getData();
                    if (osaAppOutputS != null) {
                        mOutputOsaS = osaAppOutputS.getAppOsa();
                        mOutputSpo2S = osaAppOutputS.getAppSpo2();
                        mOutputHrS = osaAppOutputS.getAppHr();
                    } else {
                        mOutputOsaS = null;
                        mOutputSpo2S = null;
                        mOutputHrS = null;
                    }
                    // setDatas touches views, so it is posted to the UI thread. If the fragment is
                    // no longer attached (getActivity returns null), the update is dropped.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // A failure while filling the views is logged and leaves
                                    // isLoadSuccess false instead of propagating.
                                    try {
                                        setDatas(osaAppOutputS);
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
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request hides the content and shows the error views; the cached
                // sub-results keep their previous values.
                mllContent.setVisibility(View.GONE);
                showErrorViews();
                Log.d("--->", "" + throwable.getMessage());
            }
        }));


    }


    @Override
    public void onDestroyView() {
        // Each chart's onDestory runs before super.onDestroyView.
        mBarChartView.onDestory();
        mHeatLineChart.onDestory();
        mSpoChart.onDestory();
        mHeatLineChart.onDestory();
        super.onDestroyView();
    }

    @Override
    public void selectPositionDate(String time, String num, int index, String style) {
        // Callback from a chart with the touched point. style picks which time/value pair to
        // update ("heart", "spo2" or "osa"); any other style changes nothing.
        if (style.equals("heart")) {
            mtvHeartTime.setText(time);
            mtvHeartNum.setText(ChartViewUtil.formatString(num, index, style));
        } else if (style.equals("spo2")) {
            mtvSpo2Time.setText(time);
            mtvSpo2Num.setText(ChartViewUtil.formatString(num, index, style));
        } else if (style.equals("osa")) {
            mTvOsaTime.setText(time);
            mTvOsaNum.setText(ChartViewUtil.formatString(num, index, style));
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        // A click handled by the base class also dismisses the date hint for good.
        processChooseDate();
    }

    @Override
    public void onSelectedDate(String date, int position) {
        super.onSelectedDate(date, position);
        Logger.debug(TAG, "onSelectedDate:");
        // The position is kept so that setDatePickerData reselects it when the list is rebuilt.
        // The date string is parsed and then formatted again so that mCurrentTime and mCurrentDate
        // agree before the reload.
        this.selectPosition = position;
        mCurrentTime = TimeUtils.parseTimeMillis(date, "yyyyMMdd");
        mCurrentDate = TimeUtils.formatTime(mCurrentTime, "yyyyMMdd");
        mTvTime.setText(getTimeTitleStr());
        loadData();
    }

    @OnClick({1434, 1435, 1433, 1670, 1624})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_sleep_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        } else if (id == R.id.ib_spo_explanation) {
            ActivityUtils.startActivity(getContext(), SpoDetailsActivity.class);
        } else if (id == R.id.ib_heart_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        } else if (id == R.id.tv_spo_report) {
            // Both report buttons open the same report screen when SpO2 or heart data exists,
            // passing the day as yyyyMMdd under "date". When neither exists, a toast is shown at
            // most once per 1800 ms.
            if (mOutputSpo2S == null && mOutputHrS == null) {
                // 防止过快点击
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
                lastClickTime = System.currentTimeMillis();
                ToastUtils.showLongToast(getString(R.string.today_no_data));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("date", TimeUtils.formatTime(mCurrentTime, "yyyyMMdd"));
                ActivityUtils.startActivityWithBundle(getContext(), SpoHeartReportActivity.class, bundle);
            }
        } else if (id == R.id.tv_heart_report) {
            if (mOutputSpo2S == null && mOutputHrS == null) {
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
                lastClickTime = System.currentTimeMillis();
                ToastUtils.showLongToast(getString(R.string.today_no_data));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("date", TimeUtils.formatTime(mCurrentTime, "yyyyMMdd"));
                ActivityUtils.startActivityWithBundle(getContext(), SpoHeartReportActivity.class, bundle);
            }
        }
    }

    private void processChooseDate() {
        // Only the first dismissal writes the preference; later calls find the hint already gone
        // and do nothing.
        if(mTvChooseDate.getVisibility() == View.VISIBLE) {
            mTvChooseDate.setVisibility(View.GONE);
            PreferenceHelper.putBoolean("apnea_date_guide", false);
        }
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public boolean isHaveData() {
        // True only when the loaded day has an OSA sub-result; SpO2 or heart data alone counts as
        // no data.
        return mOutputOsaS == null ? false : true;
    }
}
