/*
 * Holds four string identifiers that subclasses such as QuestionResult inherit. Plain getters and
 * setters reach them without checks, and each starts as null.
 */
package com.study.apnea.model.bean.questionnaire;

public class UniqueBaseInfo {
    private String uniqueId;

    private String studyId;

    private String healthId;

    private String id;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
