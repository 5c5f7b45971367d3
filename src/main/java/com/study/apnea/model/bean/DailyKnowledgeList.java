package com.study.apnea.model.bean;

import java.util.List;

/**
 * Wraps a list of DailyKnowledge items; data stays null until setData is called.
 */
public class DailyKnowledgeList {
    private List<DailyKnowledge> data;

    public List<DailyKnowledge> getData() {
        return data;
    }

    public void setData(List<DailyKnowledge> data) {
        this.data = data;
    }
}
