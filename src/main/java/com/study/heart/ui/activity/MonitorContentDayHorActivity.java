/*
 * Shows one day of heart measurements as points on a line chart, either for the local user (empty
 * unique id) or for the person whose unique id comes in the launch bundle. refreshData resets the
 * screen and asks a presenter for the day; replies come back through the view callbacks, which
 * drop any reply whose id, day or month no longer matches uniqueId, currentDay or currentMonth, so
 * a late answer cannot overwrite a newer choice. Arrow buttons and a calendar dialog change
 * currentDay and call refreshData again. Tapping a point fills the time, description and hint
 * texts from its result code, and a zoom guide dialog appears on resume until the user taps it.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.model.bean.MeasurePointBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.mvp.presenter.impl.HeartRateUploadPresenter;
import com.study.heart.mvp.presenter.impl.StatisticsPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.ecgresult.HeartRateUploadView;
import com.study.heart.ecgresult.StatisticsView;
import com.study.apnea.view.dialog.FullScreenDialog;
import com.study.heart.ui.fragment.CalendarDialogFragment;
import com.study.heart.ui.fragment.HorizontalCalendarDialogFragment;
import com.study.heart.ui.view.MyLineViewV2;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.SimplePreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements several view interfaces but fills in only the statistics, upload-record and
 * heart-rate-history callbacks; the others have empty bodies.
 */
