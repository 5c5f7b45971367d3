/*
 * Shows one week of heart monitoring results, for the local user when uniqueId is empty, otherwise
 * for the person that uniqueId identifies. Each render goes through updateWeekRange, which derives
 * the week's first and last day from currentDayTime, redraws the chart from the shared statistics
 * lists through loadHistory, and requests fresh data through loadDataForRange. Fresh lists arrive
 * in showHistoryStatistics or showUploadStatistics, which refill them and redraw. Bus events,
 * onSuccess3 and the navigation clicks re-enter the same path. After each redraw the advice texts
 * below the chart are rebuilt from the week's measurement and abnormal counts.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RxBus;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.model.dao.MyConcernRepository;
import com.study.heart.model.questionnaire.RiskScoreCalculator;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.ui.activity.AutoOpenPermissionActivity;
import com.study.heart.ui.activity.EcgPpgCountActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.AppInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MonitorContentWeekFragment extends AbsMonitorFragment implements HeartRateHistoryView {

    private HeartRateHistoryPresenter dataLoader;
    /**
     * Both bounds are yyyy-MM-dd strings written by updateWeekRange, so plain string comparison
     * orders them by date.
     */
    private String endDay; //截止时间
    private String startDay; //开始时间

    @BindView(R.id.iv_pre_week)
    ImageButton mIvPreWeek;
    @BindView(R.id.iv_next_week)
    ImageButton mIvNextWeek;
    @BindView(R.id.tv_week)
    TextView mTvWeek;

    @BindView(R.id.tv_atri_advice_1)
    TextView mTvAtriAdvice1;

    @BindView(R.id.ll_atri_advice_1)
    LinearLayout mLlAtriAdvice1;
    @BindView(R.id.ll_atri_advice_2)
    LinearLayout mLlAtriAdvice2;
    @BindView(R.id.tv_atri_advice_2)
    TextView mTvAtriAdvice2;

    @Override
    protected void initViews() {
        // Every later path calls dataLoader or presenter, so both must be created and registered
        // as lifecycle tasks before the first render.
        dataLoader = new ChartDataPresenter();
        presenter = new OtherUserStatisticsPresenter();
        addLifecycleTask(dataLoader);
        addLifecycleTask(presenter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment registers with StatisticsManager before the first render, because that
        // render may call StatisticsManager.refresh() in loadDataForRange.
        StatisticsManager.getInstance().addListener(this);
        observeDataUpdate();
        computeStatistics();
        updateWeekRange();
    }

    private void observeDataUpdate() {
        disposables.add(RxBus.getInstance().toObservable(30004, Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleDataUpdate((Integer) o);
            }

            public void handleDataUpdate(Integer integer) throws Exception {
                Logger.debug(className, "observeDataUpdate");
                // Codes 5 and 4 both reload the current week's history, but only for the local
                // user; any other code, or a set uniqueId, is ignored.
                if (integer == 5 && TextUtils.isEmpty(uniqueId)) {
                    dataLoader.loadHistory(startDay, endDay);
                } else if (integer == 4 && TextUtils.isEmpty(uniqueId)) {
                    dataLoader.loadHistory(startDay, endDay);
                }
            }
        }));
    }


    private void updateWeekRange() { //实际渲染对应数据
        long[] weekRange = TimeUtils.getWeekRange(currentDayTime);
        startDay = TimeUtils.formatTime(weekRange[0], "yyyy-MM-dd");
        endDay = TimeUtils.formatTime(weekRange[1], "yyyy-MM-dd");
        Logger.debug(className, "startDay::" + startDay);
        Logger.debug(className, "endDay::" + endDay);
        // The label reads start day, the 'to' string, end day, with slashes in place of dashes;
        // getDay turns the slashes back.
        mTvWeek.setText(startDay.replace("-", "/") + getString(R.string.to) + endDay.replace("-", "/"));
        selectedDay = TimeUtils.formatTime(currentDayTime, "yyyy-MM-dd");
        // currentDay keeps the formatted day of currentDayTime; the previous and next buttons
        // parse it back, so stepping starts from that day, not from the raw timestamp.
        currentDay = selectedDay;
        // Clearing before loadHistory redraws the chart and advice from emptied daily and single
        // lists, so the previous week's bars vanish until new data arrives; ecgStatistics is not
        // cleared here.
        singleStatistics.clear();
        dailyStatistics.clear();
        loadHistory();
        String currentDays = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // When today sorts after endDay the whole week is past: the full range loads and the next
        // button stays active. Otherwise the range is cut at today and the next button is
        // disabled, so no future week can be opened.
        if (currentDays.compareTo(endDay) > 0) { //当前结束时间小于当天时间
            loadDataForRange(startDay, endDay);
            mIvNextWeek.setClickable(true);
            mIvNextWeek.setImageResource(R.drawable.ic_calendar_next);
        } else {
            loadDataForRange(startDay, currentDays);
            mIvNextWeek.setClickable(false);
            mIvNextWeek.setImageResource(R.drawable.ic_calendar_next_disable);
        }

    }

    private void loadDataForRange(String startDay, String endDay) {
        // An empty uniqueId selects the local user: history is read locally once statistics have
        // been downloaded, otherwise a refresh is requested. For anyone else the presenter is
        // asked for the range by uniqueId.
        if (TextUtils.isEmpty(uniqueId)) {
            if (AppStateManager.isDownloadStatisticsData()) {
                dataLoader.loadHistory(startDay, endDay);
            } else {
                StatisticsManager.getInstance().refresh();
            }

        } else {
            presenter.uploadRecord(startDay, endDay, uniqueId);
        }
    }

    private void loadHistory() {
        // periodicHistory is replaced rather than appended, so repeated loads never duplicate
        // bars.
        List<PeriodicMeasureHistoryBean> history = dataLoader.buildHistory(startDay, endDay, dailyStatistics, singleStatistics, ecgStatistics);
        periodicHistory.clear(); //先清除数据,再添加最新数据
        periodicHistory.addAll(history);
        barChartView.setData(periodicHistory, 1, selectedDay);
        updateAdviceCounts();
    }

    private void updateAdviceCounts() {
        // Shown up front; updateCountText hides it again until the other user's record is found.
        mLlAtriAdvice1.setVisibility(View.VISIBLE);
        int abnormalTotal = 0; //异常总次数
        int count = 0; //测量次数少于15次的天数
        int total = 0; //总测量次数
        for (PeriodicMeasureHistoryBean bean : periodicHistory) {
            // Example: rows with counts 20, 10 and 3 give count 2 (days under 15), total 33, plus
            // the sum of their abnormal counts.
            if (bean.getCount() < 15) {
                count++;
            }
            total += bean.getCount();
            abnormalTotal += bean.getAllAbnormalCount();
        }
        if (TextUtils.isEmpty(uniqueId)) {
            showAtriAdvice(count, total, abnormalTotal);
        } else {
            updateCountText(total, abnormalTotal);
        }

    }

    private void updateCountText(int total, int abnormalTotal) {
        // Hidden until the lookup succeeds, so no half-filled text shows while the query runs, or
        // if it fails or finds nothing.
        mLlAtriAdvice1.setVisibility(View.GONE);

        MyConcernRepository.getInstance().queryByUniqueId(uniqueId, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The callback can arrive after the fragment is detached, when getString and the
                // views can no longer be used.
                if (!isAdded()) return;
                if (object != null) {
                    MyConcernBean first = (MyConcernBean) object;
                    mLlAtriAdvice1.setVisibility(View.VISIBLE);
                    // $1 is the week's total, $2 the abnormal total and $5 the remark stored for
                    // that user; the second advice block is not shown for other users.
                    String text = getString(R.string.week_detail_atri_advice_5).replace("$1", total + "")
                            .replace("$2", abnormalTotal + "").replace("$5", first.getRemark());
                    mTvAtriAdvice1.setText(text);
                    mLlAtriAdvice2.setVisibility(View.GONE);
                } else {
                    Logger.debug(className, "查不到此亲友");
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private void showAtriAdvice(int count, int total, int abnormalTotal) {
        SpannableString spannableString;
        // Two or more days under 15 measurements choose the text that also reports that day count
        // as $3; otherwise only $1 and $2 are filled. The device check picks between two variants
        // of each text.
        if (count >= 2) {
            String content;
            if (AppInfo.isHuaweiDevice() || AppInfo.hasEmuiApi()) {
                content = getString(R.string.week_detail_atri_advice_1);
            } else {
                content = getString(R.string.week_detail_atri_advice_1_third);
            }
            spannableString = new SpannableString(content.replace("$1", total + "")
                    .replace("$2", abnormalTotal + "")
                    .replace("$3", count + "")
            );
        } else {
            String content;
            if (AppInfo.isHuaweiDevice() || AppInfo.hasEmuiApi()) {
                content = getString(R.string.week_detail_atri_advice_2);
            } else {
                content = getString(R.string.week_detail_atri_advice_2_third);
            }
            spannableString = new SpannableString(content.replace("$1", total + "")
                    .replace("$2", abnormalTotal + ""));
        }

        if (AppInfo.hasEmuiApi() || AppInfo.isHuaweiDevice()) {
            String adviceContent = spannableString.toString();
            // The span runs from the first opening curly quote through the last closing one (end +
            // 1 includes it); tapping it opens AutoOpenPermissionActivity, drawn in colorBlue.
            final int start = adviceContent.indexOf("“");
            final int end = adviceContent.lastIndexOf("”");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(android.view.View view) {
                    ActivityLauncher.startActivityOfClass(getActivity(), AutoOpenPermissionActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorBlue));
                }
            }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvAtriAdvice1.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAtriAdvice1.setText(spannableString);

        int questionScore = RiskScoreCalculator.calculateRiskScore();
        Logger.debug(className, "questionScore:" + questionScore);
        float atriPercent = 0f;
        if (total > 0) { //防除0抛出异常
            // Rounded half up to one decimal: 3 abnormal in 40 gives 7.5, and 1 in 30 gives 3.3.
            // With no measurements it stays 0.
            atriPercent = new BigDecimal(abnormalTotal * 100f / total).setScale(1, RoundingMode.HALF_UP).floatValue();
        }
        Logger.debug(className, "atriPercent:" + atriPercent);
        // Shown when the questionnaire score is at least 2 or the abnormal share reaches 5
        // percent; 7.5 shows it, while 3.3 hides it unless the score qualifies.
        if (questionScore >= 2 || atriPercent >= 5) { //展示
            mLlAtriAdvice2.setVisibility(View.VISIBLE);
            String text = getString(R.string.week_detail_atri_advice_4).replace("$1", atriPercent + "%");
            mTvAtriAdvice2.setText(text);

        } else { //隐藏
            mLlAtriAdvice2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshData(boolean showCalendar) {
        // true jumps to the week containing the current time; false re-renders the week already in
        // currentDayTime.
        if (showCalendar) {
            currentDayTime = System.currentTimeMillis();
        }
        updateWeekRange();
    }

    @Override
    protected String getDay() {
        return mTvWeek.getText().toString().replace("/", "-");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_monitor_content_week;
    }

    @OnClick({R.id.iv_pre_week, R.id.iv_next_week, R.id.tv_week, R.id.tv_count_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_pre_week) {
            currentDayTime = TimeUtils.parseDate(currentDay);
            // 7 * 24 * 3600 * 1000 is 604800000 ms, one week, which still fits in int before being
            // added to the long.
            currentDayTime -= 7 * 24 * 3600 * 1000;
            updateWeekRange();
        } else if (id == R.id.iv_next_week) {
            currentDayTime = TimeUtils.parseDate(currentDay);
            currentDayTime += 7 * 24 * 3600 * 1000;
            updateWeekRange();
        } else if (id == R.id.tv_week) {
            showCalendar("week");
        } else if (id == R.id.tv_count_more) {
            ActivityLauncher.startActivityWithParcelable(getContext(), EcgPpgCountActivity.class, measureCountDetail);
        }

    }


    @Override
    public void showUploadStatistics(String uniqueId, List<SingleStatisticsBean> singleList, List<DailyStatisticsBean> dailyList, List<EcgStatisticsBean> ecgList) {
        // Lists for a uniqueId other than the one now shown are dropped, so a late answer for a
        // previous user cannot overwrite this week.
        if (uniqueId.equals(this.uniqueId)) {
            showHistoryStatistics(singleList, dailyList, ecgList);
        } else {
            Logger.debug(className, "不是当前亲友");
        }
    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> single, List<DailyStatisticsBean> daily, List<EcgStatisticsBean> ecg) {
        // All three lists are replaced, and a null list leaves its statistics empty; statistics
        // are then recomputed and the chart redrawn from the new lists.
        dailyStatistics.clear();
        singleStatistics.clear();
        ecgStatistics.clear();
        if (single != null) {
            singleStatistics.addAll(single);
        }
        if (daily != null) {
            dailyStatistics.addAll(daily);
        }
        if (ecg != null) {
            ecgStatistics.addAll(ecg);
        }
        computeStatistics();
        loadHistory();
    }

    /**
     * The record callbacks here are left empty; this week view draws only from the statistics
     * lists.
     */
    @Override
    public void showUploadRecords(String uniqueId, List<HeartRateBean> rate, List<CycleCheckRRBean>
            rr, List<CycleCheckPPGBean> ppg, List<EcgDetectResultBean> ecg, String quality) {
    }

    @Override

    public void showUploadResult(String uniqueId, List<HeartRateBean> rate, List<CycleCheckRRBean> rr, List<EcgDetectResultBean> ecg) {

    }

    @Override
    public void onSuccess3() {
        // Ignored once detached; otherwise the parent handles the result first, then the week is
        // rendered again.
        if (!isAdded()) return;
        super.onSuccess3();
        Logger.debug(className, "onQuerySuccess");
        updateWeekRange();
    }

    @Override
    public void showHeartRateHistory(List<HeartRateBean> rate, List<CycleCheckRRBean> rr, List<CycleCheckPPGBean> ppg, List<EcgDetectResultBean> ecg, String quality) {

    }

    @Override
    public void showHeartRateStatistics(List<HeartRateBean> rate, List<CycleCheckRRBean> rr, List<EcgDetectResultBean> ecg) {

    }
}
