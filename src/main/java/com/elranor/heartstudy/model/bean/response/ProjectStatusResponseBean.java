/*
 * Holds two flags, one for the heart study and one for the apnea study. Both are false from the
 * empty constructor, or both are given at once through the two-argument constructor.
 */
package com.elranor.heartstudy.model.bean.response;

/**
 * 项目状态
 */
public class ProjectStatusResponseBean {

    private boolean mHeartStudyStatus;

    private boolean mApneaStudyStatus;

    public ProjectStatusResponseBean() {
    }

    /**
     * Order matters here: the first argument goes to the heart field and the second to the apnea
     * field, and swapping them still compiles because both are boolean.
     */
    public ProjectStatusResponseBean(boolean isHeartRhythmStudy, boolean isApneaStudy) {
        this.mHeartStudyStatus = isHeartRhythmStudy;
        this.mApneaStudyStatus = isApneaStudy;
    }

    public boolean isHeartStudyStatus() {
        return mHeartStudyStatus;
    }

    public void setHeartStudyStatus(boolean heartStudyStatus) {
        this.mHeartStudyStatus = heartStudyStatus;
    }

    public boolean isApneaStudyStatus() {
        return mApneaStudyStatus;
    }

    public void setApneaStudyStatus(boolean apneaStudyStatus) {
        mApneaStudyStatus = apneaStudyStatus;
    }
}
