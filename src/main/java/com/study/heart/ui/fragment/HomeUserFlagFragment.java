/*
 * Shows a high-risk warning card on the home screen when afFlag is 2 or premFlag is 3, unless a
 * diagnosis or upload happened within the last 13 days. Two inputs trigger the same
 * refreshFlagView. One is flag changes from UserFlagManager, registered in initViews and removed
 * in onDestroy. The other is the diagnosis response from the presenter, loaded once the view
 * exists. The diagnosis is stored in AppStateManager, so a failed load refreshes using whatever
 * was stored before. Clicking the card opens the recommended medical detail screen.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.event.EventCenter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.mvp.presenter.impl.PatientDiagnosisPresenter;
import com.study.heart.ecgresult.PatientDiagnosisView;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;
import com.study.heart.ui.activity.RecommendedMedicalDetailActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;

public class HomeUserFlagFragment extends BaseFragment implements
        PatientDiagnosisView,
        UserFlagManager.FlagListener {

    @BindView(R.id.tv_doctor_msg)
    TextView mTvDoctorMsg;

    @BindView(R.id.ll_user_flag)
    LinearLayout mLlUserFlag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_user_flag;
    }

    private PatientDiagnosisPresenter presenter;

    @Override
    protected void initViews() {
        UserFlagManager.getInstance().registListener(this);

        // Registered with addLifecycleTask; onViewCreated uses this presenter, so it must be
        // created here first.
        presenter = new com.study.heart.presenter.impl.PatientDiagnosisPresenter();
        addLifecycleTask(presenter);
    }

    @Override public void onViewCreated(@NonNull View view,
                                        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires presenter to have been set by initViews, or this call fails on a null
        // reference.
        presenter.loadDiagnosis();
    }

    @Override
    public void showDiagnosisInfo(PatientDiagnosisInfoBean data) {
        AppStateManager.setPatientDiagnosisInfo(data);
        refreshFlagView();
    }

    private void refreshFlagView() {
        byte afFlag = UserFlagManager.getInstance().getFlag();
        byte premFlag = UserFlagManager.getInstance().getPrematureStatus();
        Logger.info(className, "afFlag:" + afFlag);
        Logger.info(className, "premFlag:" + premFlag);
        // The layout reference is null before binding and after unbind, so a late flag or network
        // callback returns here without touching any views.
        if (mLlUserFlag == null) return;
        // 否则判定是否有显示的标记
        if (2 == afFlag || 3 == premFlag) {
            // The event is sent on every refresh that finds the high-risk state, even when the
            // card ends up hidden.
            EventCenter.notifyEvent("user_high_risk");
            // 但是如果有结论之后13天内，不展示高危状态
            PatientDiagnosisInfoBean patientDiagnosisInfoBean = AppStateManager.getPatientDiagnosisInfo();
                Logger.info(className, "patientDiagnosisInfoBean:" + GsonProvider.getGson().toJson(patientDiagnosisInfoBean));

            if (patientDiagnosisInfoBean != null) {
                String mafaDiagnosticTime = patientDiagnosisInfoBean.getMafaDiagnosticTime();
                String appUploadTime = patientDiagnosisInfoBean.getAppUploadTime();

                // The cutoff is the date 13 days before now, as yyyy-MM-dd. Any time string that
                // sorts at or after it counts as recent; for example, "D 08:00" on cutoff day D
                // counts, because it shares the prefix "D" and is longer.
                String today = TimeUtils.formatTime(System.currentTimeMillis() - TimeUtils
                        .getDayMillis
                                () * 13L, "yyyy-MM-dd");

                boolean diagnosedRecently = !TextUtils.isEmpty(mafaDiagnosticTime) && today.compareToIgnoreCase(mafaDiagnosticTime) <= 0;
                boolean uploadedRecently = !TextUtils.isEmpty(appUploadTime) && today.compareToIgnoreCase(appUploadTime) <= 0;

                // This branch sets the layout's visibility directly and does not tell the parent;
                // only the non-risk branch goes through setCardVisibility.
                if (diagnosedRecently || uploadedRecently) {
                    mLlUserFlag.setVisibility(View.GONE);
                } else {
                    mLlUserFlag.setVisibility(View.VISIBLE);
                }
            } else {
                mLlUserFlag.setVisibility(View.VISIBLE);
            }
            showWarningMessage(afFlag, premFlag);
        } else {
            setCardVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ll_user_flag)
    public void onViewClicked(View view) {
        if(ClickFilter.getInstance().isRepeatedClick(view)) return;
        switch (view.getId()) {
            case R.id.ll_user_flag:
                ActivityLauncher.startActivityOfClass(getActivity(), RecommendedMedicalDetailActivity.class);
                break;
        }
    }

    private void showWarningMessage(int afFlag, int premFlag) {
        // Text is updated only while the card is visible, so a hidden card keeps its previous
        // message.
        if (mLlUserFlag.getVisibility() == View.VISIBLE) {
            SpannableString spannableString = new SpannableString("");
            // afFlag 2 takes priority, so a user with both markers sees only the afFlag message.
            if (2 == afFlag) {
                spannableString = new SpannableString(getString(R.string.af_warning_msg));
            } else if (3 == premFlag) {
                spannableString = new SpannableString(getString(R.string.prem_warning_msg));
            }
            mTvDoctorMsg.setText(spannableString);
        }
    }

    @Override
    public void onError(ApiResponse errorMsg) {
        refreshFlagView();
    }

    @Override
    public void onFlagChanged() {
        refreshFlagView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserFlagManager.getInstance().unRegistListener(this);
    }

    private void setCardVisibility(int visible) {
        mLlUserFlag.setVisibility(visible);
        if (getParentFragment() != null) {
            ((HomeFragment) getParentFragment())
                    .setCardUserFlagVisibility(visible);
        }
    }
}
