/*
 * Fixes a start-up order for screens built on BaseActivity. After the base onCreate it runs
 * handleIntent, initData, initView and initListener, then loadData. initData builds a network
 * error view from the vs_network_error stub, and the view's reload calls onReload, which runs
 * loadData again. Valid errors from handleError show that view.
 */
package com.study.apnea.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.iview.IActivity;
import com.study.apnea.iview.IError;
import com.study.apnea.manager.view.NetworkErrorView;
import com.study.apnea.manager.view.NetworkErrorViewManager;
import com.study.apnea.manager.view.ReloadListener;
import com.study.apnea.validation.Validatable;

public abstract class BaseActivityV2 extends BaseActivity implements IActivity, IError, ReloadListener {
    protected NetworkErrorView mNetworkView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs first so intent values are ready in initData, and initData runs before
        // initView so mNetworkView exists when view code runs.
        handleIntent(getIntent());
        initData();
        initView();
        initListener();
        startLoad();
    }

    @Override
    public int getLayoutId() {
        // Default layout; initData looks up vs_network_error in it, so an overriding layout needs
        // that stub for the error view.
        return R.layout.apnea_activity_healthy_news;
    }

    @Override
    public void initData() {
        mNetworkView = NetworkErrorViewManager.create(this)
                .setViewStub(findViewById(R.id.vs_network_error))
                .setReloadListener(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    private void startLoad() {
        loadData();
    }

    @Override
    public void onReload() {
        loadData();
    }

    //网络错误界面
    @Override
    public void hideErrorViews() {
        if (mNetworkView != null) {
            mNetworkView.hide();
        }
    }

    @Override
    public void showErrorViews() {
        if (mNetworkView != null) {
            mNetworkView.show();
        }
    }

    public void showNoNetworkView() {
        if (mNetworkView != null) {
            mNetworkView.showNoNetwork();
        }
    }

    @Override
    public boolean handleError(Validatable error) {
        // Shows the error view and returns true only for a valid error; otherwise it returns false
        // and leaves the screen unchanged.
        if (error.isValid()) {
            showErrorViews();
            return true;
        }
        return false;
    }

    //是否联网查询数据
    protected boolean checkNetworkState() {
        return true;
    }
}