public class MonitorContentDayHorActivity extends BaseActivity
        implements StatisticsView, HeartRateHistoryView, HeartRateUploadView, StatisticsManager.StatisticsListener {

    @BindView(R.id.ib_new_date)
    ImageButton mIbNewDate;
    @BindView(R.id.tv_current_day)
    TextView mTvCurrentDay;
    @BindView(R.id.my_line_view)
    com.study.heart.ui.view.MyLineViewV2 mMyLineView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_afib_description)
    TextView mTvAfibDescription;
    @BindView(R.id.tv_measure_result)
    TextView mTvMeasureResult;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.iv_loading)
    LottieAnimationView mIvLoading;


    /**
     * Selected day as a yyyy-MM-dd string; refreshData compares it with today's date in that form
     * and showDatePicker splits it on '-', so it must keep this shape.
     */
    private String currentDay;
    /**
     * Points now drawn; cleared on each refresh, rebuilt by updateDrawView and read by index from
     * the point-selected listener.
     */
    private List<MeasurePointBean> measurePoints = new ArrayList<>(0);
    private HeartRateHistoryPresenter ecgPresenter;
    private HeartRateUploadPresenter heartRatePresenter;
    private StatisticsPresenter ppgPresenter;
    /**
     * Empty or null means the local user's own data; otherwise the id of the person shown, also
     * used to filter upload replies.
     */
    private String uniqueId;
    /**
     * Created on the first showDatePicker call and then reused, so its listener is attached only
     * once.
     */
    private CalendarDialogFragment calendarFragment;
    /**
     * Month key of the last statistics request, set by loadMonthData; showStatistics ignores
     * replies for any other month and the StatisticsManager callbacks reload it.
     */
    private String currentMonth;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is the one built by start(); current_day must be in yyyy-MM-dd form.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String day = bundle.getString("current_day");
        uniqueId = bundle.getString("unique_id");
        currentDay = day;

        setTitleText(getString(R.string.monitor_details_day_hor));

        // The history and upload fields hold the subclasses ChartDataPresenter and
        // OtherUserStatisticsPresenter.
        ecgPresenter = new ChartDataPresenter();
        heartRatePresenter = new OtherUserStatisticsPresenter();
        ppgPresenter = new StatisticsPresenter();

        addLifecycleTask(ecgPresenter);
        addLifecycleTask(heartRatePresenter);
        addLifecycleTask(ppgPresenter);

        // Loads the starting day only after the presenters exist, since refreshData calls them.
        refreshData();
    }


    @Override
    protected int getToolbarLayout() {
        return R.layout.monitor_day_hor_toolbar_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_content_day_hor;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag becomes true only when the guide itself is tapped; closing it by touching
        // outside or pressing back leaves it false, so the guide returns on the next resume.
        boolean booleanData = SimplePreferenceStore.getBoolean("key_is_show_zoom_guide", false);
        //缩放引导未被关闭过时显示
        if (!booleanData) {
            onComplete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed and dropped on pause so the next onResume builds a new dialog with a freshly
        // inflated guide view.
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    private ViewGroup guideView;
    private FullScreenDialog guideDialog;

    private void onComplete() {
        Logger.info(className, "initFullScreenDialog");
        //全屏的dialog
        if (guideDialog == null) {
            guideDialog = new FullScreenDialog(this.getContext());
        }
        // The guide layout is inflated anew on each call, with no parent, and becomes the whole
        // dialog content.
        guideView = (ViewGroup) getLayoutInflater().inflate(R.layout.guide_layout_monitor_content_day_hor, null);
        guideDialog.create();
        guideDialog.show();
        guideDialog.setContentView(guideView);
        guideDialog.setCanceledOnTouchOutside(true);
        guideDialog.setCancelable(true);

        // A tap anywhere on the guide stores the flag so it is not shown again, then dismisses it.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimplePreferenceStore.putBoolean("key_is_show_zoom_guide", true);
                guideDialog.dismiss();
            }
        });
    }


    /**
     * Resets the screen for currentDay and starts loading it; the records arrive later through the
     * view callbacks.
     */
    private void refreshData() {
        Logger.info(className, "刷新数据" + currentDay);
        //检查时间是不是最新数据
        String todayDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // The next-day arrow is disabled only when the selected day string equals today's, so the
        // arrow cannot step past today.
        if (currentDay.equals(todayDate)) {
            mIbNewDate.setImageResource(R.drawable.ic_calendar_next_disable);
            mIbNewDate.setClickable(false);
        } else {
            mIbNewDate.setImageResource(R.drawable.ic_calendar_next);
            mIbNewDate.setClickable(true);
        }

        // Shown with slashes, e.g. a yyyy-MM-dd value reads yyyy/MM/dd.
        mTvCurrentDay.setText(currentDay.replace("-", "/"));

        // Clearing before setupLineView hands the chart an empty list, so the previous day's
        // points are gone while the new day loads.
        measurePoints.clear();

        // Detail texts are reset because a point picked on the previous day no longer applies.
        mTvTime.setText("--");
        mTvAfibDescription.setVisibility(View.INVISIBLE);
        mTvMeasureResult.setVisibility(View.INVISIBLE);
        mTvNoData.setVisibility(View.GONE);

        showLoadingAnimation();

        setupLineView();
        // Own data goes through the history presenter for the single-day range currentDay to
        // currentDay; another person's goes through the upload presenter with their id.
        if (TextUtils.isEmpty(uniqueId)) {
            ecgPresenter.loadHistoryOptions(currentDay, currentDay, true, true);
        } else {
            heartRatePresenter.uploadRecordWithFlag(currentDay, currentDay, uniqueId, true);
        }
    }


    private void showLoadingAnimation() {
        mIvLoading.playAnimation();
        mIvLoading.setVisibility(View.VISIBLE);
    }


    /**
     * Packs the day (yyyy-MM-dd) and the person's id under the keys onCreate reads; an empty or
     * null id shows the local user's data.
     */
    public static void start(Context ctx, String day, String uniqueId) {
        Bundle bundle = new Bundle();
        bundle.putString("current_day", day);
        bundle.putString("unique_id", uniqueId);
        ActivityLauncher.startActivityWithBundle(ctx, MonitorContentDayHorActivity.class, bundle);
    }

    /**
     * Hands the current list to the chart and attaches a new selection listener; runs on each
     * refresh and after new points are built.
     */
    private void setupLineView() {
        Logger.info(className, "mMeasurePointBeanList::" + GsonProvider.getGson().toJson(measurePoints));
        mMyLineView.setDatas(measurePoints);
        mMyLineView.setOnAfibClickListener(new MyLineViewV2.OnPointSelectedListener() {
            @Override
            public void onPointSelected(int index, long measureTime) {
                // An index of -1 means a time with no measurement point: only that time is shown
                // and the result texts are hidden.
                if (index == -1) {
                    mTvAfibDescription.setVisibility(View.INVISIBLE);
                    mTvMeasureResult.setVisibility(View.INVISIBLE);
                    String time = TimeUtils.formatTime(measureTime, "HH:mm");
                    mTvTime.setText(time);
                } else {
                    // Skips an index the chart reports beyond the current list, e.g. after a
                    // refresh cleared it.
                    if (measurePoints.size() > index) {
                        showPointDetail(index);
                    }
                }
            }
        });
    }

    /**
     * Fills the time, coloured description and hint for one point; the three helpers all switch on
     * the point's isEcg flag and result code.
     */
    private void showPointDetail(int index) {
        String time = TimeUtils.formatTime(measurePoints.get(index).getTimeStamp(), "HH:mm");

        mTvTime.setText(time);

        mTvAfibDescription.setVisibility(View.VISIBLE);
        mTvMeasureResult.setVisibility(View.VISIBLE);

        int resultColor = getResultColor(measurePoints.get(index));
        String resultString = getResultDescription(measurePoints.get(index));
        mTvAfibDescription.setTextColor(resultColor);
        mTvAfibDescription.setText(resultString);
        mTvMeasureResult.setTextColor(resultColor);
        mTvMeasureResult.setText(getResultHint(measurePoints.get(index)));
    }


    /**
     * Builds the result line: a text chosen by the result code, followed by the mean heart rate
     * and the per-minute unit.
     */
    private String getResultDescription(MeasurePointBean measureResultBean) {
        String result = "";

        // Non-ECG points (from RR and heart-rate records) use rriTypeRst: codes 1 and 4 give the
        // abnormal-rhythm texts, 6 high rate, 7 low rate, 8 and 9 the premature text, and 0 or any
        // other code the normal text.
        if (!measureResultBean.isEcg()) {
            byte resultType = measureResultBean.getRriTypeRst();
            // 获取结果类型
            if (1 == resultType) {
                // 异常
                result = getString(R.string.not_nomal_heart_rate);
            } else if (4 == resultType) {
                // 异常
                result = getString(R.string.not_nomal_heart_rate2);
            } else if (6 == resultType) {
                // 心率异常
                result = getString(R.string.high_rate_heart_rate);
            } else if (7 == resultType) {
                // 心率异常
                result = getString(R.string.low_rate_heart_rate);
            } else if (0 == resultType) {
                result = getString(R.string.nomal_heart_rate);
            } else if (8 == resultType || 9 == resultType) {
                result = getString(R.string.prem_heart_rate);
            } else {
                result = getString(R.string.nomal_heart_rate);
            }
        } else {
            // ECG points use ecgTypeRst 0 to 8; a code outside that range leaves the prefix empty,
            // so only the rate and unit are returned.
            switch (measureResultBean.getEcgTypeRst()) {
                case 0:
                    result = getResources().getString(R.string.support_ecg_sinus_rhythm_2);
                    break;
                case 1:
                    result = getResources().getString(R.string.support_ecg_atrial_premature_beat_2);
                    break;
                case 2:
                    result = getResources().getString(R.string.support_ecg_ventricular_premature_beat_2);
                    break;
                case 3:
                    result = getResources().getString(R.string.support_ecg_atrial_fibrillation_2);
                    break;
                case 4:
                    result = getResources().getString(R.string.support_ecg_unsure_3);
                    break;
                case 5:
                    result = getResources().getString(R.string.support_ecg_unsure_4);
                    break;
                case 6:
                case 7:
                    result = getResources().getString(R.string.support_ecg_unsure_2);
                    break;
                case 8:
                    result = getResources().getString(R.string.support_ecg_high_rate);
                    break;
            }
        }

        // Example: a non-ECG point with code 6 and mean rate 120 yields the high-rate text, then
        // 120, then the per-minute text.
        return result + measureResultBean.getMeanHr() + getString(R.string.per_minute);
    }

    /**
     * Chooses the line shown under the description; code 0 and any unlisted code give an empty
     * string.
     */
    private String getResultHint(MeasurePointBean measureResultBean) {
        String resultHint = "";

        // For non-ECG points, codes 1, 4, 8 and 9 share the abnormal hint, while 6 and 7 get their
        // own high- and low-rate hints.
        if (!measureResultBean.isEcg()) {
            byte rriTypeRst = measureResultBean.getRriTypeRst();
            // 获取结果类型
            if (1 == rriTypeRst) {
                // 异常
                resultHint = getResources().getString(R.string.measure_not_normal);
            } else if (4 == rriTypeRst) {
                // 异常
                resultHint = getResources().getString(R.string.measure_not_normal);
            } else if (6 == rriTypeRst) {
                // 心率异常
                resultHint = getResources().getString(R.string.high_rate);
            } else if (7 == rriTypeRst) {
                // 心率异常
                resultHint = getResources().getString(R.string.low_rate);
            } else if (0 == rriTypeRst) {
                // 正常
                resultHint = "";
            } else if (8 == rriTypeRst
                    || 9 == rriTypeRst) {
                resultHint = getResources().getString(R.string.measure_not_normal);
            }
        } else {
            // ECG codes 1 to 3 share the abnormal hint; 4, 5, 6 or 7, and 8 each get their own
            // uncertain-result hint.
            switch (measureResultBean.getEcgTypeRst()) {
                case 0:
                    resultHint = "";
                    break;
                case 1:
                case 2:
                case 3:
                    resultHint = getResources().getString(R.string.measure_not_normal);
                    break;
                case 4:
                    resultHint = getResources().getString(R.string.support_ecg_unsure_high);
                    break;
                case 5:
                    resultHint = getResources().getString(R.string.support_ecg_unsure_low);
                    break;
                case 6:
                case 7:
                    resultHint = getResources().getString(R.string.support_ecg_unsure);
                    break;
                case 8:
                    resultHint = getResources().getString(R.string.support_ecg_unsure_high_2);
                    break;
            }
        }

        return resultHint;
    }

    /**
     * Picks one colour for both result texts: blue for normal, red for abnormal rhythm, yellow for
     * non-ECG codes 6 and 7 and ECG codes 4, 5 and 8, gray for ECG codes 6 and 7; any unlisted
     * code falls back to blue.
     */
    private int getResultColor(MeasurePointBean measureResultBean) {
        int resultColor = 0;

        if (!measureResultBean.isEcg()) {
            byte rriTypeRst = measureResultBean.getRriTypeRst();
            // 获取结果类型
            if (1 == rriTypeRst) {
                // 异常
                resultColor = getResources().getColor(R.color.colorRed);
            } else if (4 == rriTypeRst) {
                // 异常
                resultColor = getResources().getColor(R.color.colorRed);
            } else if (6 == rriTypeRst
                    || 7 == rriTypeRst) {
                // 心率异常
                resultColor = getResources().getColor(R.color.text_yellow_2);
            } else if (0 == rriTypeRst) {
                // 正常
                resultColor = getResources().getColor(R.color.colorBlue);
            } else if (8 == rriTypeRst
                    || 9 == rriTypeRst) {
                resultColor = getResources().getColor(R.color.colorRed);
            } else {
                resultColor = getResources().getColor(R.color.colorBlue);
            }
        } else {
            switch (measureResultBean.getEcgTypeRst()) {
                case 0:
                    resultColor = getResources().getColor(R.color.colorBlue);
                    break;
                case 1:
                case 2:
                case 3:
                    resultColor = getResources().getColor(R.color.colorRed);
                    break;
                case 4:
                case 5:
                case 8:
                    resultColor = getResources().getColor(R.color.text_yellow_2);
                    break;
                case 6:
                case 7:
                    resultColor = getResources().getColor(R.color.colorGray4);
                    break;
                default:
                    resultColor = getResources().getColor(R.color.colorBlue);
                    break;
            }
        }

        return resultColor;
    }


    /**
     * Passes a month's statistics to the calendar only if startTime still equals the month last
     * requested and the calendar exists; replies for an earlier month are dropped.
     */
    @Override
    public void showStatistics(List<SingleStatisticsBean> singleStatisticsBeans, List<EcgStatisticsBean> ecgStatisticsBeans, String startTime) {
        if (TextUtils.equals(currentMonth, startTime)) {
            if (calendarFragment != null) {
                calendarFragment.setStatistics(singleStatisticsBeans, ecgStatisticsBeans);
            }
        }
    }

    @Override
    public void showUploadStatistics(String uniqueId, List<SingleStatisticsBean> pandentStatistics, List<DailyStatisticsBean> maigeStatistics, List<EcgStatisticsBean> ecgStatistics) {

    }

    /**
     * Replies for another person arrive here and are forwarded only when their id matches the one
     * this screen shows; the day check in showHeartRateHistory then still applies.
     */
    @Override
    public void showUploadRecords(String uniqueId, List<HeartRateBean> heartRates, List<CycleCheckRRBean> cycleCheckRRS, List<CycleCheckPPGBean> cycleCheckPPGS, List<EcgDetectResultBean> ecgList, String startTime) {
        Logger.info(className, "uniqueId:" + uniqueId + "   mUniqueId:" + this.uniqueId);
        //检查是不是当前的数据

        if (uniqueId.equals(this.uniqueId)) {
            showHeartRateHistory(heartRates, cycleCheckRRS, cycleCheckPPGS, ecgList, startTime);
        } else {
            Logger.info(className, "不是当前亲友");
        }
    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> singleStatisticsBeans, List<DailyStatisticsBean> dailyStatistics, List<EcgStatisticsBean> ecgStatisticsBeans) {

    }

    @Override
    public void showUploadResult(String uniqueId, List<HeartRateBean> historyDataList, List<CycleCheckRRBean> cycleCheckRRBeanList, List<EcgDetectResultBean> ecgDetectResultBeans) {

    }

    @Override
    public void showHeartRateStatistics(List<HeartRateBean> historyDataList, List<CycleCheckRRBean> cycleCheckRRBeanList, List<EcgDetectResultBean> ecgDetectResultBeans) {

    }

    /**
     * Common entry for a day's records. A reply whose startTime differs from currentDay is ignored
     * and does not hide the loading animation.
     */
    @Override
    public void showHeartRateHistory(List<HeartRateBean> list, List<CycleCheckRRBean> cycleCheckRRBeanList, List<CycleCheckPPGBean> cycleCheckPPGBeanList, List<EcgDetectResultBean> ecgDetectResultBeans, String startTime) {
        Logger.debug(className, "onSuccessGetAllData" + list + cycleCheckPPGBeanList + cycleCheckRRBeanList);

        Logger.info(className, "onSuccessGetAllData" + "");
        //检查选择的日期对不对
        if (currentDay.equals(startTime)) {
            hideLoading();
            updateDrawView(list, cycleCheckRRBeanList, ecgDetectResultBeans);
        }
    }

    /**
     * Rebuilds measurePoints from the three record lists; if all three are null or empty, the
     * no-data text is shown and the chart is not handed a new list.
     */
    private void updateDrawView(List<HeartRateBean> list, List<CycleCheckRRBean> cycleCheckRRBeanList, List<EcgDetectResultBean> ecgDetectResultBeans) {
        Logger.info(className, "updateDrawView" + "");
        measurePoints.clear();
        if (CollectionUtils.isEmpty(list)
                && CollectionUtils.isEmpty(cycleCheckRRBeanList)
                && CollectionUtils.isEmpty(ecgDetectResultBeans)) {
            showNoData();
            return;
        } else {
            mTvNoData.setVisibility(View.GONE);
        }

        // Points are appended in the order RR, heart rate, ECG and are not sorted here.
        addRrPoints(cycleCheckRRBeanList);

        addHeartRatePoints(list);

        addEcgPoints(ecgDetectResultBeans);

        Logger.info(className, "updateDrawView" + currentDay);
        Logger.info(className, "mPoints::" + measurePoints.size());
        setupLineView();
    }

    /**
     * Each RR record becomes a non-ECG point carrying its mean rate, time stamp and rhythm code.
     */
    private void addRrPoints(List<CycleCheckRRBean> cycleCheckRRBeanList) {
        if (cycleCheckRRBeanList != null && cycleCheckRRBeanList.size() > 0) {
            for (CycleCheckRRBean c : cycleCheckRRBeanList) {
                byte rriTypeRst = c.getRriTypeRst();
                MeasurePointBean measurePointBean = new MeasurePointBean();
                measurePointBean.setMeanHr(c.getMeanHr());
                measurePointBean.setTimeStamp(c.getTimeStamp());
                measurePointBean.setRriTypeRst(rriTypeRst);
                measurePoints.add(measurePointBean);
            }
        }
    }

    private void addEcgPoints(List<EcgDetectResultBean> ecgDetectResultBeans) {
        if (!CollectionUtils.isEmpty(ecgDetectResultBeans)) {
            for (EcgDetectResultBean c : ecgDetectResultBeans) {
                // The ECG prediction code is narrowed to a byte and stored as ecgTypeRst;
                // setEcg(true) sends the description, hint and colour helpers down their ECG
                // branch.
                byte rriTypeRst = (byte) c.getPredictRes();
                MeasurePointBean measurePointBean = new MeasurePointBean();
                measurePointBean.setMeanHr(c.getHeartRate());
                measurePointBean.setTimeStamp(c.getTime());
                measurePointBean.setEcg(true);
                measurePointBean.setEcgTypeRst(rriTypeRst);
                measurePoints.add(measurePointBean);
            }
        }
    }

    /**
     * Heart-rate records also become non-ECG points; their type goes into the rriTypeRst slot, so
     * they share the RR code table.
     */
    private void addHeartRatePoints(List<HeartRateBean> list) {
        if (list != null && list.size() > 0) {
            for (HeartRateBean h : list) {
                byte type = h.getType();
                MeasurePointBean measurePointBean = new MeasurePointBean();
                measurePointBean.setMeanHr(h.getAveragehr());
                measurePointBean.setTimeStamp(h.getTime());
                measurePointBean.setRriTypeRst(type);
                measurePoints.add(measurePointBean);
            }
        }
    }

    private void showNoData() {
        if (mTvNoData != null) {
            mTvNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called only when a reply for the current day is accepted in showHeartRateHistory.
     */
    private void hideLoading() {
        mIvLoading.cancelAnimation();
        mIvLoading.setVisibility(View.GONE);
    }


    /**
     * Handles the previous-day, next-day and date-title taps. The day is parsed to millis and
     * moved with Calendar.add, so month and year borders roll over: stepping back from the first
     * of a month lands on the last day of the previous month.
     */
    @OnClick({R.id.ib_old_date, R.id.ib_new_date, R.id.tv_current_day})
    public void onViewClicked(View view) {
        int id = view.getId();


        long mCurrentDate = TimeUtils.parseDate(currentDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentDate);
        if (id == R.id.ib_old_date) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            currentDay = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            refreshData();
        } else if (id == R.id.ib_new_date) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            currentDay = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            refreshData();
        } else if (id == R.id.tv_current_day) {
            // The title opens the calendar in day mode.
            showDatePicker("day");
        }
    }


    /**
     * 日历框
     *
     * @param mode day mouth
     */
    protected void showDatePicker(String mode) {

        // currentDay is split on '-' into year, month and day; the month is reduced by one because
        // Calendar months start at zero, so a month part of 03 becomes 2.
        String[] split = currentDay.split("-");
        int startYear = Integer.parseInt(split[0]);
        int startMonth = Integer.parseInt(split[1]) - 1;
        int startDay = Integer.parseInt(split[2]);

        if (calendarFragment == null) {
            calendarFragment = new HorizontalCalendarDialogFragment();
            // Picking a day reformats it to yyyy-MM-dd and reloads; changing month loads that
            // month's statistics, then moves the selection to the date the calendar builds for the
            // new month.
            calendarFragment.setOnCalendarListener(new CalendarDialogFragment.CalendarListener() {
                @Override
                public void onDateSelected(long timeInMills) {
                    currentDay = TimeUtils.formatTime(timeInMills, "yyyy-MM-dd");
                    refreshData();
                }

                @Override
                public void onMonthChanged(String startTime) {
                    String selectedDate = calendarFragment.buildSelectedDate(startTime);
                    loadMonthData(startTime);
                    onDaySelected(selectedDate);
                }
            });
        }

        // Runs pending fragment transactions first so isAdded reflects a show() still queued,
        // which keeps a quick second tap from adding the dialog twice.
        getFragmentManager().executePendingTransactions();
        if (!calendarFragment.isAdded()) {
            calendarFragment.show(getFragmentManager(), "CanlendarFragment");
            // Date and mode are set right after show(), and only when the dialog is newly shown.
            calendarFragment.setDate(startYear, startMonth, startDay);
            calendarFragment.setMode(mode, uniqueId);
        }

        // Statistics for the selected day's month are requested on every call, even when the
        // dialog was already showing.
        loadMonthData(currentMonthKey());
    }


    /**
     * Records the month before requesting so replies can be matched. For the local user,
     * statistics load directly once AppStateManager reports them downloaded; otherwise
     * StatisticsManager is asked to refresh, and onSuccess3 and onFailure2 load currentMonth when
     * they are called. For another person the range request uses their id.
     */
    protected void loadMonthData(String startTime) {
        this.currentMonth = startTime;
        if (TextUtils.isEmpty(uniqueId)) {
            if (AppStateManager.isDownloadStatisticsData()) {
                ppgPresenter.loadStatistics(startTime);
            } else {
                StatisticsManager.getInstance().refresh();
            }
        } else {
            ppgPresenter.loadStatisticsRange(uniqueId, startTime);
        }
    }

    /**
     * Moves to the given yyyy-MM-dd day and reloads it.
     */
    protected void onDaySelected(String startTime) {
        currentDay = startTime;
        refreshData();
    }


    /**
     * Month key in yyyy-MM form, the form showDatePicker passes to loadMonthData.
     */
    private String currentMonthKey() {
        return TimeUtils.formatTime(TimeUtils.parseDate(currentDay), "yyyy-MM");
    }


    /**
     * Both StatisticsManager outcomes reload currentMonth; nothing happens if no month was
     * requested yet, which is the case until the calendar has been opened.
     */
    @Override
    public void onSuccess3() {
        if (TextUtils.isEmpty(currentMonth)) {
            return;
        }
        ppgPresenter.loadStatistics(currentMonth);
    }


    @Override
    public void onFailure2() {
        if (TextUtils.isEmpty(currentMonth)) {
            return;
        }
        // On failure the month is still requested from the presenter, exactly as on success.
        ppgPresenter.loadStatistics(currentMonth);
    }

    @Override
    public void onStatisticsError(String uid, ApiResponse error) {

    }
}
