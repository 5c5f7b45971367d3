package com.study.apnea.model.bean;

/**
 * A question of the apnea help centre and the id of its answer page.
 */
public class ApneaQuestionBean {

    private String title;
    private int id;

    public ApneaQuestionBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
