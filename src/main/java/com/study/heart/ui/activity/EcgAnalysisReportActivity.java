/*
 * Renders one ECG result as a report in two layouts, a regular one and a large one, and shares the
 * large one as an image. onCreate chooses which result to load from the intent, asks
 * EcgResultPresenter for it, fills the header fields and shows a loading indicator. The presenter
 * answers through showDetectResult or onError, and both post their work 500 ms later on a
 * main-looper handler. A result fills both layouts with the same time, verdict, average heart
 * rate, advice, symptoms and up to three ECG strips. The share button checks storage permission,
 * captures the large layout as a bitmap, saves it on a worker thread and shares the file from the
 * main thread.
 */
package com.study.heart.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.study.common.http.ApiResponse;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.ClickFilter;
import com.study.common.util.CollectionUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.EcgUtils;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.questionnaire.RiskScoreCalculator;
import com.study.heart.presenter.impl.EcgResultPresenter;
import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.ui.view.ECGAnalysisLargeReportView;
import com.study.heart.ui.view.ECGAnalysisReportView;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.ImageFileUtil;
import com.study.heart.util.ShareUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EcgAnalysisReportActivity extends BaseActivity implements EcgDetectResultDrawView {
    @BindView(R.id.view_ecg_1)
    ECGAnalysisReportView mEcgView1;
    @BindView(R.id.view_ecg_2)
    ECGAnalysisReportView mEcgView2;
    @BindView(R.id.view_ecg_3)
    ECGAnalysisReportView mEcgView3;

    /**
     * The large views mirror the regular ones; every fill method writes both sets with the same
     * data.
     */
    @BindView(R.id.view_ecg_1_large)
    ECGAnalysisLargeReportView mEcgView1Large;
    @BindView(R.id.view_ecg_2_large)
    ECGAnalysisLargeReportView mEcgView2Large;
    @BindView(R.id.view_ecg_3_large)
    ECGAnalysisLargeReportView mEcgView3Large;

    @BindView(R.id.tv_name_large)
    TextView mTvNameLarge;
    @BindView(R.id.tv_sex_large)
    TextView mTvSexLarge;
    @BindView(R.id.tv_age_large)
    TextView mTvAgeLarge;
    @BindView(R.id.tv_concern_large)
    TextView mTvConcernLarge;
    @BindView(R.id.tv_record_time_large)
    TextView mTvRecordTimeLarge;
    @BindView(R.id.tv_result_large)
    TextView mTvResultLarge;
    @BindView(R.id.tv_avg_hr_large)
    TextView mTvAvgHrLarge;
    @BindView(R.id.tv_suggest_large)
    TextView mTvSuggestLarge;
    @BindView(R.id.tv_symptoms_large)
    TextView mTvSymptomsLarge;
    @BindView(R.id.tv_symptoms_reported_large)
    TextView mTvSymptomsReportedLarge;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_concern)
    TextView mTvConcern;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_avg_hr)
    TextView mTvAvgHr;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_symptoms)
    TextView mTvSymptoms;
    @BindView(R.id.tv_symptoms_reported)
    TextView mTvSymptomsReported;

    /**
     * Both user-info blocks are hidden when the report belongs to a concern, that is, when
     * uniqueId is set.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.ll_pdf_report)
    LinearLayout mLlPdfReport;
    /**
     * createPic captures the large report through findViewById with the same id, not through this
     * field.
     */
    @BindView(R.id.ll_pdf_report_large)
    LinearLayout mLlPdfReportLarge;
    @BindView(R.id.ll_user_info_large)
    LinearLayout mLlUserInfoLarge;

    private EcgResultPresenter presenter;
    /**
     * Assigned for every result shown; nothing else in this class reads it.
     */
    private EcgDetectResultDrawBean reportBean;
    /**
     * Non-empty when the report belongs to a concern; onComplete uses it to choose the header.
     */
    private String uniqueId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_analysis_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.preview));

        presenter = new EcgResultPresenter();
        addLifecycleTask(presenter);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                // getLong returns 0 when the key is absent.
                long ecgHeartRateId = bundle.getLong("ecg_heart_rate_time");
                uniqueId = bundle.getString("key_uniqueid");
                presenter.loadEcgResultAt(uniqueId, ecgHeartRateId);
            } else {
                // With no bundle, or no intent, the latest result is loaded instead.
                presenter.loadLatestEcgResult();
            }
        } else {
            presenter.loadLatestEcgResult();
        }

        // Must run after uniqueId is read from the bundle, because onComplete branches on it.
        onComplete();
        // The indicator stays until showDetectResult or onError dismisses it.
        showLoading();
    }

    /**
     * For the user's own report, the header shows the name, sex and an age computed from the birth
     * date from UserInfoKeeper. For a concern's report, the user info is hidden and a concern line
     * shows the mark name in the concern_name format.
     */
    private void onComplete() {
        if (TextUtils.isEmpty(uniqueId)) {
            mTvName.setText(getUserName());
            mTvSex.setText(getSexText(UserInfoKeeper.getSex()));
            // Concatenating with an empty string turns the computed age into text before it is
            // passed to setText.
            mTvAge.setText("" + RiskScoreCalculator.calculateAge(UserInfoKeeper.getBirthDate()));

            //Large report view
            mTvNameLarge.setText(getUserName());
            mTvSexLarge.setText(getSexText(UserInfoKeeper.getSex()));
            mTvAgeLarge.setText("" + RiskScoreCalculator.calculateAge(UserInfoKeeper.getBirthDate()));
        } else {
            mLlUserInfo.setVisibility(View.GONE);
            mLlUserInfoLarge.setVisibility(View.GONE);

            mTvConcern.setVisibility(View.VISIBLE);
            mTvConcernLarge.setVisibility(View.VISIBLE);

            String text = String.format(getString(R.string.concern_name), getConcernMarkName());
            mTvConcern.setText(text);
            mTvConcernLarge.setText(text);
        }
    }

    private String getUserName() {
        String username = UserInfoKeeper.getUsername();
        if (TextUtils.isEmpty(username)) {
            return getString(R.string.default_nick_name);
        }
        return username;
    }

    /**
     * A linear search of the concern list by uniqueId, where the first match wins; with no match,
     * the returned "" leaves an empty name in the formatted text.
     */
    private String getConcernMarkName() {
        List<MyConcernBean> concernList = ConcernManager.getInstance().getMyConcerns();
        for (MyConcernBean bean : concernList) {
            if (TextUtils.equals(uniqueId, bean.getUniqueId())) {
                return bean.getMarkName();
            }
        }
        return "";
    }

    /**
     * Only 0 maps to female; every other value, including unexpected ones, shows male.
     */
    private String getSexText(int sex) {
        if (sex == 0) {
            return getString(R.string.female);
        }
        return getString(R.string.male);
    }


    @OnClick({R.id.tv_go_share})
    public void onViewClicked(View view) {
        // The click is handled only when isRepeatedClick returns false.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }

        if (view.getId() == R.id.tv_go_share) {
            createPic();
        }
    }

    /**
     * Both storage permissions are checked together, and the same array is passed to the request.
     */
    private static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Request code 10001 matches the one passed to requestPermissions, so once permission is
     * granted, createPic runs again without another tap.
     */
    @AfterPermissionGranted(10001)
    private void createPic() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // The loading indicator is hidden while the view is captured and shown again while the
            // file is written.
            dismissLoading();
            // The large layout is captured, not the regular one.
            Bitmap reportViewBitmap = BitmapUtil.getInstance(this).captureView(findViewById(R.id.ll_pdf_report_large));
            showLoading();
            saveAndShareBitmap(reportViewBitmap);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.needPermission), 10001, permissions);
        }
    }

    /**
     * Writes the file on ThreadPoolManager under a path from ImageFileUtil.createPath, then goes
     * back through the main-looper handler to dismiss loading and share the file.
     */
    private void saveAndShareBitmap(Bitmap bitmap) {
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                String path = ImageFileUtil.createPath("MyBitmap");
                ImageFileUtil.saveBitmap(path, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        File file = new File(path);
                        ShareUtils.shareImageFile(EcgAnalysisReportActivity.this, file);
                    }
                });
            }
        });
    }

    @Override
    public void showDetectResult(final EcgDetectResultDrawBean bean) {
        // Results and errors both wait 500 ms before updating the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                reportBean = bean;

                fillReportView(reportBean);
                fillLargeReportView(reportBean);
            }
        }, 500);
    }

    private void fillReportView(EcgDetectResultDrawBean bean) {
        // Returns without filling anything when the bound record-time field is null.
        if (mTvRecordTime == null) {
            return;
        }
        mTvRecordTime.setText(TimeUtils.formatTime(bean.getTime(), "yyyy-MM-dd HH:mm"));

        mTvResult.setText(EcgUtils.getResultCodeText(bean.getPredictRes()));
        mTvResult.setTextColor(EcgUtils.getResultColor(bean.getPredictRes()));

        String text = String.format(getString(R.string.avg_hr_bpm), bean.getHeartRate());
        mTvAvgHr.setText(text);
        mTvSuggest.setText(EcgUtils.
                getEcgResult(bean.getPredictRes(), bean.getHeartRate(), bean.getProposal()));

        // A non-empty symptom list goes to mTvSymptomsReported; otherwise mTvSymptoms shows
        // not_add_symptoms.
        String symptoms = getSymptomsText(bean);
        if (!TextUtils.isEmpty(symptoms)) {
            mTvSymptomsReported.setText(symptoms);
        } else {
            mTvSymptoms.setText(R.string.not_add_symptoms);
        }

        //draw view
        drawEcgViews(bean);
    }

    /**
     * Splits the samples into fixed slices: 0 to 5000, 5000 to 10000, and 10000 to the end,
     * labelled with start seconds 0, 10 and 20. Every slice uses getRange over the whole list, so
     * all strips share one scale. For example, 12000 samples give 5000, 5000 and 2000. 8000
     * samples draw only the first strip, and exactly 5000 draw none, because each check is a
     * strict greater-than.
     */
    private void drawEcgViews(EcgDetectResultDrawBean bean) {
        List<Double> ecgData = bean.getEcgDrawData();
        if (ecgData.size() > 5000) {
            mEcgView1.setStartSecond(0);
            // Each strip is cleared before its new data is set.
            mEcgView1.clear();

            List<Double> subList = ecgData.subList(0, 5000);
            mEcgView1.setData(subList, EcgUtils.getRange(ecgData));
        }

        if (ecgData.size() > 10000) {
            mEcgView2.setStartSecond(10);
            mEcgView2.clear();
            List<Double> subList = ecgData.subList(5000, 10000);
            mEcgView2.setData(subList, EcgUtils.getRange(ecgData));
        }

        if (ecgData.size() > 10000) {
            mEcgView3.setStartSecond(20);
            mEcgView3.clear();
            List<Double> subList = ecgData.subList(10000, ecgData.size());
            mEcgView3.setData(subList, EcgUtils.getRange(ecgData));
        }
    }

    /**
     * Parses a JSON array of strings and joins it with "、", then drops the trailing separator. For
     * example, ["a","b"] becomes "a、b、" and then "a、b". An empty field or an empty list gives "".
     */
    private String getSymptomsText(EcgDetectResultDrawBean bean) {
        String text = "";
        if (!TextUtils.isEmpty(bean.getSymptomsReporteds())) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = GsonProvider.getGson().fromJson(bean.getSymptomsReporteds(), type);
            if (!CollectionUtils.isEmpty(list)) {
                StringBuffer reportedBuffer = new StringBuffer(0);
                for (String str : list) {
                    reportedBuffer.append(str);
                    reportedBuffer.append("、");
                }

                text = reportedBuffer.toString();
                text = text.substring(0, text.length() - 1);
            }

        }
        return text;
    }

    /**
     * Bound to the main looper, so posts from the worker thread in saveAndShareBitmap run on the
     * UI thread; it is a field initializer, so it exists before onCreate runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Same steps as fillReportView, applied to the large-layout fields.
     */
    private void fillLargeReportView(EcgDetectResultDrawBean bean) {
        if (mTvRecordTimeLarge == null) {
            return;
        }

        mTvRecordTimeLarge.setText(TimeUtils.formatTime(bean.getTime(), "yyyy-MM-dd HH:mm"));

        mTvResultLarge.setText(EcgUtils.getResultCodeText(bean.getPredictRes()));
        mTvResultLarge.setTextColor(EcgUtils.getResultColor(bean.getPredictRes()));

        String text = String.format(getString(R.string.avg_hr_bpm), bean.getHeartRate());
        mTvAvgHrLarge.setText(text);
        mTvSuggestLarge.setText(EcgUtils.
                getEcgResult(bean.getPredictRes(), bean.getHeartRate(), bean.getProposal()));

        String symptoms = getSymptomsText(bean);
        if (!TextUtils.isEmpty(symptoms)) {
            mTvSymptomsReportedLarge.setText(symptoms);
        } else {
            mTvSymptomsLarge.setText(R.string.not_add_symptoms);
        }

        //draw view
        drawLargeEcgViews(bean);
    }

    /**
     * Uses the same three slices and shared range as drawEcgViews, applied to the large strips.
     */
    private void drawLargeEcgViews(EcgDetectResultDrawBean bean) {
        List<Double> ecgData = bean.getEcgDrawData();
        if (ecgData.size() > 5000) {
            mEcgView1Large.setStartSecond(0);
            mEcgView1Large.clear();

            List<Double> subList = ecgData.subList(0, 5000);
            mEcgView1Large.setData(subList, EcgUtils.getRange(ecgData));
        }

        if (ecgData.size() > 10000) {
            mEcgView2Large.setStartSecond(10);
            mEcgView2Large.clear();
            List<Double> subList = ecgData.subList(5000, 10000);
            mEcgView2Large.setData(subList, EcgUtils.getRange(ecgData));
        }

        if (ecgData.size() > 10000) {
            mEcgView3Large.setStartSecond(20);
            mEcgView3Large.clear();
            List<Double> subList = ecgData.subList(10000, ecgData.size());
            mEcgView3Large.setData(subList, EcgUtils.getRange(ecgData));
        }
    }

    @Override
    public void onError(final ApiResponse response) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtils.showShort(response.getMsg());
            }
        }, 500);
    }
}
