/*
 * Submits a questionnaire through a DialogCallback built on the view's context and reports the
 * result to a QuestionnaireView.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.QuestionnaireView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.ConfigPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.heart.model.bean.QuestionnaireBean;

public class QuestionnairePresenter extends ConfigPresenter {

    public void submitQuestionnaire(final QuestionnaireBean questionnaire) {
        // The view is dereferenced here, when the callback is built, so it must be set before this
        // call; the later null checks only cover a view cleared while the request is pending.
        ApiClient.getInstance().submitQuestionnaire(questionnaire,
                new DialogCallback<BaseResponseBean>(view.getViewContext()) {
                    @Override
                    public void onSuccess(BaseResponseBean response) {

                        // The view is given the questionnaire that was submitted, not anything
                        // read from the response.
                        if (view != null) {
                            ((QuestionnaireView)view).onQuestionnaire(questionnaire);
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {

                        if (view != null) {
                            ((QuestionnaireView)view).onFail(error.getMsg());
                        }
                    }
                });
    }
}
