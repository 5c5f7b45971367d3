/*
 * Runs the settings screen. Every tapped row goes through onViewClicked, which drops repeated
 * clicks and then opens another screen, shows a dialog, or starts a request through one of three
 * presenters registered in onCreate. Results come back through the implemented callback
 * interfaces. onPhoneNumLoaded opens the change-phone screen. onActionDone logs out and shows a
 * final dialog that ends the process. onRefreshDone clears the task and opens the login screen.
 * onVersionResult reports when there is no newer version. The update manager is created on the
 * first update check, and its auto-install is switched on in onResume and off in onStop.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.ActionView;
import com.elranor.heartstudy.callback.PhoneCheckView;
import com.elranor.heartstudy.callback.RefreshView;
import com.elranor.heartstudy.model.bean.Version;
import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.elranor.heartstudy.model.update.UpdateManager;
import com.elranor.heartstudy.model.update.UpdateResultListener;
import com.elranor.heartstudy.presenter.BindPhonePresenter;
import com.elranor.heartstudy.presenter.ClearDataPresenter;
import com.elranor.heartstudy.presenter.LogoutPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.apnea.view.activity.ApneaActivity;
import com.study.common.event.EventCenter;
import com.study.common.http.ApiResponse;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.ui.activity.AutoOpenPermissionActivity;
import com.study.heart.ui.activity.HeartSettingActivity;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

public class SettingActivity extends BaseActivity implements
        PhoneCheckView,ActionView, RefreshView, UpdateResultListener {

    /**
     * Bound during setup; onCreate may hide this row, so it is the only row held as a field.
     */
    @BindView(R.id.tv_permission_setting)
    View tvPermissionSetting;
    /**
     * Created lazily by doCheckUpdate and null until the first update check, which is why the
     * lifecycle methods below check it for null.
     */
    private UpdateManager updateManager;
    /**
     * Holds the BindPhonePresenter that changePhoneNum asks to query the phone number when none is
     * stored.
     */
    private BindPhonePresenter heartSettingPresenter;
    private ClearDataPresenter clearDataPresenter;
    private LogoutPresenter logoutPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tvPermissionSetting is read a few lines below, so it must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.tv_mine_settings));
        heartSettingPresenter = new BindPhonePresenter();
        addPresenter(heartSettingPresenter);
        clearDataPresenter = new ClearDataPresenter();
        addPresenter(clearDataPresenter);
        logoutPresenter = new LogoutPresenter();
        addPresenter(logoutPresenter);

        // The permission row is hidden only when both checks return false; if either one is true,
        // the row stays visible.
        if (!AppVersionUtils.hasOverlayPermission() && !AppVersionUtils.hasAutoStartPermission()) {
            tvPermissionSetting.setVisibility(View.GONE);
        }
    }

    @OnClick(value = {R.id.tv_switch_setting, R.id.tv_logout_1, R.id.heart_setting, R.id.sleep_setting,
            R.id.tv_change_phone_num, R.id.tv_attended_agreement, R.id.tv_privacy, R.id.tv_update,
            R.id.tv_license, R.id.tv_logout, R.id.tv_permission_setting})
    public void onViewClicked(View v) {
        // This runs before the switch, so a tap that ClickFilter reports as repeated does nothing
        // at all.
        if (ClickFilter.getInstance().isRepeatedClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_change_phone_num:
                changePhoneNum();
                break;
            case R.id.tv_logout_1:
                showClearDataDialog();
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.tv_attended_agreement:
                ActivityNavigator.open(this, AgreementListActivity.class);
                break;
            case R.id.tv_privacy:
                ActivityNavigator.open(this, PrivacyActivity.class);
                break;
            case R.id.tv_license:
                ActivityNavigator.open(this, LicenseActivity.class);
                break;
            case R.id.tv_logout:
                // Logout is refused with a toast while SwitchState.isVisible() is true and the
                // connected source is DEVICE_FROM_HK; in every other case the user gets the
                // confirmation dialog.
                if (SwitchState.isVisible() && DeviceConnectManager.getInstance().getSource() == DeviceSource.DEVICE_FROM_HK) {
                    ToastUtils.showShort(getString(R.string.home_device_syncing));
                } else {
                    showLoginOutDialog(this);
                }
                break;
            case R.id.tv_permission_setting:
                ActivityNavigator.open(this, AutoOpenPermissionActivity.class);
                break;
            case R.id.tv_switch_setting:
                openDeviceStatus();
                break;
            case R.id.heart_setting:
                // The heart and sleep settings screens open only after the matching study has been
                // joined; otherwise a toast asks the user to join first.
                if (ProjectStatusStore.isHeartJoined()){
                    ActivityNavigator.open(this, HeartSettingActivity.class);
                }else {
                    ToastUtils.showShort(this,"请先加入心脏健康研究");
                }
                break;
            case R.id.sleep_setting:
                if (ProjectStatusStore.isApneaJoined()){
                    ActivityNavigator.open(this, ApneaActivity.class);
                }else {
                    ToastUtils.showShort(this,"请先加入睡眠呼吸暂停研究");
                }
                break;
            default:
                break;
        }
    }

    private void openDeviceStatus() {
        // The status screen opens only when the state is 2 and a connected device exists; in both
        // other cases openPage(this, 301) is called and this activity finishes.
        if (DeviceConnectionState.getDeviceState() == 2) {
            Bundle bundle = new Bundle();
            BltDevice device = DeviceConnectManager.getInstance().getConnectedDevice();
            if (device == null) {
                ActivityNavigator.openPage(this, 301);
                finish();
                return;
            }
            bundle.putParcelable("device", device);
            // The key is the device's own identifier string rather than a fixed name, so the
            // receiving screen must look it up by that identifier.
            bundle.putBoolean(device.getDeviceIdentify(), true);
            bundle.putBoolean("show_tip", false);
            ActivityNavigator.openWithExtras(getContext(), CurrentProStatusActivity.class, bundle);
        } else {
            ActivityNavigator.openPage(this, 301);
            finish();
        }
    }

    /**
     * 清除数据二次确认弹窗
     */
    private void showClearDataDialog() {
        // First of two confirmation steps: confirming here opens showClearWarningDialog, and only
        // that dialog's listener leads to clearDeviceData.
        new GeneralDialog.Builder(this)
                .setTitle(R.string.be_careful)
                .setMessage(R.string.be_careful_content_1)
                .setConfirmText(R.string.tv_login_out_continue)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClearWarningDialog();
                    }
                })
                .build()
                .show(getFragmentManager(), null);
    }

    /**
     * 清除数据警告弹窗
     */
    private void showClearWarningDialog() {
        // The listener passed here is the one that runs clearDeviceData; the dialog is shown under
        // the tag warningDialog.
        DialogHelper.showMessageResWithNeutral(this, R.string.warn, R.string.clear_warning, R.drawable.pair_failed,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDeviceData();
            }
        }).show(getFragmentManager(), "warningDialog");
    }

    /**
     * 清除数据
     */
    private void clearDeviceData() {
        // With no connection the request is never sent; only the no-network dialog appears.
        if (!NetworkUtils.isConnected()) {//网络监测
            NetworkUtils.showNoNetworkDialog(this);
            return;
        }
        //执行清除请求
        clearDataPresenter.clearData();
    }

    /**
     * 修改手机号
     */
    private void changePhoneNum() {

        // A missing key also yields the default "", so both the absent and the empty number take
        // the query branch instead of opening the screen directly.
        if (!PreferenceStore.getString("phone_number", "").equals("")) {
            ActivityNavigator.open(this, ChangePhoneNumActivity.class);
        } else {
            Logger.debug(tag, "changePhoneNum");
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                heartSettingPresenter.queryPhoneNum();
            }
        }
    }

    /**
     * app更新
     */
    private void checkUpdate() {
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(this);
        } else {
            doCheckUpdate();
        }
    }

    private void doCheckUpdate() {
        // The manager is reused across taps, so isDownloading can still see a download started by
        // an earlier check.
        if (updateManager == null) {
            UpdateManager.Builder builder = new UpdateManager.Builder(this);
            updateManager = builder.build();
        }

        // While a download is running, a new check is skipped and a toast is shown.
        if (updateManager.isDownloading()) {
            ToastUtils.showShort(getContext(), R.string.toast_updating);
            return;
        }

        // The result is delivered to onVersionResult on this activity.
        updateManager.checkVersion(this);
    }

    /**
     * 退出登录确认弹窗
     *
     * @param context Context
     */
    private void showLoginOutDialog(final Activity context) {
        // Connectivity is checked when the user confirms, not when the dialog opens; context is
        // used only for the no-network dialog.
        DialogHelper.showMessageRes(this, R.string.login_out, R.string.login_out_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(context);
                } else {
                    logoutPresenter.logout();
                }
            }
        }).show(getFragmentManager(), "loginOutDialogConfirmFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-install is on only between onResume and onStop, that is, while the screen is in the
        // foreground.
        if (updateManager != null) {
            updateManager.enableAutoInstall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (updateManager != null) {
            updateManager.disableAutoInstall();
        }
    }

    @Override
    public void onPhoneBound() {

    }

    @Override
    public void onSmsCodeSent() {

    }


    @Override
    public void onPhoneNumLoadFailed() {
        ToastUtils.showShort(getString(R.string.setting_query_fail));
    }

    @Override
    public void onBindError(ApiResponse apiResponse) {
    }

    @Override
    public void onCheckResult(CheckPhoneNumBean checkPhoneNumBean) {

    }

    @Override
    public void onCheckError(ApiResponse apiResponse) {

    }

    @Override
    public void onPhoneNumLoaded() {
        ActivityNavigator.open(this, ChangePhoneNumActivity.class);
    }

    /**
     * Only a null version gives feedback here, as a toast saying the app is at the latest version.
     */
    @Override
    public void onVersionResult(Version version) {
        if (version == null) {
            ToastUtils.showShort(getContext().getString(R.string.toast_latest_version));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference means a recreated activity builds a new manager on its next
        // check.
        if (updateManager != null) {
            updateManager = null;
        }
    }

    @Override
    public void onActionDone() {
        // Logout happens before the dialog, so the local session has already been ended when the
        // user sees that the data was cleared.
        LogoutUtil.performLogout(this, true);
        showDataClearedDialog();
    }

    /**
     * 最终清除数据确认弹框
     */
    private void showDataClearedDialog() {
        // With a single button and cancelling disabled, the only way out of this dialog is
        // exitApp.
        GeneralDialog dialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setMessage(R.string.data_cleared)
                .setSingleButton(true)
                .setCancelable(false)
                .setConfirmListener(SettingActivity::exitApp)
                .build();
        dialog.show(getFragmentManager(), "finalDialog");
    }

    /**
     * 退出应用
     *
     * @param view View
     */
    private static void exitApp(View view) {
        // Static because it uses no instance state; its signature matches View.OnClickListener. It
        // clears observers and finishes activities before System.exit(0) ends the process.
        EventCenter.clearObservers();
        ActivityManager2.getInstance().exitApp();
        System.exit(0);
    }

    @Override
    public void onActionError(ApiResponse apiResponse) {
        // Shows the server's message from the failed response as a toast.
        ToastUtils.showShort(activity, apiResponse.getMsg());
    }

    @Override
    public void onRefreshDone() {
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK starts login in a fresh task, so
        // back cannot return to any earlier screen.
        LogoutUtil.logout(this);
        ActivityManager2.getInstance().finishAllActivity();
        Intent intent = new Intent(getContext(), NormalLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onRefreshError(ApiResponse apiResponse) {
        // Logs the failure and shows the response message as a toast.
        Logger.debug(tag, "onSignoutFailed");
        ToastUtils.showShort(activity, apiResponse.getMsg());
    }

    @Override
    public void onApkReady(File apk) {

    }

}
