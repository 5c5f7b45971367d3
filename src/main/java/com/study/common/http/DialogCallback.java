/*
 * Callback that shows a non-cancelable LoadingDialog when the request starts, removes it on
 * completion and toasts any non-empty error message. The context is held weakly. The dialog
 * appears only when that context is an Activity that is neither finishing nor destroyed.
 */
package com.study.common.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 有弹框的抽象类
 * @param <T> 可以直接回调数据
 */
public abstract class DialogCallback<T> extends SimpleCallback<T> {
    /**
     * Weak, so a pending request does not keep a closed Activity reachable.
     */
    private WeakReference<Context> contextRef;
    private LoadingDialog loadingDialog;

    public DialogCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onStart() {
        showDialog();
    }

    private void showDialog() {
        Context context = contextRef.get();
        if (null == context || !(context instanceof Activity)){
            return;
        }
        Activity activity = (Activity)context;
        // A dialog cannot be attached to the window of a finishing or destroyed Activity.
        if (activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (null != loadingDialog){
            loadingDialog.dismiss();
            loadingDialog = null;
            // Only runs when a dialog was actually shown; after this, contextRef.get() returns
            // null.
            contextRef.clear();
        }
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        //提示错误信息
        String message = apiResponse.getMsg();
        if (!TextUtils.isEmpty(message)){
            // Depends on the context still being set: BaseObserver calls onError before
            // onComplete, and onComplete is what clears it.
            Toast.makeText(contextRef.get(),message,Toast.LENGTH_SHORT).show();
        }
    }


}
