/*
 * Shared base for the app's fragments, built around one root view that survives view recreation.
 * onCreate makes the tag, a CompositeDisposable and the presenter list. onCreateView inflates the
 * layout only once, detaches it from any old parent, rebinds ButterKnife and returns it, then
 * onViewCreated calls initView. onDestroyView detaches and forgets all presenters, clears
 * subscriptions and unbinds. The fragment also shows a loading dialog, offers the app settings
 * screen after a permanent permission denial, and can insert a coloured status bar placeholder
 * into the root.
 */
package com.study.apnea.base;

import android.app.Activity;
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

import com.study.apnea.iview.IView;
import com.study.apnea.view.dialog.FullScreenDialog;
import com.study.common.http.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements IView, EasyPermissions.PermissionCallbacks {
    public io.reactivex.disposables.CompositeDisposable mDisposable;
    public FullScreenDialog mFullScreenDialog;
    List<com.study.apnea.presenter.BasePresenter> mBasePresenters;
    protected String TAG;
    protected Unbinder unbinder;
    protected View mStatusBarView;
    /**
     * Cached root, kept across onDestroyView, so each later onCreateView returns the same view
     * tree and its state.
     */
    private ViewGroup mView;
    private LoadingDialog mLoadingDialog;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        TAG = getClass().getSimpleName();
        mDisposable = new io.reactivex.disposables.CompositeDisposable();
        mBasePresenters = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }

        // A cached view can still be attached to its old parent, and Android rejects adding a view
        // that already has a parent, so it is removed first.
        ViewGroup vg = (ViewGroup) mView.getParent();
        if (vg != null) vg.removeView(mView);

        // Bound again on every view creation because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    protected void setPresenter(com.study.apnea.presenter.BasePresenter presenter) {
        presenter.attachView(this);
        mBasePresenters.add(presenter);
    }

    @Override
    public Context getViewContext() {
        // getActivity returns null while the fragment is detached, so callers can get null here.
        return getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Presenters are detached each time the view is destroyed and removed from the list.
        for (com.study.apnea.presenter.BasePresenter presenter : mBasePresenters) {
            presenter.detachView();
        }
        // The list is cleared after detaching, so presenters must be set again through
        // setPresenter once the view is recreated. mDisposable is only cleared, so it stays usable
        // for the new view.
        mBasePresenters.clear();

        if (mDisposable != null) mDisposable.clear();
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract void initView();


    /**
     * 权限回调处理
     */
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
        // EasyPermissions' AppSettingsDialog sends the user to the app's system settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }

        // Unlike BaseActivity there is no isShowing check, so show is called on every request.
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Runs only once per fragment because the placeholder is kept in mStatusBarView. Its width is
     * the screen width and its height is the system status_bar_height. It goes in at index 0 of
     * the root, but only when mView exists; the colour is set either way.
     */
    public void setStatusBar(int color) {
        if (mStatusBarView != null) {
            return;
        }
        mStatusBarView = new View(getContext());
        int width = getResources().getDisplayMetrics().widthPixels;
        int statusBarHeight = getStatusBarHeight(getActivity());

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, statusBarHeight);
        mStatusBarView.setLayoutParams(lp);
        mStatusBarView.requestLayout();
        if (mView != null) {
            mView.addView(mStatusBarView, 0);
        }

        mStatusBarView.setBackgroundColor(color);
    }


    /**
     * Returns 0 for a null activity. Otherwise it looks up the android package's status_bar_height
     * dimension by name and returns it in pixels.
     */
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
