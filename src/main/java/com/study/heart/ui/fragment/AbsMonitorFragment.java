/*
 * Abstract base for the monitoring screens. It takes the followed person's ids and a day from its
 * arguments, sets up the pie chart, the two notice links and, unless a subclass opts out, the bar
 * chart, then listens both to the statistics manager and to concern changes from the host
 * activity. Day state is kept in three fields: the static selectedDay, shared by every instance,
 * and the per-instance currentDay and currentDayTime. Whenever the concern or the day moves, the
 * subclass's refreshData is called. computeStatistics sums the daily, single and ECG lists into a
 * MeasureCountDetail and a normal/abnormal pie. showCalendar and loadStatistics request one
 * month's statistics, which come back through showStatistics or, after a manager refresh, through
 * onSuccess3 and onFailure2.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.ecgresult.HeartRateUploadView;
import com.study.heart.ecgresult.StatisticsView;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.mvp.presenter.impl.HeartRateUploadPresenter;
import com.study.heart.mvp.presenter.impl.StatisticsPresenter;
import com.study.heart.model.bean.MeasureCountDetail;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.ui.activity.AnalysisDetailsActivity;
import com.study.heart.ui.activity.PeriodCheckDataActivity;
import com.study.heart.ui.activity.PieChartNoticeActivity;
import com.study.heart.ui.view.BarChartView;
import com.study.heart.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class AbsMonitorFragment extends BaseFragment implements HeartRateHistoryView, HeartRateUploadView, StatisticsManager.StatisticsListener, StatisticsView, PeriodCheckDataActivity.ConcernChangeListener {
    @BindView(R.id.pie_chart)
    PieChart mPieChart;
    @BindView(R.id.tv_measure_normal)
    TextView mTvMeasureNormal;
    @BindView(R.id.tv_measure_abnormal)
    TextView mTvMeasureAbnormal;
    @BindView(R.id.tv_pie_chart_content)
    TextView mTvPieChartContent;
    @BindView(R.id.tv_pie_chart_content_2)
    TextView mTvPieChartContent2;
    @BindView(R.id.tv_pie_chart_notice)
    TextView mTvPieChartNotice;
    @BindView(R.id.tv_pie_chart_notice2)
    TextView mTvPieChartNotice2;

    /**
     * Static, so a day picked in one fragment is visible to every other instance.
     * refreshIfDayChanged compares it with currentDay to notice such a change. It holds
     * "yyyy-MM-dd" text as produced by TimeUtils.formatTime.
     */
    protected static String selectedDay;
    protected String uniqueId;
    protected String parseUid;

    protected HeartRateUploadPresenter presenter;
    protected CalendarDialogFragment calendarFragment;
    protected StatisticsPresenter dataPresenter;
    /**
     * currentDay is the day this instance last loaded, and currentDayTime is the same day in
     * milliseconds.
     */
    protected String currentDay;
    protected long currentDayTime;
    /**
     * The "yyyy-MM" month last passed to loadStatistics; showStatistics discards results for any
     * other month, and the manager callbacks reload it.
     */
    protected String month;

    protected MeasureCountDetail measureCountDetail;
    /**
     * These start empty rather than null so computeStatistics can iterate them before any data
     * arrives.
     */
    protected List<DailyStatisticsBean> dailyStatistics = new ArrayList<>(0);
    protected List<SingleStatisticsBean> singleStatistics = new ArrayList<>(0);
    protected List<EcgStatisticsBean> ecgStatistics = new ArrayList<>(0);
    /**
     * The bar chart click listener indexes this list by bar position, so its order must match the
     * bars.
     */
    protected List<PeriodicMeasureHistoryBean> periodicHistory = new ArrayList<>(0);
    protected BarChartView barChartView;
    protected  TextView afibPercentView;
    protected  TextView selectDayView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("key_uniqueid");
            parseUid = bundle.getString("key_parse_uid");
            String date = bundle.getString("key_day");
            // An empty or missing key_day leaves currentDay null and keeps whatever selectedDay an
            // earlier instance stored.
            if (!TextUtils.isEmpty(date)) {
                currentDay = date;
                selectedDay = date;
            }
        }
        // Removed again in onDestroy; without that pairing the manager would keep calling a
        // destroyed fragment.
        StatisticsManager.getInstance().addListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PeriodCheckDataActivity)getActivity()).registerListener(this);
        dataPresenter = new StatisticsPresenter();
        addLifecycleTask(dataPresenter);

        // With no selected day the chart time is now; otherwise a future day is clamped to today.
        // Comparing strings works because "yyyy-MM-dd" has fixed-width, zero-padded fields, so
        // text order equals date order.
        if (TextUtils.isEmpty(selectedDay)) {
            currentDayTime = System.currentTimeMillis();
        } else {
            String today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (today.compareTo(selectedDay) < 0 ) {
                selectedDay = today;
            }
            currentDayTime = TimeUtils.parseDate(selectedDay);
        }


        if(shouldShowBarChart()){
            bindBarChartView(view);
        }

        configurePieChart();

        SpannableString span = new SpannableString(getString(R.string.pie_chart_notice1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityOfClass(getViewContext(), PieChartNoticeActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link is drawn blue without the default underline.
                ds.setColor(getResources().getColor(R.color.colorBlue));
            }
        };
        // The link covers characters 6 up to 14 of the resource text, so the string must be at
        // least 14 characters long or setSpan throws, and rewording the resource moves the link.
        span.setSpan(clickableSpan, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView never delivers touches to the ClickableSpan.
        mTvPieChartNotice.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPieChartNotice.setText(span);

        SpannableString span2 = new SpannableString(getString(R.string.pie_chart_notice2));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Replaces the whole text with the longer plain string, so the link is gone after
                // the first click.
                mTvPieChartNotice2.setText(getString(R.string.pie_chart_notice2_more));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorBlue));
            }
        };
        // Same rule as the first notice: the text must reach index 36, or setSpan throws.
        span2.setSpan(clickableSpan2, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPieChartNotice2.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPieChartNotice2.setText(span2);

        mTvPieChartContent2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityOfClass(getContext(), AnalysisDetailsActivity.class);
            }
        });
    }

    /**
     * Subclasses return false to skip bindBarChartView, in which case barChartView,
     * afibPercentView and selectDayView stay null.
     */
    protected boolean shouldShowBarChart() {
        return true;
    }

    private void bindBarChartView(View view) {
        barChartView = view.findViewById(R.id.bar_chart_view);
        afibPercentView = view.findViewById(R.id.tv_afib_percent);
        selectDayView = view.findViewById(R.id.tv_select_day);
        barChartView.setOnAfibClickListener(new BarChartView.OnAfibClickListener() {
            @Override
            public void onAfibClick(int position) {
                PeriodicMeasureHistoryBean bean = periodicHistory.get(position);
                selectDayView.setText(bean.getDay().replace("-","/"));
                // A 10-character day is a full "yyyy-MM-dd" and becomes the selected day. Any
                // other length is treated as a "yyyy-MM" month, which keeps the previously
                // selected day of the month.
                if (bean.getDay().length() == 10) {
                    selectedDay = bean.getDay();
                    currentDay = selectedDay;
                } else {
                    setMonthByString(bean.getDay());
                }
                // A bar with no measurements clears the ratio text; otherwise the text is red if
                // any measurement was abnormal and blue if none were.
                if(bean.getCount() > 0){
                    int color = getAbnormalColor(bean);
                    String proportion = getAfibProportionText(bean);
                    afibPercentView.setTextColor(color);
                    afibPercentView.setText(proportion);
                }else{
                    afibPercentView.setText("");
                }
            }
        });
    }

    private int getAbnormalColor(PeriodicMeasureHistoryBean bean){
        int color;
        if(bean.getAllAbnormalCount() > 0){
             color = getResources().getColor(R.color.colorRed);
        }else{
            color = getResources().getColor(R.color.colorBlue);
        }
        return color;
    }

    private String getAfibProportionText(PeriodicMeasureHistoryBean bean){
        int allAbnormal = bean.getAllAbnormalCount();
        // For example, 2 abnormal out of 5 measurements gives the prefix string followed by "2/5".
        return getString(R.string.proportion_fibrillation) + allAbnormal + "/" + bean.getCount();
    }

    abstract protected String getDay();

    protected void setMonthByString(String frag) {
        setDateInMonth(TimeUtils.parseTime(frag, "yyyy-MM"));
    }

    /**
     * Moves selectedDay into the month of date while keeping its day of month, clamped to that
     * month's length. For example, day 31 moved into a 30-day month becomes 30. The maximum is
     * read before the calendar is reset to selectedDay, and selectedDay must already hold a
     * parseable day.
     */
    protected void setDateInMonth(long date) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(date);
        int year = c.get(GregorianCalendar.YEAR);
        int month = c.get(GregorianCalendar.MONTH);
        int max = c.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        c.setTimeInMillis(TimeUtils.parseDate(selectedDay));
        int day = c.get(GregorianCalendar.DAY_OF_MONTH);
        if (day > max) {
            day = max;
        }
        c.set(year, month, day);

        selectedDay = TimeUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
        currentDay = selectedDay;
    }

    protected void configurePieChart() {
        // Both radii are percentages of the chart radius, so the transparent circle shows as a 3%
        // ring around the 65% hole.
        mPieChart.setHoleRadius(65f);
        mPieChart.setRotationEnabled(false);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDrawHoleEnabled(true);//是否圆孔
        mPieChart.getLegend().setEnabled(false);
        // With touch disabled the chart cannot be rotated or highlighted; it is display-only.
        mPieChart.setTouchEnabled(false);
        mPieChart.setNoDataText("");
        mPieChart.setTransparentCircleColor(getResources().getColor(R.color.colorGray2));
        mPieChart.setTransparentCircleAlpha(225);//透明圈
        mPieChart.setTransparentCircleRadius(68f);
    }

    /**
     * Called with true after a concern change and with false after a day change; what the flag
     * does is defined by the subclass.
     */
    protected abstract void refreshData(boolean autoRefresh);

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((PeriodCheckDataActivity)getActivity()).unRegisterListener(this);
        StatisticsManager.getInstance().removeListener(this);
    }

    @Override
    public void onStatisticsError(String msg, ApiResponse response) {
        // Code 2 shows the concern-cancelled toast and any other code shows the unregistered
        // toast. In both cases this concern is removed and the selection is reset with an empty
        // id. response must be non-null.
        if (response.getCode() == 2) {
            ToastUtils.showShort(getString(R.string.concern_canceled));
        } else {
            ToastUtils.showShort(R.string.user_unregister_project);
        }
        ((PeriodCheckDataActivity)getActivity()).removeConcern(uniqueId);
        ((PeriodCheckDataActivity)getActivity()).selectConcernById("");
    }

    @Override
    public void onConcernChanged(String id, String uid) {
        Logger.info(className, "uniqueId:" + id + ", parseUid:" + uid);
        // id must be non-null. A repeated id, even with a different uid, causes no reload.
        if (!id.equals(uniqueId)) {
            uniqueId = id;
            parseUid = uid;
            refreshData(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            Logger.info(className, "mayRefreshData");
            // Runs before super, so a fragment shown again picks up a day chosen in another
            // instance through the static selectedDay.
            refreshIfDayChanged();
        }
        super.onHiddenChanged(hidden);
    }

    protected void refreshIfDayChanged() {
        // Reloads only when the shared day differs from this instance's day, after clamping any
        // future day to today.
        if (!TextUtils.isEmpty(selectedDay) && !selectedDay.equals(currentDay)) {
            String today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (today.compareTo(selectedDay) < 0 ) {
                selectedDay = today;
            }
            currentDay = selectedDay;
            currentDayTime = TimeUtils.parseDate(currentDay);
            refreshData(false);
        }
    }

    /**
     * currentDay must be a non-null "yyyy-MM-dd". The month is reduced by one because Calendar
     * months are zero-based, so "03" becomes 2.
     */
    protected void showCalendar(String treeType) {
        String[] days = currentDay.split("-");
        int year = Integer.parseInt(days[0]);
        int month = Integer.parseInt(days[1]) - 1;
        int day = Integer.parseInt(days[2]);
        // The dialog and its listener are created once and reused on later calls.
        if (calendarFragment == null) {
            calendarFragment = new CalendarDialogFragment();
            calendarFragment.setOnCalendarListener(new CalendarDialogFragment.CalendarListener() {
                @Override
                public void onDateSelected(long date) {
                    selectedDay = TimeUtils.formatTime(date, "yyyy-MM-dd");
                    currentDay = selectedDay;
                    currentDayTime = TimeUtils.parseDate(currentDay);
                    refreshData(false);
                }

                @Override
                public void onMonthChanged(String month) {
                    // Paging the calendar loads that month's statistics and moves only currentDay
                    // to the built date; the shared selectedDay is left unchanged.
                    String selectedDate = calendarFragment.buildSelectedDate(month);
                    loadStatistics(month);
                    setSelectedDay(selectedDate);
                }
            });
        }
        // Flushes pending transactions so isAdded reflects a show that is still queued, which
        // stops a quick second call from showing the dialog twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!calendarFragment.isAdded()) {
            calendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            calendarFragment.setDate(year, month, day);
            calendarFragment.setMode(treeType, uniqueId);
        }

        // The month of currentDay is requested on every call, even if the dialog was already
        // showing.
        loadStatistics(getMonth());
    }

    protected void loadStatistics(String frag) {
        // Stored before the request so showStatistics accepts the result for this month.
        month = frag;
        // With no uniqueId, the user's own data is loaded directly if it has been downloaded.
        // Otherwise the manager is asked to refresh, and onSuccess3 or onFailure2 loads the month
        // afterwards. With a uniqueId, the range for that person is loaded.
        if (TextUtils.isEmpty(uniqueId)) {
            if (AppStateManager.isDownloadStatisticsData()) {
                dataPresenter.loadStatistics(frag);
            } else {
                StatisticsManager.getInstance().refresh();
            }
        } else {
            dataPresenter.loadStatisticsRange(uniqueId, frag);
        }
    }

    /**
     * Updates only currentDay and currentDayTime, not the shared selectedDay.
     */
    protected void setSelectedDay(String selectedDate) {
        currentDay = selectedDate;
        currentDayTime = TimeUtils.parseDate(currentDay);
        refreshData(false);
    }

    private String getMonth() {
        return TimeUtils.formatTime(TimeUtils.parseDate(currentDay), "yyyy-MM");
    }

    @Override
    public void showStatistics(List<SingleStatisticsBean> singles, List<EcgStatisticsBean> ecgs, String frag) {
        // Results for any month other than the latest requested are dropped, for example when the
        // user pages past a month before its data returns.
        if (TextUtils.equals(month, frag)) {
            if (calendarFragment != null) {
                calendarFragment.setStatistics(singles, ecgs);
            }
        }
    }

    /**
     * PPG arrays are indexed as 0 normal, 1 abnormal, 2 premature and 3 suspected fibrillation;
     * the ECG array as 0 normal, 1 atrial premature, 2 ventricular premature and 3 atrial.
     */
    protected void computeStatistics() {
        int[] singleCount = new int[4];
        int[] dayCount = new int[4];
        int[] ecgCount = new int[4];

        int allAbnormal = 0;
        int allNormal = 0;

        //累加数量
        for (DailyStatisticsBean bean : dailyStatistics) {
            allAbnormal += (bean.getSuspectFcCount() + bean.getPrematureCount() + bean.getAbnormalCount());
            // PPG normal is the valid count minus high, low and the three abnormal kinds, so high
            // and low readings count as neither normal nor abnormal. Example: valid 10, high 1,
            // low 1, suspect 1, premature 1, abnormal 0 gives normal 6 and abnormal 2.
            allNormal += (bean.getVaildCount() - bean.getHighCount() - bean.getLowCount() - bean.getSuspectFcCount() - bean.getPrematureCount() - bean.getAbnormalCount());
            dayCount[0] += (bean.getVaildCount() - bean.getHighCount() - bean.getLowCount() - bean.getSuspectFcCount() - bean.getPrematureCount() - bean.getAbnormalCount());
            dayCount[1] += bean.getAbnormalCount();
            dayCount[2] += bean.getPrematureCount();
            dayCount[3] += bean.getSuspectFcCount();
        }
        for (SingleStatisticsBean bean : singleStatistics) {
            allAbnormal += (bean.getSuspectFcCount() + bean.getPrematureCount() + bean.getAbnormalCount());
            allNormal += (bean.getVaildCount() - bean.getHighCount() - bean.getLowCount() - bean.getSuspectFcCount() - bean.getPrematureCount() - bean.getAbnormalCount());
            singleCount[0] += (bean.getVaildCount() - bean.getHighCount() - bean.getLowCount() - bean.getSuspectFcCount() - bean.getPrematureCount() - bean.getAbnormalCount());
            singleCount[1] += bean.getAbnormalCount();
            singleCount[2] += bean.getPrematureCount();
            singleCount[3] += bean.getSuspectFcCount();
        }
        for (EcgStatisticsBean bean : ecgStatistics) {
            allAbnormal += (bean.getAtrialPremCount() + bean.getVenPremCount() + bean.getAtrialCount());
            allNormal += bean.getNormalCount();
            ecgCount[0] += bean.getNormalCount();
            ecgCount[1] += bean.getAtrialPremCount();
            ecgCount[2] += bean.getVenPremCount();
            ecgCount[3] += bean.getAtrialCount();
        }

        fillMeasureCountDetail(dayCount, singleCount, ecgCount);
        drawPieChart(allNormal, allAbnormal);
    }

    protected void fillMeasureCountDetail(int[] dayCount, int[] singleCount, int[] ecgCount) {
        measureCountDetail = new MeasureCountDetail();
        // The day is set before the null check, so the detail always carries a day even when the
        // counts are skipped.
        measureCountDetail.setDay(getDay());

        if (dayCount == null || singleCount == null || ecgCount == null) {
            return;
        }

        // Daily and single PPG totals are merged index by index into a single set of PPG fields.
        measureCountDetail.setPpgNormal(dayCount[0] + singleCount[0]);
        measureCountDetail.setPpgAbnormal(dayCount[1] + singleCount[1]);
        measureCountDetail.setPpgPrem(dayCount[2] + singleCount[2]);
        measureCountDetail.setPpgAtrial(dayCount[3] + singleCount[3]);

        measureCountDetail.setEcgNormal(ecgCount[0]);
        measureCountDetail.setEcgAtrialPrem(ecgCount[1]);
        measureCountDetail.setEcgVenPrem(ecgCount[2]);
        measureCountDetail.setEcgAtrial(ecgCount[3]);
    }

    protected void drawPieChart(int allNormal, int allAbnormal) {
        List<PieEntry> yVals = new ArrayList<>(0);
        List<Integer> colors = new ArrayList<>(0);

        int total = allNormal + allAbnormal;
        // With no data the chart shows a single full green ring.
        if (total == 0) {//没有数据
            yVals.add(new PieEntry(100));
            colors.add(getResources().getColor(R.color.color_green));

        } else { //有数据
            int normalValue = allNormal;
            // A nonzero share under 1% is raised to total/100 so its slice stays visible. Example:
            // normal 1, abnormal 199, total 200; since 100 < 200 the normal slice becomes 2.
            // Because of integer division, this only triggers when total exceeds 100.
            if(allNormal * 100 < total && allNormal>0 ){//正常占比小于1%，让他等于1%
                normalValue = total/100;
            }
            int abnormalValue = allAbnormal;
            if(allAbnormal * 100 < total && allAbnormal>0){//异常占比小于1%，让他等于1%
                abnormalValue = total/100;
            }
            yVals.add(new PieEntry(normalValue));
            yVals.add(new PieEntry(abnormalValue));//异常
            yVals.add(new PieEntry(Math.max(0, total - normalValue - abnormalValue)));

            colors.add(getResources().getColor(R.color.color_green));
            colors.add(getResources().getColor(R.color.colorRed));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        mPieChart.setData(pieData);
        mPieChart.invalidate();
        // The text uses the raw counts, not the enlarged slice values.
        updateCountText(allNormal, allAbnormal);
    }

    private void updateCountText(int allNormal, int allAbnormal) {
        mTvPieChartContent.setText(getResources().getString(R.string.atrial_persent_1));
        mTvMeasureNormal.setText(getString(R.string.measure_normal_2) + allNormal + getString(R.string.tv_count));
        mTvMeasureAbnormal.setText(getString(R.string.measure_abnormal_2) + allAbnormal + getString(R.string.tv_count));
    }

    @Override
    public void onSuccess3() {
        // Skipped when detached or when no month has been requested yet; success and failure of
        // the manager refresh both lead to the same reload.
        if (!isAdded() || TextUtils.isEmpty(month)) {
            return;
        }

        dataPresenter.loadStatistics(month);
    }

    @Override
    public void onFailure2() {
        if (!isAdded() || TextUtils.isEmpty(month)) {
            return;
        }

        dataPresenter.loadStatistics(month);
    }
}
