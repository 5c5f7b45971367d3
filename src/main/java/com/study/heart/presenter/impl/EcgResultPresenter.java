/*
 * There are three entry points. One loads the latest database record. One loads a record by flag
 * and time from the database. One tries filtered data from EcgDetectDataSynManager and falls back
 * to that database lookup when the result is empty or the query fails. Every successful lookup
 * goes through dispatchResult to the worker handler, and every outcome reaches the view through
 * mainHandler, so view methods run on the main thread. The worker thread is created once per
 * process and is never quit in this class.
 */
package com.study.heart.presenter.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.CollectionUtils;
import com.study.heart.R;
import com.study.heart.manager.EcgDetectDataSynManager;
import com.study.heart.model.bean.EcgDetectResultDrawBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.EcgDetectDrawPresenter;

import java.util.List;

/**
 * Loads a single ECG record, converts it to a draw bean on a worker thread shared by all instances,
 * and posts the result or an error to the main thread.
 */
public class EcgResultPresenter extends EcgDetectDrawPresenter {

    /**
     * Static, so every instance posts to one HandlerThread. It is created under the class lock in
     * startWorkThread.
     */
    private static Handler sharedWorkHandler;
    private Handler workHandler;
    /**
     * Bound to the main looper so view callbacks run on the UI thread whatever thread produced the
     * result.
     */
    private Handler mainHandler;

    public EcgResultPresenter(){
        startWorkThread();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void loadLatestEcgResult() {
        EcgDetectResultManager.getInstance().queryLatestRecord(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Any non-EcgDetectResultBean payload, null included, is reported the same way as
                // a query failure.
                if (data == null || !(data instanceof EcgDetectResultBean)) {
                    Logger.warn(tag, "从数据库获取ecg结果数据失败");
                    notifyError();
                } else {
                    Logger.info(tag, "从数据库获取ecg结果数据成功");
                    EcgDetectResultBean ecgDetectResultBean = (EcgDetectResultBean)data;
                    dispatchResult(ecgDetectResultBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.warn(tag, "从数据库获取ecg结果数据失败，" + Log.getStackTraceString(throwable));
                notifyError();
            }
        });
    }

    private void startWorkThread() {
        // Each instance copies the shared handler once. The class-level lock ensures that
        // concurrent constructors start only one thread.
        if (workHandler == null){
            synchronized (EcgResultPresenter.class) {
                if (sharedWorkHandler == null) {
                    HandlerThread workThread = new HandlerThread(EcgResultPresenter.class.getSimpleName());
                    workThread.start();
                    sharedWorkHandler = new Handler(workThread.getLooper());
                }
            }
            workHandler = sharedWorkHandler;
        }
    }

    private void dispatchResult(final EcgDetectResultBean bean) {
        // Conversion runs on the shared worker thread, not on the database callback's thread or
        // the main thread. Results from all instances are therefore processed one at a time in
        // post order.
        workHandler.post(()-> processResult(bean));
    }

    private void processResult(EcgDetectResultBean bean) {
        EcgDetectResultDrawBean drawEcgBean = toDrawBean(bean);
        if (drawEcgBean == null) {
            notifyError();
        } else {
            notifySuccess(drawEcgBean);
        }
    }

    private EcgDetectResultDrawBean toDrawBean(EcgDetectResultBean ecgDetectResultBean) {
        return new EcgDetectResultDrawBean(ecgDetectResultBean);
    }

    private void notifyError() {
        // Every local failure reaches the view as error code 1 with the localized get_data_fail
        // message, so the view cannot tell the causes apart.
        BaseResponseBean errorResp = new BaseResponseBean();
        errorResp.setErrorCode(1);
        errorResp.setMsg(AppHolder.get().getString(R.string.get_data_fail));
        notifyFailure(errorResp);
    }

    private void notifyFailure(final ApiResponse error) {
        // The view is checked when the runnable executes, not when it is posted, which covers a
        // view detached in between.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onError(error);
                }
            }
        });
    }

    private void notifySuccess(final EcgDetectResultDrawBean drawBean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.showDetectResult(drawBean);
                }
            }
        });
    }

    public void loadEcgResultAt(final String flag, final long time) {
        // Goes straight to the database, skipping the filtered-data source that loadFilteredEcgAt
        // tries first.
        loadEcgFromDb(flag, time);
    }

    public void loadFilteredEcgAt(final String flag, final long time) {
        EcgDetectDataSynManager.getInstance().getFilterData(time, new EcgDetectDataSynManager.QueryCallback() {
            @Override
            public void onResult(List<EcgDetectResultBean> results) {
                // A null or empty list falls back to the database lookup with the same flag and
                // time. When several results come back, only the first is drawn.
                if (CollectionUtils.isEmpty(results)) {
                    Logger.warn(tag, "getData 获取指定时间的ECG数据失败, time:" + time);
                    // 没有查到数据，到数据库中查询
                    loadEcgFromDb(flag, time);
                } else {
                    // 取第一条即可
                    dispatchResult(results.get(0));
                }
            }

            @Override
            public void onError() {
                // A query error takes the same database fallback as an empty result.
                Logger.warn(tag, "getData 获取指定时间的ECG数据失败, time:" + time);
                // 查询失败，到数据库中查询
                loadEcgFromDb(flag, time);
            }
        });
    }

    private void loadEcgFromDb(final String flag, final long time) {
        EcgDetectResultManager.getInstance().queryByFlag(flag,
                time, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.info(tag, "从数据库获取指定时间的ECG数据成功, time:" + time);
                        // Same type check as loadLatestEcgResult: a payload of any other type
                        // becomes the generic error.
                        if (data == null || !(data instanceof EcgDetectResultBean)) {
                            Logger.warn(tag, "从数据库获取指定时间的ECG数据失败, time:" + time);
                            notifyError();
                        } else {
                            EcgDetectResultBean ecgDetectResultBean = (EcgDetectResultBean)data;
                            dispatchResult(ecgDetectResultBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.warn(tag, "从数据库获取ecg结果数据失败, time:" + time + "," +
                                Log.getStackTraceString(throwable));
                        notifyError();
                    }
                });
    }

}
