/*
 * Holds a questionnaire's title, description and ordered questions, and turns the answered
 * questions into platform QuestionResult records. getQuestionResult walks questionList in order
 * and skips every question whose isAnswered is false. It builds one result for each remaining
 * question from the questionnaire's own id from the parent class, the question's id and type, and
 * the configured environment name.
 */
package com.study.heart.model.bean.questionnaire;

import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.study.heart.HeartConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 心脏研究的问卷
 */
public class Questionnaire extends UniqueBaseInfo {
    private String title;
    private String description;
    private List<QuestionInfo> questionList;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<QuestionInfo> getQuestionList() {
        return questionList;
    }

    /**
     * 已回答问题的答案，转换为上传到研究平台的问卷结果。未回答（或被规则跳过）的问题不上传。
     */
    public List<QuestionResult> getQuestionResult(String healthCode, String date) {
        // A null question list yields an empty list, not null, so callers can iterate without
        // checking.
        List<QuestionResult> results = new ArrayList<>(0);
        if (questionList == null) {
            return results;
        }
        for (QuestionInfo question : questionList) {
            if (!question.isAnswered()) {
                continue;
            }
            // The third constructor argument is always passed as null here.
            QuestionResult result = new QuestionResult(healthCode, HeartConfig.environmentName, null, getId(),
                    question.getId(), question.getQuestiontype(), date);
            result.setAnswer(question.getHiresearchAnswer());
            results.add(result);
        }
        return results;
    }
}
