/*
 * Shows a guide screen whose two buttons both try to launch another installed app. onCreate sets
 * the toolbar title and getLayoutId supplies the layout. The click bindings route both button ids
 * to onViewClicked, which calls openHealthApp.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.study.apnea.utils.PackageUtils;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;

//升级设备引导页面
public class UpdateDeviceGuideActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.about_heart_study));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device_guide;
    }

    @OnClick({R.id.tv_go_health_sport, R.id.tv_go_health_sport_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_health_sport:
            case R.id.tv_go_health_sport_2:
                openHealthApp();
                break;
        }
    }

    private void openHealthApp() {
        // When PackageUtils reports the package as installed, its launcher intent is started.
        // Otherwise a long toast says the app is missing and a warning is logged.
        if (PackageUtils.isPackageInstalled(activity, "")) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("");
            activity.startActivity(intent);
        } else {
            ToastUtils.showLong(getString(R.string.pair_failed_detail_device_huawei_health_is_not_install));
            Logger.warn(tag, "not install huawei health");
        }
    }
}
