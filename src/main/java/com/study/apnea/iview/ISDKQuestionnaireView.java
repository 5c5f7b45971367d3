/*
 * Questionnaire screen callbacks reporting that questionnaires were fetched, and whether a commit
 * succeeded or failed.
 */
package com.study.apnea.iview;

public interface ISDKQuestionnaireView extends IView{

    /**
     * 获取问卷信息成功
     */
    void onSuccessGetQuestionnaires();

    /**
     * 提交成功
     */
    void onCommitSuccess();

    /**
     * 提交失败
     */
    void onCommitFailure();
}
