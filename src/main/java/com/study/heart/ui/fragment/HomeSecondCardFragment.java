/*
 * Fills the home card that shows today's atrial statistics, a weekly summary with a bar chart, and
 * a weekly atrial advice line tied to a questionnaire risk score. The host pushes values in:
 * setWeekCount stores the week's measurement and atrial counts, which refreshStatistics and
 * updateAtriAdvice later read, so setWeekCount should run before either one or the text uses stale
 * or zero counts. showDayStatistics picks today's advice from the day counts and the flags held by
 * UserFlagManager. Clicks on the card open detail, info or reservation screens.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.HeartConfig;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.core.convert.DataStatisticsHelper;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.questionnaire.RiskScoreCalculator;
import com.study.heart.ui.activity.AboutHomeCardActivity;
import com.study.heart.ui.activity.MedicalReservationActivity;
import com.study.heart.ui.activity.PeriodCheckDataActivity;
import com.study.heart.ui.view.BarChartHomeView;
import com.study.heart.ui.view.GradientColorTextView;
import com.study.heart.util.ActivityLauncher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 第三个页面
 */
public class HomeSecondCardFragment extends BaseFragment  {

    /**
     * Number of measurements in the current week; while it is 0 no percentage is computed and the
     * atrial share stays 0.
     */
    private int weekCount;
    /**
     * Atrial results in the same week, read together with weekCount as a ratio.
     */
    private int atriCount;
    /**
     * Starts at -1 so the first updateAtriAdvice always takes the freshly calculated score.
     */
    private int questionScore=-1;

    @Override
    public int getLayoutId() { return R.layout.fragment_home_three; }

    @Override
    protected void initViews() {

    }

    @BindView(R.id.tv_day_atrial_count)
    GradientColorTextView mTvDayAtrialCount;

    @BindView(R.id.tv_day_proportion)
    TextView mTvDayProportion;

    @BindView(R.id.tv_today_advice)
    TextView mTvTodayAdvice;

    @BindView(R.id.bar_chart_view_home)
    BarChartHomeView mBarChartHomeView;

