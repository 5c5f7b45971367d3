/*
 * Records one answer to a questionnaire question, keyed by questionnaire id, question id and type
 * code, on top of the identity fields of UniqueBaseInfo. The type code decides how isAnswered
 * judges the answer: text and score questions need non-empty content, every other type needs at
 * least one choice. Parceling writes the base fields first, then these five in a fixed order that
 * the Parcel constructor reads back.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.bridge.model.UniqueBaseInfo;

/**
 * 问题的结果
 */
public class QuestionResult extends UniqueBaseInfo implements Parcelable {


    /**
     * Question type codes compared by isAnswered; only QUESTION and SCORE are judged by answer
     * content.
     */
    public static final String SINGLE_SELECTION = "00"; //单选
    public static final String MULTIPLE_SELECTION = "01"; //多选
    public static final String QUESTION = "02"; //文本输入类问题
    public static final String SORT = "03"; //排序类问题
    public static final String SCORE = "04"; //评分类问题

    /**
     * Public constant holding the JSON key used for questionnaireId below.
     */
    public static final String QUESTIONNAIREID = "questionnaireid";

    // questionnaire id
    @SerializedName(QUESTIONNAIREID)
    private String questionnaireId;

    //问题信息
    @SerializedName("questionid")
    private String questionId;

    //问题类型
    @SerializedName("questiontype")
    private String questiontype;

    //创建时间
    @SerializedName("createTime")
    private String createTime;

    // 回答结果
    @SerializedName("answer")
    private AnswerInfo answer;

    public QuestionResult() {
    }

    /**
     * The question id is stored twice, as the base id through setId and as questionId, so both
     * start equal.
     */
    public QuestionResult(String healthId, String studyId, String externalId, String questionnaireid, String questionId) {
        this.setHealthId(healthId);
        this.setId(questionId);
        this.setStudyId(studyId);
        this.setExternalId(externalId);
        this.questionnaireId = questionnaireid;
        this.questionId = questionId;
    }

    /**
     * questiontype and createTime are set after the shorter constructor runs, and answer stays
     * null.
     */
    public QuestionResult(String healthId, String studyId, String externalId, String questionnaireid, String questionid, String questiontype, String createTime) {
        this(healthId, studyId, externalId, questionnaireid, questionid);
        this.questiontype = questiontype;
        this.createTime = createTime;
    }

    /**
     * super(in) reads the base fields first; the reads below must keep writeToParcel's order.
     */
    protected QuestionResult(Parcel in) {
        super(in);
        if (in != null) {
            questionnaireId = in.readString();
            questionId = in.readString();
            questiontype = in.readString();
            createTime = in.readString();
            answer = in.readParcelable(AnswerInfo.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(questionnaireId);
            dest.writeString(questionId);
            dest.writeString(questiontype);
            dest.writeString(createTime);
            // The answer is written with its class name and read back using AnswerInfo's class
            // loader; a null answer round-trips as null.
            dest.writeParcelable(answer, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionResult> CREATOR = new Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel in) {
            return new QuestionResult(in);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
        }
    };

    /**
     * False while no answer is set. The question type must be non-null here, as it is compared
     * with equals. For type 02 or 04 an answer counts when its content is non-empty; for any other
     * code, such as 01 with an empty choice list, the result stays false until a choice exists.
     */
    public boolean isAnswered() {
        if (this.answer == null) return false;
        // Reads the type through getQuestiontype, so QuestionInfo's fallback to its own type applies.
        if (getQuestiontype().equals(QUESTION) || getQuestiontype().equals(SCORE))
            return !Strings.isNullOrEmpty(this.answer.getContent());
        else return this.answer.getChoices() != null && this.answer.getChoices().size() >= 1;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }
}
