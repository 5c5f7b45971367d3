/*
 * Shows a day-by-day trend of measurement counts since the user's start day, a measuring advice
 * text and the emergency contact state. It also offers buttons to book a doctor, report a
 * treatment result or edit the contact. onCreate picks the date range and either loads statistics
 * from the presenter directly or asks StatisticsManager to refresh first, whose callbacks then do
 * the load. showDailyStatistics copies both lists into fields, indexes them by day and builds a
 * cumulative per-day list for TrendLineView, whose last entry feeds the advice text. The contact
 * card is refreshed on every onStart.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.R;
import com.study.heart.R2;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.EmergencyContactManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.mvp.presenter.impl.DailyStatisticsPresenter;
import com.study.heart.ecgresult.DailyStatisticsView;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.ui.view.TrendLineView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendedMedicalDetailActivity extends BaseActivity implements DailyStatisticsView, StatisticsManager.StatisticsListener {
    private DailyStatisticsPresenter presenter;
    @BindView(R2.id.trend_line_view)
    TrendLineView mTrendLineView;
    @BindView(R2.id.tv_measure_advise)
    TextView mTvMeasureAdvise;
    @BindView(R2.id.iv_recommend)
    ImageView mIvRecommend;
    @BindView(R2.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R2.id.tv_measure_days)
    TextView tvMeasureDays;
    /**
     * These start empty and are refilled in place by showDailyStatistics.
     */
    private List<DailyStatisticsBean> dailyStats = new ArrayList<>(0);
    private List<SingleStatisticsBean> singleStats = new ArrayList<>(0);
    /**
     * Both are yyyy-MM-dd strings. They are set by onComplete and reused by the reload callbacks
     * and buildTrendList.
     */
    private String startDate;
    private String endDate;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.notice_detail));
        initPresenter();
        StatisticsManager.getInstance().addListener(this);
        onComplete();
    }

    private void onComplete() {
        String startDay = UserFlagManager.getInstance().getStartDay();
        if (TextUtils.isEmpty(startDay)) {
            // Without a start day, show the last 13 days.
            startDate = TimeUtils.formatTime(System.currentTimeMillis() - 1123200000L, "yyyy-MM-dd");
            endDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        } else {
            startDate = startDay;
            endDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            // Text comparison orders yyyy-MM-dd dates by time, so a start day after today returns
            // here and nothing is loaded.
            if (startDate.compareTo(endDate) > 0) return;
        }
        // When statistics are already downloaded, or there is no network, local data is read at
        // once. Otherwise StatisticsManager.refresh runs, and onSuccess3 or onFailure2 does the
        // load when it reports back.
        if (AppStateManager.isDownloadStatisticsData() || !NetworkUtils.isConnected()) {
            presenter.loadDailyStatistics(startDate, endDate);
        } else {
            StatisticsManager.getInstance().refresh();
        }
    }

    private void initPresenter() {
        presenter = new com.study.heart.presenter.impl.DailyStatisticsPresenter();
        addLifecycleTask(presenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every onStart, so returning from EmergencyContactActivity shows the updated
        // contact.
        EmergencyContactBean emergencyContactBean = EmergencyContactManager.getInstance().loadContact();
        phone = emergencyContactBean.getPhone();
        // With no phone, the recommend marker is shown with the no-contact text. With a phone, the
        // marker is hidden and the text follows the contact's notice switch.
        if (TextUtils.isEmpty(phone)) {
            mIvRecommend.setVisibility(View.VISIBLE);
            mTvContactPhone.setText(getString(R.string.not_add_contact));
        } else if (emergencyContactBean.isNotice()) {
            mIvRecommend.setVisibility(View.INVISIBLE);
            mTvContactPhone.setText(getString(R.string.contact_switch_open));
        } else {
            mIvRecommend.setVisibility(View.INVISIBLE);
            mTvContactPhone.setText(getString(R.string.contact_switch_close));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommended_medical_detail;
    }

    @OnClick({R2.id.btn_inquire_doctor, R2.id.btn_doctor_done, R2.id.card_view_contact})
    public void onViewClicked(View view) {
        // Clicks that ClickFilter treats as repeated are dropped before any screen opens.
        if (ClickFilter.getInstance().isRepeatedClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_inquire_doctor) {
            // Same URL form as the QR screen: the configured home URL followed by the stored id,
            // read fresh on each click.
            String sb = HeartConfig.mafaHomeUrl + RegisterPrefs.getMafaId();
            MedicalReservationActivity.start(this, R.string.found_title_treatment, sb);
        } else if (id == R.id.btn_doctor_done) {
            ActivityLauncher.startActivityOfClass(this, TreatResultActivity.class);
        } else if (id == R.id.card_view_contact) {
            ActivityLauncher.startActivityOfClass(this, EmergencyContactActivity.class);
        }
    }

    @Override
    public void showDailyStatistics(List<SingleStatisticsBean> singleStatisticsOfDays, List<DailyStatisticsBean> dailyStatisticsList) {
        // Both lists are cleared first, so a reload replaces the earlier data; null or empty input
        // leaves a list empty.
        dailyStats.clear();
        singleStats.clear();
        if (dailyStatisticsList != null && dailyStatisticsList.size() > 0) {
            dailyStats.addAll(dailyStatisticsList);
        }
        if (singleStatisticsOfDays != null && singleStatisticsOfDays.size() > 0) {
            singleStats.addAll(singleStatisticsOfDays);
        }
        Logger.info(className, "统计数据:"+GsonProvider.getGson().toJson(singleStats) + GsonProvider.getGson().toJson(dailyStats));
        refreshChart();
    }

    private void refreshChart() {
        // Each map links a day string to its index in the list. If a day repeats, the later index
        // wins, because put replaces the value.
        Map<String, Integer> daily = new HashMap<>(dailyStats.size());
        Map<String, Integer> single = new HashMap<>(singleStats.size());
        for (int i = 0; i < dailyStats.size(); i++) {
            daily.put(dailyStats.get(i).getDay(), i);
        }
        for (int i = 0; i < singleStats.size(); i++) {
            single.put(singleStats.get(i).getDay(), i);
        }
        List<PeriodicMeasureHistoryBean> periodicMeasureHistoryList = buildTrendList(daily, single);
        mTrendLineView.setDatas(periodicMeasureHistoryList);
        String measureDetail = "";
        // Index of the last entry, which holds the totals for the whole range because
        // buildTrendList keeps running sums.
        int size = periodicMeasureHistoryList.size() - 1;
        // Flag 2 fills $1 with the running valid-measurement total and $2 with the running fc
        // total. Failing that, premature status 3 shows a fixed text, and any other case leaves
        // the advice empty.
        if (2 == UserFlagManager.getInstance().getFlag()) {
            measureDetail = getString(R.string.recommended_mdedical_detail)
                    .replace("$1", periodicMeasureHistoryList.get(size).getCount() + "")
                    .replace("$2", periodicMeasureHistoryList.get(size).getAtriCount() + "");
        } else if (3 == UserFlagManager.getInstance().getPrematureStatus()) {
            measureDetail = getString(R.string.recommended_mdedical_detail_prem);
        }
        mTvMeasureAdvise.setText(measureDetail);
        // Shows the number of days in the range, not the number of days with data.
        tvMeasureDays.setText(periodicMeasureHistoryList.size() + "");
    }

    // Builds one entry per day from startDate to endDate with running totals.
    private List<PeriodicMeasureHistoryBean> buildTrendList(Map<String, Integer> dailyIndex, Map<String, Integer> singleIndex) {
        // dayCount is the number of whole days between the parsed dates plus one, so both ends
        // count. For example, a span of 2 × 86400000 ms gives 2 + 1 = 3 entries.
        long startTime = TimeUtils.parseTime(startDate, "yyyy-MM-dd");
        long endTime = TimeUtils.parseTime(endDate, "yyyy-MM-dd");
        int dayCount = (int) ((endTime - startTime) / 86400000L) + 1;
        List<PeriodicMeasureHistoryBean> periodicMeasureHistoryList = new ArrayList<>(dayCount);
        // The sums run across days and are never reset, so each entry holds totals from startDate
        // up to its day. Example: day 1 has a daily valid count of 2 and fc 1, and day 2 has a
        // single valid count of 3 and fc 0. The counts come out 2 then 5, and the atri counts 1
        // then 1.
        int calculateCount = 0, atriCount = 0, count = 0;
        for (int i = 0; i < dayCount; i++) {
            long time = startTime + i * 86400000L;
            String day = TimeUtils.formatTime(time, "yyyy-MM-dd");
            PeriodicMeasureHistoryBean periodicMeasureHistoryBean = new PeriodicMeasureHistoryBean();
            periodicMeasureHistoryBean.setDay(day);
            // A day may have a daily bean, a single bean, both or neither. With neither, its entry
            // repeats the previous totals.
            if (dailyIndex.containsKey(day)) {
                int dailyIndexValue = dailyIndex.get(day);
                DailyStatisticsBean dailyStatisticsBean = dailyStats.get(dailyIndexValue);
                calculateCount += dailyStatisticsBean.getVaildCount();
                atriCount += dailyStatisticsBean.getFcCount();
                count += dailyStatisticsBean.getNormalPremHeartBeat() + dailyStatisticsBean.getAfPremHeartBeat() + dailyStatisticsBean.getPremPremHeartBeat();
            }
            if (singleIndex.containsKey(day)) {
                int singleIndexValue = singleIndex.get(day);
                SingleStatisticsBean singleStatisticsBean = singleStats.get(singleIndexValue);
                calculateCount += singleStatisticsBean.getVaildCount();
                atriCount += singleStatisticsBean.getFcCount();
                count += singleStatisticsBean.getNormalPremHeartBeat() + singleStatisticsBean.getAfPremHeartBeat() + singleStatisticsBean.getPremPremHeartBeat();
            }
            periodicMeasureHistoryBean.setCount(calculateCount);
            periodicMeasureHistoryBean.setAtriCount(atriCount);
            periodicMeasureHistoryBean.setPremHeartBeat(count);
            periodicMeasureHistoryList.add(periodicMeasureHistoryBean);
        }
        return periodicMeasureHistoryList;
    }

    @Override
    public void onSuccess3() {
        presenter.loadDailyStatistics(startDate, endDate);
    }

    @Override
    public void onFailure2() {
        presenter.loadDailyStatistics(startDate, endDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so the manager stops calling back into this
        // activity.
        StatisticsManager.getInstance().removeListener(this);
    }

}
