/*
 * One rule attached to a question: a type, the question id it points at and a value, plus an
 * integer id. Gson maps the three strings by name, and Parcelable round-trips all four fields in
 * one fixed order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class QuestionRule implements Parcelable {
    public static final String RULE_VALUE = "ruleValue";
    public static final String RULE_TYPE = "ruleType";


    /**
     * Has no SerializedName, so Gson maps it under its field name id; the three-argument
     * constructor leaves it 0.
     */
    private int id;
    @SerializedName("type")
    private String type;

    @SerializedName("questionId")
    private String questionId;
    @SerializedName("value")
    private String value;

    public QuestionRule() {
    }

    public QuestionRule(String type, String questionId, String value) {
        this.type = type;
        this.questionId = questionId;
        this.value = value;
    }

    /**
     * Reads id, type, questionId, value, the order writeToParcel uses; a null parcel leaves every
     * field at its default.
     */
    protected QuestionRule(Parcel in) {
        if (in != null) {
            id = in.readInt();
            type = in.readString();
            questionId = in.readString();
            value = in.readString();
        }
    }

    public static final Creator<QuestionRule> CREATOR = new Creator<QuestionRule>() {
        @Override
        public QuestionRule createFromParcel(Parcel in) {
            return new QuestionRule(in);
        }

        @Override
        public QuestionRule[] newArray(int size) {
            return new QuestionRule[size];
        }
    };

    /**
     * Renders the rule as JSON through GsonUtils.
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public String getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor, since fields are read back by
        // position, not by name.
        if (dest != null) {
            dest.writeInt(id);
            dest.writeString(type);
            dest.writeString(questionId);
            dest.writeString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
