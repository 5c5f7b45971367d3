/*
 * Shows one day of heart monitoring for the local user or, when uniqueId is set, for another user:
 * a point line chart, a pie chart, per-type counts and two short history lists. getCurrentMonth
 * resets the screen for currentDay and asks one of two loaders for that day. The results come back
 * through the show* callbacks into showHeartRateHistory, which feeds updateDrawView (chart points
 * and counts) and updateHistoryLists (list entries). measurePoints is the shared state: the build*
 * methods fill it, while initLineView and showMeasurePoint read it by index. The two list modes
 * switch which RecyclerView and adapter are visible.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.manager.RxBus;
import com.study.heart.model.bean.AllPPGHistoryData;
import com.study.heart.model.bean.MeasurePointBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.ui.activity.EcgMeasurementResultActivityV2;
import com.study.heart.ui.activity.EcgPpgCountActivity;
import com.study.heart.ui.activity.HeartRateResultActivity;
import com.study.heart.ui.activity.MonitorContentDayHorActivity;
import com.study.heart.ui.activity.PerDayDataListActivity;
import com.study.heart.ui.activity.PeriodMonitorExplanationActivity;
import com.study.heart.ui.adapter.ECGDetectDataAdapter;
import com.study.heart.ui.adapter.SingleCheckDataAdapter;
import com.study.heart.ui.view.MyLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单日监测数据界面
 */
public class MonitorContentDayFragment extends AbsMonitorFragment {
    private static final String TAG = MonitorContentDayFragment.class.getSimpleName();

    @BindView(2277)
    LinearLayout mLlNoData;
    @BindView(2641)
    TextView mTvNoData;
    @BindView(2623)
    TextView mTvLoadMore;
    @BindView(2608)
    TextView mTvHint;
    @BindView(2556)
    TextView mTvCountMore;
    @BindView(2477)
    TextView mTcTime;
    @BindView(2476)
    TextView mTcDateTime;
    @BindView(2139)
    ImageButton mIbNewDate;
    @BindView(2241)
    MyLineView mMyLineView;
    @BindView(2413)
    RecyclerView mRvEcgHistoryData;
    @BindView(2197)
    LottieAnimationView mIvLoading;
    @BindView(2512)
    TextView mTvAfibDescription;
    @BindView(2633)
    TextView mTvMeasureResult;
    @BindView(2361)
    PieChart mPieChart;
    @BindView(2268)
    LinearLayout mLlGuide;
    @BindView(1979)
    RadioButton mBtnShowEcgList;
    @BindView(1987)
    RadioButton mBtnShowPpgList;
    @BindView(2412)
    RecyclerView mRvHistoryData;

