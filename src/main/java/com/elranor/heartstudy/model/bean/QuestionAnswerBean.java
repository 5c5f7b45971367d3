/*
 * Carries a question text and its answer text as a Parcelable pair. It can be built empty or with
 * both values. The parcel methods write and read question first, then answer, and toString is for
 * debugging.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionAnswerBean implements Parcelable {


    /**
     * The framework uses this static factory to rebuild instances and to allocate typed arrays.
     */
    public static final Creator<QuestionAnswerBean> CREATOR = new Creator<QuestionAnswerBean>() {
        @Override
        public QuestionAnswerBean createFromParcel(Parcel in) {
            return new QuestionAnswerBean(in);
        }

        @Override
        public QuestionAnswerBean[] newArray(int size) {
            return new QuestionAnswerBean[size];
        }
    };

    private String question;
    private String answer;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is question, then answer. The Parcel constructor at 477 must read them in the
        // same order, or the two values come back swapped.
        dest.writeString(question);
        dest.writeString(answer);
    }

    /**
     * Leaves both strings null. They are still written and read back as null.
     */
    public QuestionAnswerBean() {
    }

    public QuestionAnswerBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected QuestionAnswerBean(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // The label starts with a lowercase letter, so log searches should match
        // "questionAnswerBean".
        return "questionAnswerBean{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
