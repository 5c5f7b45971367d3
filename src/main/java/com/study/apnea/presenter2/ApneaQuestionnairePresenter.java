package com.study.apnea.presenter2;

import com.study.apnea.iview.IApneaQuestionnaireView;
import com.study.apnea.presenter.BasePresenter;

/**
 * 呼吸暂停问卷 Presenter 父类
 */
public abstract class ApneaQuestionnairePresenter extends BasePresenter<IApneaQuestionnaireView> {

}
