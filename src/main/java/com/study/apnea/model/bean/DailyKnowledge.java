package com.study.apnea.model.bean;

/**
 * One piece of daily sleep knowledge.
 */
public class DailyKnowledge {

    private String title;
    private String content;

    public DailyKnowledge(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
