/*
 * Shows heart statistics for one calendar month, either the user's own, loaded through a local
 * history presenter, or another person's, fetched by id through a second presenter. The month
 * comes from the inherited currentDayTime. getCurrentMonth turns it into yyyy-MM-dd bounds,
 * updates the label and next arrow, rebuilds the chart and starts a load, and
 * showHistoryStatistics later fills the shared statistics lists and redraws the bar chart. The
 * paging buttons move currentDayTime to the first day of the neighbouring month and rerun
 * getCurrentMonth; RxBus events and onSuccess3 trigger reloads.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RxBus;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.ui.activity.EcgPpgCountActivity;
import com.study.heart.util.ActivityLauncher;

import java.util.Calendar;
import java.util.List;

/**
 * 按月统计
 */

public class MonitorContentMonthFragment extends AbsMonitorFragment implements HeartRateHistoryView {
    @BindView(R.id.iv_pre_week)
    ImageButton mIvPreWeek;
    @BindView(R.id.tv_week)
    TextView mTvMonth;
    @BindView(R.id.iv_next_week)
    ImageButton mIvNextMonth;
    @BindView(R.id.ll_atri_advice_1)
    LinearLayout mLlAtriAdvice1;
    @BindView(R.id.tv_atri_advice_1)
    TextView mTvAtriAdvice1;
    @BindView(R.id.ll_atri_advice_2)
    LinearLayout mLlAtriAdvice2;
    @BindView(R.id.tv_atri_advice_2)
    TextView mTvAtriAdvice2;
    /**
     * Scratch calendar reused by the paging buttons; its fields are overwritten from
     * currentDayTime on every click.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Month bounds as yyyy-MM-dd strings; with that format, comparing them as text matches
     * calendar order.
     */
    private String startDay;
    private String endDay;
    /**
     * Holds a ChartDataPresenter, which both loads the user's own history and builds the chart
     * rows in refreshList.
     */
    private HeartRateHistoryPresenter monthPresenter;

