package com.study.apnea.model.bean;

import java.io.Serializable;

/**
 * One piece of daily sleep knowledge (Serializable: the home screen hands the list to
 * DailyKnowledgeActivity in an intent).
 */
public class DailyKnowledge implements Serializable {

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
