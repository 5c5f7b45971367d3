/*
 * Fixes the startup order for data-driven screens: onCreate reads the intent, runs initData,
 * initView and initListener, then loads data unless the device is offline. When offline, it shows
 * the network error view instead. That view's reload listener is this activity, so a retry comes
 * back through onReload to loadData. handleError lets response handlers show the same view when a
 * network error occurs.
 */
package com.study.heart.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.study.common.http.ApiResponse;
import com.study.common.network.NetworkView;
import com.study.common.network.NetworkViewManager;
import com.study.common.network.ReloadListener;
import com.study.common.util.NetworkUtils;
import com.study.heart.R;

public abstract class BaseActivityV2 extends BaseActivity implements ReloadListener, ViewInitializer {
    protected NetworkView errorViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        initData();
        initView();
        initListener();
        checkNetworkAndLoad();
    }

    @Override
    public int getLayoutId() {
        // Default screen layout; it has to contain vs_network_error for initData to find the error
        // stub.
        return R.layout.activity_healthy_news;
    }

    /**
     * Creates errorViewHelper, which checkNetworkAndLoad uses right away when offline, so
     * overrides need to call super or set the helper themselves.
     */
    public void initData() {
        errorViewHelper = NetworkViewManager.create(this)
                .setViewStub(findViewById(R.id.vs_network_error))
                .setReloadListener(this);
    }

    protected boolean needCheckNetwork() {
        return true;
    }

    private void checkNetworkAndLoad() {
        boolean checkNetwork = needCheckNetwork();
        // Loads straight away when connected or when needCheckNetwork is false. When offline with
        // checking on, only the error view is shown and loading waits for a reload.
        if (!NetworkUtils.isConnected() && checkNetwork) {
            errorViewHelper.show();
        } else {
            loadData();
        }
    }

    @Override
    public void onReload() {
        loadData();
    }

    public void handleIntent(Intent intent) {
    }

    public void hideErrorViews() {
        if (errorViewHelper != null) {
            errorViewHelper.hide();
        }
    }

    public void showErrorViews() {
        if (errorViewHelper != null) {
            errorViewHelper.show();
        }
    }

    /**
     * Returns true when the response was a network error and the error view is now shown, letting
     * the caller stop handling the response; other failures return false.
     */
    public boolean handleError(ApiResponse response) {
        if (response.isNetworkError()) {
            showErrorViews();
            return true;
        }
        return false;
    }
}
