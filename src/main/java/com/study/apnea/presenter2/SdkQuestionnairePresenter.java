package com.study.apnea.presenter2;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.study.apnea.iview.ISDKQuestionnaireView;
import com.study.apnea.presenter.BasePresenter;

/**
 * 问卷 Presenter 父类
 */
public abstract class SdkQuestionnairePresenter extends BasePresenter<ISDKQuestionnaireView> {


    /**
     * 加载问卷
     */
    public abstract void loadQuestionnaire();

    /**
     * 提交答案，用于提交到Hiresearch
     *
     * @param questionnaire 问卷内容
     */
    public abstract void commitAnswers(QuestionnaireInfo questionnaire);

}
