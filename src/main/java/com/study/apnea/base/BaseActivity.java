/*
 * Supplies the shared lifecycle for the app's activities. In onCreate it registers the activity
 * with ApneaActivityManager, then inflates and binds the layout unless getLayoutId returns
 * NO_LAYOUT; onDestroy unregisters it and releases presenters, subscriptions, views and dialogs.
 * Presenters added through setPresenter get this activity as their view. Toolbar home and back
 * presses both end in onBack. Permission results pass through EasyPermissions, and a permanent
 * denial offers a dialog that opens the app's system settings.
 */
package com.study.apnea.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.CompositeDisposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.apnea.R;
import com.study.apnea.iview.IView;
import com.study.apnea.manager.ApneaActivityManager;
import com.study.apnea.utils.StatusBarUtils;
import com.study.common.http.LoadingDialog;
import com.study.common.log.Logger;
import com.study.common.util.AppState;
import com.study.common.util.IntentUtils;
import com.study.common.view.BackToIntentView;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements IView, EasyPermissions.PermissionCallbacks {
    /**
     * Returned from getLayoutId to skip setContentView and ButterKnife binding, which leaves
     * unbinder null.
     */
    public static final int NO_LAYOUT = -1;
    /**
     * Holds subclass subscriptions and is disposed, not cleared, in onDestroy, so it cannot be
     * used again after that.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();
    protected Activity mContext;
    protected String TAG;
    protected Unbinder unbinder;
    /**
     * Each presenter passed to setPresenter; onDestroy detaches every entry.
     */
    List<com.study.apnea.presenter.BasePresenter> mBasePresenters = new ArrayList<>();
    /**
     * Built lazily by showLoading and reset to null by a successful dismissLoading, so the next
     * show after a dismiss creates a new dialog.
     */
    private LoadingDialog mLoadingDialog;
    private BackToIntentView chatView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent calls this again, so the debug overlay reappears when a running activity is
        // brought back with a new intent.
        showBackView();
        TAG = getClass().getSimpleName();
        // Pushed before the layout is inflated and popped in onDestroy, so the manager tracks the
        // activity for its whole life.
        ApneaActivityManager.getInstance().pushActivity(this);
        mContext = this;
        // getLayoutId is called twice here, so a subclass must return the same value each time.
        if (NO_LAYOUT != getLayoutId()) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showBackView();
    }

    /**
     * Does nothing unless AppState.isDebuggable() is true, and it reuses one BackToIntentView
     * across calls. A click opens the health deep link, hides the view and clears the flag, so
     * later calls show nothing.
     */
    private void showBackView() {
        if (AppState.isDebuggable()) {
            if(chatView == null){
                chatView = new BackToIntentView(this);
            }
            chatView.show();
            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openHealthDeepLink(getContext());
                    chatView.hide();
                    AppState.setDebuggable(false);
                }
            });
        }
    }

    /**
     * Adding the same presenter twice puts it in the list twice, so it is also detached twice.
     */
    protected void setPresenter(com.study.apnea.presenter.BasePresenter presenter) {
        presenter.attachView(this);
        mBasePresenters.add(presenter);
    }

    public abstract int getLayoutId();

    /**
     * Returns null when the layout has no toolbar. Returns the toolbar without a title or status
     * bar colour when its tv_title child is missing. The toolbar's own title is blanked so that
     * only the custom TextView shows text.
     */
    public Toolbar setupBackAsUp(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) return null;

        toolbar.setNavigationIcon(R.drawable.back_green);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        if (tvTitle == null) return toolbar;

        tvTitle.setText(title);
        StatusBarUtils.setStatusBarColor(this, R.color.colorGray1);
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar navigation icon reports android.R.id.home, so the arrow and the hardware
        // back key both go through onBack.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApneaActivityManager.getInstance().popActivity(this);
        for (com.study.apnea.presenter.BasePresenter presenter : mBasePresenters) {
            presenter.detachView();
        }
        // Disposing cancels every subscription still running, so no callback reaches a destroyed
        // activity.
        if (mDisposable != null) mDisposable.dispose();
        // unbinder is only set when a layout was inflated
        if (unbinder != null) unbinder.unbind();
        if (chatView != null) {
            chatView.dismiss();
        }
        // Closes any loading dialog so it does not outlive the activity's window.
        dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.info(TAG, "onPermissionsDenied->权限被禁止：" + perms);
        // The dialog appears only when at least one permission is permanently denied. Any other
        // denial is only logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new GeneralDialog.Builder(mContext)
                    .setTitle(getDialogTitle())
                    .setConfirmText(R.string.confirm)
                    .setCancelText(R.string.cancel)
                    .setMessage(getRationale())
                    .setConfirmListener(v -> {
                        // On SDK 9 and above the intent opens the application details screen for
                        // this package. Below that it names a settings component and passes the
                        // package name as an extra.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //Android 2.3及以上
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getViewContext().getPackageName(), null));
                            //若为2.2
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getViewContext().getPackageName());
                        }
                        getViewContext().startActivity(intent);
                    })
                    .build()
                    .show(getFragmentManager(), "LocalApkDialog");
        }
    }

    /**
     * Both defaults are empty strings; subclasses override them to fill the settings dialog's
     * message and title.
     */
    public String getRationale() {
        return "";
    }

    public String getDialogTitle() {
        return "";
    }

    /**
     * The shared exit for the back key and the toolbar arrow; override it to intercept leaving the
     * screen.
     */
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // An exception from dismiss is logged and swallowed; in that case mLoadingDialog stays
        // set.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to dismissLoading," + Log.getStackTraceString(e));
        }
    }

    /**
     * mContext is assigned in onCreate, so this returns null before then.
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    public boolean isStopDispose() {
        return true;
    }
}
