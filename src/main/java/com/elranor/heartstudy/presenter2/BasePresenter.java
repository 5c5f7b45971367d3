/*
 * Base of the presenters. It holds the view between attachView and detachView, collects RxJava
 * subscriptions so that detaching cancels them, and posts work to the main thread. Subclasses pass
 * each subscription to addDisposable and use runOnUi for view updates made from other threads.
 */
package com.elranor.heartstudy.presenter2;

import android.os.Handler;
import android.os.Looper;

import com.elranor.heartstudy.callback.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP中的基本Presenter父类：持有View，管理订阅
 *
 * @param <V> 指定持有的View
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Null before attachView and after detachView, so check it before calling view methods.
     */
    public V view;
    protected String tag = this.getClass().getSimpleName();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 解除依附的View，并取消未完成的订阅
     */
    public void detachView() {
        this.view = null;
        // clear() disposes the current subscriptions but leaves the container usable, so
        // subscriptions added after a later attachView still count.
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void runOnUi(Runnable runnable) {
        // The runnable is always queued, even on the main thread, and detachView does not remove
        // it, so it may run after view has become null.
        mainHandler.post(runnable);
    }
}
