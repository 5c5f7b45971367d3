/*
 * Base fragment that inflates its root layout once and hands the same tree back on every view
 * recreation, rebinding ButterKnife each time. Presenters and Rx subscriptions are released in
 * onDestroyView, while the fragment object and its fields survive for the next view. It also
 * provides a loading dialog, EasyPermissions forwarding and a status-bar-height placeholder.
 */
package com.elranor.heartstudy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elranor.heartstudy.callback.BaseView;
import com.elranor.heartstudy.presenter2.BasePresenter;
import com.elranor.heartstudy.view.helper.ViewHelper;
import com.study.heart.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements BaseView, EasyPermissions.PermissionCallbacks {
	public Unbinder unbinder;
	protected ViewHelper pageView;
	protected String tag;
	/**
	 * Cleared, not disposed, in onDestroyView, so it can be reused when the view is recreated.
	 */
	protected CompositeDisposable disposables = new CompositeDisposable();
	protected View placeholderView;
	/**
	 * Filled by onModelResult and detached in onDestroyView.
	 */
	List<BasePresenter> presenters = new ArrayList<>(0);
	private LoadingDialog loadingDialog;
	private ViewGroup rootView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached root comes back on later onCreateView calls instead of a new inflate. A view
		// can have only one parent, so it is first removed from its old container.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Rebound on each view creation and unbound in onDestroyView, which relies on this having
		// run.
		unbinder = ButterKnife.bind(this, rootView);
		tag = getClass().getSimpleName();
		return rootView;
	}

	@Override
	public Context getViewContext() {
		return getActivity();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	/**
	 * Attaches this fragment as the view and records the presenter so onDestroyView can detach it.
	 */
	protected void onModelResult(BasePresenter presenter) {
		presenter.attachView(this);
		presenters.add(presenter);
	}

	protected abstract void initView();

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Each presenter is detached before the views are unbound. The list itself is kept.
		for (BasePresenter presenter : presenters) {
			presenter.detachView();
		}
		if (disposables != null) {
			disposables.clear();
		}
		unbinder.unbind();
		super.onDestroyView();
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			// Unlike BaseActivity, no custom rationale is passed to the dialog.
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		// No isShowing check here, and the dialog keeps its default cancelable setting.
		loadingDialog.show();
	}

	@Override
	public void dismissLoading() {
		// Dismissed and dropped whenever one exists, even if it is not showing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public abstract int getLayoutId();

	/**
	 * Acts only on the first call, so a later call with another colour is ignored. For a
	 * RelativeLayout root, top padding equal to the status-bar height is used instead of inserting
	 * the placeholder, so the coloured view is not added. For example, 72 px becomes padding (0,
	 * 72, 0, 0). With a null root the placeholder is made but never added.
	 */
	public void setStatusBarColor(int bgColor) {
		if (placeholderView == null) {
			placeholderView = new View(getContext());
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int statusBarHeight = getStatusBarHeight(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
			placeholderView.setLayoutParams(params);
			placeholderView.requestLayout();
			if (rootView != null) {
				if (rootView instanceof RelativeLayout) {
					rootView.setPadding(0, statusBarHeight, 0, 0);
				} else {
					rootView.addView(placeholderView, 0);
				}
			}
			placeholderView.setBackgroundColor(bgColor);
		}
	}

	private static int getStatusBarHeight(Activity activity) {
		int defaultValue = 0;
		if (activity == null) {
			return defaultValue;
		} else {
			// Reads the platform dimen status_bar_height and converts it to pixels. A null
			// activity gives 0.
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
	}
}
