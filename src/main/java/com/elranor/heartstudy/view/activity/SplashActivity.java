/*
 * Runs the startup decision chain and hands off to the next screen. onCreate leads through a
 * first-run guide, a privacy consent dialog or a stored-token status check. The branches that
 * continue reach device authorization, and its grant calls proceedToNext. From there the token,
 * the network state and stored preference flags choose the login, info-entry or main screen, and
 * the project-status presenter is asked when projects have not been checked yet. Results arrive
 * asynchronously through the ValueView and ProjectStatusView callbacks and the token request
 * callback, so the tokenExists field carries the earlier branch forward.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.callback.ValueViews;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.model.bean.response.TokenCheckResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.sensor.SensorSyncManager;
import com.elranor.heartstudy.model.update.UpdateManager;
import com.elranor.heartstudy.presenter.contract.RefreshPresenter;
import com.elranor.heartstudy.presenter.AppStatusPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.elranor.heartstudy.util.FileUtils;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.util.RootDetector;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.elranor.heartstudy.view.manager.connect.AuthCallback;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.study.announce.AnnounceDialog;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;

import java.io.File;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements ValueViews.ValueView, ProjectStatusView {

    /**
     * Set only when a stored token is found. proceedToNext reads it later, from an asynchronous
     * authorization callback, to choose between validating the token and opening the login screen.
     */
    private boolean tokenExists = false;
    /**
     * Checks the app status when a token exists; onAppStatus, onAppStatusFail and onAppStatusError
     * are this screen's handlers for its answer.
     */
    private AppStatusPresenter autoLoginPresenter;
    /**
     * Refreshed only for a registered user whose projects have not been checked. onProjectStatus
     * and onProjectStatusCode handle the project-status outcome.
     */
    private RefreshPresenter startupPresenter;
    /**
     * Created on the main thread in init, so the one-second delayed navigations posted by
     * proceedToNext run on the UI thread.
     */
    private Handler uiHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    // 初始化操作
    private void init() {
        Logger.info(tag, "init");
        // When the launcher starts this activity on top of an existing task, it leaves
        // ActivityManager2 and finishes. The task's current screen then returns instead of the
        // startup flow running again. Intents from any other source continue normally.
        if (!isTaskRoot()) {
            Logger.info(tag, "直接打开该Task中现存的Activity1");
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Logger.info(tag, "直接打开该Task中现存的Activity2");
                    ActivityManager2.getInstance().removeActivity(SplashActivity.this);
                    finish();
                    return;
                }
            }
        }

        // Root detection only logs a warning, and startup continues either way.
        if (RootDetector.isRooted()) {
            Logger.warn(tag, "危险！手机已经root过");
        }

        // Both presenters must exist before enterAppOrGuide runs, because checkLoginState can call
        // the status presenter synchronously. The project presenter is registered with the base
        // class. The status presenter is attached with this activity as its view.
        uiHandler = new Handler();
        startupPresenter = new ProjectCheckPresenter();
        addPresenter(startupPresenter);
        autoLoginPresenter = new AppStatusPresenter();
        autoLoginPresenter.attachView(this);
        enterAppOrGuide();
    }


    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag, "onDestroy");
    }

    private void enterAppOrGuide() {
        String brand = Build.BRAND.toUpperCase(Locale.ENGLISH);
        Logger.info(tag, "brand:" + brand);
        // first_income is stored only when the guide returns RESULT_OK under request code 10, so a
        // user who leaves the guide any other way sees it again on the next launch.
        if(PreferenceStore.getBoolean("first_income", false)) {
            enterApp();
        } else {
            startActivityForResult(new Intent(this, GuideActivity.class), 10);
        }
    }

    /**
     * Shared by the first-run path (after the guide) and every later launch. It starts a sensor
     * sync and then checks the login state.
     */
    private void enterApp() {

        Logger.info(tag, "App->version" + AppVersionUtils.getVersionName(this));
        SensorSyncManager.getInstance().sync();
        checkLoginState();
    }

    /**
     * Only the granted outcome is handled, and it leads to proceedToNext. No other authorization
     * result is acted on in this class.
     */
    private void checkAuthorization() {
        DevicesManagerImpl.getInstance().checkAuth(new AuthCallback() {
            @Override
            public void onGranted() {
                proceedToNext();
            }
        });
    }

    /**
     * There are three outcomes. No token with privacy already agreed goes straight to
     * authorization. No token without agreement shows the privacy dialog. A stored token marks
     * tokenExists and asks the server for the app status first.
     */
    private void checkLoginState() {
        String token = PreferenceStore.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            if (PreferenceStore.getBoolean("is_agree", false)) {
                checkAuthorization();
            }else {
                showPrivacyDialog();
            }
        } else {
            tokenExists = true;
            autoLoginPresenter.checkAppStatus();
        }
    }

    private void checkTokenValidity() {
        Logger.info(tag, "checkToken hahha");
        // Only error code 1 logs out and returns to login. Any other error continues as if the
        // token were valid, so a token is cleared only on that explicit code.
        ApiClient.getInstance().checkToken(new SimpleCallback<TokenCheckResponseBean>() {
            @Override
            public void onSuccess(TokenCheckResponseBean data) {
                Logger.info(tag, "checkToken onSuccess");
                switchToNextActivity();
            }

            @Override
            public void onError(ApiResponse apiResp) {
                if (apiResp.getCode() == 1) {
                    LogoutUtil.logout(getApplicationContext());
                    startActivityAndFinish(LoginRegistActivity.class);
                } else {
                    switchToNextActivity();
                }
            }
        });
    }

    /**
     * Finishing right after the start keeps the splash out of the back stack.
     */
    private void startActivityAndFinish(Class activityClass) {
        ActivityNavigator.startActivity(SplashActivity.this, activityClass);
        finish();
    }

    private void showPrivacyDialog() {
        // Agreeing stores is_agree and continues to authorization, and refusing exits the whole
        // app.
        DialogFactory.showPrivacyDialog(SplashActivity.this, this::onAgreeClicked, SplashActivity::onRefuseClicked);
    }

    private void onAgreeClicked(View v) {
        PreferenceStore.putBoolean("is_agree", true);
        checkAuthorization();
    }

    private static void onRefuseClicked(View v) {
        ActivityManager2.getInstance().exitApp();
    }

    /**
     * Example: a stored token while offline waits one second and then goes to switchToNextActivity
     * without validating the token. With no token, the login screen opens after the same
     * one-second delay.
     */
    private void proceedToNext() {
        // 尝试删除下载目录的旧安装包
        cleanDownloadedApks();
        if (tokenExists) {
            if (NetworkUtils.isConnected()) {
                checkTokenValidity();
            } else {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchToNextActivity();
                    }
                }, 1000);
            }
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityAndFinish(LoginRegistActivity.class);
                }
            }, 1000);
        }
    }

    /**
     * UpdateManager clears its old package on every call. The extra scan of the app-specific
     * external download folder runs only when DatabaseConfig is not enabled.
     */
    private void cleanDownloadedApks() {
        UpdateManager.clearOldApk(this);
        if (!DatabaseConfig.isEnabled()) {
            // 尝试删除sd卡的虚拟目录的安装包
            File externalDir = getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, and in that
            // case the scan is skipped.
            if (externalDir == null) {
                return;
            }
            String virtualRootPath = externalDir.getPath();
            String downloadPath = virtualRootPath + "/download";
            File file = new File(downloadPath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    String[] fileNames = file.list();
                    if (fileNames != null && fileNames.length > 0) {
                        for (String fileName : fileNames) {
                            // Example: HeartStudy_1.apk is deleted, while report.pdf or other.apk
                            // is kept.
                            if (fileName.startsWith("HeartStudy") && fileName.endsWith("apk")) {
                                FileUtils.deleteFile(new File(file, fileName));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the guide launch in enterAppOrGuide. Any result other than
        // RESULT_OK leaves the splash on screen, with back pressing ignored.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            PreferenceStore.putBoolean("first_income", true);
            enterApp();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial is left to the base class handling, and an ordinary denial closes the
        // splash.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            super.onPermissionsDenied(requestCode, perms);
        } else {
            finish();
        }
    }

    @Override
    public String getRationale() {
        // The $1 placeholder in the rationale text is replaced by the storage permission label.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage));
    }

    private void switchToNextActivity() {
        Logger.info(tag, "switchToActivity");
        // A registered user has flag_is_success_save_info forced to true and saved. Example:
        // registered true with flag_check_projects false sets the flag and calls refresh. Neither
        // registered nor saved info opens InputInfoActivity. Saved info with projects checked goes
        // straight to MainActivity.
        boolean flag = PreferenceStore.getBoolean("flag_is_success_save_info", false);
        if (PreferenceStore.getBoolean("registered", false)) {
            PreferenceStore.putBoolean("flag_is_success_save_info", true);
            flag = true;
        }
        boolean checkProjects = PreferenceStore.getBoolean("flag_check_projects", false);
        if (flag) {
            // 注册过了
            if (checkProjects) {
                startActivityAndFinish(MainActivity.class);
            } else {
                startupPresenter.refresh();
            }
        } else {
            startActivityAndFinish(InputInfoActivity.class);
        }
    }

    @Override
    public void onProjectStatus(ProjectStatusResponseBean data) {
        // Any project status response leads to the main screen, and its contents are not
        // inspected.
        startActivityAndFinish(MainActivity.class);
    }

    @Override
    public void onProjectStatusCode(String msg, int code) {
        // A status-code result sends the user back to the login screen instead.
        Logger.info(tag, "switchTo LoginRegistActivity");
        ToastUtils.showShort(this, "");
        startActivityAndFinish(LoginRegistActivity.class);
    }

    // 应用状态的返回结果信息success
    @Override
    public void onAppStatus(int status) {
        Logger.info(tag, "onGetAppStatusSuccess");
        dismissLoading();
        // Status 1 shows the announcement dialog and stops there, without authorization or
        // navigation. Any other value continues to authorization.
        if (status == 1) {
            AnnounceDialog dialog = new AnnounceDialog(this, null);
            dialog.setContent(getString(R.string.dialog_content));
            dialog.setButtonText(getString(R.string.dialog_goto));
            dialog.show();
        } else {
            checkAuthorization();
        }
    }

    @Override
    public void onAppStatusFail(String title, String msg) {
        // A failed status check does not block startup; it falls through to authorization like a
        // normal status, and so does the error case below.
        Logger.error(tag, "onGetAppStatusFail");
        dismissLoading();
        checkAuthorization();
    }

    @Override
    public void onAppStatusError(String errorInfo) {
        Logger.error(tag, "onGetAppStatusError");
        dismissLoading();
        checkAuthorization();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Back presses are swallowed, so the splash is left only through the startup flow or a privacy
     * refusal.
     */
    @Override
    public void onBackPressed() {

    }
}
