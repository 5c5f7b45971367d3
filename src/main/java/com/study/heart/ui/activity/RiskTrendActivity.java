/*
 * Shows risk prediction history for a day, week, month or year, switching between a per-day trend
 * chart with risk cards and a statistics chart with a pie summary. A RiskPredictionPresenter is
 * asked for history or statistics for the period held in dateRange, and this activity consumes the
 * answers in showRiskPredictions and showRiskStatistics, which fill the charts, cards and totals.
 * The period is anchored by currentTime and its yyyy-MM-dd form currentDay. The previous/next
 * buttons, chart selection and a calendar dialog all move that anchor before calling reloadData.
 * The calendar's month dots also come from getRiskStatistics, so a waitingCalendarData flag tells
 * showRiskStatistics to hand the next result to the dialog instead of the charts. Both chart views
 * report selection and scrolling back here, and each scroll is copied onto the other view.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.presenter.impl.RiskPredictionPresenter;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.ui.fragment.RiskCalendarDialogFragment;
import com.study.heart.ui.view.RiskCardView;
import com.study.heart.ui.view.RiskDaysView;
import com.study.heart.ui.view.RiskPredictionCalendarView;
import com.study.heart.ui.view.RiskTrendView;
import com.study.heart.ui.view.RiskWarningStatisticsView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskPredictionSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as the presenter's view and as the selection and scroll listener for both chart views.
 */
public class RiskTrendActivity extends BaseActivity implements RiskPredictionView, RiskDaysView.OnScrollListener, RiskDaysView.OnSelectDataListener {

    /**
     * Horizontal strip holding the four risk cards; selectCard scrolls it so the chosen card comes
     * into view, and it is shown only in the day view.
     */
    @BindView(R.id.hsv_view)
    HorizontalScrollView mHsvView;
    @BindView(R.id.ll_statistics_value)
    LinearLayout mLlStatisticsValue;
    @BindView(R.id.risk_trend_view)
    RiskTrendView mRiskTrendView;
    @BindView(R.id.tv_risk_explain)
    TextView mTvRiskExplain;
    @BindView(R.id.ll_risk_value_explain)
    LinearLayout mRiskValueExplain;
    @BindView(R.id.risk_warning_statistics_view)
    RiskWarningStatisticsView mRiskWarningStatisticsView;

    @BindView(R.id.high_risk_count)
    TextView mHighRiskCount;
    @BindView(R.id.middle_risk_count)
    TextView mMiddleRiskCount;
    @BindView(R.id.low_risk_count)
    TextView mLowRiskCount;
    @BindView(R.id.security_risk_count)
    TextView mSecurityRiskCount;
    @BindView(R.id.ll_security_risk_count)
    LinearLayout mLlSecurityRiskCount;

    @BindView(R.id.ll_risk_pie_chart)
    LinearLayout mLlRiskPieChart;
    @BindView(R.id.risk_pie_chart)
    PieChart mRiskPieChart;
    @BindView(R.id.total_high_risk)
    TextView mTotalHighRisk;
    @BindView(R.id.total_middle_risk)
    TextView mTotalMiddleRisk;
    @BindView(R.id.total_low_risk)
    TextView mTotalLowRisk;
    @BindView(R.id.total_security_risk)
    TextView mTotalSecurityRisk;

    @BindView(R.id.tv_appear_af)
    TextView mTvAppearAf;
    @BindView(R.id.tv_appear_warning)
    TextView mTvAppearWarning;

    @BindView(R.id.tv_date_range)
    TextView mTvDateRange;
    @BindView(R.id.iv_pre)
    ImageButton mIvPre;
    @BindView(R.id.iv_next)
    ImageButton mIvNext;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Card with the total prediction count for the day; it and the three level cards below act as
     * a single-choice group that picks which series mRiskTrendView draws.
     */
    @BindView(R.id.risk_count)
    RiskCardView mCvRiskSum;
    @BindView(R.id.cv_risk_high)
    RiskCardView mCvRiskHigh;
    @BindView(R.id.cv_risk_mid)
    RiskCardView mCvRiskMid;
    @BindView(R.id.cv_risk_low)
    RiskCardView mCvRiskLow;


    /**
     * Created in onCreate and registered with addLifecycleTask; every history and statistics
     * request in this class goes through it.
     */
    private RiskPredictionPresenter presenter;

    /**
     * Text of the last chart point the user selected; onSelectData sets it and clearSummary resets
     * it to null whenever new data is loaded.
     */
    private String selectedDate;
    /**
     * The anchor day as yyyy-MM-dd; clampDayOfMonth and onComplete split it on '-', so it must
     * keep that three-field form.
     */
    private String currentDay;
    /**
     * The anchor instant in milliseconds that the range loaders pass to the TimeUtils range
     * methods; every writer also updates currentDay so the two stay in step.
     */
    private long currentTime;

    //日 0、周 1、月 2、年 3
    private int rangeType = 0;
    /**
     * Holds [start, end] in milliseconds for the range shown, as returned by the TimeUtils range
     * methods.
     */
    private long[] dateRange;
    /**
     * Result type of the day data last received, taken from the history list in
     * showRiskPredictions or from the day statistics bean; 0 keeps the trend chart short and picks
     * which level cards are visible.
     */
    private int resultType;