    @Override
    protected void initViews() {
        monthPresenter = new ChartDataPresenter();
        presenter = new OtherUserStatisticsPresenter();
        addLifecycleTask(monthPresenter);
        addLifecycleTask(presenter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes first, then computes the month and the summary; getCurrentMonth and
        // refreshList both need monthPresenter, which is set in initViews.
        observeDataUpdate();
        getCurrentMonth();
        computeStatistics();
    }

    private void getCurrentMonth() {
        long[] monthRange = TimeUtils.getMonthRange(currentDayTime);
        startDay = TimeUtils.formatTime(monthRange[0], "yyyy-MM-dd");
        endDay = TimeUtils.formatTime(monthRange[1], "yyyy-MM-dd");
        Logger.log(className, "startDay::" + startDay);
        Logger.log(className, "endDay::" + endDay);

        // The label shows both bounds with slashes; getDay reverses the replacement to get the
        // dashed form back.
        mTvMonth.setText(startDay.replace("-","/")+getString(R.string.to)+endDay.replace("-","/"));

        setDateInMonth(currentDayTime);

        // Empties the single and daily lists and rebuilds the chart from them before the new load
        // starts.
        singleStatistics.clear();
        dailyStatistics.clear();
        refreshList();
        String currentData = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

        // If today is past the month's end, the whole month is loaded and the next arrow is
        // enabled. Otherwise the range stops at today and moving forward is blocked, so the viewed
        // month cannot go past the current one.
        if (currentData.compareTo(endDay) > 0) {
            loadMonthData(startDay, endDay);
            mIvNextMonth.setClickable(true);
            mIvNextMonth.setImageResource(R.drawable.ic_calendar_next);
        } else {
            loadMonthData(startDay, currentData);
            mIvNextMonth.setClickable(false);
            mIvNextMonth.setImageResource(R.drawable.ic_calendar_next_disable);
        }
    }

    private void loadMonthData(String startDay, String endDay) {
        // An empty uniqueId means the user's own data: it is read through monthPresenter once
        // statistics have been downloaded, and otherwise a statistics refresh is requested
        // instead. A non-empty id asks the other presenter for that person's records in the same
        // range.
        if (TextUtils.isEmpty(uniqueId)) {
            if (AppStateManager.isDownloadStatisticsData()) {
                monthPresenter.loadHistory(startDay, endDay);
            } else {
                StatisticsManager.getInstance().refresh();
            }
        }else{
            presenter.uploadRecord(startDay, endDay, uniqueId);
        }
    }

    private void refreshList() {
        // Rebuilds the chart rows for startDay..endDay from the three shared statistics lists and
        // replaces periodicHistory's contents in place.
        List<PeriodicMeasureHistoryBean> periodicMeasureHistoryBeans = monthPresenter.buildHistory(startDay, endDay, dailyStatistics, singleStatistics, ecgStatistics);
        periodicHistory.clear();
        periodicHistory.addAll(periodicMeasureHistoryBeans);
        barChartView.setData(periodicHistory, 2, selectedDay);
    }

    private void observeDataUpdate() {

        disposables.add(RxBus.getInstance().toObservable(30004, Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                Logger.log(className, "observeDataUpdate");
                // Values 5 and 4 both reload the user's own history for the stored month bounds;
                // any other value, or a non-empty uniqueId, is ignored.
                if (integer == 5 && TextUtils.isEmpty(uniqueId)) {
                    monthPresenter.loadHistory(startDay, endDay);
                } else if (integer == 4 && TextUtils.isEmpty(uniqueId)) {
                    monthPresenter.loadHistory(startDay, endDay);
                }
            }
        }));
    }

    @Override
    protected void refreshData(boolean isDayToday) {
        // true resets to the present moment first; false keeps the viewed month and only reloads
        // it.
        if (isDayToday){
            currentDayTime = System.currentTimeMillis();
        }
        getCurrentMonth();
    }

    @Override
    protected String getDay() {
        return mTvMonth.getText().toString().replace("/","-");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_monitor_content_week;
    }

    @OnClick({R.id.iv_pre_week, R.id.iv_next_week, R.id.tv_week, R.id.tv_count_more})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_pre_week) {
            // Example: month index 0 (January) moves to the first day of December of the previous
            // year at 00:00:00; any later month steps back one month to its first day.
            calendar.setTimeInMillis(currentDayTime);
            int month = calendar.get(Calendar.MONTH);
            if (month > 0){
                calendar.set(calendar.get(Calendar.YEAR), month-1, 1, 0, 0, 0);
            }else{//向前翻一页
                calendar.set(calendar.get(Calendar.YEAR)-1, Calendar.DECEMBER, 1, 0, 0, 0);
            }
            currentDayTime = calendar.getTimeInMillis();
            getCurrentMonth();
        } else if (i == R.id.iv_next_week) {
            calendar.setTimeInMillis(currentDayTime);
            int month = calendar.get(Calendar.MONTH);
            // Example: month index 11 (December) rolls over to the first day of January of the
            // next year; any other month moves one month ahead, to day 1.
            if (month < 11){
                calendar.set(calendar.get(Calendar.YEAR), month+1, 1, 0, 0, 0);
            }else{ //向后翻一页
                calendar.set(calendar.get(Calendar.YEAR)+1, 0, 1, 0, 0, 0);
            }
            currentDayTime = calendar.getTimeInMillis();
            getCurrentMonth();
        } else if (i == R.id.tv_week) {
            showCalendar("month");
        } else if (i == R.id.tv_count_more) {
            // Opens the count detail screen and passes the inherited measureCountDetail as a
            // parcelable.
            ActivityLauncher.startActivityWithParcelable(getContext(), EcgPpgCountActivity.class, measureCountDetail);
        }
    }
    /**
     * The raw record callbacks are left empty; this screen draws only from the statistics
     * callbacks.
     */
    @Override
    public void showUploadRecords(@NonNull String userId, @Nullable List<HeartRateBean> heartRatesList, @Nullable List<CycleCheckRRBean> rrList, @Nullable List<CycleCheckPPGBean> ppgList, @Nullable List<EcgDetectResultBean> ecgList, @NonNull String duration) {

    }

    @Override
    public void showHeartRateHistory(@Nullable List<HeartRateBean> heartRatesList, @Nullable List<CycleCheckRRBean> rrList, @Nullable List<CycleCheckPPGBean> ppgList, @Nullable List<EcgDetectResultBean> ecgList, @NonNull String duration) {

    }

    @Override
    public void showUploadStatistics(@NonNull String userId, @Nullable List<SingleStatisticsBean> singles, @Nullable List<DailyStatisticsBean> dailyStatistics, @Nullable List<EcgStatisticsBean> ecgStatistics) {
        // A result for any id other than the one currently shown is logged and dropped.
        if (userId.equals(uniqueId)){
            showHistoryStatistics(singles, dailyStatistics,ecgStatistics);
        }else{
            Logger.log(className, "不是当前亲友");
        }
    }

    @Override
    public void showUploadResult(@NonNull String userId, @Nullable List<HeartRateBean> heartRates, @Nullable List<CycleCheckRRBean> rrs, @Nullable List<EcgDetectResultBean> ecgs) {

    }

    @Override
    public void showHistoryStatistics(@Nullable List<SingleStatisticsBean> singles, @Nullable List<DailyStatisticsBean> dailies, @Nullable List<EcgStatisticsBean> ecgs) {

        // A null list counts as empty: all three lists are cleared and only non-null results are
        // copied in, then the summary and the chart are recomputed, in that order.
        dailyStatistics.clear();
        singleStatistics.clear();
        ecgStatistics.clear();
        if (singles != null){
            singleStatistics.addAll(singles);
        }
        if (dailies != null){
            dailyStatistics.addAll(dailies);
        }
        if (ecgs != null){
            ecgStatistics.addAll(ecgs);
        }

        computeStatistics();

        refreshList();
    }

    @Override
    public void showHeartRateStatistics(@Nullable List<HeartRateBean> heartRates, @Nullable List<CycleCheckRRBean> rrs, @Nullable List<EcgDetectResultBean> ecgs) {

    }

    @Override
    public void onSuccess3() {
        // Returns when the fragment is detached, because getCurrentMonth calls getString and
        // touches views, which needs an attached fragment.
        if (!isAdded()){
            return;
        }

        super.onSuccess3();
        getCurrentMonth();
    }
}
