/*
 * Shows the outcome of one ECG measurement. onCreate reads the source page, the measure time and
 * an optional unique id from the intent's "bundle" extra, then asks EcgResultPresenter to load
 * that record. The loaded record is handled in showDetectResult, the EcgDetectResultDrawView
 * callback. showDetectResult keeps the record in detectResult and calls setupViews, which fills
 * the heart rate, the symptom table and the predictRes-specific texts, colours and buttons. It
 * also calls setupEcgView, which feeds the waveform view, and requests filtered waveform data once
 * if none came with the record. A non-empty unique id switches to a reduced layout with only a
 * return button. Leaving by close, back, retest or destroy starts a data sync at most once, and
 * only for pages opened from a measurement.
 */
package com.study.heart.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.utli.DensityUtils;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.CollectionUtils;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.HeartConfig;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.EcgUtils;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.EcgDetectDataSynManager;
import com.study.heart.manager.ProposalManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.presenter.impl.EcgResultPresenter;
import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.ui.fragment.MonitorContentDayFragment;
import com.study.heart.ui.fragment.SelectSymptomsFragment;
import com.study.heart.ui.view.ECGCheckResult2View;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.AppInfo;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Ecg Check Result Page
 */

public class EcgMeasurementResultActivityV2 extends BaseActivity implements EcgDetectResultDrawView {


