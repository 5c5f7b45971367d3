/*
 * Lazily inflates an error layout from a ViewStub the first time show or showNoNetwork runs, then
 * only toggles its visibility. Build it with create, then call setViewStub before showing; without
 * a stub nothing is inflated and both show calls do nothing. The layout's retry button routes
 * clicks to onClick, which drops repeated clicks, shows a no-network dialog when offline, and
 * otherwise asks the ReloadListener to reload.
 */
package com.study.apnea.manager.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.study.apnea.R;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;

/**
 * @类描述: 状态页面管理
 */

public class NetworkErrorViewManager implements View.OnClickListener, NetworkErrorView {

    private View errorView;
    private ViewStub viewStub;
    private ReloadListener reloadListener;
    private Activity activity;

    private NetworkErrorViewManager(Activity activity) {
        this.activity = activity;
    }

    public static NetworkErrorViewManager create(Activity activity) {
        return new NetworkErrorViewManager(activity);
    }

    public NetworkErrorView setViewStub(ViewStub viewStub) {
        this.viewStub = viewStub;
        return this;
    }

    @Override
    public void show() {
        inflateView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoNetwork() {
        inflateView();
        if (errorView != null) {
            TextView textView = errorView.findViewById(R.id.no_network_view);
            if (textView != null) {
                // Nothing resets this text, so a later plain show still displays the no-network
                // message.
                textView.setText(R.string.no_network2);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        // Before the first inflate there is no view, so hiding does nothing.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public NetworkErrorView setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        return this;
    }

    private void inflateView() {
        if (viewStub != null) {
            // A ViewStub can inflate only once, so the stub is cleared right after; later calls
            // skip this block and reuse errorView.
            errorView = viewStub.inflate();

            bindReloadButton(errorView);
            viewStub = null;
        }
    }

    private void bindReloadButton(View errorView) {
        // Expects btn_again in the inflated layout; if it is missing, findViewById returns null
        // and this call throws.
        errorView.findViewById(R.id.btn_again).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Logger.info("ApneaNetworkViewManager", "onClick");
        if (ClickFilter.getInstance().isRepeatedClick(v)) {
            return;
        }
        // Clicks while offline never reach the listener; they only bring up the dialog.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showNoNetworkDialog(activity);
        } else {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        }
    }


}