    private SingleCheckDataAdapter ppgDataAdapter;
    private ArrayList<AllPPGHistoryData> ppgShowList;
    private ArrayList<AllPPGHistoryData> ecgShowList;
    private ECGDetectDataAdapter ecgDataAdapter;
    /**
     * Chart points for currentDay, appended in the order RR records, then heart-rate records, then
     * ECG results; the line view's click index refers to positions in this list.
     */
    private List<MeasurePointBean> measurePoints = new ArrayList<>(0);//打点
    /**
     * Full, sorted lists behind the two list modes; the *ShowList fields hold at most the first
     * three entries and are the adapters' own backing lists.
     */
    private List<AllPPGHistoryData> ppgHistoryList = new ArrayList<>(0);
    private List<AllPPGHistoryData> ecgHistoryList = new ArrayList<>(0);
    private HeartRateHistoryPresenter drawDataLoader;
    /**
     * 0 means not yet chosen, 1 shows the ECG/single-check list and 2 shows the PPG cycle list; it
     * is also passed on to the full per-day list screen.
     */
    private int listMode;//列表显示模式

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the charts empty so nothing stale is drawn before the first load returns.
        drawPieChart(0, 0);
        initLineView();
        //显示列表
        initRecyclerViews();
        // Both loaders are created before getCurrentMonth, since it calls one of them at once
        // depending on whether uniqueId is empty.
        drawDataLoader = new ChartDataPresenter();
        presenter = new OtherUserStatisticsPresenter();
        addLifecycleTask(drawDataLoader);
        addLifecycleTask(presenter);
        observeDataUpdate();
        getCurrentMonth();
        // The date-picker guide stays hidden once the user has tapped the date, which stores this
        // flag in onViewClicked.
        if (PreferenceStore.getBoolean("sp_choose_date_guide", false)) {
            mLlGuide.setVisibility(View.GONE);
        } else {
            mLlGuide.setVisibility(View.VISIBLE);
        }
        Logger.info(TAG, "mUniqueId:" + uniqueId);
    }

    @Override
    protected void refreshData(boolean reset) {
        // With reset, the view jumps back to today; otherwise it reloads whatever day is already
        // selected.
        if (reset) {
            currentDay = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        getCurrentMonth();
    }

    @Override
    protected String getDay() {
        // Turns the displayed "yyyy/MM/dd" text back into the "yyyy-MM-dd" form used everywhere
        // else.
        return mTcDateTime.getText().toString().replace("/", "-");
    }

    /**
     * 刷新当前日期的数据
     */
    private void getCurrentMonth() {
        // Despite its name, this reloads the single day in currentDay: it resets every view first
        // and then starts an asynchronous load whose result arrives in showHeartRateHistory.
        Logger.info(TAG, "刷新数据" + currentDay);
        String dateTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // The next-day button is disabled only when currentDay is today, so stepping forward
        // cannot go past the current date.
        if (currentDay.equals(dateTime)) {
            mIbNewDate.setImageResource(R.drawable.ic_calendar_next_disable);
            mIbNewDate.setClickable(false);
        } else {
            mIbNewDate.setImageResource(R.drawable.ic_calendar_next);
            mIbNewDate.setClickable(true);
        }
        mTcDateTime.setText(currentDay.replace("-", "/"));
        // Clearing the points before initLineView makes the line view redraw empty while loading.
        measurePoints.clear();
        mTcTime.setText("--");
        mTvAfibDescription.setVisibility(View.INVISIBLE);
        mTvMeasureResult.setVisibility(View.INVISIBLE);
        mTvNoData.setVisibility(View.GONE);
        showLoadingAnimation();
        initLineView();
        drawPieChart(0, 0);
        fillMeasureCountDetail((int[]) null, null, null);
        // Null lists only empty the history lists here; while listMode is still 0, this first call
        // finds both lists empty and so sets listMode to 1.
        updateHistoryLists(null, null, null);
        // An empty uniqueId means the user's own data from drawDataLoader; otherwise the other
        // user's records are fetched through presenter and checked against uniqueId when they
        // return.
        if (TextUtils.isEmpty(uniqueId)) {
            drawDataLoader.loadHistoryOptions(currentDay, currentDay, true, true);
        } else {
            String day = currentDay;
            presenter.uploadRecordWithFlag(day, day, uniqueId, true);
        }
        // Publishes the chosen day through the shared static field of AbsMonitorFragment.
        AbsMonitorFragment.selectedDay = currentDay;
    }

    /**
     * LineView画布
     */
    private void initLineView() {
        // Re-sets the data and click listener on every call, so it serves both as first setup and
        // as the redraw after measurePoints changes.
        Logger.info(TAG, "mMeasurePointBeanList::" + GsonProvider.getGson().toJson(measurePoints));
        mMyLineView.setDatas(measurePoints);
        //LineView中设置点击显示txt
        mMyLineView.setOnAfibClickListener((index, time) -> {
            // Index -1 stands for a tap with no measurement point; only the tapped time is shown
            // and the result texts are hidden.
            if (index == -1) {
                mTvAfibDescription.setVisibility(View.INVISIBLE);
                mTvMeasureResult.setVisibility(View.INVISIBLE);

                String timeText = TimeUtils.formatTime(time, "HH:mm");
                mTcTime.setText(timeText);
                return;
            }
            // The size check keeps an index from the view that is past the current list, for
            // example after a reload, from throwing.
            if (measurePoints.size() > index) {
                showMeasurePoint(index);
            }
        });//end OnAfibClick
    }

    /**
     * Fills the time, result description and label for one point, all drawn in the color from
     * getResultColor.
     */
    private void showMeasurePoint(int index) {
        String timeText = TimeUtils.formatTime(measurePoints.get(index).getTimeStamp(), "HH:mm");
        mTcTime.setText(timeText);
        mTvAfibDescription.setVisibility(View.VISIBLE);
        mTvMeasureResult.setVisibility(View.VISIBLE);
        int color = getResultColor(measurePoints.get(index));
        String description = getResultDescription(measurePoints.get(index));
        mTvAfibDescription.setTextColor(color);
        mTvAfibDescription.setText(description);
        mTvMeasureResult.setTextColor(color);
        mTvMeasureResult.setText(getResultLabel(measurePoints.get(index)));
    }

    /**
     * The type text is followed by the mean heart rate and the per-minute unit; for example, a
     * non-ECG point of type 6 with mean 110 gives the high-rate text, then 110, then the unit.
     */
    private String getResultDescription(MeasurePointBean measurePoints) {
        String description = "";
        // Non-ECG points are read by rriTypeRst; types not listed here (such as 2, 3 or 5) fall
        // back to the normal text.
        if (!measurePoints.isEcg()) {
            byte rriTypeRst = measurePoints.getRriTypeRst();//类型
            if (1 == rriTypeRst) {
                description = getString(R.string.not_nomal_heart_rate);
            } else if (4 == rriTypeRst) {
                description = getString(R.string.not_nomal_heart_rate2);
            } else if (6 == rriTypeRst) {
                //高心率
                description = getString(R.string.high_rate_heart_rate);
            } else if (7 == rriTypeRst) {
                //低心率
                description = getString(R.string.low_rate_heart_rate);
            } else if (rriTypeRst == 0) {
                description = getString(R.string.nomal_heart_rate);
            } else if (8 == rriTypeRst || 9 == rriTypeRst) {
                //房性早搏,室性早搏
                description = getString(R.string.prem_heart_rate);
            } else {
                description = getString(R.string.nomal_heart_rate);
            }
        } else {
            // ECG points are read by ecgTypeRst; a type outside 0–8 leaves the description empty,
            // so only the rate and unit are shown.
            switch (measurePoints.getEcgTypeRst()) {
                case 0:
                    description = getResources().getString(R.string.support_ecg_sinus_rhythm_2);
                    break;
                case 1:
                    description = getResources().getString(R.string.support_ecg_atrial_premature_beat_2);
                    break;
                case 2:
                    description = getResources().getString(R.string.support_ecg_ventricular_premature_beat_2);
                    break;
                case 3:
                    description = getResources().getString(R.string.support_ecg_atrial_fibrillation_2);
                    break;
                case 4:
                    description = getResources().getString(R.string.support_ecg_unsure_3);
                    break;
                case 5:
                    description = getResources().getString(R.string.support_ecg_unsure_4);
                    break;
                case 6:
                case 7:
                    description = getResources().getString(R.string.support_ecg_unsure_2);
                    break;
                case 8:
                    description = getResources().getString(R.string.support_ecg_high_rate);
                    break;
            }
        }
        return description + measurePoints.getMeanHr() + getString(R.string.per_minute);
    }

    /**
     * 得到结果的label字段
     */
    private String getResultLabel(MeasurePointBean measurePoints) {
        // Normal results (type 0 for both kinds) and unlisted types get an empty label, so only
        // abnormal or unclear results show a tag.
        String label = "";
        if (!measurePoints.isEcg()) {
            byte rriTypeRst = measurePoints.getRriTypeRst();//类型
            if (1 == rriTypeRst) {
                label = getResources().getString(R.string.measure_not_normal);
            } else if (4 == rriTypeRst) {
                label = getResources().getString(R.string.measure_not_normal);
            } else if (6 == rriTypeRst) {
                label = getResources().getString(R.string.high_rate);
            } else if (7 == rriTypeRst) {
                label = getResources().getString(R.string.low_rate);
            } else if (rriTypeRst == 0) {
                label = "";
            } else if (8 == rriTypeRst || 9 == rriTypeRst) {
                label = getResources().getString(R.string.measure_not_normal);
            }
        } else {
            switch (measurePoints.getEcgTypeRst()) {
                case 0:
                    label = "";
                    break;
                case 1:
                case 2:
                case 3:
                    label = getResources().getString(R.string.measure_not_normal);
                    break;
                case 4:
                    label = getResources().getString(R.string.support_ecg_unsure_high);
                    break;
                case 5:
                    label = getResources().getString(R.string.support_ecg_unsure_low);
                    break;
                case 6:
                case 7:
                    label = getResources().getString(R.string.support_ecg_unsure);
                    break;
                case 8:
                    label = getResources().getString(R.string.support_ecg_unsure_high_2);
                    break;
            }
        }
        return label;
    }

    /**
     * 得到结果的颜色
     */
    private int getResultColor(MeasurePointBean measurePoints) {
        // Red marks abnormal types, yellow marks high, low or unclear rates, gray marks ECG types
        // 6 and 7, and blue marks normal or unlisted types.
        if (!measurePoints.isEcg()) {
            byte rriTypeRst = measurePoints.getRriTypeRst();//类型
            if (1 == rriTypeRst) {
                return getResources().getColor(R.color.colorRed);
            } else if (4 == rriTypeRst) {
                return getResources().getColor(R.color.colorRed);
            } else if (6 == rriTypeRst || 7 == rriTypeRst) {
                return getResources().getColor(R.color.text_yellow_2);
            } else if (rriTypeRst == 0) {
                return getResources().getColor(R.color.colorBlue);
            } else if (8 == rriTypeRst || 9 == rriTypeRst) {
                return getResources().getColor(R.color.colorRed);
            } else {
                return getResources().getColor(R.color.colorBlue);
            }
        } else {
            switch (measurePoints.getEcgTypeRst()) {
                case 0:
                    return getResources().getColor(R.color.colorBlue);
                case 1:
                case 2:
                case 3:
                    return getResources().getColor(R.color.colorRed);
                case 4:
                case 5:
                case 8:
                    return getResources().getColor(R.color.text_yellow_2);
                case 6:
                case 7:
                    return getResources().getColor(R.color.colorGray4);
            }
        }
        return getResources().getColor(R.color.colorBlue);
    }

    private void showLoadingAnimation() {
        mIvLoading.playAnimation();
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 根据模式显示历史记录
     */
    private void updateHistoryLists(List<HeartRateBean> heartRateBeanList, List<CycleCheckPPGBean> cycleCheckPPGBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList) {
        // All four lists are rebuilt from scratch on every call, so the null lists passed during a
        // refresh leave both modes empty.
        ppgShowList.clear();
        ppgHistoryList.clear();
        ecgShowList.clear();
        ecgHistoryList.clear();

        // Each PPG cycle record is converted to a HeartRateBean, so its list item and click target
        // share the heart-rate result screen.
        if (cycleCheckPPGBeanList != null && cycleCheckPPGBeanList.size() > 0) {
            Logger.info(TAG, "cycleCheckPPGBeanList:" + cycleCheckPPGBeanList.size());
            for (CycleCheckPPGBean cycleCheckPPGBean : cycleCheckPPGBeanList
            ) {
                AllPPGHistoryData allPPGHistoryData = new AllPPGHistoryData();
                allPPGHistoryData.setHeartRateBean(BeanConverter.getInstance().toHeartRateBean(cycleCheckPPGBean));
                allPPGHistoryData.setType(getString(R.string.cycle_choice));
                ppgHistoryList.add(allPPGHistoryData);
            }
        }
        // Single heart-rate checks go into the ECG-mode list, marked non-ECG, so that list mixes
        // them with ECG results by time.
        if (heartRateBeanList != null && heartRateBeanList.size() > 0) {
            Logger.info(TAG, "heartRateBeanList:" + heartRateBeanList.size());
            for (HeartRateBean heartRateBean : heartRateBeanList
            ) {
                AllPPGHistoryData allPPGHistoryData = new AllPPGHistoryData();
                allPPGHistoryData.setHeartRateBean(heartRateBean);
                allPPGHistoryData.setType(getString(R.string.single_data_type));
                allPPGHistoryData.setEcg(false);
                allPPGHistoryData.setTime(heartRateBean.getTime());

                ecgHistoryList.add(allPPGHistoryData);
            }
        }
        // The PPG list is sorted in full before showPpgData takes its first three entries.
        ppgDataAdapter.sortHistory(ppgHistoryList);
        if (!CollectionUtils.isEmpty(ecgDetectResultBeanList)) {
            Logger.info(TAG, "ecgDetectResultBeanList:" + ecgDetectResultBeanList.size());
            for (EcgDetectResultBean ecgDetectResultBean : ecgDetectResultBeanList
            ) {
                AllPPGHistoryData allPPGHistoryData = new AllPPGHistoryData();
                allPPGHistoryData.setEcgDetectResultBean(ecgDetectResultBean);
                allPPGHistoryData.setType(getString(R.string.single_data_type));
                allPPGHistoryData.setEcg(true);
                allPPGHistoryData.setTime(ecgDetectResultBean.getTime());

                ecgHistoryList.add(allPPGHistoryData);
            }
            // The mixed list is sorted here only when there is at least one ECG result.
            ecgDataAdapter.sortData(ecgHistoryList);
        }

        // The mode is picked only while it is 0: ECG entries win, then PPG entries, and an empty
        // day falls back to 1; after that only the two buttons change it.
        if (listMode == 0) {
            if (ecgHistoryList.size() > 0) {
                listMode = 1;
            } else if (ppgHistoryList.size() > 0) {
                listMode = 2;
            } else {
                listMode = 1;
            }
        }
        if (listMode == 2) {
            showPpgData();
        } else {
            showEcgData();
        }
    }

    /**
     * Shows at most the first three PPG entries, plus the load-more link that opens the full day
     * list; with no entries it shows the no-data layout instead.
     */
    private void showPpgData() {
        Logger.info(TAG, "showPpgData");
        mBtnShowEcgList.setChecked(false);
        mBtnShowPpgList.setChecked(true);
        mRvEcgHistoryData.setVisibility(View.GONE);

        ppgShowList.clear();
        if (ppgHistoryList.size() > 0) {
            mRvHistoryData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            mTvLoadMore.setVisibility(View.VISIBLE);
            if (ppgHistoryList.size() >= 3) {
                // addAll copies the three elements, so clearing ppgShowList later does not touch
                // ppgHistoryList through this view.
                List<AllPPGHistoryData> subList = ppgHistoryList.subList(0, 3);
                ppgShowList.addAll(subList);
            } else {
                ppgShowList.addAll(ppgHistoryList);
            }
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mTvLoadMore.setVisibility(View.GONE);
            mRvHistoryData.setVisibility(View.GONE);
        }
        ppgDataAdapter.sortHistory(ppgShowList);
        ppgDataAdapter.notifyDataSetChanged();
    }

    /**
     * Same as showPpgData for the mixed ECG/single-check list; the other RecyclerView is hidden
     * first so only one list is visible.
     */
    private void showEcgData() {
        Logger.info(TAG, "showEcgData");
        mBtnShowEcgList.setChecked(true);
        mBtnShowPpgList.setChecked(false);
        mRvHistoryData.setVisibility(View.GONE);
        ecgShowList.clear();
        if (ecgHistoryList.size() > 0) {
            mRvEcgHistoryData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            mTvLoadMore.setVisibility(View.VISIBLE);
            if (ecgHistoryList.size() >= 3) {
                List<AllPPGHistoryData> subList = ecgHistoryList.subList(0, 3);
                ecgShowList.addAll(subList);
            } else {
                ecgShowList.addAll(ecgHistoryList);
            }
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mTvLoadMore.setVisibility(View.GONE);
            mRvEcgHistoryData.setVisibility(View.GONE);
        }
        ecgDataAdapter.sortData(ecgShowList);
        ecgDataAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        restoreDate();
        mIbNewDate.setClickable(false);
        mIbNewDate.setImageResource(R.drawable.ic_calendar_next_disable);
    }

    /**
     * Defaults an empty currentDay to today so the date label and later parsing always have a
     * "yyyy-MM-dd" value.
     */
    private void restoreDate() {
        if (TextUtils.isEmpty(currentDay)) {
            currentDay = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        mTcDateTime.setText(currentDay.replace("-", "/"));
    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistoryData.setLayoutManager(layoutManager);

        LinearLayoutManager ecgLayoutManager = new LinearLayoutManager(getActivity());
        ecgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvEcgHistoryData.setLayoutManager(ecgLayoutManager);

        // The show lists are handed to the adapters as their data, so the item click handlers
        // below can index them by the clicked position.
        ppgShowList = new ArrayList<>(0);
        ppgDataAdapter = new SingleCheckDataAdapter(R.layout.item_history_data, ppgShowList);
        ecgShowList = new ArrayList<>(0);
        ecgDataAdapter = new ECGDetectDataAdapter(R.layout.item_history_data, ecgShowList);
        mRvHistoryData.setAdapter(ppgDataAdapter);
        mRvEcgHistoryData.setAdapter(ecgDataAdapter);

        ppgDataAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // ClickFilter drops repeated taps on the same item so one tap opens at most one result
            // screen.
            if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                return;
            }
            HeartRateBean heartRateBean = ppgShowList.get(position).getHeartRateBean();
            Bundle bundle = new Bundle();//信息
            bundle.putParcelable("heart_rate", heartRateBean);
            ActivityLauncher.startActivityWithBundle(getActivity(), HeartRateResultActivity.class, bundle);
        });

        ecgDataAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                return;
            }
            AllPPGHistoryData allPPGHistoryData = ecgShowList.get(position);
            // Entries in this list are either ECG results, opened by measurement time and
            // uniqueId, or single heart-rate checks, opened with the bean itself.
            if (allPPGHistoryData.isEcg()) {
                EcgDetectResultBean ecgDetectResultBean = allPPGHistoryData.getEcgDetectResultBean();
                Bundle bundle = new Bundle();//信息
                bundle.putString("ecg_measure_time", ecgDetectResultBean.getTime() + "");
                bundle.putString("ecg_result_from", MonitorContentDayFragment.class.getSimpleName());
                bundle.putString("key_uniqueid", uniqueId);
                ActivityLauncher.startActivityWithBundle(getActivity(), EcgMeasurementResultActivityV2.class, bundle);
            } else {
                HeartRateBean heartRateBean = allPPGHistoryData.getHeartRateBean();
                Bundle bundle = new Bundle();//信息
                bundle.putParcelable("heart_rate", heartRateBean);
                ActivityLauncher.startActivityWithBundle(getActivity(), HeartRateResultActivity.class, bundle);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_monitor_content_day;
    }

    /**
     * 监听数据更新的通知，类型为4或5时重新加载当天数据
     */
    private void observeDataUpdate() {
        // Listens on bus event 30004; types 4 and 5 both reload the current day, but only for the
        // user's own data, and without the loading reset that getCurrentMonth does.
        Disposable disposable = RxBus.getInstance().toObservable(30004, Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer modifyRhythm) throws Exception {
                Logger.info(TAG, "observeDataUpdate");
                if (modifyRhythm == 5) {
                    if (TextUtils.isEmpty(uniqueId)) {
                        drawDataLoader.loadHistoryOptions(currentDay, currentDay, true, false);
                    }
                } else if (modifyRhythm == 4) {
                    if (TextUtils.isEmpty(uniqueId)) {
                        drawDataLoader.loadHistoryOptions(currentDay, currentDay, true, false);
                    }
                }
            }
        });
        // Kept in the inherited disposables so the subscription can be released together with the
        // fragment's others.
        disposables.add(disposable);
    }

    @OnClick({2140, 2139, 2137, 2476, 2623, 1979, 1987, 2556, 2226})
    public void onViewClicked(View view) {
        int i = view.getId();
        // The Calendar is built from currentDay on every click; only the two date arrows use it.
        long time = TimeUtils.parseDate(currentDay);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        if (i == R.id.ib_old_date) {
            // Calendar.add handles month and year rollover, so stepping back from the first of a
            // month yields the last day of the previous month.
            c.add(Calendar.DATE, -1);
            currentDay = TimeUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
            getCurrentMonth();
        } else if (i == R.id.ib_new_date) {
            c.add(Calendar.DATE, 1);
            currentDay = TimeUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
            getCurrentMonth();
        } else if (i == R.id.ib_explanation) {
            ActivityLauncher.startActivityOfClass(getActivity(), PeriodMonitorExplanationActivity.class);
        } else if (i == R.id.tc_date) {
            if (mLlGuide.getVisibility() == View.VISIBLE) {
                // Opening the picker once stores the flag that keeps the guide hidden on later
                // visits.
                PreferenceStore.putBoolean("sp_choose_date_guide", true);
                mLlGuide.setVisibility(View.GONE);
            }
            showCalendar("day");
        } else if (i == R.id.tv_load_more) {
            // The full-day list opens in the current listMode, so it shows the same kind of data
            // as the preview.
            PerDayDataListActivity.start(getActivity(), currentDay, uniqueId, listMode);
        } else if (i == R.id.btn_ecg) {
            listMode = 1;
            showEcgData();
        } else if (i == R.id.btn_ppg) {
            listMode = 2;
            showPpgData();
        } else if (i == R.id.tv_count_more) {
            ActivityLauncher.startActivityWithParcelable(getContext(), EcgPpgCountActivity.class, measureCountDetail);
        } else if (i == R.id.iv_zoom) {
            MonitorContentDayHorActivity.start(getContext(), currentDay, uniqueId);
        }
    }

    @Override
    public void showUploadStatistics(String uniqueId, List<SingleStatisticsBean> singleStatistics, List<DailyStatisticsBean> dailyStatistics, List<EcgStatisticsBean> ecgStatisticsBeanList) {
        Logger.info(TAG, "uniqueId:" + uniqueId + "   mUniqueId:" + this.uniqueId);
        // Results for a different user than the one shown are logged and dropped, because
        // responses can arrive after uniqueId has changed.
        if (uniqueId.equals(this.uniqueId)) {
            showHistoryStatistics(singleStatistics, dailyStatistics, ecgStatisticsBeanList);
        } else {
            Logger.info(TAG, "不是当前亲友");
        }
    }

    @Override
    public void showUploadResult(String uniqueId, List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList) {
        Logger.info(TAG, "uniqueId:" + uniqueId + "   mUniqueId:" + this.uniqueId);
        if (uniqueId.equals(this.uniqueId)) {
            showHeartRateStatistics(heartRateBeanList, cycleCheckBeanList, ecgDetectResultBeanList);
        } else {
            Logger.info(TAG, "不是当前亲友");
        }
    }

    @Override
    public void showHeartRateStatistics(List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList) {
        Logger.info(TAG, "onSuccessGetDrawData no uniqueId");
    }

    @Override
    public void showUploadRecords(String uniqueId, List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckBeanList, List<CycleCheckPPGBean> cycleCheckPPGBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList, String day) {
        Logger.info(TAG, "uniqueId:" + uniqueId + "   mUniqueId:" + this.uniqueId);
        if (uniqueId.equals(this.uniqueId)) {
            showHeartRateHistory(heartRateBeanList, cycleCheckBeanList, cycleCheckPPGBeanList, ecgDetectResultBeanList, day);
        } else {
            Logger.info(TAG, "不是当前亲友");
        }
    }

    @Override
    public void showHeartRateHistory(List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckBeanList, List<CycleCheckPPGBean> cycleCheckPPGBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList, String day) {
        Logger.debug(TAG, "onSuccessGetAllData" + heartRateBeanList + cycleCheckPPGBeanList + cycleCheckBeanList);
        Logger.info(TAG, "onSuccessGetAllData");
        // A response for a day other than currentDay is ignored, so a slow load cannot overwrite a
        // day the user has already moved to.
        if (currentDay.equals(day)) {
            hideLoading();
            // Drawing runs before the lists are filled; updateDrawView may switch to the no-data
            // layout, which updateHistoryLists then sets again per mode.
            updateDrawView(heartRateBeanList, cycleCheckBeanList, ecgDetectResultBeanList);
            updateHistoryLists(heartRateBeanList, cycleCheckPPGBeanList, ecgDetectResultBeanList);
        }
    }

    private void hideLoading() {
        mIvLoading.cancelAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    /**
     * 画图
     */
    private void updateDrawView(List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckBeanList, List<EcgDetectResultBean> ecgDetectResultBeanList) {
        Logger.info(TAG, "updateDrawView");
        // Each build* call returns a 7-slot count array: total at 0, plus per-type slots that
        // differ between RR/heart-rate counts and ECG counts.
        int validCount = 0;
        int ppgEctopicBeat = 0;
        int heartRateNoNormal = 0;
        int[] rriDetailCounts = new int[4];
        int[] heartRateDetailCounts = new int[4];
        int[] ecgDetailCounts = new int[4];
        // Clearing here matters because the build* methods append to measurePoints instead of
        // replacing it.
        measurePoints.clear();

        // When all three lists are null or empty, only the no-data state is shown and the charts
        // keep the empty state set by getCurrentMonth.
        if (CollectionUtils.isEmpty(heartRateBeanList) && CollectionUtils.isEmpty(cycleCheckBeanList) && CollectionUtils.isEmpty(ecgDetectResultBeanList)) {
            showNoData();
            return;
        }
        mTvNoData.setVisibility(View.GONE);
        mTvHint.setVisibility(View.VISIBLE);
        Logger.info(TAG, "updateDrawView" + currentDay);
        int[] rriCounts = buildRriPoints(cycleCheckBeanList);
        validCount = validCount + rriCounts[0];
        // For RR records, slots 1, 4 and 5 hold types 1, 8/9 and 4, which together count as
        // abnormal.
        ppgEctopicBeat = ppgEctopicBeat + rriCounts[4] + rriCounts[5] + rriCounts[1];

        // Slot 6 is the type-0 count; this sum becomes the first pie value. Example: RR types 0
        // and 1, one heart-rate type 8 and one ECG type 3 give 1 here and 3 abnormal, so
        // drawPieChart(1, 3).
        heartRateNoNormal = heartRateNoNormal + rriCounts[6];

        // Detail order per source: normal, type 1, types 8/9, type 4.
        rriDetailCounts[0] = rriCounts[6];
        rriDetailCounts[1] = rriCounts[1];
        rriDetailCounts[2] = rriCounts[4];
        rriDetailCounts[3] = rriCounts[5];

        int[] heartRateCounts = buildHeartRatePoints(heartRateBeanList);
        validCount = validCount + heartRateCounts[0];

        ppgEctopicBeat = ppgEctopicBeat + heartRateCounts[4] + heartRateCounts[5] + heartRateCounts[1];

        heartRateNoNormal = heartRateNoNormal + heartRateCounts[6];

        heartRateDetailCounts[0] = heartRateCounts[6];
        heartRateDetailCounts[1] = heartRateCounts[1];
        heartRateDetailCounts[2] = heartRateCounts[4];
        heartRateDetailCounts[3] = heartRateCounts[5];

        int[] ecgCounts = buildEcgPoints(ecgDetectResultBeanList);
        validCount = validCount + ecgCounts[0];
        // For ECG, slot 1 already sums types 1, 2 and 3, so it is added alone.
        ppgEctopicBeat = ppgEctopicBeat + ecgCounts[1];

        heartRateNoNormal = heartRateNoNormal + ecgCounts[3];

        ecgDetailCounts[0] = ecgCounts[3];//正常
        ecgDetailCounts[1] = ecgCounts[4];//房性早搏
        ecgDetailCounts[2] = ecgCounts[5];//室性早搏
        ecgDetailCounts[3] = ecgCounts[6];//房颤

        Logger.info(TAG, "validCount::" + validCount);
        Logger.info(TAG, "mPoints::" + measurePoints.size());

        //更新 LineView
        initLineView();
        //画明细
        fillMeasureCountDetail(rriDetailCounts, heartRateDetailCounts, ecgDetailCounts);
        //画饼图
        drawPieChart(heartRateNoNormal, ppgEctopicBeat);
    }

    private void showNoData() {
        // Does nothing while mTvHint is null, so all four views are only changed when the bound
        // views are available.
        if (mTvHint != null) {
            mTvHint.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.VISIBLE);
            mTvLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one chart point per RR record and tallies its type, using countRriType.
     */
    private int[] buildRriPoints(List<CycleCheckRRBean> cycleCheckBeanList) {
        int[] counts = new int[7];
        if (cycleCheckBeanList != null && cycleCheckBeanList.size() > 0) {
            // Slot 0 counts every record, including types that countRriType does not tally, so it
            // can exceed the sum of the other slots.
            counts[0] = cycleCheckBeanList.size();
            for (CycleCheckRRBean cycleCheckBean : cycleCheckBeanList) {
                byte rriTypeRst = cycleCheckBean.getRriTypeRst();//类型
                //初始化点列表
                MeasurePointBean measurePoint = new MeasurePointBean();
                measurePoint.setMeanHr(cycleCheckBean.getMeanHr());
                measurePoint.setTimeStamp(cycleCheckBean.getTimeStamp());
                measurePoint.setRriTypeRst(rriTypeRst);
                measurePoints.add(measurePoint);

                counts = countRriType(rriTypeRst, counts);
            } //end for
        } //end if  cycleCheckBeanList
        return counts;
    }

    /**
     * Slot layout: 1 is type 1, 2 is type 6 (high), 3 is type 7 (low), 4 is types 8 and 9, 5 is
     * type 4 and 6 is type 0; other types change nothing.
     */
    private int[] countRriType(int rriTypeRst, int[] counts) {
        if (1 == rriTypeRst) {
            counts[1] = counts[1] + 1;
        } else if (4 == rriTypeRst) {
            counts[5] = counts[5] + 1;
        } else if (6 == rriTypeRst) {
            //高心率
            counts[2] = counts[2] + 1;
        } else if (7 == rriTypeRst) {
            //低心率
            counts[3] = counts[3] + 1;
        } else if (rriTypeRst == 0) {
            counts[6] = counts[6] + 1;//规则正常的
        } else if (8 == rriTypeRst || 9 == rriTypeRst) {
            //房性早搏,室性早搏
            counts[4] = counts[4] + 1;
        }

        return counts;
    }

    private int[] buildEcgPoints(List<EcgDetectResultBean> ecgDetectResultBeanList) {
        int[] counts = new int[7];
        if (!CollectionUtils.isEmpty(ecgDetectResultBeanList)) {
            counts[0] = ecgDetectResultBeanList.size();//所有record的数量

            for (EcgDetectResultBean ecgDetectResultBean : ecgDetectResultBeanList) {
                // The prediction result is narrowed to a byte before it is stored and counted.
                byte ecgTypeRst = (byte) ecgDetectResultBean.getPredictRes();//类型
                //初始化点列表
                MeasurePointBean measurePoint = new MeasurePointBean();
                measurePoint.setMeanHr(ecgDetectResultBean.getHeartRate());
                measurePoint.setTimeStamp(ecgDetectResultBean.getTime());
                measurePoint.setEcg(true);
                measurePoint.setEcgTypeRst(ecgTypeRst);
                measurePoints.add(measurePoint);

                counts = countEcgType(ecgTypeRst, counts);
            } //end for
        } //end if
        return counts;
    }

    /**
     * ECG slot layout: 1 counts every abnormal type (1, 2 and 3), 2 counts unclear types 4 and 5,
     * 3 counts normal, and 4, 5 and 6 split types 1, 2 and 3; types 6–8 are counted only in the
     * total.
     */
    private int[] countEcgType(int ecgTypeRst, int[] counts) {
        if (ecgTypeRst == 0) {
            //正常
            counts[3] = counts[3] + 1;//规则正常的
        } else if (ecgTypeRst == 3) {
            //疑似房颤
            counts[1] = counts[1] + 1;//noNormal
            counts[6] = counts[6] + 1;//房颤
        } else if (ecgTypeRst == 4 || ecgTypeRst == 5) {
            //心率不明确,没有noNormal
            counts[2] = counts[2] + 1;
        } else if (ecgTypeRst == 1) {
            //房性早搏
            counts[1] = counts[1] + 1;
            counts[4] = counts[4] + 1;
        } else if (ecgTypeRst == 2) {
            //室性早搏
            counts[1] = counts[1] + 1;
            counts[5] = counts[5] + 1;
        }

        return counts;
    }

    /**
     * Heart-rate checks use the same type codes and countRriType slots as RR records, so their
     * counts line up slot by slot in updateDrawView.
     */
    private int[] buildHeartRatePoints(List<HeartRateBean> heartRateBeanList) {
        int[] counts = new int[7];
        if (heartRateBeanList != null && heartRateBeanList.size() > 0) {
            counts[0] = heartRateBeanList.size();
            for (HeartRateBean heartRateBean : heartRateBeanList) {
                byte rriTypeRst = heartRateBean.getType();//类型
                //初始化点列表
                MeasurePointBean measurePoint = new MeasurePointBean();
                measurePoint.setMeanHr(heartRateBean.getAveragehr());
                measurePoint.setTimeStamp(heartRateBean.getTime());
                measurePoint.setRriTypeRst(rriTypeRst);
                measurePoints.add(measurePoint);

                counts = countRriType(rriTypeRst, counts);
            } //end for
        } //end if  heartRateBeanList
        return counts;
    }

    @Override
    protected boolean shouldShowBarChart() {
        // The day view reports false here, so it never asks for the bar chart.
        return false;
    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> singleStatistics, List<DailyStatisticsBean> dailyStatistics, List<EcgStatisticsBean> ecgStatisticsBeanList) {

    }
}
