package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A published questionnaire that the user has not filled in yet, as the server lists it.
 */
public class UnfilledQuestionnaireInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("updateTime")
    private String updateTime;

    @SerializedName("questions")
    private String questionsContent;

    /**
     * The questions as a list, under the key QuestionnaireInfo reads them from.
     */
    @SerializedName("questionList")
    private List<QuestionInfo> questions;

    @SerializedName("strategyId")
    private String strategyId;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * The published questionnaire, its questions parsed and stamped with the health code and the
     * project, as the full questionnaire list gives them.
     */
    public QuestionnaireInfo convert(String healthCode, String studyId) {
        QuestionnaireInfo info = new QuestionnaireInfo();
        info.setId(id);
        info.setProjectId(projectId);
        info.setTitle(title);
        info.setDescription(description);
        info.setCreateTime(createTime);
        info.setUpdateTime(updateTime);
        info.setQuestionsContent(questionsContent);
        info.setQuestions(questions);
        info.setStrategyId(strategyId);
        info.setStartTime(startTime);
        info.setEndTime(endTime);
        info.setStatus(QuestionnaireInfo.QUESTIONNAIRE_STATUS_PUBLISHED);
        info.setQuestionnaireInfo(healthCode, studyId, createTime);
        return info;
    }
}
