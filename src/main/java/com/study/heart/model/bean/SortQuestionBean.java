package com.study.heart.model.bean;

import com.study.heart.model.bean.questionnaire.ChoiceInfo;

/**
 * A choice of a sort question with its rank (num): -1 while unranked, else 1..n.
 */
public class SortQuestionBean {

    private int num;
    private ChoiceInfo choiceInfo;

    public SortQuestionBean(int num, ChoiceInfo choiceInfo) {
        this.num = num;
        this.choiceInfo = choiceInfo;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ChoiceInfo getChoiceInfo() {
        return choiceInfo;
    }

    public String getKey() {
        return choiceInfo.getKey();
    }

    public String getValue() {
        return choiceInfo.getValue();
    }
}