    /**
     * Advice choice, traced: a proportion of 0 or less gives advice14_1; with a positive
     * proportion, an atrial count of 0 and a proportion under 20 gives advice14_2, and at 20 or
     * above gives advice14; with a positive atrial count the flags decide, and because the first
     * test wins, flag 1 with premature status 3 still gets advice14_3.
     */
    public void showDayStatistics(int dayProportion, int dayAtrialCount) {
        mTvDayAtrialCount.setText(dayAtrialCount + "");
        mTvDayProportion.setText( dayProportion+"");

        if (dayProportion > 0) {
            if (dayAtrialCount > 0  ) {
                // Flag 1 or premature status 2, and also the fallback branch, show advice14_3;
                // only flag 2 or premature status 3 reach advice14_4.
                if (UserFlagManager.getInstance().getFlag() == 1||UserFlagManager.getInstance().getPrematureStatus() == 2) {
                    mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14_3));
                } else if (UserFlagManager.getInstance().getFlag() == 2 || UserFlagManager.getInstance().getPrematureStatus() == 3) {
                    mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14_4));
                } else {//其他
                    mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14_3));
                }
            }
            if (dayAtrialCount == 0&&dayProportion < 20) {
                mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14_2));
            }else if (dayAtrialCount == 0&&dayProportion >= 20) {
                mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14));
            }
        } else {
            mTvTodayAdvice.setText(getString(R.string.cycle_data_today_advice14_1));
        }
    }




    @BindView(R.id.tv_today_advice2)
    TextView mTvTodayAdvice2;


    @BindView(R.id.tv_atri_advice_2)
    TextView mTvAtriAdvice2;

    @BindView(R.id.ll_atri_advice_2)
    LinearLayout mLlAtriAdvice2;

    public void refreshStatistics(List<SingleStatisticsBean> singleStatisticsBeans, List<DailyStatisticsBean> dailyStatisticsBeans
            , List<EcgStatisticsBean> ecgStatisticsBeans) {
        // 过去七天（自然周）
        long[] weekRange = TimeUtils.getWeekRange(System.currentTimeMillis());
        String begin = TimeUtils.formatTime(weekRange[0], "yyyy-MM-dd");
        String end = TimeUtils.formatTime(weekRange[1], "yyyy-MM-dd");

        // Builds per-day history for the current natural week from the three statistic lists,
        // using the week range formatted as yyyy-MM-dd strings.
        List<PeriodicMeasureHistoryBean> periodicMeasureHistoryBeans = DataStatisticsHelper.getInstance().buildPeriodicHistory(begin, end, dailyStatisticsBeans, singleStatisticsBeans, ecgStatisticsBeans);

        // The $1 and $2 placeholders are filled from the stored week fields, not from the lists
        // passed in, so the text reflects the last setWeekCount call.
        String advice = getString(R.string.home_advice_4).replace("$1", weekCount + "").replace("$2", atriCount + "");
        mTvTodayAdvice2.setText(advice);

        updateAtriAdvice();

        mBarChartHomeView.setDatas(periodicMeasureHistoryBeans);
    }

    public void updateAtriAdvice(){
        if (RiskScoreCalculator.calculateRiskScore() != questionScore) {
            questionScore = RiskScoreCalculator.calculateRiskScore();
        }
        Logger.info(className, "questionScore:" + questionScore);

        float day_proportion = 0;
        Logger.info(className, weekCount + "");
        if (weekCount > 0) {
            // Percentage to one decimal place: for example, 3 atrial results out of 14 gives
            // 21.428..., which rounds half up to 21.4.
            day_proportion = atriCount * 100.0f / weekCount;
            BigDecimal b = new BigDecimal(day_proportion);
            day_proportion = b.setScale(1, RoundingMode.HALF_UP).floatValue();
        }
        Logger.info(className, "atriPercent:" + day_proportion);

        // Thresholds depend on the risk score: a score of 2 or more shows advice_3 from 20%; a
        // score under 2 shows advice_3 from 50% and hides the row under 5%; every other case, such
        // as score 3 at 12.5% or score 1 at 30%, shows advice_4.
        if (questionScore >= 2 && day_proportion >= 20) {
            mLlAtriAdvice2.setVisibility(View.VISIBLE);
            String atriAdvice = getString(R.string.week_detail_atri_advice_3).replace("$1", day_proportion + "%");
            mTvAtriAdvice2.setText(atriAdvice);
        } else if (questionScore < 2 && day_proportion >= 50) {
            mLlAtriAdvice2.setVisibility(View.VISIBLE);
            String atriAdvice = getString(R.string.week_detail_atri_advice_3).replace("$1", day_proportion + "%");
            mTvAtriAdvice2.setText(atriAdvice);
        } else if (questionScore < 2 && day_proportion < 5) {
            mLlAtriAdvice2.setVisibility(View.GONE);
        } else {
            mLlAtriAdvice2.setVisibility(View.VISIBLE);
            String atriAdvice = getString(R.string.week_detail_atri_advice_4).replace("$1", day_proportion + "%");
            mTvAtriAdvice2.setText(atriAdvice);
        }
    }


    public void setWeekCount(int count,int atri) {
        Logger.info(className,"setWeekCount:"+count);
        weekCount = count;
        atriCount=atri;
    }

    @OnClick({R.id.iv_about_card, R.id.btn_statistics_detail, R.id.ll_day,R.id.bar_chart_view_home,R.id.tv_watch_weekly})
    public void onViewClicked(View view) {
        // The click is dropped when isRepeatedClick returns true.
        if(ClickFilter.getInstance().isRepeatedClick(view)) return;
        // The statistics button and the day row both pass "day", and the chart passes "week"; the
        // empty strings are passed as given.
        switch (view.getId()) {
            case R.id.iv_about_card:
                ActivityLauncher.startActivityOfClass(getActivity(), AboutHomeCardActivity.class);
                break;
            case R.id.btn_statistics_detail:
                PeriodCheckDataActivity.start(getActivity(), "", "", "day");
                break;
            case R.id.bar_chart_view_home:
                PeriodCheckDataActivity.start(getActivity(), "", "", "week");
                break;
            case R.id.ll_day:
                PeriodCheckDataActivity.start(getActivity(), "", "", "day");
                break;
            case R.id.tv_watch_weekly:
                MedicalReservationActivity.start(
                        getActivity(),
                        R.string.found_title_treatment,
                        HeartConfig.mafaHomeUrl + RegisterPrefs.getMafaId());
                break;
        }
    }
}
