/*
 * Base activity that, in onCreate, applies the window flags, registers the activity with
 * ActivityManager2, installs the layout (under a toolbar by default) and binds ButterKnife views.
 * It also collects presenters and Rx subscriptions, then releases them in onStop and onDestroy.
 * Subclasses supply getLayoutId and may override hooks such as isFullScreen, useToolbar,
 * getToolbarLayoutId, isStopDispose, getRationale and onBack. Permission results go to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied.
 */
package com.elranor.heartstudy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.CompositeDisposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.BaseView;
import com.elranor.heartstudy.presenter2.BasePresenter;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.heart.ui.dialog.LoadingDialog;
import com.study.common.log.Logger;
import com.study.common.util.AppState;
import com.study.common.util.IntentUtils;
import com.study.common.view.BackToIntentView;
import com.study.heart.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, EasyPermissions.PermissionCallbacks {
	protected Activity activity;
	protected String tag;
	/**
	 * onStop clears this when isStopDispose is true, which leaves it usable. onDestroy disposes it
	 * for good.
	 */
	protected CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Filled by addPresenter. Every entry is detached in onDestroy, whether or not it was
	 * attached.
	 */
	protected List<BasePresenter> presenters = new ArrayList<>(0);
	private LoadingDialog loadingDialog;
	private Unbinder unbinder;
	private BackToIntentView backToIntentView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also runs from onNewIntent, so a reused instance shows the debug button again.
		setupBackToIntentView();
		tag = getClass().getSimpleName();
		//添加至Activity栈
		ActivityManager2.getInstance().addActivity(this);
		activity = this;
		if (isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Returning 0 means the subclass sets its own content. Nothing is then bound and unbinder
		// stays null, which onDestroy checks for.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
			// Binding follows setContentView so the bound fields resolve inside the wrapped tree,
			// toolbar included.
			unbinder = ButterKnife.bind(this);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Both layouts are inflated against the LinearLayout with attachToRoot false, so their XML
		// size and weight attributes become LinearLayout params before they are added.
		if (useToolbar()) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutInflater inflater = LayoutInflater.from(this);
			View toolbarLayout = inflater.inflate(getToolbarLayoutId(), linearLayout, false);
			linearLayout.addView(toolbarLayout);
			View contentLayout = inflater.inflate(layoutResID, linearLayout, false);
			linearLayout.addView(contentLayout, contentLayout.getLayoutParams());
			// The wrapper is installed before setupToolbar runs, because findViewById can only
			// find the toolbar once it is in the window.
			super.setContentView(linearLayout);
			// 其他事项
			setupToolbar();
		} else {
			super.setContentView(layoutResID);
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setupBackToIntentView();
	}

	/**
	 * Does nothing unless AppState is debuggable. The view is created once and kept. A click opens
	 * the deep link, hides the view and turns debuggable off, so later activities skip it.
	 */
	private void setupBackToIntentView() {
		if (AppState.isDebuggable()) {
			if (backToIntentView == null) {
				backToIntentView = new BackToIntentView(this);
			}
			backToIntentView.show();
			backToIntentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.openHealthDeepLink(getContext());
					backToIntentView.hide();
					AppState.setDebuggable(false);
				}
			});
		}
	}

	/**
	 * The toolbar layout must contain R.id.toolbar. The built-in title is blanked, and titles go
	 * through setTitleText into tv_title.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		StatusBarHelper.setStatusBarColor(this, R.color.colorGray1);
	}

	protected void addPresenter(BasePresenter presenter) {
		addPresenter(presenter, true);
	}

	/**
	 * With attachView false the presenter is only tracked, yet it is still detached in onDestroy.
	 */
	protected void addPresenter(BasePresenter presenter, boolean attachView) {
		if (attachView) {
			presenter.attachView(this);
		}
		presenters.add(presenter);
	}

	/**
	 * Quietly does nothing when the layout has no tv_title.
	 */
	protected void setTitleText(String titleText) {
		TextView tvTitle = findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setText(titleText);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button and the back key both end in onBack, so overriding onBack
		// changes both.
		if (item.getItemId() == android.R.id.home) {
			onBack();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	protected void onBack() {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// clear cancels the current subscriptions but keeps the container usable after the
		// activity restarts. Return false from isStopDispose to keep work running while stopped.
		if (disposables != null && isStopDispose()) {
			disposables.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoading();
		//从Activity栈中移除
		ActivityManager2.getInstance().removeActivity(this);
		for (BasePresenter presenter : presenters) {
			presenter.detachView();
		}
		if (disposables != null) {
			// After dispose, anything later added to this container is disposed at once (RxJava
			// behaviour).
			disposables.dispose();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (backToIntentView != null) {
			backToIntentView.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Logger.info(tag, "onPermissionsDenied->权限被禁止：" + perms);
		// The settings dialog appears only for permanent denial. Its rationale comes from
		// getRationale, which is empty unless overridden.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setRationale(getRationale()).build().show();
		}
	}

	public String getRationale() {
		return "";
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// The dialog is not cancelable, and a repeat call while it is showing does nothing.
		if (!loadingDialog.isShowing()) {
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// Cleared so the next showLoading builds a fresh dialog. This happens only when the
			// dialog was showing.
			loadingDialog = null;
		}
	}

	/**
	 * Returns the field set in onCreate, so it is null before then.
	 */
	public Context getContext() {
		return this.activity;
	}

	@Override
	public Context getViewContext() {
		return this.activity;
	}

	public abstract int getLayoutId();

	public boolean isFullScreen() {
		return false;
	}

	protected int getToolbarLayoutId() {
		return R.layout.toolbar_layout;
	}

	public boolean isStopDispose() {
		return true;
	}

	protected boolean useToolbar() {
		return true;
	}
}
