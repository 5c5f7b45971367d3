/*
 * Shows a FeedbackResponsesBean, which FeedbackPresenter may pass as null, and clears or finishes
 * feedback.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.db.FeedbackResponsesBean;

public interface FeedbackView extends BaseView {

    void showFeedback(FeedbackResponsesBean bean);
    void clearFeedback();
    void finishFeedback();
}
