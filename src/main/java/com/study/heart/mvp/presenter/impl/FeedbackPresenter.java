/*
 * Loads and saves risk-warning feedback responses for a FeedbackView, using
 * FeedbackResponsesManager for storage and AppContext for upload. A save first writes the bean,
 * then uploads every stored response not yet uploaded, and on success marks those beans uploaded
 * and saves them again. A failure at any step calls finishFeedback, while a successful upload or a
 * null pending result calls clearFeedback. All callbacks run asynchronously and check view first,
 * since the view may detach before they arrive.
 */
package com.study.heart.mvp.presenter.impl;

import android.util.Log;

import com.study.common.log.Logger;
import com.study.heart.model.bean.db.FeedbackResponsesBean;
import com.study.heart.model.dao.FeedbackResponsesManager;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.hiresearch.AppContext;

import java.util.List;
import com.study.heart.ecgresult.FeedbackView;
import com.study.heart.mvp.presenter.BasePresenter;

/**
 * 风险预警问卷反馈问题 Presenter
 */

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    /**
     * Passes the stored bean for the given day to the view, or null when none is found; a query
     * failure is only logged and leaves the view untouched.
     */
    public void loadMeasures(String day) {
        Logger.info(tag, "开始获取反馈应对措施，day:" + day);
        FeedbackResponsesManager.getInstance().queryByDay(day, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.info(tag, "获取反馈应对措施成功，day:" + day);
                if (data != null && view != null) {
                    FeedbackResponsesBean result = (FeedbackResponsesBean) data;
                    view.showFeedback(result);
                } else if (view != null) {
                    view.showFeedback(null);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(tag, "获取反馈应对措施失败，day:" + day + "," +
                        Log.getStackTraceString(throwable));
            }
        });
    }

    /**
     * Public entry point; a null bean skips the write but still uploads any pending responses.
     */
    public void saveMeasure(FeedbackResponsesBean respBean) {
        saveToDatabase(respBean);
    }

    /**
     * 保存反馈应对措施，然后上传未上传的数据
     * @param measure 反馈应对措施
     */
    private void saveToDatabase(FeedbackResponsesBean measure) {
        if (measure != null) {
            // Upload starts only from the save callback, so it is queued after the write has
            // finished.
            FeedbackResponsesManager.getInstance().save(measure, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    // 上传未上传的结果
                    uploadPendingMeasures();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger.error(tag, "保存数据到数据库获失败,"
                            + Log.getStackTraceString(throwable));
                    if (view != null) {
                        view.finishFeedback();
                    }
                }
            });
        } else {
            // 上传未上传的结果
            uploadPendingMeasures();
        }
    }


    /**
     * 上传未上传的数据
     */
    private void uploadPendingMeasures() {
        // 上传未上传的结果
        FeedbackResponsesManager.getInstance().queryUnuploadedBatch(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
               // A null result is treated as nothing to upload; a non-null empty list still goes
               // through uploadData.
               if (object == null) {
                   Logger.info(tag, "数据库没有未上传的应对措施数据");
                   if (view != null) {
                       view.clearFeedback();
                   }
                   return;
               }
                // Sends the whole batch in one uploadData call; the same list object is then
                // marked uploaded in the success callback.
                AppContext.uploadData((List) object,
                        "riskWarningFeedback",
                        "1",
                        new AppContext.UploadCallback() {
                            @Override
                            public void onSuccess() {
                                Logger.info(tag, "上传应对措施数据到hiresearch成功");
                                if (view != null) {
                                    view.clearFeedback();
                                }

                                // 将已上传的状态记录全部设置为已上传
                                List<FeedbackResponsesBean> respBeanList = (List<FeedbackResponsesBean>) object;
                                // Flags are set only after a successful upload, so a failed upload
                                // leaves every bean pending for the next save.
                                for (FeedbackResponsesBean bean : respBeanList) {
                                    bean.setIsUpload((byte) 1);
                                }
                                // saveAll is called with no callback here, so a failure to persist
                                // the flags is not reported.
                                FeedbackResponsesManager.getInstance().saveAll(respBeanList);
                            }

                            @Override
                            public void onFailure() {
                                Logger.error(tag, "上传应对措施数据到hiresearch失败");
                                if (view != null) {
                                    view.finishFeedback();
                                }
                            }
                        });
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(tag, "从数据库获取没有未上传的应对措施数据失败,"
                        + Log.getStackTraceString(throwable));
                if (view != null) {
                    view.finishFeedback();
                }
            }
        });
    }
}
