/*
 * Extends a question result with the question's definition: type, stem text, choices, rules,
 * minimum answer count, hints, top order and a repeated-entry flag. Parceling writes the
 * QuestionResult fields first and these after, and reads them back in the same sequence. Equality
 * and hashing use only the base unique id. The questiontype and questionId getters fill their
 * stored values from this class's type and from the base id when those stored values are empty.
 * setQuestionInfo stamps questionnaire, participant and study context onto a definition.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.List;
import java.util.Objects;

/**
 * 问题详细信息
 */
public class QuestionInfo extends QuestionResult implements Parcelable {
    // 问题类型
    @SerializedName("type")
    private String type;

    // 问题内容,题干
    @SerializedName("content")
    private String content;

    // 问题选择列表
    @SerializedName("choices")
    private List<ChoiceInfo> choices;

    // 问题规则列表
    @SerializedName("rules")
    private List<QuestionRule> rules;

    // 最少回答项目数
    @SerializedName("minItems")
    private int minItems;

    // 问题提示列表
    @SerializedName("hints")
    private List<String> hints;

    // 问题置顶的order
    @SerializedName("top")
    private int top;


    @SerializedName("multiInsert")
    private boolean multiInsert; // 是否允许多次输入


    public QuestionInfo() {

    }

    /**
     * Sets only the definition fields; the inherited ids stay unset and multiInsert stays false.
     */
    public QuestionInfo(String type, String content, List<ChoiceInfo> choices, List<QuestionRule> rules, int minItems, List<String> hints, int top) {
        this.type = type;
        this.content = content;
        this.choices = choices;
        this.rules = rules;
        this.minItems = minItems;
        this.hints = hints;
        this.top = top;
    }

    /**
     * Passes the identity and result fields to QuestionResult, which also uses questionid as the
     * base id, then sets the definition fields.
     */
    public QuestionInfo(String healthId, String studyId, String externalId, String questionnaireid, String questionid, String questiontype, String createTime, String type, String content, List<ChoiceInfo> choices, List<QuestionRule> rules, int minItems, List<String> hints, int top, boolean multiInsert) {
        super(healthId, studyId, externalId, questionnaireid, questionid, questiontype, createTime);
        this.type = type;
        this.content = content;
        this.choices = choices;
        this.rules = rules;
        this.minItems = minItems;
        this.hints = hints;
        this.top = top;
        this.multiInsert = multiInsert;
    }


    /**
     * super(in) reads the base fields first; the reads below must mirror writeToParcel field for
     * field, or every later value is misread.
     */
    protected QuestionInfo(Parcel in) {
        super(in);
        if (in != null) {
            type = in.readString();
            content = in.readString();
            choices = in.createTypedArrayList(ChoiceInfo.CREATOR);
            rules = in.createTypedArrayList(QuestionRule.CREATOR);
            minItems = in.readInt();
            hints = in.createStringArrayList();
            top = in.readInt();
            multiInsert = in.readByte() == (byte) 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing at all, base fields included, when dest is null; otherwise base fields go
        // first to match the Parcel constructor.
        if (dest != null) {
            super.writeToParcel(dest, flags);
            dest.writeString(type);
            dest.writeString(content);
            dest.writeTypedList(choices);
            dest.writeTypedList(rules);
            dest.writeInt(minItems);
            dest.writeStringList(hints);
            dest.writeInt(top);
            dest.writeByte(multiInsert ? (byte) 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };


    /**
     * Hashes only the unique id, matching equals, so two questions with the same id collapse in
     * hash sets whatever their content.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getUniqueId());
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class comparison keeps a plain QuestionResult from ever equalling a QuestionInfo,
        // even with the same unique id.
        if (obj == null || this.getClass() != obj.getClass()) return false;
        QuestionInfo other = (QuestionInfo) obj;
        return Objects.equals(this.getUniqueId(), other.getUniqueId());

    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public List<QuestionRule> getRules() {
        return rules;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    public void setRules(List<QuestionRule> rules) {
        this.rules = rules;
    }

    public int getMinItems() {
        return minItems;
    }

    public List<String> getHints() {
        return hints;
    }

    public int getTop() {
        return top;
    }

    public void setMinItems(int minItems) {
        this.minItems = minItems;
    }

    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Fills an empty stored question type from this class's type before returning it, so this
     * getter can change state. With questiontype null and type 01 it stores and returns 01; if
     * both are empty it returns the stored value unchanged.
     */
    @Override
    public String getQuestiontype() {
        String qt = super.getQuestiontype();
        if (qt == null || qt.equals("")) {
            if (this.type != null && !this.type.equals("")) {
                this.setQuestiontype(this.type);
            }
        }
        return super.getQuestiontype();
    }

    /**
     * Same lazy fallback for the id: an empty questionId is replaced by the base getId value, when
     * that is non-empty, and stored.
     */
    @Override
    public String getQuestionId() {
        String qId = super.getQuestionId();
        String qnId = this.getId();
        if ((qId == null || qId.equals("")) && qnId != null && !qnId.equals("")) {
            this.setQuestionId(qnId);
        }
        return super.getQuestionId();
    }

    /**
     * Overwrites questionId and questiontype from id and type even when they are already set,
     * stores the given context, and leaves externalId untouched. refreshUID runs after every field
     * is assigned; since equals and hashCode read getUniqueId, call this before the object goes
     * into a hash-based collection.
     */
    public void setQuestionInfo(String questionnaireId, String healthId, String studyId, String createTime) {
        this.setCreateTime(createTime);
        this.setQuestionId(this.getId());
        this.setQuestiontype(this.getType());
        this.setQuestionnaireId(questionnaireId);
        this.setHealthId(healthId);
        this.setStudyId(studyId);
        this.refreshUID();
    }

    public boolean isMultiInsert() {
        return multiInsert;
    }

    public void setMultiInsert(boolean multiInsert) {
        this.multiInsert = multiInsert;
    }
}
