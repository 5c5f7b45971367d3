/*
 * Loads and submits a questionnaire, obtaining a user session before each. loadQuestionnaire
 * fetches the current questionnaire and stores it in AppStateManager with the guide flag set, then
 * asks the view to show the loading page. It skips all of this when the questionnaire's id matches
 * the last answered id in preferences, or when any question has an unsupported type.
 * submitQuestionnaire builds answer results from the session's health code and today's date and
 * uploads them through QuestionnaireProvider. A successful upload saves the questionnaire id under
 * answer_questionnaire_id, which loadQuestionnaire checks to avoid offering the same questionnaire
 * again.
 */
package com.study.heart.presenter.impl;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.study.common.log.Logger;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.questionnaire.QuestionInfo;
import com.study.heart.model.bean.questionnaire.Questionnaire;
import com.study.heart.model.bean.response.QuestionnaireResp;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.util.Date;
import java.util.List;

public class QuestionnairePresenter extends com.study.heart.mvp.presenter.impl.QuestionnairePresenter {
    @Override
    public void loadQuestionnaire() {
        Logger.info(tag, "开始获取问卷，ismShowQuestionCard："+AppStateManager.isGuideShown()
                +", questionnaireInfo:"+AppStateManager.getQuestionnaire());

        // A session failure is ignored here, so no questionnaire is fetched and the view is not
        // told.
        UserSessionManager.SessionListener listener = new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo sessionInfo) {
                Logger.info(tag, "sdk鉴权成功！");
                fetchQuestionnaire();
            }

            @Override
            public void onFailure() {}
        };
        UserSessionManager.getInstance().getUserSession(listener);
    }

    private void fetchQuestionnaire() {
        HeartClient.getInstance().getQuestionnaire(new SimpleCallback<QuestionnaireResp>() {
            @Override
            public void onSuccess(QuestionnaireResp response) {
                Logger.info(tag, "获取问卷成功："+GsonProvider.getGson().toJson(response));
                if (null != response && null != response.getQuestionnaireInfo()) {
                    Questionnaire questionnaire = response.getQuestionnaireInfo();
                    //上一次回答的问卷id
                    String answerId = PreferenceStore.getString("answer_questionnaire_id", "");
                    // TextUtils.isEmpty guards the default value, so only a stored non-empty id
                    // equal to the fetched one counts as already answered. A match clears the
                    // guide flag and returns before the questionnaire is stored.
                    if (!TextUtils.isEmpty(answerId) && answerId.equals(questionnaire.getId())) {
                        //当前的问卷已经回答过
                        AppStateManager.setGuideShown(false);
                        Logger.info(tag, "问卷已经回答过，id："+questionnaire.getId());
                        return;
                    }
                    // An invalid question list returns without touching the guide flag or the
                    // stored questionnaire, so any earlier state remains.
                    if (!isValidQuestionList(questionnaire.getQuestionList())) {
                        return;
                    }
                    AppStateManager.setGuideShown(true);
                    AppStateManager.setQuestionnaire(questionnaire);
                    if (null != view) {
                        view.showPageLoading();
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                Logger.warn(tag, "获取问卷异常:"+response.getMsg());
            }
        });
    }

    /**
     * Rejects the whole questionnaire when the list is null or empty, or when any single question
     * has an unsupported type. For example, types 00, 02, 99 fail on the third question.
     */
    private boolean isValidQuestionList(List<QuestionInfo> questions) {
        if (questions == null || questions.size() == 0) {
            Logger.warn(tag, "问卷没有问题");
            return false;
        }
        for (QuestionInfo questionInfo : questions) {
            String qType = questionInfo.getQuestiontype();
            if (!isSupportedQuestionType(qType)) {
                Logger.warn(tag, "不支持的问题类型，type："+qType);
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts exactly the five strings 00 through 04. Null and any other value, such as 05 or 1,
     * are unsupported.
     */
    private boolean isSupportedQuestionType(String type) {
        if ("01".equals(type)) return true;
        if ("00".equals(type)) return true;
        if ("02".equals(type)) return true;
        if ("03".equals(type)) return true;
        if ("04".equals(type)) return true;
        return false;
    }

    @Override
    public void submitQuestionnaire(final Questionnaire questionnaire) {
        // The provider is fetched before the session request, and the listener reads the health
        // code from it once the session succeeds.
        final AuthenticationProvider authenticationProvider = AppContext.getBridgeManager().getAuthenticationProvider();
        UserSessionManager.SessionListener listener = new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo sessionInfo) {
                uploadQuestionnaireAnswers(authenticationProvider, questionnaire);
            }

            @Override
            public void onFailure() {
                Logger.warn(tag, "sdk鉴权失败，问卷答案未上传");
                if (null != view) {
                    view.onPageEmpty();
                }
            }
        };
        UserSessionManager.getInstance().getUserSession(listener);
    }

    private void uploadQuestionnaireAnswers(AuthenticationProvider authenticationProvider,
                                            Questionnaire questionnaire) {
        String healthCode = authenticationProvider.getUserSessionInfo().getHealthCode();
        // Without a health code nothing is uploaded, and the view gets no callback.
        if (TextUtils.isEmpty(healthCode)) {
            Logger.warn(tag, "未加入研究项目");
            return;
        }
        String date = DateUtil.formatDate(new Date());
        QuestionnaireProvider provider = AppContext.getResearchManager().getQuestionnaireProvider();
        // Answer results are built from the health code and today's date as formatted by DateUtil.
        List results = questionnaire.getQuestionResult(healthCode, date);
        Logger.error(tag, "上传问卷答案："+GsonProvider.getGson().toJson(results));
        // The subscription routes a response to onUploadResult and a thrown error to
        // onUploadError. Each of them updates the view.
        provider.putQuestionnaireResults(results)
                .subscribe(resp -> onUploadResult(questionnaire, (DataUploadResultResp) resp),
                        e -> onUploadError((Throwable) e));
    }

    /**
     * A response with success set to false also arrives here rather than in onUploadError. Its
     * code and message are logged, the view shows the empty page, and the stored answered id is
     * left unchanged, so the questionnaire can be offered again.
     */
    private void onUploadResult(Questionnaire questionnaire, DataUploadResultResp resultResp) throws Exception {
        if (resultResp.getSuccess()) {
            PreferenceStore.putString("answer_questionnaire_id", questionnaire.getId());
            Logger.info(tag, "问卷答案上传成功,id:"+questionnaire.getId());
            if (null != view) {
                view.onPageLoaded();
            }
        } else {
            String code = resultResp.getCode();
            String msg = resultResp.getMessage();
            Logger.warn(tag, "问卷答案上传失败 code:"+code+"msg:"+msg);
            if (null != view) {
                view.onPageEmpty();
            }
        }
    }

    /**
     * Upload errors only log the message and show the empty page. The answered id is not saved.
     */
    private void onUploadError(Throwable e) throws Exception {
        Logger.warn(tag, "问卷答案上传异常，"+e.getMessage());
        if (null != view){
            view.onPageEmpty();
        }
    }
}
