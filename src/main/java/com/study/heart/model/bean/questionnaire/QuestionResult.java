/*
 * Holds one answer to one questionnaire question, tagged with a two-character type code, and
 * converts it to the HiResearch bridge answer model. isAnswered decides completeness by type:
 * free-text and score questions need non-empty content, and every other type needs at least one
 * choice. getHiresearchAnswer copies the content and the choices into new bridge objects, leaving
 * out empty content and an absent or empty choice list.
 */
package com.study.heart.model.bean.questionnaire;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionResult extends UniqueBaseInfo {
    //  单选
    public static final String SINGLE_SELECTION = "00";
    //  多选
    public static final String MULTIPLE_SELECTION = "01";
    //  问答
    public static final String QUESTION = "02";
    //  排序 选项
    public static final String SORT = "03";
    //  打分 选项
    public static final String SCORE = "04";


    public static final String QUESTIONNAIREID = "questionnaireid";

    private String questionnaireId;
    private String questionId;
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

    public boolean isAnswered() {
        // A missing answer counts as unanswered for every type; past this check questiontype must
        // not be null, or equals throws a NullPointerException. For example, a SCORE question with
        // content "" is unanswered, while a SINGLE_SELECTION question with one choice is answered
        // even if its content is empty.
        if (answer == null) return false;
        //  问答或打分 状态需要判断 内容非空
        if (questiontype.equals(QuestionResult.QUESTION) || questiontype.equals(QuestionResult.SCORE)) {
            return !TextUtils.isEmpty(answer.getContent());
        }

        //  有选项 答案 即为 已作答状态
        return answer.getChoices() != null && answer.getChoices().size() >= 1;
    }

    /**
     * Requires a non-null answer, unlike isAnswered, because answer is dereferenced at once. For
     * example, content "yes" with no choices gives a bridge answer with only its content set; two
     * choices give a two-element bridge list in the same order.
     */
    public com.huawei.hiresearch.bridge.model.bridge.AnswerInfo getHiresearchAnswer() {
        com.huawei.hiresearch.bridge.model.bridge.AnswerInfo hiresearchAnswer = new com.huawei.hiresearch.bridge.model.bridge.AnswerInfo();

        if (!TextUtils.isEmpty(answer.getContent())) {
            hiresearchAnswer.setContent(answer.getContent());
        }

        if (answer.getChoices() != null && answer.getChoices().size() >= 1) {
            List<ChoiceInfo> choices = answer.getChoices();
            // Sized to the source list; each choice's key and value are copied one to one into a
            // new bridge ChoiceInfo.
            List<com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo> hiresearchChoices = new ArrayList<>(choices.size());
            for (ChoiceInfo choiceInfo : choices) {
                com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo hiresearchChoiceInfo = new com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo();
                hiresearchChoiceInfo.setKey(choiceInfo.getKey());
                hiresearchChoiceInfo.setValue(choiceInfo.getValue());
                hiresearchChoices.add(hiresearchChoiceInfo);
            }
            hiresearchAnswer.setChoices(hiresearchChoices);
        }

        return hiresearchAnswer;
    }

}
