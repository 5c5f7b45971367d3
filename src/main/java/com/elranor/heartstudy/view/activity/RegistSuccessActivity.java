/*
 * Post-registration screen without a toolbar and with a gray status bar. Joining the project
 * requires a network connection and leads to device pairing in mode 1. Declining logs out,
 * finishes every tracked activity and restarts at login in a fresh task. Back exits the app
 * entirely.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.heart.util.StatusBarHelper;

public class RegistSuccessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusBarColor(this, R.color.colorGray1);
	}

	@Override
	protected boolean useToolbar() {
		return false;
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_regist_success;
	}

	@OnClick({R.id.btn_join_project, R.id.btn_regist_not_agree})
	public void onViewClicked(View view) {

		// ClickFilter rejects repeated clicks on the same view. This comes on top of the binder's
		// debouncing, so a double tap cannot start pairing or logout twice.
		if (ClickFilter.getInstance().isRepeatedClick(view)) {
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.btn_join_project) {
			// With no connection, a dialog is shown and navigation stops. Nothing changes until
			// the user taps again.
			if (!NetworkUtils.isConnected()) {
				NetworkUtils.showNoNetworkDialog(this);
				return;
			}
			// The pair mode is set statically before DevicePairActivity opens, so the pairing flow
			// can read it later.
			PairSuccessActivity.setPairMode(1);
			ActivityNavigator.navigate(this, DevicePairActivity.class);
		} else if (viewId == R.id.btn_regist_not_agree) {
			LogoutUtil.logout(this);
			ActivityManager2.getInstance().finishAllActivity();
			Intent intent = new Intent(this, NormalLoginActivity.class);
			// NEW_TASK with CLEAR_TASK makes login the only activity in a new task, so Back cannot
			// return to screens from the logged-out session.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onBack() {
		// Back leaves the app instead of returning to the registration screens.
		ActivityManager2.getInstance().exitApp();
	}
}
