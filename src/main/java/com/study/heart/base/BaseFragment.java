/*
 * Base fragment that inflates the layout once and reuses that root view whenever the fragment's
 * view is recreated, binding ButterKnife views to it each time. onViewCreated hands off to
 * initViews. Presenters added through addLifecycleTask are attached at once and detached in
 * onDestroyView, where subscriptions are also cleared and views unbound. Permission results and
 * the loading dialog work as in the base activity, except the settings dialog shows no custom
 * rationale.
 */
package com.study.heart.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.heart.mvp.presenter.BasePresenter;
import com.study.heart.ecgresult.BaseView;
import com.study.heart.ui.dialog.LoadingDialog;
import com.study.apnea.view.dialog.FullScreenDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements BaseView, EasyPermissions.PermissionCallbacks {
    protected CompositeDisposable disposables = new CompositeDisposable();
    public Unbinder unbinder;
    /**
     * Kept across view recreation, so state in it survives while the fragment stays alive.
     */
    private ViewGroup rootView;
    protected String className;
    private LoadingDialog loadingDialog;
    protected FullScreenDialog statusView;
    /**
     * Holds presenters to detach in onDestroyView.
     */
    List<BasePresenter> lifecycleTasks = new ArrayList<>(0);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // The reused root may still belong to the previous container, and a view can have only one
        // parent, so it is removed before being returned again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebound on every onCreateView because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        className = this.getClass().getSimpleName();
        return rootView;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void addLifecycleTask(BasePresenter task) {
        // Always attaches, unlike the activity's variant, which can skip attaching.
        task.attachView(this);
        lifecycleTasks.add(task);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        for (BasePresenter task : lifecycleTasks) {
            task.detachView();
        }
        if (disposables != null) {
            // Cleared rather than disposed, so the fragment can subscribe again if its view is
            // recreated.
            disposables.clear();
        }
        unbinder.unbind();
        super.onDestroyView();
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
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown only for a permanent denial, with the library's default text.
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing it makes the next showLoading build a new dialog for the current activity.
            loadingDialog = null;
        }
    }

    public abstract int getLayoutId();

    protected abstract void initViews();

}
