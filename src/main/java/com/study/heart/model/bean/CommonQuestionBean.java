package com.study.heart.model.bean;

/**
 * One entry of a help question list: its title and the id of its answer page.
 */
public class CommonQuestionBean {
    private String title;
    private int id;

    public CommonQuestionBean(String title, int id) {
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
