/*
 * Drives a statistics screen for the range TimeUtils.getYearRange gives for currentDayTime, and
 * lets the user step that range a year back or forward. getCurrentMonth is the central step: it
 * recomputes startDay and endDay, relabels the header, empties the chart and requests data.
 * Depending on uniqueId and AppStateManager, that data comes from local history, a
 * StatisticsManager refresh or the other-user presenter. showHistoryStatistics, called directly or
 * through showUploadStatistics, refills the inherited statistic lists and redraws both the summary
 * and the bar chart. An RxBus subscription and onSuccess3 reload the range when they fire.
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
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RxBus;
import com.study.heart.manager.StatisticsManager;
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
 * Year view of the monitor statistics. It shows the period returned by TimeUtils.getYearRange for
 * currentDayTime. It loads the user's own data, or, when uniqueId is set, that person's uploaded
 * records.
 */
public class MonitorContentYearFragment extends AbsMonitorFragment implements
        HeartRateHistoryView {

    @BindView(R.id.iv_pre_week)
    ImageButton mIvPreWeek;
    @BindView(R.id.tv_week)
    TextView mTvYear;
    @BindView(R.id.iv_next_week)
    ImageButton mIvNextYear;
    @BindView(R.id.tv_atri_advice_1)
    TextView mTvAtriAdvice1;
    @BindView(R.id.ll_atri_advice_1)
    LinearLayout mLlAtriAdvice1;
    @BindView(R.id.tv_atri_advice_2)
    TextView mTvAtriAdvice2;
    @BindView(R.id.ll_atri_advice_2)
    LinearLayout mLlAtriAdvice2;
    /**
     * Scratch calendar reused by the previous and next buttons to shift currentDayTime by whole
     * years.
     */
    private Calendar calendar = Calendar.getInstance();
    private HeartRateHistoryPresenter historyPresenter;
    /**
     * Bounds of the shown period as yyyy-MM-dd strings. Only getCurrentMonth writes them, and
     * refreshList and the RxBus handler read them; they are null until getCurrentMonth first runs.
     */
    private String startDay;
    private String endDay;

    @Override
    protected void initViews() {
        // historyPresenter serves the user's own data and presenter serves another person's data;
        // both are handed to addLifecycleTask.
        historyPresenter = new ChartDataPresenter();
        presenter = new OtherUserStatisticsPresenter();
        addLifecycleTask(historyPresenter);
        addLifecycleTask(presenter);
        configurePieChart();
        mTvYear.setBackground(null);
        mTvYear.setTextColor(getResources().getColor(R.color.colorGray5));
    }

    @Override
    protected void refreshData(boolean refresh) {

        // A refresh returns the view to the year containing now. Otherwise the year the user has
        // stepped to is kept and only reloaded.
        if (refresh) {
            currentDayTime = System.currentTimeMillis();
        }
        getCurrentMonth();
    }

    @Override
    protected String getDay() {
        // The label holds a yyyy/MM/dd date, the "to" string and another yyyy/MM/dd date, so this
        // yields the same text with both dates in yyyy-MM-dd form.
        return mTvYear.getText().toString().replace("/","-");
    }

    private void getCurrentMonth() {
        // timeArray[0] and timeArray[1] are the start and end of the range in millis. Both are
        // formatted as yyyy-MM-dd, the form passed to requestData and compared below.
        long[] timeArray = TimeUtils.getYearRange(currentDayTime);

        startDay = TimeUtils.formatTime(timeArray[0], "yyyy-MM-dd");
        endDay = TimeUtils.formatTime(timeArray[1], "yyyy-MM-dd");
        Logger.debug(className, "startDay::" + startDay);
        Logger.debug(className, "endDay::" + endDay);
        mTvYear.setText(startDay.replace("-","/") + getString(R.string.to) + endDay.replace("-","/"));
        setDateInMonth(currentDayTime);

        // clearData
        singleStatistics.clear();
        dailyStatistics.clear();
        ecgStatistics.clear();
        // Drawing the emptied lists at once keeps the previous year's bars off screen until new
        // data is shown.
        refreshList();

        // Fixed-width yyyy-MM-dd strings compare lexically in date order. If today is past endDay,
        // the whole year is requested and the next button stays live. If today falls inside the
        // range, for example now ending in -06-15 and endDay in -12-31, data is requested only up
        // to today and the next button is disabled, so the user cannot step into a later year.
        String now = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        if (now.compareTo(endDay) > 0) {
            requestData(startDay, endDay);
            mIvNextYear.setClickable(true);
            mIvNextYear.setImageResource(R.drawable.ic_calendar_next);
        } else {
            requestData(startDay, now);
            mIvNextYear.setClickable(false);
            mIvNextYear.setImageResource(R.drawable.ic_calendar_next_disable);
        }

    }

    /**
     * With no uniqueId the user's own data is loaded: from local history when AppStateManager
     * reports statistics as downloaded, otherwise by asking StatisticsManager to refresh. With a
     * uniqueId, the other-user presenter fetches that person's records for the range.
     */
    private void requestData(String startDay, String endDay) {
        if (TextUtils.isEmpty(uniqueId)) {
            if (AppStateManager.isDownloadStatisticsData()) {
                historyPresenter.loadHistory(startDay, endDay);
            } else {
                StatisticsManager.getInstance().refresh();
            }
        } else {
            presenter.uploadRecord(startDay, endDay, uniqueId);
        }
    }

    /**
     * Rebuilds periodicHistory in place from the range and the three statistic lists, then hands
     * it to the bar chart together with selectedDay reduced to yyyy-MM.
     */
    private void refreshList() {
        List<PeriodicMeasureHistoryBean> list = historyPresenter.buildStatistics(startDay, endDay,
                dailyStatistics, singleStatistics, ecgStatistics);
        periodicHistory.clear();
        periodicHistory.addAll(list);
        String showDay = TimeUtils.formatTime(TimeUtils.parseDate(selectedDay), "yyyy-MM");

        barChartView.setData(periodicHistory, 3, showDay);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription goes into the inherited disposables container, so it ends wherever the
        // base class disposes that container.
        subscribeDataUpdates();

        getCurrentMonth();
        computeStatistics();
    }

    private void subscribeDataUpdates() {
        // Listens for Integer values on code 30004. The values 4 and 5 both reload own-history
        // data for the stored startDay and endDay, which is the full range rather than the range
        // cut at today that getCurrentMonth uses. Other values, and any value while another
        // person's data is shown, are only logged.
        disposables.add(RxBus.getInstance()
                .toObservable(30004, Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        handleUpdate(integer);
                    }

                    private void handleUpdate(Integer integer) throws Exception {
                        Logger.debug(className, "observeDataUpdate");
                        if (integer == 5
                                && TextUtils.isEmpty(uniqueId)) {
                            historyPresenter.loadHistory(startDay, endDay);
                        } else if (integer == 4
                                && TextUtils.isEmpty(uniqueId)) {
                            historyPresenter.loadHistory(startDay, endDay);
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        // Shares the week layout, which is why the bound view ids and fields carry week names.
        return R.layout.layout_monitor_content_week;
    }

    @OnClick({R.id.iv_pre_week, R.id.iv_next_week, R.id.tv_count_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_pre_week:
                // Moves to the first day of the same month one year earlier, at 00:00:00. Pinning
                // the day to 1 avoids a lenient Calendar rolling February 29 into March in a
                // non-leap year. getCurrentMonth then recomputes the range from the new time.
                calendar.setTimeInMillis(currentDayTime);
                calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH), 1, 0, 0, 0);
                currentDayTime = calendar.getTimeInMillis();

                getCurrentMonth();
                break;
            case R.id.tv_count_more:
                // Opens the count detail screen with the inherited measureCountDetail parcelable.
                ActivityLauncher.startActivityWithParcelable(getContext(), EcgPpgCountActivity.class, measureCountDetail);
                break;
            case R.id.iv_next_week:
                // Same as the previous button but one year later. It only fires while
                // getCurrentMonth has left the button clickable.
                calendar.setTimeInMillis(currentDayTime);
                calendar.set(calendar.get(Calendar.YEAR) + 1, calendar.get(Calendar.MONTH), 1, 0, 0, 0);
                currentDayTime = calendar.getTimeInMillis();

                getCurrentMonth();
                break;
            default:
                break;
        }
    }

    /**
     * The record callbacks below do nothing in this view; only the two statistics callbacks
     * further down change what is shown.
     */
    @Override
    public void showUploadRecords(String uniqueId, List<HeartRateBean> heartRateBeans,
                                  List<CycleCheckRRBean> cycleCheckRRBeans,
                                  List<CycleCheckPPGBean> cycleCheckPPGBeans,
                                  List<EcgDetectResultBean> ecgDetectResultBeans, String date) {
    }

    @Override
    public void showHeartRateHistory(List<HeartRateBean> heartRateBeans,
                                     List<CycleCheckRRBean> cycleCheckRRBeans,
                                     List<CycleCheckPPGBean> cycleCheckPPGBeans,
                                     List<EcgDetectResultBean> ecgDetectResultBeans, String time) {
    }

    @Override
    public void showUploadResult(String uniqueId, List<HeartRateBean> heartRateBeans,
                                 List<CycleCheckRRBean> cycleCheckRRBeans,
                                 List<EcgDetectResultBean> ecgDetectResultBeans) {
    }

    @Override
    public void showHeartRateStatistics(List<HeartRateBean> heartRateBeans,
                                        List<CycleCheckRRBean> cycleCheckRRBeans,
                                        List<EcgDetectResultBean> ecgDetectResultBeans) {
    }

    @Override
    public void showUploadStatistics(String uniqueId, List<SingleStatisticsBean> list,
                                     List<DailyStatisticsBean> dailyList,
                                     List<EcgStatisticsBean> ecgList) {
        // Drops results for any person other than the one currently shown, so a response for
        // someone else does not overwrite the view.
        if (uniqueId.equals(this.uniqueId)) {
            showHistoryStatistics(list, dailyList, ecgList);
        } else {
            Logger.debug(className, "不是当前亲友");
        }
    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> list,
                                      List<DailyStatisticsBean> dailyList,
                                      List<EcgStatisticsBean> ecgList) {
        // Replaces, rather than merges, the three inherited lists; a null list leaves its category
        // empty. The summary and the chart are then both recomputed from the new contents.
        dailyStatistics.clear();
        singleStatistics.clear();
        ecgStatistics.clear();
        if (list != null) {
            singleStatistics.addAll(list);
        }
        if (dailyList != null) {
            dailyStatistics.addAll(dailyList);
        }
        if (ecgList != null) {
            ecgStatistics.addAll(ecgList);
        }
        computeStatistics();
        refreshList();
    }



    @Override
    public void onSuccess3() {
        // Returns before touching views or resources while the fragment is detached, because
        // getCurrentMonth calls getString and updates views.
        if(!isAdded()){
            return;
        }
        super.onSuccess3();
        getCurrentMonth();
    }

}
