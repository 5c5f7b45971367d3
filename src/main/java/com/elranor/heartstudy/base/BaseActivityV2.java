package com.elranor.heartstudy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.PageLifecycle;
import com.study.common.http.ApiResponse;
import com.study.common.network.NetworkView;
import com.study.common.network.NetworkViewManager;
import com.study.common.network.ReloadListener;
import com.study.common.util.NetworkUtils;

public abstract class BaseActivityV2 extends BaseActivity implements PageLifecycle, ReloadListener {
	protected NetworkView networkErrorView;


	/**
	 * initData creates networkErrorView before requestData may show it, so overrides of
	 * initData need to call super.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		initData();
		initView();
		initListener();
		requestData();
	}

	public void initData() {
		networkErrorView = NetworkViewManager.create((Activity) this)
				.setViewStub((ViewStub) findViewById(R.id.vs_network_error))
				.setReloadListener(this);
	}

	/**
	 * 初始化结束
	 */
	private void requestData() {
		// When isNetworkRequired returns true (the default) and there is no connection, loadData is
		// skipped and the error view is shown until onReload. Otherwise loadData runs even
		// offline.
		boolean networkRequired = isNetworkRequired();
		if (!NetworkUtils.isConnected() && networkRequired) {
			networkErrorView.show();
		} else {
			loadData();
		}
	}

	/**
	 * 重新加载
	 */
	@Override
	public void onReload() {
		loadData();
	}

	/**
	 * 结束顶部异常视图
	 */
	public void hideErrorViews() {
		if (networkErrorView != null) {
			networkErrorView.hide();
		}
	}

	/**
	 * 显示顶部异常视图
	 */
	public void showErrorViews() {
		if (networkErrorView != null) {
			networkErrorView.show();
		}
	}

	/**
	 * 处理错误
	 *
	 * @return 是否是网络异常
	 */
	public boolean handleError(ApiResponse apiResponse) {
		// Only network errors are handled here. For any other error this returns false and leaves
		// it to the caller.
		if (apiResponse.isNetworkError()) {
			showErrorViews();
			return true;
		} else {
			return false;
		}
	}

	public void handleIntent(Intent intent) {
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_healthy_news;
	}

	protected boolean isNetworkRequired() {
		return true;
	}
}
