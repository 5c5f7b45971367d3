/*
 * Stores one answer to one questionnaire question together with the question's type code, and
 * converts that answer into the bridge library's AnswerInfo. The type code chooses how isAnswered
 * judges the answer: question and score types count as answered when they have text content, and
 * all other codes count as answered when they have at least one choice. The id fields come from
 * UniqueBaseInfo.
 */
package com.study.apnea.model.bean.questionnaire;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionResult extends UniqueBaseInfo {
    /**
     * 单选题
     */
    public static final String SINGLE_SELECTION = "00";

    /**
     * 多选题
     */
    public static final String MULTIPLE_SELECTION = "01";

    /**
     * 问答题
     */
    public static final String QUESTION = "02";

    /**
     * 排序题
     */
    public static final String SORT = "03";

    /**
     * 评分题
     */
    public static final String SCORE = "04";

    public static final String QUESTIONNAIREID = "questionnaireid";

    private String questionnaireId;

    private String questionId;

    /**
     * Expected to be one of the codes above; isAnswered calls equals on it whenever an answer is
     * set, so it must not be null by then.
     */
    private String questiontype;

    private String createTime;

    private AnswerInfo answer;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    /**
     * With no answer this returns false. For QUESTION or SCORE the content must be non-empty, so
     * content "" gives false. Every other code, including unknown ones, needs a non-null list with
     * at least one choice, so an empty list gives false.
     */
    public boolean isAnswered() {
        if (answer == null){
            return false;
        }
        if (questiontype.equals(QUESTION) || questiontype.equals(SCORE)) {
            return !TextUtils.isEmpty(answer.getContent());
        } else {
            return answer.getChoices() != null && answer.getChoices().size() >= 1;
        }
    }


    /**
     * The answer must be set, because it is dereferenced without a null check. Content is copied
     * only when it is non-empty, and choices only when there is at least one, so in any other case
     * the result keeps the bridge object's defaults.
     */
    public com.huawei.hiresearch.bridge.model.bridge.AnswerInfo getHiresearchAnswer() {
        com.huawei.hiresearch.bridge.model.bridge.AnswerInfo answerInfo = new com.huawei.hiresearch.bridge.model.bridge.AnswerInfo();
        if (!TextUtils.isEmpty(answer.getContent())) {
            answerInfo.setContent(answer.getContent());
        }
        if (answer.getChoices() != null && answer.getChoices().size() >= 1) {
            List<ChoiceInfo> choices = answer.getChoices();
            // Sized to the number of choices; the loop keeps their order and copies each key and
            // value one to one.
            List<com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo> choiceInfos = new ArrayList<>(choices.size());
            for (ChoiceInfo choice : choices) {
                com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo choiceInfo = new com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo();
                choiceInfo.setKey(choice.getKey());
                choiceInfo.setValue(choice.getValue());
                choiceInfos.add(choiceInfo);
            }
            answerInfo.setChoices(choiceInfos);
        }
        return answerInfo;
    }
}
