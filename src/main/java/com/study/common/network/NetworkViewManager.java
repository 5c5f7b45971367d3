/*
 * Shows and hides a reusable network-error screen held in a ViewStub. The first show call inflates
 * the stub, wires its retry button to this object and drops the stub reference, so later calls
 * only toggle visibility. A retry click is ignored if it comes too fast. Otherwise it opens a
 * no-network dialog when the network is unavailable, or calls the ReloadListener. setViewStub must
 * be called before the first show, or nothing appears.
 */
package com.study.common.network;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.study.common.R;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;

/**
 * 网络异常界面可以复用，这里封装了网络异常界面的显示和隐藏
 */

public class NetworkViewManager implements View.OnClickListener,NetworkView {

    private ViewStub viewStub;
    private View contentView;
    private Activity activity;
    private ReloadListener reloadListener;

    private NetworkViewManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 外部需要通过这个方法创建对象
     */
    public static NetworkViewManager create(Activity activity){
        return new NetworkViewManager(activity);
    }

    /**
     * 设置ViewStub
     */
    public NetworkView setViewStub(ViewStub viewStub){
        this.viewStub = viewStub;
        return this;
    }

    @Override
    public NetworkView setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        return this;
    }

    /**
     * 显示视图
     */
    @Override
    public void show(){
        inflateView();
        if (null != contentView){
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视图
     */
    @Override
    public void hide(){
        // Before the first show nothing is inflated, so hiding does nothing.
        if (null != contentView){
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载网络异常界面
     */
    private void inflateView(){
        if (null != viewStub){
            contentView = viewStub.inflate();
            bindRetryButton(contentView);
            // A ViewStub can be inflated only once, so the reference is dropped and later show
            // calls reuse contentView.
            viewStub = null;
        }
    }

    private void bindRetryButton(View view){
        // The inflated layout must contain a view with id btn_again.
        view.findViewById(R.id.btn_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Logger.debug("NetworkViewManager","onClick");
        // Taps that ClickFilter marks as rapid repeats are dropped before the network check.
        if (ClickFilter.getInstance().isFastClick(v)){
            return;
        }
        if (!NetworkUtils.isAvailable()){
            //没有网络
            NetworkUtils.showNoNetworkDialog(activity);
        }else {
            //点击了重试
            if (null != reloadListener){
                reloadListener.onReload();
            }
        }
    }
}
