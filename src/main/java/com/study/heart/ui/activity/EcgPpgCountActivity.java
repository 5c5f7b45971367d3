/*
 * Shows one day's counts of normal and abnormal ECG and PPG measurements, taken from a
 * MeasureCountDetail passed in the launching intent. onCreate reads the detail, logs it as JSON
 * and fills the date label; onComplete then fills each count label. Taps on three views open
 * explanation screens.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.MeasureCountDetail;
import com.study.heart.util.ActivityLauncher;

public class EcgPpgCountActivity extends BaseActivity {

    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.tv_normal_sum)
    TextView mTvNormalSum;
    @BindView(R.id.tv_normal_ecg)
    TextView mTvNormalEcg;
    @BindView(R.id.tv_normal_ppg)
    TextView mTvNormalPpg;
    @BindView(R.id.tv_abnormal_sum)
    TextView mTvAbnormalSum;
    @BindView(R.id.tv_ven_prem_ecg)
    TextView mTvVenPremEcg;
    @BindView(R.id.tv_atrial_prem_ecg)
    TextView mTvAtrialPremEcg;
    @BindView(R.id.tv_atrial_ecg)
    TextView mTvAtrialEcg;
    @BindView(R.id.tv_abnormal_ppg)
    TextView mTvAbnormalPpg;
    @BindView(R.id.tv_prem_ppg)
    TextView mTvPremPpg;
    @BindView(R.id.tv_atrial_ppg)
    TextView mTvAtrialPpg;

    /**
     * Detail read from the intent extra "bean". onCreate and onComplete both use it, so it must be
     * set before onComplete runs.
     */
    private MeasureCountDetail detail;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_ppg_count;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.monitoring_details));
        // The intent must carry the detail under the key "bean", because it is used below with no
        // null check.
        detail = (MeasureCountDetail) getIntent().getParcelableExtra("bean");
        Logger.d(className, "" + new Gson().toJson(detail));
        // Dashes in the day string become slashes, so "a-b-c" is shown as "a/b/c".
        mTvCurTime.setText(detail.getDay().replace("-","/"));
        onComplete();
    }



    /**
     * Each label is the numeric count followed by the tv_count string; a count of 3 gives "3" with
     * that suffix appended.
     */
    private void onComplete() {
        mTvNormalSum.setText(detail.getNormalSum() + getString(R.string.tv_count));
        mTvNormalPpg.setText(detail.getPpgNormal() + getString(R.string.tv_count));
        mTvNormalEcg.setText(detail.getEcgNormal() + getString(R.string.tv_count));
        mTvAbnormalSum.setText(detail.getAbnormalSum() + getString(R.string.tv_count));
        mTvAbnormalPpg.setText(detail.getPpgAbnormal() + getString(R.string.tv_count));
        mTvPremPpg.setText(detail.getPpgPrem() + getString(R.string.tv_count));
        mTvAtrialPpg.setText(detail.getPpgAtrial() + getString(R.string.tv_count));
        mTvAtrialPremEcg.setText(detail.getEcgAtrialPrem() + getString(R.string.tv_count));
        mTvVenPremEcg.setText(detail.getEcgVenPrem() + getString(R.string.tv_count));
        mTvAtrialEcg.setText(detail.getEcgAtrial() + getString(R.string.tv_count));
    }



    /**
     * Both explain icons open the same AnalysisDetailsActivity, while the analysis link opens
     * MeasureRstAboutActivity. Any other id falls through and does nothing.
     */
    @OnClick({ R.id.tv_click_to_see_analysis, R.id.iv_normal_explain, R.id.iv_abnormal_explain})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_click_to_see_analysis) {
            ActivityLauncher.startActivityOfClass(getContext(), MeasureRstAboutActivity.class);
        } else if (R.id.iv_normal_explain == id) {
            ActivityLauncher.startActivityOfClass(getContext(), AnalysisDetailsActivity.class);
        } else if (R.id.iv_abnormal_explain == id) {
            ActivityLauncher.startActivityOfClass(getContext(), AnalysisDetailsActivity.class);
        }
    }
}
