/*
 * Settings screen for the apnea project that opens the help and questionnaire pages and lets the
 * user leave the project. Clicks arrive in onViewClicked through the generated binding. Leaving
 * goes through a confirmation dialog, then a second warning, then a network check and a quit
 * request. Only a successful response notifies observers, clears local apnea data and calls
 * onQuitProject, which hides the loading indicator and finishes the screen.
 */
package com.study.apnea.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.rest.repository.UserRepository;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.ApneaDataManager;
import com.study.apnea.utils.ToastUtils;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.project.QuitProjectListener;
import com.study.common.util.NetworkUtils;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

public class ApneaActivity extends BaseActivity implements QuitProjectListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.sleep_setting));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apnea;
    }

    @OnClick({R.id.tv_help_question, R.id.tv_help_apnea_questionare,R.id.tv_clear_project})
    public void onViewClicked(View view) {
        // The binding attaches this handler to only three views, so the final else branch is
        // reached for tv_clear_project.
        if (view.getId() == R.id.tv_help_question){
            ActivityUtils.startActivity(this, ApneaHelpActivity.class);
        }else if (view.getId() == R.id.tv_help_apnea_questionare){ //健康问卷调查
            Intent intent = new Intent(getContext(), ApneaHealthyQuestionnaireActivity.class);
            // Tells the questionnaire which screen opened it via the "from" extra.
            intent.putExtra("from", "PersonalInformationMineActivity");
            startActivity(intent);
        } else {
            loginOutProject();
        }
    }

    private void loginOutProject() {
        new GeneralDialog.Builder(this)
                .setTitle(R.string.apnea_warn)
                .setMessage(R.string.apnea_warn_content)
                .setConfirmText(R.string.apnea_logout_continue)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming this dialog only opens the second warning; data is cleared
                        // only after that one is also confirmed.
                        showWarningDialog();
                    }
                })
                .build()
                .show(getFragmentManager(), null);
    }

    private void showWarningDialog() {
        DialogHelper.showThreeButtonMessage(this, R.string.apnea_warn, R.string.apnea_clear_warning_big_msg,
                R.string.apnea_clear_warning_msg, R.drawable.pair_failed, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 清除数据
                        clearProjectData();
                    }
                })
                .show(getFragmentManager(), "warningDialog");
    }

    private void clearProjectData() {
        // Returns before the loading indicator is shown, so nothing needs dismissing when offline.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showNoNetworkDialog(this);
            return;
        }
        showLoading();
        UserRepository userRepository = ApneaBridgeManager.getInstance().getBridgeApi();
        mDisposable.add(userRepository.quitUser().subscribe(response -> {
            Logger.log(TAG, "apnea-quitProject:" + response.getSuccess());
            if (response.getSuccess()) {
                // The order is: other screens are told the sleep state changed, local data is
                // cleared, and only then does the screen close.
                EventCenter.notifyEvent("event_sleep_state");
                ApneaDataManager.clearApneaData();
                onQuitProject();
            } else {
                // A response without success keeps the user here with a network-error toast. A
                // thrown error only hides the loading indicator and logs.
                dismissLoading();
                ToastUtils.showLongToast(getString(R.string.net_exception));
            }
        }, throwable -> {
            dismissLoading();
            Logger.log(TAG, "apnea-quitProject-error:" + throwable.getMessage());
        }));
    }

    @Override
    public void onQuitProject() {
        // Called directly after a successful quit. It dismisses the loading indicator shown in
        // clearProjectData before finishing.
        dismissLoading();
        ToastUtils.showShortToastRes(R.string.apnea_logout_succes);
        finish();
    }
}
