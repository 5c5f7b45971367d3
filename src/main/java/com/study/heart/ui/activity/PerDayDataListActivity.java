/*
 * Shows one day's measurement records in a list with two tabs: one for ECG and single heart-rate
 * checks, and one for cycle PPG checks. The launch bundle supplies the day, an optional device id
 * and the tab to open. onCreate builds two presenters and asks one of them for that day's data.
 * Either presenter answers through showUploadRecords or showHeartRateHistory, which rebuild both
 * tab lists and copy the selected one into the list the adapter shows. Tapping a row opens an ECG
 * result screen or a heart-rate result screen, depending on the row's kind.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.CollectionUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.ecgresult.HeartRateUploadView;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.mvp.presenter.impl.HeartRateUploadPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.presenter.impl.OtherUserStatisticsPresenter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.model.bean.AllPPGHistoryData;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.ui.adapter.ECGDetectDataAdapter;
import com.study.heart.ui.fragment.MonitorContentDayFragment;

import java.util.ArrayList;
import java.util.List;

public class PerDayDataListActivity extends BaseActivity implements HeartRateHistoryView, HeartRateUploadView {

    @BindView(R.id.rv_history_data)
    RecyclerView mRvHistoryData;
    @BindView(R.id.btn_ecg)
    RadioButton mBtnShowEcgList;
    @BindView(R.id.btn_ppg)
    RadioButton mBtnShowPpgList;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    /**
     * Packs the day, device id and tab into a bundle. onCreate reads them back under the same keys
     * from the bundle extra named "bundle", so the keys must stay in step. A showType of 1 opens
     * the ECG tab and any other value opens the PPG tab.
     */
    public static void start(Context ctx, String currentDay, String uniqueId, int showType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_current_day", currentDay);
        bundle.putString("key_uniqueid", uniqueId);
        bundle.putInt("tag", showType);
        ActivityLauncher.startActivityWithBundle(ctx, PerDayDataListActivity.class, bundle);
    }

    private String currentDay;
    private String uniqueId;
    private int showType;
    private HeartRateHistoryPresenter ecgPresenter;
    private HeartRateUploadPresenter ppgPresenter;
    private ECGDetectDataAdapter ecgAdapter;
    /**
     * These per-tab lists are rebuilt on each data callback, so switching tabs copies one of them
     * into dataList without a new request.
     */
    private List<AllPPGHistoryData> ecgDataList = new ArrayList<>(0);
    private List<AllPPGHistoryData> ppgDataList = new ArrayList<>(0);
    /**
     * This is the backing list handed to the adapter. It is cleared and refilled in place, never
     * replaced, and item clicks index into it, so it must always match the rows on screen.
     */
    private List<AllPPGHistoryData> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the activity was launched through start; without the bundle extra this
        // dereference throws.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        currentDay = bundleExtra.getString("key_current_day");
        uniqueId = bundleExtra.getString("key_uniqueid");
        showType = bundleExtra.getInt("tag");
        setTitleText(currentDay);
        initView();
        // This runs after initView because it calls the presenters that initView creates.
        onComplete();
    }

    private void onComplete() {
        // Without a device id the history presenter loads the day; otherwise the upload presenter does
        if (TextUtils.isEmpty(uniqueId)) {
            // Start and end are both currentDay, so the request covers that single day.
            ecgPresenter.loadHistoryOptions(currentDay, currentDay, true, false);
        } else {
            ppgPresenter.retryUpload(currentDay,currentDay,uniqueId,true);
        }
    }

    private void initView() {
        ecgPresenter = new ChartDataPresenter();
        ppgPresenter = new OtherUserStatisticsPresenter();
        // Both presenters are registered, though onComplete calls only one of them per launch.
        addLifecycleTask(ecgPresenter);
        addLifecycleTask(ppgPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistoryData.setLayoutManager(manager);
        dataList = new ArrayList<>(0);
        ecgAdapter = new ECGDetectDataAdapter(R.layout.item_history_data, dataList);
        mRvHistoryData.setAdapter(ecgAdapter);

        ecgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickFilter reports the tap as a repeat of an earlier tap on
                // this row.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                    return;
                }
                AllPPGHistoryData data = dataList.get(position);
                // ECG rows carry an EcgDetectResultBean and open the ECG result screen, keyed by
                // its time as a string plus the device id. All other rows carry a HeartRateBean,
                // which is passed whole as a parcelable.
                if (data.isEcg()) {
                    EcgDetectResultBean detectResultBean = data.getEcgDetectResultBean();
                    Bundle bundle = new Bundle();
                    Logger.info(className,"detectResultBean.getTime():"+detectResultBean.getTime());
                    bundle.putString("ecg_measure_time", "" + detectResultBean.getTime());
                    bundle.putString("ecg_result_from", MonitorContentDayFragment.class.getSimpleName());
                    bundle.putString("key_uniqueid", uniqueId);
                    ActivityLauncher.startActivityWithBundle(getViewContext(), EcgMeasurementResultActivityV2.class, bundle);
                } else {
                    HeartRateBean heartRateBean = data.getHeartRateBean();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("heart_rate", heartRateBean);
                    ActivityLauncher.startActivityWithBundle(getViewContext(), HeartRateResultActivity.class, bundle);
                }
            }
        });
    }

    /**
     * The tab buttons set showType so that a later data callback reopens the same tab, then redraw
     * from the lists already loaded.
     */
    @OnClick({R.id.btn_ecg, R.id.btn_ppg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ecg) {
            showType = 1;
            showEcgData();
        } else if (id == R.id.btn_ppg) {
            showType = 2;
            showPpgData();
        }
    }

    /**
     * Fills dataList from the PPG tab list. When that list is empty, the RecyclerView is hidden,
     * the no-data view is shown and the adapter is not notified.
     */
    private void showPpgData() {
        Logger.info(className,"showPpgData");
        mBtnShowEcgList.setChecked(false);
        mBtnShowPpgList.setChecked(true);
        dataList.clear();
        dataList.addAll(ppgDataList);
        if (dataList.size() > 0) {
            mRvHistoryData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            ecgAdapter.sortData(dataList);
            ecgAdapter.notifyDataSetChanged();
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvHistoryData.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same as showPpgData, but uses the ECG tab list and checks the ECG button.
     */
    private void showEcgData() {
        Logger.info(className,"showEcgData");
        mBtnShowEcgList.setChecked(true);
        mBtnShowPpgList.setChecked(false);
        dataList.clear();
        dataList.addAll(ecgDataList);
        if (dataList.size() > 0) {
            mRvHistoryData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            ecgAdapter.sortData(dataList);
            ecgAdapter.notifyDataSetChanged();
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvHistoryData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_per_day_data_list;
    }

    @Override
    public void showUploadRecords(String key, List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckRRBeanList,
            List<CycleCheckPPGBean> cycleCheckPPGBeanList, List<EcgDetectResultBean> detectResultBeans, String requestKey) {
        // Results from the upload presenter take the same path as history results; key is not used
        // here.
        showHeartRateHistory(heartRateBeanList, cycleCheckRRBeanList, cycleCheckPPGBeanList, detectResultBeans, requestKey);
    }

    @Override
    public void showHeartRateHistory(List<HeartRateBean> heartRateBeanList, List<CycleCheckRRBean> cycleCheckRRBeanList, List<CycleCheckPPGBean> cycleCheckPPGBeanList,
            List<EcgDetectResultBean> detectResultBeans, String requestKey) {
        // All three lists are cleared first, so each callback replaces the day's rows rather than
        // adding to earlier ones.
        dataList.clear();
        ecgDataList.clear();
        ppgDataList.clear();
        if (cycleCheckPPGBeanList!=null&&cycleCheckPPGBeanList.size()>0){
            Logger.info(className,"cycleCheckPPGBeanList:"+cycleCheckPPGBeanList.size());
            // Cycle PPG beans are converted to HeartRateBean and labelled cycle_choice; together
            // they form the PPG tab.
            for (CycleCheckPPGBean bean : cycleCheckPPGBeanList) {
            AllPPGHistoryData heartRateHistoryBean = new AllPPGHistoryData();
            HeartRateBean heartRateBean = BeanConverter.getInstance().toHeartRateBean(bean);
            heartRateHistoryBean.setHeartRateBean(heartRateBean);
            heartRateHistoryBean.setType(getString(R.string.cycle_choice));
            heartRateHistoryBean.setTime(bean.getTime());
            ppgDataList.add(heartRateHistoryBean);
            }
        }

        // Single heart-rate checks and ECG results share the ECG tab. Both are labelled
        // single_data_type and are told apart by the isEcg flag that the row click uses.
        if (heartRateBeanList != null && heartRateBeanList.size() > 0) {
            for (HeartRateBean heartRateBean : heartRateBeanList) {
                AllPPGHistoryData heartRateHistoryBean = new AllPPGHistoryData();
                heartRateHistoryBean.setHeartRateBean(heartRateBean);
                heartRateHistoryBean.setType(getString(R.string.single_data_type));
                heartRateHistoryBean.setEcg(false);
                heartRateHistoryBean.setTime(heartRateBean.getTime());
                ecgDataList.add(heartRateHistoryBean);
            }
        }

        if (!CollectionUtils.isEmpty(detectResultBeans)) {
            for (EcgDetectResultBean bean : detectResultBeans){
                AllPPGHistoryData heartRateHistoryBean = new AllPPGHistoryData();
                heartRateHistoryBean.setEcgDetectResultBean(bean);
                heartRateHistoryBean.setType(getString(R.string.single_data_type));
                heartRateHistoryBean.setEcg(true);
                heartRateHistoryBean.setTime(bean.getTime());
                ecgDataList.add(heartRateHistoryBean);
            }

        }

        // Example: with 2 heart-rate beans, 1 ECG result and 3 cycle PPG beans, the ECG tab holds
        // 3 rows and the PPG tab holds 3. A showType of 1 shows the first tab and any other value
        // shows the second, each sorted by the adapter.
        if (1 == showType) {
            showEcgData();
        } else {
            showPpgData();
        }
    }


    /**
     * The statistics and upload-result callbacks from both view interfaces do nothing here; this
     * screen uses only the per-record lists.
     */
    @Override
    public void showHeartRateStatistics(List<HeartRateBean> heartRateList, List<CycleCheckRRBean> rrCycleCheckList, List<EcgDetectResultBean> detectResultBeans) {

    }

    @Override
    public void onStatisticsError(String key, ApiResponse response) {
    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> dailyCheckList, List<DailyStatisticsBean> dailyStatisticsList, List<EcgStatisticsBean> ecgSingleCheckList) {


    }

    @Override
    public void showUploadResult(String key, List<HeartRateBean> heartRateList, List<CycleCheckRRBean> rrCycleCheckList, List<EcgDetectResultBean> detectResultBeans) {

    }

    @Override
    public void showUploadStatistics(String key, List<SingleStatisticsBean> singleCheckList, List<DailyStatisticsBean> dailyStatisticsList, List<EcgStatisticsBean> ecgSingleCheckList) {

    }
}
