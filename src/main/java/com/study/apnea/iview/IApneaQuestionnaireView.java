/*
 * Questionnaire screen callbacks: loading state from IView, plus update success or failure.
 */
package com.study.apnea.iview;

public interface IApneaQuestionnaireView extends IView{

    void onFail(String error);

    void onUpdateSuccess(String unused);

}
