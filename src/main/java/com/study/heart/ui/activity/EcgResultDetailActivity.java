/*
 * Shows one stored ECG detection result. onCreate reads a detection timestamp from the launching
 * intent, asks an EcgResultPresenter to load the result for it, and puts up a floating landscape
 * button. When showDetectResult receives a non-null EcgDetectResultDrawBean, it keeps the bean in
 * detectResult and runs fillReportData. That method writes the heart rate and time, picks the
 * label, background and advice text from the predicted result type, and splits the drawing samples
 * into six five-second traces. The report button does nothing until detectResult is set, while the
 * landscape button needs only the timestamp from the intent.
 */
package com.study.heart.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.EcgUtils;
import com.study.heart.manager.ProposalManager;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.presenter.impl.EcgResultPresenter;
import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.ui.view.ECGLandscapViewButton;
import com.study.heart.ui.view.ECGResultDetailView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.AppInfo;

import java.util.List;
import java.util.Map;

/**
 * 检测结果单页界面
 */
public class EcgResultDetailActivity extends BaseActivity implements EcgDetectResultDrawView {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_to_report)
    ImageView mIvToReport;
    @BindView(R.id.ll_bg_information)
    LinearLayout mLInfomation;
    @BindView(R.id.tv_avg_hate)
    TextView mTvAvgHate;
    @BindView(R.id.tv_check_data)
    TextView mTvCheckData;
    @BindView(R.id.tv_this_not_exception)
    TextView mTvThisNotException;
    @BindView(R.id.tv_this_not_exception_advice)
    TextView mTvThisNotExceptionAdvice;
    @BindView(R.id.tv_result_service_time)
    TextView mTvResultServiceTime;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;

    @BindView(R.id.tv_check_time_1)
    TextView mTvCheckTime1;
    @BindView(R.id.tv_check_time_2)
    TextView mTvCheckTime2;
    @BindView(R.id.tv_check_time_3)
    TextView mTvCheckTime3;
    @BindView(R.id.tv_check_time_4)
    TextView mTvCheckTime4;
    @BindView(R.id.tv_check_time_5)
    TextView mTvCheckTime5;
    @BindView(R.id.tv_check_time_6)
    TextView mTvCheckTime6;

    @BindView(R.id.ecg_view1)
    ECGResultDetailView mEcgView1;
    @BindView(R.id.ecg_view2)
    ECGResultDetailView mEcgView2;
    @BindView(R.id.ecg_view3)
    ECGResultDetailView mEcgView3;
    @BindView(R.id.ecg_view4)
    ECGResultDetailView mEcgView4;
    @BindView(R.id.ecg_view5)
    ECGResultDetailView mEcgView5;
    @BindView(R.id.ecg_view6)
    ECGResultDetailView mEcgView6;

    /**
     * Null until showDetectResult accepts a result; onViewClicked checks it before opening the
     * report, and fillReportData relies on it being set.
     */
    private EcgDetectResultDrawBean detectResult;

    private EcgResultPresenter presenter;

    /**
     * Detection timestamp as the raw string from the intent: parsed with Long.valueOf for the
     * load, but handed on unparsed by the landscape button.
     */
    private String heartRateTime;
    /**
     * Created at most once in onComplete and dismissed in onDestroy.
     */
    private ECGLandscapViewButton landscapeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_result_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must carry a bundle under "bundle" whose "ecg_heart_rate_time"
        // string parses as a long. A missing bundle fails here with NullPointerException, and an
        // unparsable string makes Long.valueOf throw NumberFormatException.
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        heartRateTime = mBundle.getString("ecg_heart_rate_time");

        presenter = new EcgResultPresenter();
        addLifecycleTask(presenter);
        // The views are filled only when showDetectResult later receives the loaded bean; until
        // then they keep their layout contents.
        presenter.loadEcgResultAt("", Long.valueOf(heartRateTime));
        onComplete();
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reuses an existing button, so a repeated call only shows it again and replaces its listener.
     * The listener opens EcgDetailActivity with the timestamp as a string and an empty
     * "key_uniqueid".
     */
    private void onComplete() {
        if (landscapeButton == null) {
            landscapeButton = new ECGLandscapViewButton(this);
        }
        landscapeButton.show();
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("ecg_heart_rate_time", heartRateTime);
                mBundle.putString("key_uniqueid", "");
                ActivityLauncher.startActivityWithBundle(EcgResultDetailActivity.this, EcgDetailActivity.class, mBundle);
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }


    /**
     * Maps the predicted type to one show*Result helper, which sets the label and background and
     * appends one advice line to sb. Types 4 and 8 share showUnsureHighResult, and types 6 and 7
     * share showUnsureResult. A type outside 0 to 8 appends nothing, so mTvThisNotException is set
     * to an empty string.
     */
    private void showResultAdvice() {
        int type = detectResult.getPredictRes();
        Logger.log(className, "type:" + type);
        int proposal = detectResult.getProposal();
        Map<Integer, String> proposals = ProposalManager.getProposals();
        StringBuilder sb = new StringBuilder(100);
        if (type == 0) {
            showNormalResult(proposal, proposals, sb);

        } else if (type == 1) {
            //房早
            showAtrialResult(proposal, proposals, sb);

        } else if (type == 2) {
            //室早
            showVentricularResult(proposal, proposals, sb);

        } else if (type == 3) {
            showAtrialFibrillationResult(proposal, proposals, sb);

        } else if (type == 4) {
            showUnsureHighResult(proposal, type, proposals, sb);

        } else if (type == 5) {
            //不确定
            showUnsureLowResult(proposal, proposals, sb);

        } else if (type == 6) {
            showUnsureResult(proposal, type, proposals, sb);

        } else if (type == 7) {
            showUnsureResult(proposal, type, proposals, sb);
        } else if (type == 8) {
            showUnsureHighResult(proposal, type, proposals, sb);
        }
        // Runs after the helper, so this text replaces anything the helper wrote to
        // mTvThisNotException directly, such as heart_rate_advice_1 from showSinusRhythm.
        setTextFromBuilder(mTvThisNotException, sb);
    }

    @OnClick({R.id.iv_to_report, R.id.iv_close})
    public void onViewClicked(View view) {
        // Returns early when ClickFilter reports the view as clicked again; this check sits on top
        // of the debouncing listener installed by the binding class.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }

        int vId = view.getId();
        if (vId == R.id.iv_to_report) {
            // Ignored until a result has arrived, since the report needs its time; unlike the
            // landscape button, this passes the time with putLong.
            if (detectResult == null) {
                return;
            }
            Bundle mBundleS = new Bundle();
            long time = detectResult.getTime();
            mBundleS.putLong("ecg_heart_rate_time", time);
            mBundleS.putString("key_uniqueid", "");
            ActivityLauncher.startActivityWithBundle(getViewContext(), EcgAnalysisReportActivity.class, mBundleS);

        }

        if (vId == R.id.iv_close) {
            finish();
        }

    }

    /**
     * Shares the prem_mid background with the atrial case, shows the dial link, and falls back to
     * proposal801 when the proposal code is missing.
     */
    private void showVentricularResult(int proposal, Map<Integer, String> proposals, StringBuilder sb) {
        //室早
        mTvCheckData.setText(getString(R.string.support_ecg_ventricular_premature_beat));
        showAdviceLink();
        mTvResultServiceTime.setVisibility(View.VISIBLE);
        setVentricularBackground();
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal801));
        } else {
            sb.append(proposals.get(proposal));
        }
    }

    private void setVentricularBackground() {
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_prem_mid);
    }

    private void showAtrialResult(int proposal, Map<Integer, String> proposals, StringBuilder sb) {
        //房早
        mTvCheckData.setText(getString(R.string.support_ecg_atrial_premature_beat));
        showAdviceLink();
        mTvResultServiceTime.setVisibility(View.VISIBLE);
        setAtrialBackground();
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal501));
        } else {
            sb.append(proposals.get(proposal));
        }
    }

    private void setAtrialBackground() {
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_prem_mid);
    }

    /**
     * Makes the advice view visible without calling showAdviceLink, so that view keeps whatever
     * text it already had; proposal103 is the fallback.
     */
    private void showNormalResult(int proposal, Map<Integer, String> proposals, StringBuilder sb) {
        //心律正常
        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal103));
        } else {
            sb.append(proposals.get(proposal));
        }
        showSinusRhythm();
    }

    /**
     * Treats a proposal code of 0, a null map, or a code absent from the map as missing. For
     * example, proposal 0 with any map gives true, so the caller appends its fallback string
     * resource instead of proposals.get(0).
     */
    private boolean isMissingProposal(int proposal, Map<Integer, String> proposals) {
        return proposal == 0 || proposals == null || !proposals.containsKey(proposal);
    }

    /**
     * Sets the sinus-rhythm label and the green background; the heart_rate_advice_1 text set here
     * is replaced when showResultAdvice finishes.
     */
    private void showSinusRhythm() {
        //窦性心律
        mTvCheckData.setText(getString(R.string.support_ecg_sinus_rhythm));
        mTvThisNotException.setText(getString(R.string.heart_rate_advice_1));
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_green);
    }

    private void setTextFromBuilder(TextView mTvThisNotException, StringBuilder sb) {
        mTvThisNotException.setText(sb.toString());
    }

    /**
     * Precondition: tv_home_content4 must have at least 5 characters, since both setSpan and
     * substring start at index 5. The characters from index 5 to the end become a clickable span
     * drawn in colorBlue, and a tap passes that same substring to AppInfo.dial. LinkMovementMethod
     * is what lets the TextView deliver taps to the ClickableSpan; without it, the span would not
     * react.
     */
    private void showAdviceLink() {
        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);
        mTvThisNotExceptionAdvice.setTextColor(getResources().getColor(R.color.bg_white));
        final String advice = getString(R.string.tv_home_content4);
        SpannableString spannableString = new SpannableString(advice);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置textview的文本颜色
                ds.setColor(getResources().getColor(R.color.colorBlue));
            }

            @Override
            public void onClick(View widget) {
                String phoneNumber = advice.substring(5);
                AppInfo.dial(getContext(), phoneNumber);
            }
        }, 5, advice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mTvThisNotExceptionAdvice.setText(spannableString);
        mTvThisNotExceptionAdvice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvThisNotExceptionAdvice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The only case that uses the red background; a missing proposal falls back to proposal18.
     */
    private void showAtrialFibrillationResult(int proposal, Map<Integer, String> proposals, StringBuilder sb) {
        //心房颤动
        mTvCheckData.setText(getString(R.string.support_ecg_atrial_fibrillation));
        showAdviceLink();
        mTvResultServiceTime.setVisibility(View.VISIBLE);
        setRedBackground();
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal18));
        } else {
            sb.append(proposals.get(proposal));
        }
    }

    private void setRedBackground() {
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_red);
    }

    /**
     * Type 8 gets support_ecg_unsure_high_2 and type 4 gets support_ecg_unsure_high; both use the
     * yellow background and fall back to proposal9.
     */
    private void showUnsureHighResult(int proposal, int type, Map<Integer, String> proposals, StringBuilder sb) {
        if (type == 8) {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high_2));
        } else {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high));
        }
        // findViewById returns the same view that is bound to mTvResultServiceTime, so after the
        // next line it ends up VISIBLE.
        findViewById(R.id.tv_result_service_time).setVisibility(View.GONE);
        mTvResultServiceTime.setVisibility(View.VISIBLE);
        setYellowBackground();
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal9));
        } else {
            sb.append(proposals.get(proposal));
        }
    }

    /**
     * Same yellow background and proposal9 fallback as showUnsureHighResult, but with the
     * support_ecg_unsure_low label.
     */
    private void showUnsureLowResult(int proposal, Map<Integer, String> proposals, StringBuilder sb) {
        //不确定-2
        mTvCheckData.setText(getString(R.string.support_ecg_unsure_low));
        findViewById(R.id.tv_result_service_time).setVisibility(View.GONE);
        mTvResultServiceTime.setVisibility(View.VISIBLE);
        setYellowBackground();
        if (isMissingProposal(proposal, proposals)) {
            sb.append(getString(R.string.proposal9));
        } else {
            sb.append(proposals.get(proposal));
        }
    }

    private void setYellowBackground() {
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_yellow_ecg);
    }

    /**
     * For types 6 and 7, the values showResultAdvice passes here, the label is support_ecg_unsure
     * and a missing proposal falls back to proposal7001. This is the only case with the blue
     * background, and it ends with the service-time view GONE.
     */
    private void showUnsureResult(int proposal, int type, Map<Integer, String> proposals, StringBuilder sb) {
        //不确定-1
        if (type == 4) {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_high));
        } else if (type == 5) {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure_low));
        } else {
            mTvCheckData.setText(getString(R.string.support_ecg_unsure));
        }
        mTvResultServiceTime.setVisibility(View.GONE);
        mLInfomation.setBackgroundResource(R.drawable.bg_gradient_blue);
        if (isMissingProposal(proposal, proposals)) {
            if (type == 4 || type == 5) {
                sb.append(getString(R.string.proposal9));
            } else {
                sb.append(getString(R.string.proposal7001));
            }
        } else {
            sb.append(proposals.get(proposal));
        }
        mTvThisNotExceptionAdvice.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the heart rate into avg_hr_bpm_v2 and the time as yyyy/MM/dd HH:mm. It then writes
     * the advice, labels the six traces, and fills them for seconds 0 to 30 in five-second steps.
     */
    private void fillReportData() {
        mTvAvgHate.setText(String.format(getString(R.string.avg_hr_bpm_v2), detectResult.getHeartRate()));

        String checkTime = TimeUtils.formatTime(detectResult.getTime(), "yyyy/MM/dd HH:mm");
        mTvCheckTime.setText(checkTime);

        showResultAdvice();
        String timeStr = getString(R.string.time_of_detect_data);
        //每隔5秒展示一个波形区域
        mTvCheckTime1.setText(String.format(timeStr, 0, 5));
        mTvCheckTime2.setText(String.format(timeStr, 5, 10));
        mTvCheckTime3.setText(String.format(timeStr, 10, 15));
        mTvCheckTime4.setText(String.format(timeStr, 15, 20));
        mTvCheckTime5.setText(String.format(timeStr, 20, 25));
        mTvCheckTime6.setText(String.format(timeStr, 25, 30));

        // All six segments read from this one list, so a shorter recording leaves the later views
        // unfilled. For example, 12000 samples fill views 1 to 4, whose end indices are 2500,
        // 5000, 7500 and 10000, but not view 5, which needs 12500.
        List<Double> mPoints = detectResult.getEcgDrawData();

        showEcgSegment(mEcgView1, mPoints, 0, 5);
        showEcgSegment(mEcgView2, mPoints, 5, 10);
        showEcgSegment(mEcgView3, mPoints, 10, 15);
        showEcgSegment(mEcgView4, mPoints, 15, 20);
        showEcgSegment(mEcgView5, mPoints, 20, 25);
        showEcgSegment(mEcgView6, mPoints, 25, 30);
    }

    /**
     * Draws samples from startSecond*500 up to, but not including, endSecond*500; for example,
     * seconds 5 to 10 take indices 2500 to 4999. If the list holds fewer than endSecond*500
     * samples, the view is left untouched rather than drawn partially.
     */
    private void showEcgSegment(ECGResultDetailView ecgView, List<Double> points, int startSecond, int endSecond) {
        int allSize = points.size();
        // 500 points per second
        int endIndex = endSecond * 500;
        if (allSize >= endIndex) {
            ecgView.setStartSecond(startSecond);
            ecgView.clear();
            List<Double> pointsPart = points.subList(startSecond * 500, endIndex);
            // The range comes from the full list, not the slice, so every view receives the same
            // value.
            ecgView.setData(pointsPart, EcgUtils.getRange(points));
        }
    }

    @Override
    public void onError(ApiResponse response) {

    }

    @Override
    public void showDetectResult(EcgDetectResultDrawBean result) {
        // Null results are dropped, leaving detectResult and the screen as they were.
        if (result == null) {
            return;
        }
        Logger.log(className, "onGetEcgResultSuccess time:" + result.getTime());
        detectResult = result;
        fillReportData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the floating button that onComplete created with this activity as its context.
        if (landscapeButton != null) {
            landscapeButton.dismiss();
        }
    }
}
