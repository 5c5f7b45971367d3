package com.study.apnea.model.bean;

/**
 * A question of the apnea health questionnaire and the answer chosen (-1 while unanswered).
 */
public class QuestionItemBean {

    private String title;
    private int select;

    public QuestionItemBean(String title, int select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
