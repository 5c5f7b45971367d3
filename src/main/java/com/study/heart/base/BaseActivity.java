/*
 * Base screen for the app's activities, which subclasses extend by supplying a layout id and
 * overriding hooks. onCreate shows the debug return view, registers the activity with
 * ActivityStackManager, applies full-screen flags and inflates the layout through the overridden
 * setContentView, which can wrap it under a toolbar, then binds ButterKnife views. Presenters
 * registered with addLifecycleTask are detached in onDestroy. RxJava subscriptions in disposables
 * are cleared on stop and disposed on destroy. Permission results pass through EasyPermissions,
 * which calls back onPermissionsGranted or onPermissionsDenied.
 */
package com.study.heart.base;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.common.log.Logger;
import com.study.common.util.AppState;
import com.study.common.util.IntentUtils;
import com.study.common.view.BackToIntentView;
import com.study.heart.R;
import com.study.heart.manager.ActivityStackManager;
import com.study.heart.mvp.presenter.BasePresenter;
import com.study.heart.ecgresult.BaseView;
import com.study.heart.ui.dialog.LoadingDialog;
import com.study.heart.util.StatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements
        BaseView, EasyPermissions.PermissionCallbacks {
    protected String className;
    /**
     * Set to this in onCreate, so getContext and getViewContext return null if called before then.
     */
    protected Activity activity;
    protected CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;
    /**
     * Presenters detached together in onDestroy, including those added without attachView.
     */
    protected List<BasePresenter> lifecycleTasks = new ArrayList<>(0);
    private LoadingDialog loadingDialog;
    private BackToIntentView backToIntentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, and runs again from onNewIntent, so the debug return view
        // can reappear when the activity is reused.
        onComplete();
        className = this.getClass().getSimpleName();
        ActivityStackManager.getInstance().pushActivity(this);
        activity = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A layout id of 0 skips both inflation and binding, leaving unbinder null; onDestroy
        // checks for that.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onComplete();
    }

    /**
     * Shows the floating return view only while AppState reports debuggable, and reuses a single
     * instance across calls. A click opens the health deep link, hides the view and turns the flag
     * off, so later onCreate or onNewIntent calls no longer show it.
     */
    private void onComplete() {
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

    @Override
    public void setContentView(int layoutResID) {
        // With a toolbar, the toolbar layout and the screen layout go into a vertical
        // LinearLayout. Each is inflated against rootView with attach set to false, so its XML
        // layout attributes become LinearLayout params without being added twice. Those params are
        // passed on when the content view is added.
        if (hasToolbar()) {
            LinearLayout rootView = new LinearLayout(this);
            rootView.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            View toolBar = inflater.inflate(getToolbarLayout(), rootView, false);
            rootView.addView(toolBar);
            View contentView = inflater.inflate(layoutResID, rootView, false);
            rootView.addView(contentView, contentView.getLayoutParams());
            super.setContentView(rootView);
            // Must follow super.setContentView, because findViewById in initToolbar only finds the
            // toolbar once the wrapped layout is attached.
            initToolbar();
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected int getToolbarLayout() {
        return R.layout.toolbar_layout;
    }

    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Blanks the toolbar's built-in title; screens put their title in tv_title through
     * setTitleText instead. Assumes the toolbar layout contains R.id.toolbar.
     */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        StatusBarHelper.setStatusBarColor(this, R.color.colorGray1);
    }

    protected void addLifecycleTask(BasePresenter task) {
        addLifecycleTask(task, true);
    }

    /**
     * With bind set to false the presenter is only tracked, not attached, yet onDestroy still
     * calls detachView on it.
     */
    protected void addLifecycleTask(BasePresenter task, boolean bind) {
        if (bind) task.attachView(this);
        lifecycleTasks.add(task);
    }

    protected void setTitleText(String title) {
        // Looked up each call and skipped when the layout has no tv_title, so screens without the
        // view ignore titles.
        TextView textView = findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's home button and the system back button both go through onBack, so
            // overriding onBack changes both.
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onBack() {
        finish();
    }

    /**
     * Returning false keeps subscriptions alive while the activity is stopped; onDestroy disposes
     * them either way.
     */
    public boolean isStopDispose() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing keeps the CompositeDisposable usable, so a screen that subscribes again after
        // coming back from the background keeps its new subscriptions.
        if (disposables != null && isStopDispose()) {
            disposables.clear();
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(this);
        for (BasePresenter task : lifecycleTasks) task.detachView();
        // dispose, unlike clear, also makes the container reject later additions by disposing them
        // at once.
        if (disposables != null) disposables.dispose();
        if (unbinder != null) unbinder.unbind();
        if (backToIntentView != null) backToIntentView.dismiss();
        // Closes a loading dialog that is still showing as the activity is torn down.
        dismissLoading();
    }

    public String getRationale() {
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.info(className, "onPermissionsDenied->权限被禁止：" + perms);
        // A denial that can still be asked again is only logged. Once a permission is permanently
        // denied, the app settings dialog is shown with the subclass's getRationale text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getRationale())
                    .build()
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The show is skipped if the dialog is already visible, so repeated calls do not stack.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared after dismissing, so the next showLoading creates a new dialog.
            loadingDialog = null;
        }
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return activity;
    }

}
