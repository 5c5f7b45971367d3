/*
 * Shows a full-screen offline prompt after the session is dropped. start acts only while the app
 * is in the foreground. It skips a null context, a SplashActivity on top, or an exit that
 * ActivityManager2 already marks; otherwise it sets that exiting flag, logs out and launches this
 * screen. The flag stays true until a button in onViewClicked resets it, which keeps a second
 * prompt away. The two buttons either restart at NormalLoginActivity in a fresh task or exit the
 * app.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

public class OffLineDialogActivity extends BaseActivity {

    /**
     * 弹出下线提示界面，位于起始页或弹窗已在处理时忽略
     */
    public static void start(Context context) {
        // Calls made while in the background do nothing at all: no log, no logout and no prompt.
        if (MyApplication.isForeground()) {
            Activity currentTopActivity = ActivityManager2.getInstance().getTopActivity();
            if (context == null) {
                Logger.warn("OffLineDialogActivity", "当前无界面呈现");
            } else if (currentTopActivity != null && currentTopActivity instanceof SplashActivity) {
                Logger.warn("OffLineDialogActivity", "起始页，不需要处理");
            } else if (ActivityManager2.isExiting()) {
                Logger.warn("OffLineDialogActivity", "当前下线弹窗已处理");
            } else {
                Logger.info("OffLineDialogActivity", "OffLineDialogActivity start");
                // The flag is set before logout and launch, so a second call arriving meanwhile
                // takes the isExiting branch.
                ActivityManager2.setExiting(true);
                LogoutUtil.logout(context);
                Intent intent = new Intent(context, OffLineDialogActivity.class);
                // The "offline" event passes the application, the push receiver its own context;
                // Android starts an activity from a context that is no activity only with NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_offline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Stretches the window to fill the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Blanks the stored token as soon as the prompt is created, in addition to the logout
        // already done in start.
        PreferenceStore.putString("token", "");
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.offline);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.offline_msg);
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(R.string.login_again);
        ((TextView) findViewById(R.id.tv_dialog_confirm)).setText(R.string.login_out_1);

    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    public void onViewClicked(View view) {
        // Reset before either action, so a later session drop can show the prompt again.
        ActivityManager2.setExiting(false);
        switch (view.getId()) {
            case R.id.tv_dialog_cancel: {
                //关闭所有页面并重新跳转到登录页面
                ActivityManager2.getInstance().finishAllActivity();
                Intent loginIntent = new Intent(this, NormalLoginActivity.class);
                // CLEAR_TASK together with NEW_TASK starts login as the only activity in a fresh
                // task.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
            break;
            case R.id.tv_dialog_confirm:
                ActivityManager2 activityManager2 = ActivityManager2.getInstance();
                activityManager2.exitApp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag, "onDestroy");
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public void onBack() {

    }
}
