/*
 * Declares loading and submitting a Questionnaire; its view is the generic PageView, so only
 * loading, loaded and empty states reach the screen.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.PageView;
import com.study.heart.model.bean.questionnaire.Questionnaire;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class QuestionnairePresenter extends BasePresenter<PageView> {

    public abstract void loadQuestionnaire();

    public abstract void submitQuestionnaire(Questionnaire questionnaire);



}
