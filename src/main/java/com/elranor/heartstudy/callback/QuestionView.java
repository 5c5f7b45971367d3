/*
 * Callbacks for questions and feedback: querying, committing and appending questions each return
 * their own response bean, marking feedback read and closing it carry no data, and failures arrive
 * as an ApiResponse through one of two error methods.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.study.common.http.ApiResponse;

public interface QuestionView extends BaseView {

    void onFeedbackMarkedRead();

    void onFeedbackClosed();

    void onQueryQuestions(QueryQuestionListResp queryResp);

    void onCommitQuestion(CommitQuestionResp commitResp);

    void onAppendQuestion(AppendQuestionResp appendResp);

    void onQuestionError(ApiResponse apiResponse);

    void onCommitError(ApiResponse apiResponse);

}
