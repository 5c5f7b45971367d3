package com.elranor.heartstudy.model.bean;

/**
 * One question of the heart-health questionnaire and the index of the chosen answer (-1 none).
 */
public class QuestionItemBean {
    private String title;
    private int select;

    public QuestionItemBean(String title, int select) {
        this.title = title;
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
