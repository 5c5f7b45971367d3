/*
 * Holds one questionnaire as it arrives in JSON, with its question set kept twice: as the raw JSON
 * string questionsContent and as the parsed list of QuestionInfo. Only setQuestionnaireInfo or
 * setQuestions fill the parsed list. setQuestionnaireInfo decodes the raw string with Gson and
 * gives every question this questionnaire's id plus the caller's subject, project and account.
 * Android parceling carries the fourteen scalar and string fields but not the parsed list. A copy
 * rebuilt from a Parcel therefore returns null from getQuestions until setQuestionnaireInfo runs
 * again.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionnaireInfo implements Parcelable {
    public static final int QUESTIONNAIRE_TYPE_ONCE = 0;
    public static final int QUESTIONNAIRE_TYPE_RECURRING = 1;

    public static final int QUESTIONNAIRE_STATUS_UNPUBLISHED = 0;
    public static final int QUESTIONNAIRE_STATUS_PUBLISHED = 1;
    /**
     * 问卷id
     */
    @SerializedName("id")
    private String id;

    /**
     * 项目id
     */
    @SerializedName("projectId")
    private String projectId;

    /**
     * 问卷名称
     */
    @SerializedName("title")
    private String title;

    /**
     * 问卷描述信息
     */
    @SerializedName("description")
    private String description;

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String createTime;

    /**
     * 问卷更新时间
     */
    @SerializedName("updateTime")
    private String updateTime;

    /**
     * 发布时间
     */
    @SerializedName("releaseTime")
    private String releaseTime;

    /**
     * 发布策略
     */
    @SerializedName("releaseStrategy")
    private int releaseStrategy;

    /**
     * 发布策略对应的配置信息
     */
    @SerializedName("strategyContent")
    private String strategyContent;

    /**
     * 问卷内容
     */
    @SerializedName("questions")
    private String questionsContent;

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    private String startTime;

    /**
     * 结束时间
     */
    @SerializedName("endTime")
    private String endTime;

    /**
     * 问卷状态
     */
    @SerializedName("status")
    private int status;

    @SerializedName("strategyId")
    private String strategyId;


    /**
     * Parsed form of questionsContent. The raw string is bound to JSON key "questions", while this
     * list is bound to "questionList". It is never written to or read from a Parcel.
     */
    @SerializedName("questionList")
    private List<QuestionInfo> questions;

    public void setQuestions(List<QuestionInfo> questions) {
        this.questions = questions;
    }

    /**
     * fastjson skips this getter when serializing, so its output carries the raw questionsContent
     * string but not the parsed list. Gson reads fields directly and ignores this annotation.
     */
    @JSONField(serialize = false)
    public List<QuestionInfo> getQuestions() {
        return questions;
    }

    public QuestionnaireInfo() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, with ints in the 8th and
     * 13th places. Changing either side alone shifts every later value. With a null Parcel, every
     * field keeps its default of null or 0.
     */
    protected QuestionnaireInfo(Parcel in) {
        if (in != null) {
            id = in.readString();
            projectId = in.readString();
            title = in.readString();
            description = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
            releaseTime = in.readString();
            releaseStrategy = in.readInt();
            strategyContent = in.readString();
            questionsContent = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            status = in.readInt();
            strategyId = in.readString();
        }
    }

    /**
     * Writes nothing when dest is null, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(id);
            dest.writeString(projectId);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeString(releaseTime);
            dest.writeInt(releaseStrategy);
            dest.writeString(strategyContent);
            dest.writeString(questionsContent);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(status);
            dest.writeString(strategyId);
        }
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances, and createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<QuestionnaireInfo> CREATOR = new Creator<QuestionnaireInfo>() {
        @Override
        public QuestionnaireInfo createFromParcel(Parcel in) {
            return new QuestionnaireInfo(in);
        }

        @Override
        public QuestionnaireInfo[] newArray(int size) {
            return new QuestionnaireInfo[size];
        }
    };


    public String getCreateTime() {
        return createTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getReleaseStrategy() {
        return releaseStrategy;
    }

    public String getStrategyContent() {
        return strategyContent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStrategyContent(String strategyContent) {
        this.strategyContent = strategyContent;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setReleaseStrategy(int releaseStrategy) {
        this.releaseStrategy = releaseStrategy;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setQuestionsContent(String questionsContent) {
        this.questionsContent = questionsContent;
    }

    public String getQuestionsContent() {
        return questionsContent;
    }

    /**
     * 解析问卷内容的jsonString为题目列表，并为每道题目设置信息
     */
    public void setQuestionnaireInfo(String subject, String projectId, String accountId) {
        // A null or empty questionsContent leaves questions as it was. Otherwise each call parses
        // the string again and replaces the list, so changes made to the previous list are lost.
        if (!TextUtils.isEmpty(questionsContent)) {
            // The anonymous TypeToken subclass keeps the element type QuestionInfo, which erasure
            // would drop from a plain List.class.
            Type ele = new TypeToken<List<QuestionInfo>>() {
            }.getType();
            // Gson gives null when the content is the JSON literal null. A malformed string makes
            // fromJson throw JsonSyntaxException, and that exception reaches the caller.
            questions = new Gson().fromJson(this.questionsContent, ele);
            if (questions != null) {
                for (int j = 0; j < questions.size(); j++) {
                    // Each question gets this object's id field but the projectId parameter, not
                    // the projectId field. For content holding two questions, both receive the
                    // same four values.
                    questions.get(j).setQuestionInfo(this.id, subject, projectId, accountId);
                }
            }
        }
    }
}