    @BindView(R.id.cv_ecg_view)
    CardView mCvEcgView;
    @BindView(R.id.btn_view_report)
    Button mBtnViewReport;
    @BindView(R.id.btn_again)
    Button mBtnAgain;
    /**
     * Opens EcgAnalysisReportActivity when clicked; onComplete hides it.
     */
    @BindView(R.id.img_home_quit_project_v2)
    ImageView mIvToReport;
    @BindView(R.id.btn_view_consultation)
    Button mBtnViewConsultation;
    @BindView(R.id.cv_symptoms)
    CardView mCvSymptoms;
    /**
     * Not bound by annotation: onCreate looks it up with findViewById after super.onCreate, so it
     * is null before that point.
     */
    ECGCheckResult2View ecgResultView;
    @BindView(R.id.ll_bg_bottom)
    LinearLayout mLlBgBottom;
    @BindView(R.id.tv_this_not_exception)
    TextView mTvThisNotException;
    @BindView(R.id.tv_this_not_exception_advice)
    TextView mTvThisNotExceptionAdvice;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.tv_check_data)
    TextView mTvCheckData;
    @BindView(R.id.tv_avg_hate)
    TextView mTvAvgHate;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_symptoms_reported)
    TextView tvSymptomsReported;
    @BindView(R.id.tl_symptoms_reported)
    TableLayout mTlSymptomsReported;
    @BindView(R.id.ll_symptoms_reported)
    LinearLayout mLlSymptomsReported;
    @BindView(R.id.ll_add_symptoms)
    LinearLayout mLlAddSymptoms;
    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.iv_heart_result_about)
    ImageView mIvHeartResultAbout;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_heartbeat_ico)
    ImageView mIvHeartbeatIco;
    @BindView(R.id.ll_result_suggest)
    LinearLayout mLlResultSuggest;
    /**
     * Lottie animation that is visible only while filtered waveform data is being fetched.
     */
    @BindView(R.id.iv_load_filter_data)
    LottieAnimationView mIvLoadFilterData;
    /**
     * Null until showDetectResult receives a non-null record; the click handlers, the waveform
     * click runnable and the symptom dialog read it.
     */
    private EcgDetectResultDrawBean detectResult;
    private EcgResultPresenter presenter;
    private long measureTime;
    /**
     * Non-empty when the page shows a specific stored record; it triggers onComplete's reduced
     * layout, keeps the consultation button hidden and stops the filtered-data fetch.
     */
    private String uniqueId;

    /**
     * Filled from R.array.ecg_select_symptoms in initSymptomsReported and offered as the choices
     * in the symptom selector dialog.
     */
    private String[] symptomOptions;
    //反馈的症状
    private List<String> symptomsReported;


    /**
     * Makes uploadData sync at most once, although close, back, retest and onDestroy all call it.
     */
    private boolean isUploaded = false;
    /**
     * 所属页面：0:心电检测跳转，1:用户曲线图页面
     */
    private int fromSource;

    /**
     * Set when the filtered-data request is sent, so showDetectResult never sends a second one for
     * this page.
     */
    private boolean hasRequestedDrawData = false;
    /**
     * True only while that request is outstanding; showDetectResult and onError clear it, and
     * showNoDrawDataToast picks its message from it.
     */
    private boolean isLoadingDrawData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecgResultView = findViewById(R.id.ecg_result_view_v2);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String from = bundle.getString("ecg_result_from");
        String detectTime = bundle.getString("ecg_measure_time");
        uniqueId = bundle.getString("key_uniqueid");
        // from must be non-null; only MonitorContentDayFragment's simple name selects source 1,
        // and any other value selects 0.
        if (from.equals(MonitorContentDayFragment.class.getSimpleName())) {
            fromSource = 1;
        } else {
            fromSource = 0;
        }

        presenter = new EcgResultPresenter();
        // The presenter is registered as a lifecycle task before the first load is started.
        addLifecycleTask(presenter);
        // ecg_measure_time must hold a decimal long string, or Long.valueOf throws before any view
        // is set up.
        presenter.loadEcgResultAt(uniqueId, Long.valueOf(detectTime));

        // The reduced layout is applied at once, before any record arrives; later branch handlers
        // still check uniqueId so they do not show the consultation button again.
        if (!TextUtils.isEmpty(uniqueId)) {
            onComplete();
        }

        //状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // needed for that colour to take effect, and the layout flags let content draw behind
            // the transparent bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reduced layout for a stored record: hides the waveform card, the report icon and every
     * action button except mBtnReturn, and re-spaces the remaining views.
     */
    private void onComplete() {
        mCvEcgView.setVisibility(View.GONE);
        mIvToReport.setVisibility(View.GONE);

        // Margins are given in dp and converted to pixels with DensityUtils. The casts require
        // each view's parent to be a LinearLayout. setLayoutParams is called again so the edited
        // params are applied on the next layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCvSymptoms.getLayoutParams();
        int top = DensityUtils.dip2Px(this,155);
        int leftRight = DensityUtils.dip2Px(this,16);
        int bottom = DensityUtils.dip2Px(this,3);
        layoutParams.setMargins(leftRight,top,leftRight,bottom);
        mCvSymptoms.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams avgRateParams = (LinearLayout.LayoutParams) mTvAvgHate.getLayoutParams();
        avgRateParams.setMargins(0,DensityUtils.dip2Px(this,9),0,0);
        mTvAvgHate.setLayoutParams(avgRateParams);

        LinearLayout.LayoutParams heartbeatIconParams = (LinearLayout.LayoutParams) mIvHeartbeatIco.getLayoutParams();
        heartbeatIconParams.setMargins(0,DensityUtils.dip2Px(this,12),0,0);
        mIvHeartbeatIco.setLayoutParams(heartbeatIconParams);

        LinearLayout.LayoutParams resultSuggestParams = (LinearLayout.LayoutParams) mLlResultSuggest.getLayoutParams();
        resultSuggestParams.setMargins(0,DensityUtils.dip2Px(this,12),0,0);
        mLlResultSuggest.setLayoutParams(resultSuggestParams);

        mBtnViewReport.setVisibility(View.GONE);
        mBtnViewConsultation.setVisibility(View.GONE);
        mBtnAgain.setVisibility(View.GONE);
        mBtnReturn.setVisibility(View.VISIBLE);
    }


    /**
     * from is fromSource; requires detectResult to be set, since every step reads it.
     */
    private void setupViews(int from) {
        mTvAvgHate.setText(String.format(getString(R.string.avg_hr_bpm_v2), detectResult.getHeartRate()));
        initSymptomsReported(from);

        showResultByType();
    }

    /**
     * 展示结果根据预测类型结果
     */
    private void showResultByType() {
        int predictRes = detectResult.getPredictRes();
        // predictRes chooses one of the show*Result branches below; proposal is the advice code
        // looked up in the ProposalManager map.
        Logger.info(className, "type:" + predictRes);
        int proposal = detectResult.getProposal();
        Map<Integer, String> proposals = ProposalManager.getProposals();
        StringBuilder builder = new StringBuilder(100);
        if (predictRes == 0) {//窦性
            showNormalResult(proposal, proposals, builder);
        } else if (predictRes == 1) {//房早
            showAtrialResult(proposal, proposals, builder);
        } else if (predictRes == 2) {//室早
            showVentricularResult(proposal, proposals, builder);
        } else if (predictRes == 3) {//房颤
            showAtrialFibrillationResult(proposal, proposals, builder);
        } else if (predictRes == 4) {//判定为不确定（高）
            showUnsureHighResult(proposal, predictRes, proposals, builder);
        } else if (predictRes == 5) {//判定为不确定（低）
            showUnsureLowResult(proposal, proposals, builder);
        } else if (predictRes == 6) {//判定为不确定
            // Codes 6 and 7 share showUnsureResult and reach its generic unsure headline and
            // proposal7001 fallback.
            showUnsureResult(proposal, predictRes, proposals, builder);
        } else if (predictRes == 7) {//判定为不确定
            showUnsureResult(proposal, predictRes, proposals, builder);
        } else if (predictRes == 8) {//判定为不确定（高）
            showUnsureHighResult(proposal, predictRes, proposals, builder);
        }

        // Runs after every branch, so it replaces any text set on mTvThisNotException earlier,
        // such as setNormalStyle's heart_rate_advice_1. A predictRes outside 0 to 8 leaves builder
        // empty and clears the text while keeping the layout's default colours.
        setViewText(mTvThisNotException, builder);
    }

    /**
     * 用户反馈的症状
     *
     * @param from
     */
    private void initSymptomsReported(int from) {
        symptomOptions = this.getResources().getStringArray(R.array.ecg_select_symptoms);
        // A fresh empty list on every call; for source 0 it stays empty until the user adds
        // symptoms through the selector.
        symptomsReported = new ArrayList<String>(0);

        // Cleared first because refreshSymptomsView only appends rows.
        mTlSymptomsReported.removeAllViews();

        String symptomsReporteds = detectResult.getSymptomsReporteds();
        // Only the history page (source 1) shows stored symptoms. It also hides the add-symptoms
        // row and relabels the retest button.
        if (from == 1) {
            if (!TextUtils.isEmpty(symptomsReporteds)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // Stored symptoms are a JSON array of strings; the null check keeps the list empty
                // when parsing yields null.
                List<String> json = GsonProvider.getGson().fromJson(symptomsReporteds, type);
                if (json != null) {
                    symptomsReported.addAll(json);
                }
            }
            sortSymptoms(symptomsReported);

            Logger.debug(className, "mSymptomsReporteds:" + GsonProvider.getGson().toJson(symptomsReported));
            refreshSymptomsView();

            mLlAddSymptoms.setVisibility(View.GONE);
            mBtnAgain.setText(getString(R.string.check_again));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_measurement_result_v2;
    }


    @Override
    protected void onDestroy() {
        Logger.info(className, "onDestroy 上传ecg数据");
        // Runs before super.onDestroy, so a page closed any other way still syncs once if it came
        // from a measurement.
        uploadData();
        super.onDestroy();
    }

    /**
     * Syncs only when fromSource is 0 and nothing was synced yet. For example, close then destroy
     * syncs once, and a source-1 page never syncs.
     */
    private void uploadData() {
        Logger.info(className, "upload mIsUpload：" + isUploaded + ", mFrom:" + fromSource);
        if (!isUploaded) {
            if (fromSource == 0) {
                EcgDetectDataSynManager.getInstance().synData();
                isUploaded = true;
            }
        }
    }


    /**
     * Each id is tested with its own if. Since a view has one id, at most one branch runs per
     * click.
     */
    @OnClick({R.id.ll_add_symptoms, R.id.btn_view_report, R.id.btn_again, R.id.img_home_quit_project_v2
            , R.id.btn_view_consultation, R.id.iv_close, R.id.iv_heart_result_about, R.id.btn_return})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view, as judged by ClickFilter, are dropped before any
        // action.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_add_symptoms) {//添加症状
            showSymptomSelector();
        }

        if (id == R.id.btn_again) {
            //点击【再检一次】按钮进入心电检测/心率检测
            if (AppStateManager.isDeviceConnected()) {
                // An ECG-capable device opens the ECG test; any other connected device logs an RRI
                // event and opens the heart-rate test instead.
                if (EcgUtils.isSupportEcg(DeviceStateKeeper.getDeviceInfo())) {
                    ActivityLauncher.startActivityOfClass(this, EcgDetectingActivity.class);
                } else {
                    EventReporterImpl.getInstance().reportRriMeasure();
                    ActivityLauncher.startActivityOfClass(this, RRIHeartRateActivity.class);
                }

                // Syncs before finishing; the isUploaded flag keeps the later onDestroy call from
                // syncing again.
                uploadData();
                finish();
            } else {
                DialogFactory.showDeviceUnconnectedDialog(EcgMeasurementResultActivityV2.this);
            }
        }

        if (id == R.id.btn_view_report) {
            //查看心电报告
            if (detectResult == null || CollectionUtils.isEmpty(detectResult.getEcgDrawData())) {
                showNoDrawDataToast();
                return;
            }

            Bundle bundle = new Bundle();
            // Here the time is passed as a String under ecg_heart_rate_time, while the analysis
            // report below passes the same key as a long; each receiver reads its own type.
            bundle.putString("ecg_heart_rate_time", "" + detectResult.getTime());
            bundle.putString("key_uniqueid", uniqueId);
            ActivityLauncher.startActivityWithBundle(this, EcgResultDetailActivity.class, bundle);
        }

        if (id == R.id.img_home_quit_project_v2) {
            //心电报告解读
            if (detectResult == null || CollectionUtils.isEmpty(detectResult.getEcgDrawData())) {
                showNoDrawDataToast();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("ecg_heart_rate_time", detectResult.getTime());
            bundle.putString("key_uniqueid", uniqueId);
            ActivityLauncher.startActivityWithBundle(getViewContext(), EcgAnalysisReportActivity.class, bundle);
        }

        if (id == R.id.btn_view_consultation) {
            // The consultation page URL is HeartConfig.mafaHomeUrl followed directly by the
            // registered id.
            MedicalReservationActivity.start(this, R.string.found_title_treatment,
                    new StringBuilder(0).append(HeartConfig.mafaHomeUrl).append(RegisterPrefs.getMafaId()).toString());
        }

        if (id == R.id.iv_close) {
            uploadData();
            finish();
        }

        if (id == R.id.iv_heart_result_about) {
            // Passes predictRes so the about page can explain this result type; detectResult must
            // already be loaded.
            ActivityLauncher.startActivityWithSerializable(this, EcgMeasureRstAboutActivity.class, detectResult.getPredictRes());
        }
        if (id == R.id.btn_return) {
            // Finishes without calling uploadData directly; onDestroy still calls it.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Syncs before the default back handling finishes the activity.
        uploadData();
        super.onBackPressed();
    }

    /**
     * 选择症状弹框
     */
    private void showSymptomSelector() {
        // The dialog is seeded with all options and the currently reported symptoms. Its click
        // listener replaces the list with the selection, stores it as JSON in detectResult and
        // marks the record with isupload 0. It then saves the record through
        // EcgDetectResultManager and redraws the table.
        SelectSymptomsFragment fragment = new SelectSymptomsFragment();
        fragment.setSymptoms(symptomOptions);
        fragment.addSelectedSymptoms(symptomsReported);
        fragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                symptomsReported = fragment.getSelectedSymptoms();
                sortSymptoms(symptomsReported);

                Logger.debug(className, "mSymptomsReporteds:" + GsonProvider.getGson().toJson(symptomsReported));

                // detectResult must be non-null here; the symptom list is stored on it as a JSON
                // array.
                detectResult.setSymptomsReporteds(GsonProvider.getGson().toJson(symptomsReported));
                detectResult.setIsupload((byte) 0);

                //保存检测结果
                EcgDetectResultManager.getInstance().save(detectResult.getEcgDetectResultBean(), null);
                Logger.info(className, "添加症状");
                // Cleared before redrawing because refreshSymptomsView only adds rows.
                mTlSymptomsReported.removeAllViews();
                refreshSymptomsView();

            }
        });
        fragment.show(getSupportFragmentManager(), className);
    }

    //先根据内容排序，再根据字数排序
    private void sortSymptoms(List<String> list) {
        // Collections.sort is stable, so the second sort by length keeps the alphabetical order
        // among equal lengths. For example, ["cc","b","aa"] becomes ["aa","b","cc"] and then
        // ["b","aa","cc"].
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // String lengths are non-negative ints, so this difference cannot overflow.
                return o1.length() - o2.length();
            }
        });
    }

    /**
     * Lays the symptoms out column by column in a three-column table. The row count is n/3 rounded
     * up, and the first remainders columns each hold one extra item. It only appends rows, so
     * callers clear the table first.
     */
    private void refreshSymptomsView() {
        // Example: 7 symptoms give 7/3 = 2 rows plus 1 for the remainder of 1, so 3 rows.
        int row = symptomsReported.size() / 3;
        int remainders = symptomsReported.size() % 3;
        if (remainders > 0) {
            row++;
        }
        // No rows means an empty list, so the label switches to the unreported text.
        if (row == 0) {
            tvSymptomsReported.setText(getString(R.string.ecg_symptoms_unreported));
        } else {
            tvSymptomsReported.setText(getString(R.string.symptoms_reported));
        }

        Logger.debug(className, "row:" + row + ", width:" + getWindowManager().getDefaultDisplay().getWidth());
        for (int i = 0; i < row; i++) {
            mTlSymptomsReported.getWidth();
            TableRow tableRow = new TableRow(getApplicationContext());
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);

            for (int j = 0; j < 3; j++) {
                int index = 0;
                // With remainders 1, columns after the first are one item shorter, hence the
                // subtraction of j - 1. For 7 items this gives rows [0,3,5], [1,4,6] and [2], so
                // the columns hold 0 to 2, 3 to 4 and 5 to 6.
                if (remainders > 0 && j > remainders) {
                    index = j * row + i - (j - 1) * 1;//后面的数组减1
                } else if (remainders > 0 && i + 1 == row) {//最后一行不足3个时提前结束
                    if (j >= remainders) {
                        break;
                    }
                    index = j * row + i;//前面连续
                } else {
                    index = j * row + i;
                }
                Logger.debug(className, "index：" + index + ", remainders:" + remainders + ", j:" + j + ", i:" + i);

                // An index past the list logs a warning and ends that row rather than throwing.
                if (index < symptomsReported.size()) {
                    View symptomsReportedView = getSymptomsReportedView(symptomsReported.get(index));
                    tableRow.addView(symptomsReportedView);
                } else {
                    Logger.warn(className, "计算数组下标错误，index：" + index + ", remainders:" + remainders + ", j:" + j + ", size:" + symptomsReported.size());
                    break;
                }
            }
            TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            mTlSymptomsReported.addView(tableRow, rowParams);
        }
    }

    /**
     * Builds one table cell: a TextView a third of the usable width, with a gray dot to the left
     * of the text.
     */
    private View getSymptomsReportedView(String symptom) {
        // Width is the screen width minus 32dp, split three ways. For example, 1080px with 32dp at
        // density 3 (96px) gives (1080 - 96) / 3 = 328px.
        int width = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dipToPx(this, 32)) / 3;
        Logger.debug(className, "getSymptomsReportedView:" + symptom + ", width:" + width);
        TextView tvSymptoms = new TextView(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
        tvSymptoms.setLayoutParams(layoutParams);

        int point = DensityUtils.dipToPx(this, 6);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_gray_point);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSymptoms.setCompoundDrawables(drawable, null, null, null);
        tvSymptoms.setCompoundDrawablePadding(point);

        tvSymptoms.setText(symptom);
        tvSymptoms.setTextColor(getResources().getColor(R.color.colorGray6));
        tvSymptoms.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return tvSymptoms;
    }

    /**
     * Premature ventricular beat result: a high-severity style, the clickable phone advice, the
     * service-time note, and proposal801 when no mapped advice exists.
     */
    private void showVentricularResult(int proposal, Map<Integer, String> proposals, StringBuilder builder) {
        mTvCheckData.setText(getString(R.string.support_ecg_ventricular_premature_beat));
        // Consultation is offered only when the premature-beat flag equals 3 and the page is not
        // showing a stored record.
        if (3 == UserFlagManager.getInstance().getPrematureStatus() && TextUtils.isEmpty(uniqueId)) {
            mBtnViewConsultation.setVisibility(View.VISIBLE);
        } else {
            mBtnViewConsultation.setVisibility(View.GONE);
        }
        setAdviceLink();

        // The service-time note is shown for the premature-beat and fibrillation results and
        // hidden for the unsure ones.
        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.VISIBLE);

        setPremHighStyle();

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal801));
        } else {
            builder.append(proposals.get(proposal));
        }
    }

    /**
     * Applies the high-severity background and button shapes to the page.
     */
    private void setPremHighStyle() {
        mIvBg.setImageResource(R.drawable.bg_result_prem_high);
        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_prem_high);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_prem_high);
    }

    /**
     * Premature atrial beat result: the same flow as the ventricular one, with the mid-severity
     * style and proposal501 as the fallback advice.
     */
    private void showAtrialResult(int proposal, Map<Integer, String> proposals, StringBuilder builder) {
        mTvCheckData.setText(getString(R.string.support_ecg_atrial_premature_beat));
        if (3 == UserFlagManager.getInstance().getPrematureStatus() && TextUtils.isEmpty(uniqueId)) {
            mBtnViewConsultation.setVisibility(View.VISIBLE);
        } else {
            mBtnViewConsultation.setVisibility(View.GONE);
        }
        setAdviceLink();

        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.VISIBLE);

        setPremMidStyle();

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal501));
        } else {
            builder.append(proposals.get(proposal));
        }
    }

    private void setPremMidStyle() {
        mIvBg.setImageResource(R.drawable.bg_result_prem_mid);
        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_prem_mid);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_prem_mid);
    }

    /**
     * Sinus rhythm result: shows the advice view, hides consultation, uses proposal103 as the
     * fallback advice and applies the green style.
     */
    private void showNormalResult(int proposal, Map<Integer, String> proposals, StringBuilder builder) {
        //normal
        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);
        mBtnViewConsultation.setVisibility(View.GONE);

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal103));
        } else {
            builder.append(proposals.get(proposal));
        }

        setNormalStyle();
    }

    /**
     * Fallback is needed when the code is 0, the map is missing, or the code is not a key. For
     * example, proposal 12 with no entry 12 falls back.
     */
    private boolean isNoAdvice(int proposal, Map<Integer, String> proposals) {
        return proposal == 0 || proposals == null || !proposals.containsKey(proposal);
    }

    /**
     * Sets the headline, background and button shapes for a normal result; its mTvThisNotException
     * text is later replaced by showResultByType.
     */
    private void setNormalStyle() {
        mTvCheckData.setText(getString(R.string.support_ecg_sinus_rhythm));
        mTvThisNotException.setText(getString(R.string.heart_rate_advice_1));
        mIvBg.setImageResource(R.drawable.bg_green_result);
        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_not_exception);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_not_exception);
    }

    private void setViewText(TextView textView, StringBuilder builder) {
        // Shows the accumulated advice text.
        textView.setText(builder.toString());
    }

    private void setAdviceLink() {
        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);
        mTvThisNotExceptionAdvice.setTextColor(getResources().getColor(R.color.bg_white));
        // The string must have at least 5 characters. Both the span and the dialled number take
        // everything from index 5 to the end.
        final String text = getString(R.string.tv_home_content4);
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppInfo.dial(getContext(), text.substring(5));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so only the link colour is changed and the default
                // underline is not applied.
                ds.setColor(getResources().getColor(R.color.colorBlue));
            }
        };
        spannableString.setSpan(clickableSpan, 5, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvThisNotExceptionAdvice.setText(spannableString);
        mTvThisNotExceptionAdvice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mTvThisNotExceptionAdvice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Atrial fibrillation result: red style, the phone advice, the service-time note, and
     * proposal18 as the fallback advice.
     */
    private void showAtrialFibrillationResult(int proposal, Map<Integer, String> proposals, StringBuilder builder) {
        mTvCheckData.setText(getString(R.string.support_ecg_atrial_fibrillation));
        // With no else branch, a stored record keeps the visibility onComplete gave the button,
        // which is hidden.
        if (TextUtils.isEmpty(uniqueId)) {
            mBtnViewConsultation.setVisibility(View.VISIBLE);
        }
        setAdviceLink();

        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.VISIBLE);

        setAtrialStyle();

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal18));
        } else {
            builder.append(proposals.get(proposal));
        }
    }

    private void setAtrialStyle() {
        mIvBg.setImageResource(R.drawable.bg_red_result);
        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_atrial);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_atrial);
    }

    /**
     * Unsure-high result for codes 4 and 8: code 8 gets the alternate headline, and both use the
     * yellow style and proposal9.
     */
    private void showUnsureHighResult(int proposal, int predictRes, Map<Integer, String> proposals, StringBuilder builder) {
        if (predictRes == 8) {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high_2));
        } else {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high));
        }
        mBtnViewConsultation.setVisibility(View.GONE);

        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.GONE);

        setYellowStyle();

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal9));
        } else {
            builder.append(proposals.get(proposal));
        }
    }

    /**
     * Applies the yellow background and button shapes used by the unsure-high and unsure-low
     * results.
     */
    private void setYellowStyle() {
        mIvBg.setImageResource(R.drawable.bg_yellow_result_ecg);
        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_yellow_ecg);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_yellow_ecg);
    }

    /**
     * Unsure-low result: same layout as unsure-high, with the low headline.
     */
    private void showUnsureLowResult(int proposal, Map<Integer, String> proposals, StringBuilder builder) {
        mTvCheckData.setText(getString(R.string.support_ecg_unsure_low));
        mBtnViewConsultation.setVisibility(View.GONE);

        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.GONE);

        setYellowStyle();

        if (isNoAdvice(proposal, proposals)) {
            builder.append(getString(R.string.proposal9));
        } else {
            builder.append(proposals.get(proposal));
        }
    }

    /**
     * Generic unsure result with the blue background. The headline and fallback advice depend on
     * predictRes: 4 and 5 keep the high or low wording and proposal9, and any other code gets the
     * generic text and proposal7001.
     */
    private void showUnsureResult(int proposal, int predictRes, Map<Integer, String> proposals, StringBuilder builder) {
        if (predictRes == 4) {//判定为不确定（高）
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high));
        } else if (predictRes == 5) {//判定为不确定（低）
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_low));
        } else {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure));
        }
        mBtnViewConsultation.setVisibility(View.GONE);

        View view = findViewById(R.id.tv_result_service_time);
        view.setVisibility(View.GONE);

        mIvBg.setImageResource(R.drawable.bg_blue_result);

        if (isNoAdvice(proposal, proposals)) {
            if (predictRes == 4 || predictRes == 5) {
                builder.append(getString(R.string.proposal9));
            } else {
                builder.append(getString(R.string.proposal7001));
            }
        } else {
            builder.append(proposals.get(proposal));
        }

        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);

        mBtnViewReport.setBackgroundResource(R.drawable.shape_btn_ecg_not_sure);
        mBtnReturn.setBackgroundResource(R.drawable.shape_btn_ecg_not_sure);
    }


    @Override
    public void showDetectResult(EcgDetectResultDrawBean result) {
        // Cleared before the null check, so a null result still ends the loading state.
        isLoadingDrawData = false;

        if (result == null) {
            return;
        }
        Logger.info(className, "onGetEcgResultSuccess time:" + result.getTime());
        detectResult = result;


        // setupViews runs before measureTime is assigned and only reads the stored record.
        setupViews(fromSource);
        setupEcgView(result);
        measureTime = result.getTime();
        String timeText = TimeUtils.formatTime(measureTime, "yyyy/MM/dd HH:mm");
        mTvCheckTime.setText(timeText);

        // The filtered fetch happens at most once per page, and only for a measurement without a
        // unique id that came back without waveform points. It uses an empty id and the record's
        // time.
        if (CollectionUtils.isEmpty(result.getEcgDrawData()) && !hasRequestedDrawData && TextUtils.isEmpty(uniqueId)) {
            mIvLoadFilterData.playAnimation();
            mIvLoadFilterData.setVisibility(View.VISIBLE);
            hasRequestedDrawData = true;

            isLoadingDrawData = true;
            presenter.loadFilteredEcgAt("", result.getTime());
        } else if (!CollectionUtils.isEmpty(result.getEcgDrawData()) || hasRequestedDrawData || !TextUtils.isEmpty(uniqueId)) {
            mIvLoadFilterData.cancelAnimation();
            mIvLoadFilterData.setVisibility(View.GONE);
        }
    }

    /**
     * clear() runs before setData so points from an earlier record are not kept. The range comes
     * from EcgUtils.getRange over the same points.
     */
    private void setupEcgView(EcgDetectResultDrawBean result) {
        ecgResultView.clear();
        ecgResultView.setData(result.getEcgDrawData(), EcgUtils.getRange(result.getEcgDrawData()));
        ecgResultView.setTime(result.getTime());
        ecgResultView.setUniqueId(uniqueId);
        // A tap on the waveform opens the same detail page as the view-report button, under the
        // same draw-data guard.
        ecgResultView.setClickRunnable(new Runnable() {
            @Override
            public void run() {
                if (detectResult != null && !CollectionUtils.isEmpty(detectResult.getEcgDrawData())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ecg_heart_rate_time", "" + detectResult.getTime());
                    bundle.putString("key_uniqueid", uniqueId);
                    ActivityLauncher.startActivityWithBundle(EcgMeasurementResultActivityV2.this, EcgResultDetailActivity.class, bundle);
                } else {
                    showNoDrawDataToast();
                }
            }
        });
    }

    private void showNoDrawDataToast() {
        // The message depends on whether the filtered-data request is still outstanding.
        if (!isLoadingDrawData) {
            ToastUtils.showLong(R.string.not_draw_data);
        } else {
            ToastUtils.showLong(R.string.downloading_draw_data);
        }
    }

    @Override
    public void onError(ApiResponse obj) {
        // A failed load ends the loading state, so later taps report missing data instead of
        // downloading.
        isLoadingDrawData = false;
        mIvLoadFilterData.cancelAnimation();
        mIvLoadFilterData.setVisibility(View.GONE);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

}
