/*
 * Shows one ECG record: the waveform, the check time, the result text with its colour, and the
 * average heart rate. onCreate creates an EcgResultPresenter and asks it for either the latest
 * result or the record named by the intent's bundle. Both paths show a loading state that
 * showDetectResult or onError later dismisses. Tapping export opens EcgAnalysisReportActivity with
 * the same time and unique id.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.EcgUtils;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.presenter.impl.EcgResultPresenter;
import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.ui.view.ECGLandscapeResultView;
import com.study.heart.util.ActivityLauncher;

import java.util.List;

public class EcgDetailActivity extends BaseActivity implements EcgDetectResultDrawView {
    /**
     * These numeric ids are the annotation form. EcgDetailActivity_ViewBinding assigns the same
     * fields from R.id constants.
     */
    @BindView(2077)
    ECGLandscapeResultView mEcgView;
    @BindView(2531)
    TextView mTvAvgHr;
    @BindView(2540)
    TextView mTvCheckTime;
    @BindView(2680)
    TextView mTvResultType;
    private EcgResultPresenter presenter;
    private long heartRateTime;
    private String uniqueId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_detail;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.toolbar_ecg_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        presenter = new EcgResultPresenter();
        addLifecycleTask(presenter);
        // With no intent, heartRateTime stays 0, so the export click below does nothing for the
        // latest record.
        if (getIntent() == null) {
            presenter.loadLatestEcgResult();
            showLoading();
        } else {
            Logger.info(className, "EcgDetectResultBean 不为空");
            Bundle extra = getIntent().getBundleExtra("bundle");
            // The else branch needs a Bundle stored under "bundle" whose "ecg_heart_rate_time"
            // entry is a decimal string. Long.valueOf throws NumberFormatException for a null or
            // non-numeric value.
            heartRateTime = Long.valueOf(extra.getString("ecg_heart_rate_time"));
            uniqueId = extra.getString("key_uniqueid");
            presenter.loadEcgResultAt(uniqueId, heartRateTime);
            showLoading();
        }
    }

    @OnClick({2587})
    public void onViewClicked(View view) {
        if (!ClickFilter.getInstance().isRepeatedClick(view)) {
            if (view.getId() == R.id.tv_export) {
                // A time of 0 means no record was named, so no report is opened.
                if (0L == heartRateTime) {
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ecg_heart_rate_time", heartRateTime);
                    bundle.putString("key_uniqueid", uniqueId);
                    ActivityLauncher.startActivityWithBundle(getViewContext(), EcgAnalysisReportActivity.class, bundle);
                }
            }
        }
    }

    private void showResult(EcgDetectResultDrawBean bean) {
        mTvCheckTime.setText(TimeUtils.formatTime(bean.getTime(), "yyyy-MM-dd HH:mm"));
        mTvResultType.setText(EcgUtils.getResultCodeText(bean.getPredictRes()));
        mTvResultType.setTextColor(EcgUtils.getResultColor(bean.getPredictRes()));
        String val = String.format(getString(R.string.avg_hr_bpm), bean.getHeartRate());
        mTvAvgHr.setText(val);
        mEcgView.setDrawTimeSize(30);
        List ecgData = bean.getEcgDrawData();
        Logger.info(className, "initView size:" + ecgData.size());
        // The view is cleared before new data goes in, so points from an earlier record are not
        // kept.
        mEcgView.clear();
        mEcgView.setData(ecgData, EcgUtils.getRange(ecgData));
    }


    @Override
    public void showDetectResult(EcgDetectResultDrawBean bean) {
        dismissLoading();
        // A null result only dismisses the loading state and leaves the views as they were.
        if (null == bean) {
        } else {
            Logger.info(className, "onGetEcgResultSuccess time:" + bean.getTime());
            showResult(bean);
        }
    }

    @Override
    public void onError(ApiResponse error) {
        dismissLoading();
        ToastUtils.showShort(error.getMsg());
    }
}
