/*
 * Loads the newest unfilled questionnaire through the research SDK and submits the user's answers
 * back through it. Loading makes sure the research registry is initialised, obtains a user
 * session, and queries unfilled questionnaires. It keeps only the last one, and only if its id
 * differs from the id saved after the previous successful commit and every question type is
 * supported. An accepted questionnaire is stored in QuestionnaireState before the view is told it
 * is ready. Committing turns the answered questions into QuestionResult objects, uploads them, and
 * on success saves the questionnaire id so the next load skips it.
 */
package com.study.apnea.presenter.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.research.ResearchManagerRegistry;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.study.apnea.manager.QuestionnaireState;
import com.study.apnea.manager.ApneaSessionManager;
import com.study.apnea.presenter2.SdkQuestionnairePresenter;
import com.study.apnea.utils.AppConfig;
import com.study.apnea.utils.PreferenceHelper;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionnairePresenter extends SdkQuestionnairePresenter {


    @Override
    public void loadQuestionnaire() {
        //1.先初始化 Research
        initResearch(AppConfig.APP_NAME);

        // Depends on initResearch having registered AppConfig.APP_NAME just before. The provider
        // is fetched once here and captured by the session listener below.
        QuestionnaireProvider questionnaireProvider = ResearchManagerRegistry.getInstance(AppConfig.APP_NAME).getQuestionnaireProvider();

        //1.先获取到usersession
        ApneaSessionManager.getInstance().getUserSession(new ApneaSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo info) {
                //2.再调用查询
                questionnaireProvider.getUnfilledQuestionnaires().subscribe(
                        questionnaireInfosResp -> handleQuestionnaires(questionnaireInfosResp),
                        throwable -> handleQuestionnaireError(throwable));
            }

            // A failed session lookup ends the load with no query and no view callback.
            @Override
            public void onFailure() {
                //do nothing
            }

            //处理问卷查询出错的结果
            private void handleQuestionnaireError(Throwable throwable) throws Exception {
                Logger.error(tag, "获取问卷异常:" + Log.getStackTraceString(throwable));
            }

            //处理问卷查询的结果
            private void handleQuestionnaires(QuestionnaireInfosResp questionnaireInfosResp) throws Exception {
                //获取问卷成功
                Logger.debug(tag, "getAllQuestionnaires: " + (new Gson()).toJson(questionnaireInfosResp));
                // When the success flag is false, only the code and message are logged.
                // QuestionnaireState is left unchanged and the view gets nothing.
                if (questionnaireInfosResp.getSuccess()) {
                    //获取到问卷
                    QuestionnaireInfos data = questionnaireInfosResp.getData();
                    // Missing data or an empty list returns before QuestionnaireState is written,
                    // so no ready flag is set on this load.
                    if (data == null) return;
                    List<QuestionnaireInfo> questionnaires = data.getQuestionnaires();
                    if (questionnaires == null || questionnaires.size() <= 0) {
                        return;
                    }
                    //获取到的问卷只使用最后一条
                    QuestionnaireInfo questionnaire = questionnaires.get(questionnaires.size() - 1);
                    //记录当前得到的问卷
                    String answeredId = PreferenceHelper.getString("answer_questionnaire_id", "");
                    // The id saved by onCommitResult is compared with the newest questionnaire's
                    // id. For example, if both are "q7", ready is set to false and the method
                    // returns without notifying the view. An empty stored id means nothing has
                    // been committed yet, so any questionnaire counts as new.
                    if (!TextUtils.isEmpty(answeredId) && answeredId.equals(questionnaire.getId())) {//存在并且相等，则表明已经回答过了。
                        //问卷已经被回答过了
                        QuestionnaireState.setReady(false);
                        Logger.info(tag, "问卷已经回答过，id：" + questionnaire.getId());
                        return;//问卷已经回答过，就不认为是新问卷了
                    }
                    // A questionnaire holding any unsupported question type is dropped entirely,
                    // again without touching QuestionnaireState or the view.
                    if (!hasValidQuestions(questionnaire.getQuestions())) {
                        return;
                    }
                    //记录为新问卷
                    QuestionnaireState.setReady(true);
                    //记录问卷
                    QuestionnaireState.setQuestionnaire(questionnaire);
                    // State is recorded before this null check, so a detached presenter still
                    // leaves the questionnaire available in QuestionnaireState.
                    if (view != null) {
                        view.onSuccessGetQuestionnaires();
                    }
                } else {//获取问卷失败
                    //http request error
                    Logger.error(tag, "获取问卷失败:" + questionnaireInfosResp.getCode());
                    Logger.error(tag, "获取问卷失败:" + questionnaireInfosResp.getMessage());
                }
            }

        });
    }


    /**
     * 是否存在可以处理的问题
     */
    private boolean hasValidQuestions(List<QuestionInfo> questions) {
        // A questionnaire with no questions (null or empty list) is treated as unusable.
        if (questions == null || questions.size() == 0) {
            Logger.error(tag, "问卷没有问题");
            return false;
        }
        // The flag is never changed, so the result is decided by the loop. Types "00", "03", "07"
        // return false at the third entry, while "00", "03", "04" reach the final true.
        boolean hasSupportedQuestion = true;
        for (QuestionInfo questionInfo : questions) {
            if (isSupportedQuestionType(questionInfo.getQuestiontype())) {
                //支持的问题类型
            } else {
                Logger.error(tag, "不支持的问题类型，type：" + questionInfo.getQuestiontype());
                return false;
            }
        }
        return hasSupportedQuestion;
    }

    /**
     * 是否支持的问题类型
     */
    private boolean isSupportedQuestionType(String type) {
        // Exactly the five codes "00" to "04" are accepted. A null type matches none of them and
        // yields false.
        if ("01".equals(type)) {
            return true;
        } else if ("00".equals(type)) {
            return true;
        } else if ("02".equals(type)) {
            return true;
        } else if ("03".equals(type)) {
            return true;
        } else if ("04".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * 调用ResearchManagerRegistry的问卷结果回传接口
     */
    @Override
    public void commitAnswers(QuestionnaireInfo questionnaireInfo) {
        //1.check
        if (questionnaireInfo == null || TextUtils.isEmpty(questionnaireInfo.getProjectId())) {
            // The check fails fast without any network call, reporting the same onCommitFailure
            // that a rejected upload gives.
            if (view != null) {
                view.onCommitFailure();
            }
            return;
        }
        //2.投放PUT请求
        //log
        Logger.debug(tag, "用户问卷答案: " + (new Gson()).toJson(buildResults(questionnaireInfo)));
        //结果数据应该来自于用户填写的问卷信息
        QuestionnairePresenter questionnairePresenter = this;
        // buildResults runs again here, so the uploaded list is a separate object from the logged
        // one, with its own date string and its own refreshUID calls.
        ResearchManagerRegistry.getInstance(AppConfig.APP_NAME).getQuestionnaireProvider().
                putQuestionnaireStandardResults(buildResults(questionnaireInfo))
                .subscribe(dataUploadResultResp -> questionnairePresenter.onCommitResult(questionnaireInfo, dataUploadResultResp), throwable -> onCommitError(throwable));
    }

    /**
     * Only a successful upload saves the questionnaire id under "answer_questionnaire_id", the key
     * loadQuestionnaire reads. A failed upload leaves that questionnaire eligible to be loaded
     * again.
     */
    private void onCommitResult(QuestionnaireInfo questionnaireInfo, DataUploadResultResp dataUploadResultResp) throws Exception {
        //回调:callback-request
        if (dataUploadResultResp.getSuccess()) {//成功
            //记录最新已经回答完成的问卷ID
            PreferenceHelper.putString("answer_questionnaire_id", questionnaireInfo.getId());

            //页面回调
            if (view != null) {
                view.onCommitSuccess();
            }
        } else {
            if (view != null) {
                view.onCommitFailure();
            }
        }
    }

    /**
     * The throwable is discarded, so a transport error and a rejected upload look the same to the
     * view.
     */
    private void onCommitError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onCommitFailure();
        }
    }


    /**
     * Initialises the registry with the application context and registers the project config. This
     * happens only when no registry exists or it has no research manager for this id, so repeated
     * calls do not add the project twice.
     */
    private void initResearch(String projectId) {
        if (ResearchManagerRegistry.getInstance() == null || ResearchManagerRegistry.getInstance().getResearchManager(projectId) == null) {
            ResearchManagerRegistry.init(AppHolder.get());
            ResearchConfig researchConfig = new ResearchConfig(projectId);
            ResearchManagerRegistry.getInstance().addStudyProject(researchConfig);
        }
    }


    /**
     * 将问卷组装为上报的问题结果列表
     * 忽略掉未回答的问题
     * 多个问题需要上报多个QuestionResult
     */
    public List<QuestionResult> buildResults(QuestionnaireInfo questionnaireInfo) {
        // A fresh list is returned even for a null questionnaire or a null question list, so
        // callers never receive null.
        List<QuestionResult> questionResults = new ArrayList<>();
        if (questionnaireInfo == null || questionnaireInfo.getQuestions() == null) {
            return questionResults;
        }
        // One timestamp is taken before the loop and shared by every result built in this call.
        String date = DateUtil.formatDate(new Date());
        for (int i = 0; i < questionnaireInfo.getQuestions().size(); i++) {
            //提取问卷问题
            QuestionInfo questionInfo = (QuestionInfo) questionnaireInfo.getQuestions().get(i);
            // Unanswered questions produce no result. For example, five questions with two null
            // answers yield three QuestionResult entries, in question order.
            if (questionInfo.getAnswer() == null) {
                continue;//null值表示问题没有被回答
            }

            //新建回答
            QuestionResult questionResult = new QuestionResult(questionInfo.getHealthId(), questionnaireInfo.getProjectId(), questionInfo.getExternalId(), questionnaireInfo.getId(), questionInfo.getQuestionId(), questionInfo.getQuestiontype(), date);
            //为questionResult设置唯一ID
            questionResult.refreshUID();
            //填写答案
            questionResult.setAnswer(questionInfo.getAnswer());
            questionResults.add(questionResult);
        }
        return questionResults;
    }


}
