/*
 * Delivers a QuestionnaireBean, or a plain failure message string rather than an ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.heart.model.bean.QuestionnaireBean;

public interface QuestionnaireView extends BaseView {

    void onQuestionnaire(QuestionnaireBean questionnaire);

    void onFail(String message);

}