    /**
     * Puts the day under "key_day"; onCreate reads it from the "bundle" extra, and an empty value
     * falls back to today.
     */
    public static void start(Context context, String day) {
        Bundle bundle = new Bundle();
        bundle.putString("key_day", day);
        ActivityLauncher.startActivityWithBundle(context, RiskTrendActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_trend;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.toolbar_risk_trend_layout;
    }

    /**
     * Both startup paths end in the day view, because rangeType starts at 0 and the day radio
     * button is checked here. The presenter is registered before any load so that it is tied to
     * the activity's lifecycle.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTime = System.currentTimeMillis();
        currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        presenter = new RiskPredictionPresenter();
        addLifecycleTask(presenter);

        // Both chart views share this activity as listener, so onSelectData and onScroll must tell
        // the day view from the statistics view by rangeType or by the trigger view.
        mRiskTrendView.setOnSelectDataListener(this);
        mRiskTrendView.setOnScrollListener(this);
        mRiskWarningStatisticsView.setOnSelectDataListener(this);
        mRiskWarningStatisticsView.setOnScrollListener(this);

        RadioButton btnDay = findViewById(R.id.btn_day);
        btnDay.setChecked(true);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String day = "";
        if (bundle != null) {
            day = bundle.getString("key_day");
        }
        if (TextUtils.isEmpty(day)) {
            //默认展示日视图
            showRangeType(0);
        } else {
            // A passed-in day replaces today as the anchor, and reloadData then loads the day view
            // for it.
            currentDay = day;
            currentTime = RiskHelper.parseDate(day);
            reloadData();
        }

        // Card and pie setup run after the first load is requested; the pie stays hidden in the
        // day view, so its styling only has to be ready before the user switches range.
        initCardViews();
        setupPieChart();
    }

    /**
     * Starts with the total card checked; each click checks one card and sets the trend view type
     * 0 (total), 1 (high), 2 (middle) or 3 (low).
     */
    private void initCardViews() {
        mCvRiskSum.setChecked(true);
        mCvRiskHigh.setChecked(false);
        mCvRiskMid.setChecked(false);
        mCvRiskLow.setChecked(false);
        mCvRiskSum.setText(getString(R.string.risk_sum));
        mCvRiskHigh.setText(getString(R.string.high_risk));
        mCvRiskMid.setText(getString(R.string.middle_risk));
        mCvRiskLow.setText(getString(R.string.low_risk));
        mCvRiskSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(mCvRiskSum);
                mRiskTrendView.setType(0);
            }
        });
        mCvRiskHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(mCvRiskHigh);
                mRiskTrendView.setType(1);
            }
        });
        mCvRiskMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(mCvRiskMid);
                mRiskTrendView.setType(2);
            }
        });
        mCvRiskLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(mCvRiskLow);
                mRiskTrendView.setType(3);
            }
        });
    }

    /**
     * Unchecks all four cards before checking the chosen one, so exactly one stays checked.
     */
    private void selectCard(RiskCardView selectCard) {
        mCvRiskSum.setChecked(false);
        mCvRiskHigh.setChecked(false);
        mCvRiskMid.setChecked(false);
        mCvRiskLow.setChecked(false);
        selectCard.setChecked(true);
        // Scrolls so the card's left edge sits half a card width from the strip's start; a card at
        // x 300 with width 120 gives toX 240.
        int toX = (int) (selectCard.getX() - selectCard.getWidth() / 2);
        mHsvView.smoothScrollTo(toX, 0);
    }

    /**
     * Sets which views are visible for the range type, then runs that range's loader. The loader
     * must come first, because updateNextButton reads the dateRange it writes.
     */
    private void showRangeType(int rangeType) {
        switch (rangeType) {
            case 0:
                mRiskWarningStatisticsView.setVisibility(View.GONE);
                mRiskTrendView.setVisibility(View.VISIBLE);
                mHsvView.setVisibility(View.VISIBLE);
                mRiskValueExplain.setVisibility(View.VISIBLE);
                // Only the day case hides the pie chart; the other loaders show it again through
                // updatePieChart.
                mLlRiskPieChart.setVisibility(View.GONE);
                loadDayData();
                break;
            case 1:
                mRiskWarningStatisticsView.setVisibility(View.VISIBLE);
                mRiskTrendView.setVisibility(View.GONE);
                mHsvView.setVisibility(View.GONE);
                mRiskValueExplain.setVisibility(View.GONE);
                loadWeekData();
                break;
            case 2:
                mRiskWarningStatisticsView.setVisibility(View.VISIBLE);
                mRiskTrendView.setVisibility(View.GONE);
                mHsvView.setVisibility(View.GONE);
                mRiskValueExplain.setVisibility(View.GONE);
                loadMonthData();
                break;
            case 3:
                mRiskWarningStatisticsView.setVisibility(View.VISIBLE);
                mRiskTrendView.setVisibility(View.GONE);
                mHsvView.setVisibility(View.GONE);
                mRiskValueExplain.setVisibility(View.GONE);
                loadYearData();
                break;
        }
        updateNextButton();
    }


    private void reloadData() {
        showRangeType(rangeType);
    }

    /**
     * Blanks the selection details (date, explanation, four counts) so values from the previous
     * range or earlier data are not left on screen.
     */
    private void clearSummary() {
        selectedDate = null;
        mTvDate.setText("");
        mTvRiskExplain.setText("");
        mHighRiskCount.setText("");
        mMiddleRiskCount.setText("");
        mLowRiskCount.setText("");
        mSecurityRiskCount.setText("");
    }

    /**
     * Opens the detailed data screen with the trend view's own range type and the current anchor
     * day.
     */
    private void openCheckData() {
        PeriodCheckDataActivity.startWithDay(this, "", mRiskTrendView.getRangeType(), currentDay);
    }

    /**
     * 加载时间范围为“日”的风险预测信息，获取日风险预测历史数据，
     * 并获取风险预测统计数据
     */
    private void loadDayData() {
        // A future anchor is pulled back to now, so the day view never shows a day after today.
        if (currentTime > System.currentTimeMillis()) {
            //已经超过当前时间，将最后一天转移到当前日
            currentTime = System.currentTimeMillis();
            currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        }
        String day = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        // Shows the day with slashes, so yyyy-MM-dd is displayed as yyyy/MM/dd.
        String dayToShow = day.replaceAll("-", "/");
        mTvDateRange.setText(dayToShow);
        dateRange = TimeUtils.getDayRange(currentTime);
        // Asks for both the per-point history and the day's statistics; the history feeds the
        // chart and the statistics fill the card counts.
        presenter.getRiskHistory(dateRange[0], dateRange[1], false);
        presenter.getRiskStatistics(dateRange[0], dateRange[1]);
        clearSummary();
        // Resets the chart to its short height with no data until the history arrives, so the
        // previous day's points and labels are not left on screen.
        updateChartHeight(null);
        mRiskTrendView.setData(new ArrayList<RiskPredictionBean>(0), dateRange);
        Logger.info(className, "开始获取风险预测数据，" + dateRange[0] + "---" + dateRange[1]);
        Logger.info(className, "开始获取一天风险预测统计数据，" + dateRange[0] + "---" + dateRange[1]);
    }

    /**
     * 根据风险预测类别设置图表控件高度
     */
    private void updateChartHeight(List<RiskPredictionBean> datas) {
        // Grows the trend chart from 186dp to 220dp, and shows the AF and warning labels, only
        // when resultType is non-zero and at least one bean is either a no-AF result by
        // RiskHelper.isNoAf or has predict value 4. A null or empty list, or resultType 0, gives
        // 186dp with both labels hidden.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRiskTrendView.getLayoutParams();
        boolean haveData = false;
        if (datas != null && datas.size() > 0) {
            for (RiskPredictionBean bean : datas) {
                if (RiskHelper.isNoAf(bean) || 4 == bean.getPredictValue()) {
                    haveData = true;
                    break;
                }
            }
        }
        if (resultType == 0 || !haveData) {
            params.height = DensityUtil.dpToPx(186);
            mTvAppearWarning.setVisibility(View.GONE);
            mTvAppearAf.setVisibility(View.GONE);
        } else {
            params.height = DensityUtil.dpToPx(220);
            mTvAppearWarning.setVisibility(View.VISIBLE);
            mTvAppearAf.setVisibility(View.VISIBLE);
        }
        mRiskTrendView.setLayoutParams(params);
    }

    /**
     * Same flow as the day view but only statistics are requested; the statistics view is cleared
     * with an empty list and tagged "week" so it draws empty buckets until data arrives.
     */
    private void loadWeekData() {
        if (currentTime > System.currentTimeMillis()) {
            //已经超过当前时间，将最后一天转移到当前日
            currentTime = System.currentTimeMillis();
            currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        }
        dateRange = TimeUtils.getWeekRange(currentTime);
        String start = TimeUtils.formatTime(dateRange[0], "yyyy-MM-dd");
        String end = TimeUtils.formatTime(dateRange[1], "yyyy-MM-dd");
        start = start.replaceAll("-", "/");
        end = end.replaceAll("-", "/");
        // Shows the range as "start - end", both in yyyy/MM/dd form.
        mTvDateRange.setText(start + " - " + end);
        clearSummary();

        mRiskWarningStatisticsView.setData(new ArrayList<RiskPredictionStatisticsBean>(), dateRange, currentDay, "week");
        // Draws the pie from an empty total until showRiskStatistics supplies the week's rows.
        updatePieChart(null);
        presenter.getRiskStatistics(dateRange[0], dateRange[1]);
        Logger.info(className, "开始获取一周风险预测统计数据，" + dateRange[0] + "---" + dateRange[1]);
    }

    /**
     * Month version of loadWeekData: the range comes from getMonthRange and the statistics view is
     * tagged "month".
     */
    private void loadMonthData() {
        if (currentTime > System.currentTimeMillis()) {
            //已经超过当前时间，将最后一天转移到当前日
            currentTime = System.currentTimeMillis();
            currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        }
        dateRange = TimeUtils.getMonthRange(currentTime);
        String start = TimeUtils.formatTime(dateRange[0], "yyyy-MM-dd");
        String end = TimeUtils.formatTime(dateRange[1], "yyyy-MM-dd");
        start = start.replaceAll("-", "/");
        end = end.replaceAll("-", "/");
        mTvDateRange.setText(start + " - " + end);
        clearSummary();

        mRiskWarningStatisticsView.setData(new ArrayList<RiskPredictionStatisticsBean>(), dateRange, currentDay, "month");
        updatePieChart(null);
        presenter.getRiskStatistics(dateRange[0], dateRange[1]);
        Logger.info(className, "开始获取一月风险预测统计数据，" + dateRange[0] + "---" + dateRange[1]);
    }

    /**
     * Year version of the statistics loaders; currentTime is used as it is here, since moveToNext
     * already caps it at the present.
     */
    private void loadYearData() {
        dateRange = TimeUtils.getYearRange(currentTime);
        String start = TimeUtils.formatTime(dateRange[0], "yyyy-MM-dd");
        String end = TimeUtils.formatTime(dateRange[1], "yyyy-MM-dd");
        start = start.replaceAll("-", "/");
        end = end.replaceAll("-", "/");
        mTvDateRange.setText(start + " - " + end);
        clearSummary();

        mRiskWarningStatisticsView.setData(new ArrayList<RiskPredictionStatisticsBean>(), dateRange, currentDay, "year");
        updatePieChart(null);
        presenter.getRiskStatistics(dateRange[0], dateRange[1]);
        Logger.info(className, "开始获取一年风险预测统计数据，" + dateRange[0] + "---" + dateRange[1]);
    }

    @Override
    public void showRiskPredictions(List<RiskPredictionBean> datas) {
        Logger.info(className, "获取风险数据成功，size:" + (datas != null ? datas.size() : 0) + ", " + GsonProvider.getGson().toJson(dateRange));
        Logger.debug(className, "获取风险数据成功，" + GsonProvider.getGson().toJson(datas));
        clearSummary();
        resultType = RiskPredictionSync.resultTypeOf(datas);
        updateChartHeight(datas);
        mRiskTrendView.setData(datas, dateRange);
    }

    @Override
    public void showRiskStatistics(List<RiskPredictionStatisticsBean> datas) {
        Logger.info(className, "获取风险统计数据成功，size:" + (datas != null ? datas.size() : 0));
        Logger.debug(className, "获取风险统计数据成功，" + GsonProvider.getGson().toJson(datas));
        // The calendar dialog's month request and the range loaders share this callback. While the
        // flag is set, the next result is routed to the dialog as dot data and the charts are left
        // untouched; the flag is cleared so later results go to the charts again.
        if (waitingCalendarData && calendarDialog != null) {
            waitingCalendarData = false;
            calendarDialog.setDotColorExtractor(new CalendarColorProvider());
            calendarDialog.setExtraData(datas);
            Logger.info(className, "获取风险统计数据成功，setExtraDatas");
            return;
        }

        Logger.info(className, "获取风险统计数据成功，mDeteRangeType = " + rangeType);
        // The day view uses only the first statistics row; an empty or null list shows zero
        // counts.
        if (0 == rangeType) {
            if (datas == null || datas.size() == 0) {
                showDayStatistics(null);
            } else {
                showDayStatistics(datas.get(0));
            }
        } else if (1 == rangeType) {
            // For week, month and year the whole list feeds both the bar view (tagged with its
            // range name) and the summed pie.
            clearSummary();
            mRiskWarningStatisticsView.setData(datas, dateRange, currentDay, "week");
            updatePieChart(datas);
        } else if (2 == rangeType) {
            clearSummary();
            mRiskWarningStatisticsView.setData(datas, dateRange, currentDay, "month");
            updatePieChart(datas);
        } else if (3 == rangeType) {
            clearSummary();
            mRiskWarningStatisticsView.setData(datas, dateRange, currentDay, "year");
            updatePieChart(datas);
        } else {
            // Any other rangeType only logs, so the screen keeps its current content.
            Logger.warn(className, "mDeteRangeType = " + rangeType);
        }
    }

    /**
     * 显示日风险统计数据
     *
     * @param data 统计数据
     */
    private void showDayStatistics(RiskPredictionStatisticsBean data) {
        // A null bean zeroes all four counts but leaves resultType as it was, so card visibility
        // then follows the last known type, which may come from showRiskPredictions.
        if (data == null) {
            Logger.info(className, "RiskPredictionStatisticsBean is null.");
            mCvRiskSum.setCount(0);
            mCvRiskHigh.setCount(0);
            mCvRiskMid.setCount(0);
            mCvRiskLow.setCount(0);
        } else {
            resultType = data.getResultType();
            mCvRiskSum.setCount(data.getPredictedCount());
            mCvRiskHigh.setCount(data.getHighRiskCount());
            mCvRiskMid.setCount(data.getMiddleRiskCount());
            mCvRiskLow.setCount(data.getLowRiskCount());
        }
        // Type 1 shows the high card and hides the low card, type 0 does the reverse, and any
        // other type shows both.
        if (resultType == 1) {
            mCvRiskLow.setVisibility(View.GONE);
            mCvRiskHigh.setVisibility(View.VISIBLE);
        } else if (resultType == 0) {
            mCvRiskLow.setVisibility(View.VISIBLE);
            mCvRiskHigh.setVisibility(View.GONE);
        } else {
            mCvRiskLow.setVisibility(View.VISIBLE);
            mCvRiskHigh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions 0 or below are ignored, so a selection with no x value leaves the indicator line
     * where it was.
     */
    private void scrollChartTo(float x) {
        if (x > 0) {
            mRiskTrendView.setLineX(x);
        }
    }

    /**
     * Sums the rows into one total, builds the pie slices and their colours in matching order,
     * then updates the total labels underneath. Entries and colours are added in pairs, so each
     * slice gets the colour at the same index.
     */
    private void updatePieChart(List<RiskPredictionStatisticsBean> statistics) {
        RiskPredictionStatisticsBean totalStatistics = sumStatistics(statistics);
        List<PieEntry> pieEntries = new ArrayList<>(0);
        List<Integer> colors = new ArrayList<>(0);
        int sum = totalStatistics.getPredictedCount();
        int low = totalStatistics.getLowRiskCount();
        int security = totalStatistics.getSecurityRiskCount();
        int resultType = totalStatistics.getResultType();
        // When every prediction is low risk under result type 1, a full green slice is added.
        if (sum == low && 1 == resultType) {
            pieEntries.add(new PieEntry(100f));
            colors.add(getResources().getColor(R.color.color_green));
        }
        // When every prediction is security level and the result type is not 1, the pie is one
        // full slice in the security colour; otherwise fillPieEntries builds proportional slices.
        if (sum == security && 1 != resultType) {
            pieEntries.add(new PieEntry(100f));
            colors.add(getResources().getColor(R.color.color_security_risk_line));
        } else {
            fillPieEntries(100, pieEntries, colors, totalStatistics);
        }
        PieDataSet set = new PieDataSet(pieEntries, "");
        set.setSliceSpace(0f);
        set.setColors(colors);

        PieData pieData = new PieData(set);
        pieData.setDrawValues(false);
        mLlRiskPieChart.setVisibility(View.VISIBLE);
        mRiskPieChart.setData(pieData);
        mRiskPieChart.invalidate();
        showTotals(totalStatistics);
    }

    /**
     * Builds slices in the order high, middle, then the rest, with total as the percentage base.
     * Any non-zero count under 1/total of sum is raised to sum/total, so that a tiny share still
     * draws a visible slice. For example, sum 1000 with high 5: 5*100=500 is below 1000, so high
     * becomes 10, or 1%.
     */
    private void fillPieEntries(int total, List<PieEntry> pieEntries, List<Integer> colors, RiskPredictionStatisticsBean totalStatistics) {
        int sum = totalStatistics.getPredictedCount();
        int high = totalStatistics.getHighRiskCount();
        int middle = totalStatistics.getMiddleRiskCount();
        int low = totalStatistics.getLowRiskCount();
        //显示规则防止0% 或者很小的比例显示
        int resultType = totalStatistics.getResultType();
        // With sum below total, count*total can never be under sum for a count of 1 or more, so no
        // count is raised; for sum 150 and high 1, 100<150 but 150/100 is still 1.
        if (high * total < sum) {
            if (high > 0) {
                high = sum / total;
            }
        }
        if (middle * total < sum) {
            if (middle > 0) {
                middle = sum / total;
            }
        }
        if (low * total < sum) {
            if (low > 0) {
                low = sum / total;
            }
        }
        pieEntries.add(new PieEntry(high));
        pieEntries.add(new PieEntry(middle));
        colors.add(getResources().getColor(R.color.colorRed));
        colors.add(getResources().getColor(R.color.colorYellow1));
        colors.add(getResources().getColor(R.color.color_green));
        // Result types other than 1 get four slices, the last being what is left after low, middle
        // and high, in the security colour. The raised counts are the ones subtracted, so sum
        // 1000, high 10, middle 300, low 200 leaves 490. Type 1 gets three slices, the third in
        // green holding everything that is not high or middle.
        if (resultType != 1) {
            pieEntries.add(new PieEntry(low));
            pieEntries.add(new PieEntry(sum - low - middle - high));
            colors.add(getResources().getColor(R.color.color_security_risk_line));
        } else {
            pieEntries.add(new PieEntry(sum - middle - high));
        }
    }

    /**
     * Fills the total labels from the unadjusted sums, so they show real counts even when
     * fillPieEntries enlarged a slice; the security total is hidden for result type 1.
     */
    private void showTotals(RiskPredictionStatisticsBean totalStatistics) {
        String high = String.format(getString(R.string.high_risk2), totalStatistics.getHighRiskCount());
        mTotalHighRisk.setText(high);
        String middle = String.format(getString(R.string.middle_risk2), totalStatistics.getMiddleRiskCount());
        mTotalMiddleRisk.setText(middle);
        String low = String.format(getString(R.string.low_risk2), totalStatistics.getLowRiskCount());
        mTotalLowRisk.setText(low);
        if (1 != totalStatistics.getResultType()) {
            String security = String.format(getString(R.string.security_risk2), totalStatistics.getSecurityRiskCount());
            mTotalSecurityRisk.setVisibility(View.VISIBLE);
            mTotalSecurityRisk.setText(security);
        } else {
            mTotalSecurityRisk.setVisibility(View.GONE);
        }
    }

    /**
     * 对统计数据按天进行求和
     */
    private RiskPredictionStatisticsBean sumStatistics(List<RiskPredictionStatisticsBean> predictionStatistics) {
        // The result type is worked out from the whole list, including a null one, before the null
        // check. A null list therefore returns a bean whose only set field is that type. Otherwise
        // each count is summed across all rows; two days with 3 and 5 predictions give a total of
        // 8.
        RiskPredictionStatisticsBean totalStatistics = new RiskPredictionStatisticsBean();
        totalStatistics.setResultType(RiskPredictionSync.resultTypeOfStatistics(predictionStatistics));
        if (predictionStatistics == null) {
            return totalStatistics;
        }
        int sum = 0;
        int high = 0;
        int middle = 0;
        int low = 0;
        int security = 0;
        for (RiskPredictionStatisticsBean bean : predictionStatistics) {
            sum += bean.getPredictedCount();
            high += bean.getHighRiskCount();
            middle += bean.getMiddleRiskCount();
            low += bean.getLowRiskCount();
            security += bean.getSecurityRiskCount();
        }
        totalStatistics.setPredictedCount(sum);
        totalStatistics.setHighRiskCount(high);
        totalStatistics.setMiddleRiskCount(middle);
        totalStatistics.setLowRiskCount(low);
        totalStatistics.setSecurityRiskCount(security);
        return totalStatistics;
    }

    /**
     * Styles the pie as a ring: the hole takes 65% of the radius and a grey translucent band
     * reaches to 68% (alpha 225 of 255). It has no legend, description or touch handling, and the
     * no-data text is blank so nothing shows before the first data.
     */
    private void setupPieChart() {
        mRiskPieChart.setHoleRadius(65f);
        mRiskPieChart.setRotationEnabled(false);
        mRiskPieChart.getDescription().setEnabled(false);
        mRiskPieChart.setDrawHoleEnabled(true);
        mRiskPieChart.getLegend().setEnabled(false);

        mRiskPieChart.setTouchEnabled(false);
        mRiskPieChart.setNoDataText("");

        mRiskPieChart.setTransparentCircleColor(getResources().getColor(R.color.colorGray2));
        mRiskPieChart.setTransparentCircleAlpha(225);
        mRiskPieChart.setTransparentCircleRadius(68f);
    }

    @Override
    public void onSelectData(String time, float xPosition, Object args) {
        Logger.verbose(className, "onSelectData time:" + time);
        scrollChartTo(xPosition);
        //选择数据 关联到风险解释
        if (TextUtils.isEmpty(time)) {
            return;
        }
        selectedDate = time;
        mTvDate.setText(selectedDate);
        // Resets the explanation colour to grey each time; showDayExplain then applies the level
        // colour when a bean is present.
        mTvRiskExplain.setTextColor(getResources().getColor(R.color.colorGray6));
        // The day view shows a text explanation for one prediction, and the other ranges show the
        // four counts of a statistics row; a null payload gives "--" or zeros.
        if (rangeType == 0) {
            mTvRiskExplain.setVisibility(View.VISIBLE);
            mLlStatisticsValue.setVisibility(View.GONE);
            if (args == null) {
                mTvRiskExplain.setText("--");
                return;
            }
            if (args instanceof RiskPredictionBean) {
                RiskPredictionBean bean = (RiskPredictionBean) args;
                showDayExplain(bean);
            }
        } else {
            mTvRiskExplain.setVisibility(View.GONE);
            mLlStatisticsValue.setVisibility(View.VISIBLE);
            if (args == null) {
                mHighRiskCount.setText("0");
                mMiddleRiskCount.setText("0");
                mLowRiskCount.setText("0");
                mSecurityRiskCount.setText("0");
            } else if (args instanceof RiskPredictionStatisticsBean) {
                RiskPredictionStatisticsBean bean = (RiskPredictionStatisticsBean) args;
                // Selecting a bar also moves the anchor to it, so the previous/next buttons and
                // the calendar continue from the selected period.
                updateCurrentDay(bean);
                showCounts(bean);
            }
        }
    }


    /**
     * Outside the year view the selected row's day becomes the anchor directly. In the year view
     * the row stands for a month, so the month and year come from the row while the day of month
     * is kept from the old anchor, capped at the month's length.
     */
    private void updateCurrentDay(RiskPredictionStatisticsBean bean) {
        if (3 != rangeType) {
            //非年视图选中 需要重置 currentDay
            currentDay = bean.getDay();
        } else {
            //年视图需要根据选中的日期得到月份，获取当前日月份
            Calendar calendar = new GregorianCalendar();
            long time = TimeUtils.parseDate(bean.getDay());
            calendar.setTimeInMillis(time);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int maximumDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            //选择日初始值
            long initTime = TimeUtils.parseDate(currentDay);
            calendar.setTimeInMillis(initTime);
            int initDay = calendar.get(Calendar.DAY_OF_MONTH);

            int day = initDay;
            if (initDay > maximumDay) {
                day = maximumDay;
            }
            // The time of day stays as it was in the old anchor, because only year, month and day
            // are set.
            calendar.set(year, month, day);
            currentDay = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            Logger.debug(className, "getCurrentDay type=year " + currentDay);
        }
        Logger.debug(className, "getCurrentDay day:" + currentDay + ", type:" + rangeType);
        // currentTime is re-derived from the new currentDay so that both fields describe the same
        // day.
        currentTime = RiskHelper.parseDate(currentDay);
    }

    private void showCounts(RiskPredictionStatisticsBean bean) {
        mHighRiskCount.setText("" + bean.getHighRiskCount());
        mMiddleRiskCount.setText("" + bean.getMiddleRiskCount());
        mLowRiskCount.setText("" + bean.getLowRiskCount());
        mSecurityRiskCount.setText("" + bean.getSecurityRiskCount());
        // Visibility and margins follow the statistics view's result type: type 1 hides the
        // security count and uses 64dp side margins for the three remaining columns, while others
        // use 20dp for four columns. requestLayout makes the changed margins take effect.
        if (1 == mRiskWarningStatisticsView.getResultType()) {
            mLlSecurityRiskCount.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlStatisticsValue.getLayoutParams();
            params.setMargins(DensityUtil.dpToPx(64), DensityUtil.dpToPx(16), DensityUtil.dpToPx(64), 0);
            mLlStatisticsValue.requestLayout();
        } else {
            mLlSecurityRiskCount.setVisibility(View.VISIBLE);
            mSecurityRiskCount.setText("" + bean.getSecurityRiskCount());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlStatisticsValue.getLayoutParams();
            params.setMargins(DensityUtil.dpToPx(20), DensityUtil.dpToPx(16), DensityUtil.dpToPx(20), 0);
            mLlStatisticsValue.requestLayout();
        }
    }

    /**
     * The level from RiskHelper picks the base message and colour, with low and security sharing
     * the chart_line colour. A predict value of 4 then replaces the message with the AF text, or
     * else an AF classification of 0 replaces it with the warning text, while the level colour is
     * kept.
     */
    private void showDayExplain(RiskPredictionBean bean) {
        RiskHelper.RiskLevel riskLevel = RiskHelper.getRiskLevel(bean);
        String msg;
        if (RiskHelper.RiskLevel.HIGH_RISK == riskLevel) {
            msg = getString(R.string.high_risk_region);
            mTvRiskExplain.setTextColor(getResources().getColor(R.color.colorRed));
        } else if (RiskHelper.RiskLevel.MIDDLE_RISK == riskLevel) {
            msg = getString(R.string.middle_risk_region);
            mTvRiskExplain.setTextColor(getResources().getColor(R.color.color_middle_risk));
        } else if (RiskHelper.RiskLevel.LOW_RISK == riskLevel) {
            msg = getString(R.string.low_risk_region);
            mTvRiskExplain.setTextColor(getResources().getColor(R.color.chart_line));
        } else {
            msg = getString(R.string.security_risk_region);
            mTvRiskExplain.setTextColor(getResources().getColor(R.color.chart_line));
        }
        if (4 == bean.getPredictValue()) {
            Logger.debug(className, "setRiskExplain 房颤");
            msg = getString(R.string.appear_af);
        } else if (bean.getAfClassification() == 0) {
            Logger.debug(className, "setRiskExplain 预警");
            msg = getString(R.string.appear_warning);
        }
        mTvRiskExplain.setText(msg);
    }


    /**
     * Range buttons change only rangeType and keep the anchor, so switching from day to week shows
     * the week that contains the current day.
     */
    @OnClick({R.id.iv_pre, R.id.iv_next, R.id.tv_date_range, R.id.btn_day, R.id.btn_week, R.id.btn_month, R.id.btn_year, R.id.tv_check_data})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_pre) {
            moveToPrevious();
        } else if (id == R.id.iv_next) {
            moveToNext();
        } else if (id == R.id.tv_date_range) {
            // Tapping the date label opens the calendar dialog.
            onComplete();
        } else if (id == R.id.btn_day) {
            //选择日
            rangeType = 0;
            reloadData();
        } else if (id == R.id.btn_week) {
            //周
            rangeType = 1;
            reloadData();
        } else if (id == R.id.btn_month) {
            //月
            rangeType = 2;
            reloadData();
        } else if (id == R.id.btn_year) {
            //年
            rangeType = 3;
            reloadData();
        } else if (id == R.id.tv_check_data) {
            openCheckData();
        }
    }


    /**
     * Day and week steps subtract fixed spans: 86,400,000 ms for a day and 604,800,000 ms for a
     * week, which still fits in an int.
     */
    private void moveToPrevious() {
        Calendar cal = Calendar.getInstance();
        switch (rangeType) {
            case 0:
                currentTime = currentTime - 1000 * 60 * 60 * 24;
                break;
            case 1:
                currentTime = currentTime - 1000 * 60 * 60 * 24 * 7;//1000*60*60*24*7为7天的毫秒数
                break;
            case 2:
                // Moves to the first day of the previous month (January wraps to December of the
                // year before), then restores the anchor's day of month, capped at the new month's
                // length. An anchor on day 31 moving into a 30-day month lands on day 30.
                cal.clear();
                cal.setTimeInMillis(currentTime);
                int month = cal.get(Calendar.MONTH);
                if (month > 0) {
                    cal.set(cal.get(Calendar.YEAR), month - 1, 1, 0, 0, 0);
                } else {
                    cal.set(cal.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1, 0, 0, 0);
                }
                // clampDayOfMonth reads currentDay, which still holds the old day here, because
                // currentDay is only updated after the switch.
                clampDayOfMonth(cal);
                currentTime = cal.getTimeInMillis();
                break;
            case 3:
                cal.clear();
                cal.setTimeInMillis(currentTime);
                //取前一年
                int pre_year = cal.get(Calendar.YEAR) - 1;
                //取当前月
                int pre_month = cal.get(Calendar.MONTH);
                // Same month one year earlier, with the day restored by clampDayOfMonth, so a 29th
                // of February becomes the 28th in a non-leap year.
                cal.set(pre_year, pre_month, 1, 0, 0, 0);
                //取月的1号的0点0分0秒
                clampDayOfMonth(cal);
                currentTime = cal.getTimeInMillis();
                break;
            default:
                break;
        }
        // currentDay is refreshed from the new time before reloading, keeping the two anchor
        // fields in step.
        currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        reloadData();
    }

    /**
     * Mirror of moveToPrevious: December wraps to January of the next year, and month and year
     * steps also keep the day of month capped at the month's length.
     */
    private void moveToNext() {
        Calendar cal = Calendar.getInstance();
        switch (rangeType) {
            case 0:
                currentTime = currentTime + 1000 * 60 * 60 * 24;
                break;
            case 1:
                currentTime = currentTime + 1000 * 60 * 60 * 24 * 7;
                break;
            case 2:
                cal.clear();
                cal.setTimeInMillis(currentTime);
                int month = cal.get(Calendar.MONTH);
                if (month < Calendar.DECEMBER) {
                    cal.set(cal.get(Calendar.YEAR), month + 1, 1, 0, 0, 0);
                } else {
                    cal.set(cal.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                }
                clampDayOfMonth(cal);
                currentTime = cal.getTimeInMillis();
                break;
            case 3:
                cal.clear();
                cal.setTimeInMillis(currentTime);
                //下一年
                int next_year = cal.get(Calendar.YEAR) + 1;
                //当前月
                int next_month = cal.get(Calendar.MONTH);
                cal.set(next_year, next_month, 1, 0, 0, 0);
                //取月的1号的0点0分0秒
                clampDayOfMonth(cal);
                currentTime = cal.getTimeInMillis();
                break;
            default:
                break;
        }
        // Any step that would land in the future is capped at now, so stepping forward from a
        // partial period lands on today.
        if (currentTime > System.currentTimeMillis()) {
            //已经超过当前时间，将最后一天转移到当前日
            currentTime = System.currentTimeMillis();
        }
        currentDay = TimeUtils.formatTime(currentTime, "yyyy-MM-dd");
        reloadData();
    }

    /**
     * Parses the third '-' field of currentDay, so currentDay must be in yyyy-MM-dd form and must
     * not yet be updated to the target day.
     */
    private void clampDayOfMonth(Calendar cal) {
        int day = Integer.valueOf((currentDay.split("-")[2]));
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (daysInMonth < day) {
            cal.set(Calendar.DAY_OF_MONTH, daysInMonth);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day);
        }
    }

    /**
     * Makes the next button unclickable, and switches it to the disabled icon, when enable is
     * false.
     */
    private void setNextEnabled(boolean enable) {
        if (enable) {
            mIvNext.setClickable(true);
            mIvNext.setImageResource(R.drawable.ic_calendar_next);
        } else {
            mIvNext.setClickable(false);
            mIvNext.setImageResource(R.drawable.ic_calendar_next_disable);
        }
    }

    /**
     * Turns the next button off while the shown range ends after now, that is, while it contains
     * today. For example, the day view of today ends at the end of today, so next is disabled.
     */
    private void updateNextButton() {
        long now = System.currentTimeMillis();
        long end = dateRange[1];
        if (now < end) {
            //往后的日期超过当前日，置灰
            setNextEnabled(false);
        } else {
            setNextEnabled(true);
        }
    }

    /**
     * Set by loadCalendarExtraData and cleared by showRiskStatistics when it hands a result to the
     * dialog.
     */
    private boolean waitingCalendarData = false;
    /**
     * Created once and reused on later openings of the calendar.
     */
    private RiskCalendarDialogFragment calendarDialog;

    /**
     * Splits currentDay into year, zero-based month as Calendar expects, and day, for the dialog's
     * initial selection.
     */
    protected void onComplete() {
        String[] dateArr = currentDay.split("-");
        int year = Integer.valueOf(dateArr[0]);
        int month = Integer.valueOf(dateArr[1]) - 1;
        int day = Integer.valueOf(dateArr[2]);

        if (calendarDialog == null) {
            calendarDialog = new RiskCalendarDialogFragment();
        }
        // The listener is set again on every opening. Picking a date moves the anchor and reloads
        // the current range, while changing the month moves the anchor to a date the dialog builds
        // and only fetches dot data for that month.
        calendarDialog.setOnCalendarListener(new RiskCalendarDialogFragment.OnCalendarListener() {
            @Override
            public void onDateSelected(long time) {
                currentDay = TimeUtils.formatTime(time, "yyyy-MM-dd");
                currentTime = time;
                reloadData();
            }

            @Override
            public void onMonthChanged(String month) {
                Logger.debug(className, "onMonthUpdate month:" + month);
                String day = calendarDialog.buildSelectedDate(month);
                currentDay = day;
                currentTime = TimeUtils.parseDate(currentDay);
                loadCalendarExtraData();
            }
        });

        // 先执行挂起的 Fragment 事务，再判断对话框是否已添加
        getFragmentManager().executePendingTransactions();
        // The date is set only when the dialog is newly shown, so a dialog that is already open
        // keeps its own selection.
        if (!calendarDialog.isAdded()) {
            calendarDialog.show(getFragmentManager(), calendarDialog.getClass().getSimpleName());
            calendarDialog.setDate(year, month, day);
        }
        // Requests dot data for the anchor's month each time the dialog is opened.
        loadCalendarExtraData();
    }

    /**
     * The local range shadows the field, so the charts' dateRange is left as it was. The flag is
     * raised before the request so that showRiskStatistics routes the reply to the dialog.
     */
    private void loadCalendarExtraData() {
        waitingCalendarData = true;
        long[] dateRange = TimeUtils.getMonthRange(currentTime);
        presenter.getRiskStatistics(dateRange[0], dateRange[1]);
        Logger.info(className, "getExtraDatas 获取风险预测统计数据，" + dateRange[0] + "---" + dateRange[1]);
    }

    /**
     * Colours the calendar's day dots from a statistics row, with high over middle over low over
     * security, and white when no count is positive or the marker is not a statistics bean. A new
     * provider is created for each calendar result, and it reads the colours once in its
     * constructor.
     */
    class CalendarColorProvider implements RiskPredictionCalendarView.DotColorProvider {
        private int redColor;
        private int yellowColor;
        private int greenColor;
        private int securityColor;
        private int blankColor;

        CalendarColorProvider() {
            redColor = getResources().getColor(R.color.colorRed);
            yellowColor = getResources().getColor(R.color.colorYellow1);
            greenColor = getResources().getColor(R.color.color_green);
            securityColor = getResources().getColor(R.color.color_security_risk_line);
            blankColor = getResources().getColor(R.color.bg_white);
        }

        @Override
        public int getDotColor(RiskPredictionCalendarView.DateMarker dateMarker) {
            if (dateMarker instanceof RiskPredictionStatisticsBean) {
                RiskPredictionStatisticsBean bean = (RiskPredictionStatisticsBean) dateMarker;
                if (bean.getHighRiskCount() > 0) {
                    return redColor;
                }

                if (bean.getMiddleRiskCount() > 0) {
                    return yellowColor;
                }

                if (bean.getLowRiskCount() > 0) {
                    return greenColor;
                }

                if (bean.getSecurityRiskCount() > 0) {
                    return securityColor;
                }
                return blankColor;
            }
            return blankColor;
        }
    }

    @Override
    public void onScroll(View trigger, float scrollX) {
        if (mRiskTrendView == trigger) {
            mRiskWarningStatisticsView.setScroll(scrollX);
        } else {
            mRiskTrendView.setScroll(scrollX);
        }
    }
}
