/*
 * Public entry point for app updates. It builds an UpdateProcessor from the Builder's context and
 * listeners. On the first check it wires a presenter between a view (UpdateDialogView unless one
 * is given) and a flow (the processor unless one is given). load() checks at once when the network
 * is up; otherwise it waits for connectivity through NetworkChangeReceiver.
 */
package com.elranor.heartstudy.model.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.elranor.heartstudy.view.manager.popup.PopupLifecycle;
import com.elranor.heartstudy.view.manager.popup.PopupRequester;
import com.study.common.util.NetworkUtils;

/**
 * 更新管理者
 */
public final class UpdateManager implements PopupLifecycle {
    private UpdatePresenter presenter;
    private Builder builder;
    private UpdateControl control;

    private UpdateManager(Builder builder) {
        this.builder = builder;
        // The processor gets the application context, but the default view uses builder.context,
        // which must be an Activity for its dialogs.
        this.control = new UpdateProcessor(builder.context.getApplicationContext(), builder.callback, builder.uiListener);
    }

    //清除旧的apk
    public static void clearOldApk(Context context) {
        ApkFiles.deleteOldApk(context);
    }

    @Override
    public void load() {
        // Popup lifecycle hook that starts the network-aware check.
        checkNetworkAndUpdate();
    }

    private void checkNetworkAndUpdate() {
        if (NetworkUtils.isAvailable()) checkVersion(null);
        else registerNetworkReceiver(builder.context);
    }

    /**
     * 检查版本更新
     *
     * @param resultListener 该参数可能是null
     */
    public void checkVersion(UpdateResultListener resultListener) {
        // Must come first, because the processor calls the presenter as soon as a version answer
        // arrives.
        initPresenter();
        control.checkVersion(resultListener);
    }

    //注册网络状态变化接受者
    private void registerNetworkReceiver(Context context) {
        BroadcastReceiver receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    private void initPresenter() {
        // Wiring happens once; later checks reuse the same presenter, view and flow.
        if (presenter != null) return;
        UpdatePresenter up = new UpdatePresenterImpl();
        UpdateView iv = builder.view != null ? builder.view : new UpdateDialogView(builder.context);
        // The default flow is the processor itself, and this is how it receives the presenter.
        UpdateFlow uf = builder.flow != null ? builder.flow : (UpdateFlow) control;
        iv.setPresenter(up);
        uf.setPresenter(up);
        up.setView(iv);
        up.setFlow(uf);
        presenter = up;
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        return control.isDownloading();
    }

    //开启自动安装
    public void enableAutoInstall() {
        control.setAutoInstall(true);
    }

    //关闭自动安装
    public void disableAutoInstall() {
        control.setAutoInstall(false);
    }

    @Override
    public void setParent(PopupRequester parent) {}

    public static class Builder {
        Context context;
        UpdateView view;
        UpdateFlow flow;
        //该参数可能是null
        UpdateUiListener uiListener;
        UpdateCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUiListener(UpdateUiListener uiListener) {
            this.uiListener = uiListener;
            return this;
        }

        public UpdateManager build() {
            // Context is the only required input; build throws if it is null.
            if (context == null) throw new NullPointerException("this context is not set.");
            return new UpdateManager(this);
        }
    }
}
