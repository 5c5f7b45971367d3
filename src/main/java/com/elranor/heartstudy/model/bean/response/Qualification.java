/*
 * Holds an activity URL, a flag saying whether participation is allowed, and an int status.
 */
package com.elranor.heartstudy.model.bean.response;

public class Qualification {
    private String activityUrl;
    private boolean allowParticipateIn;
    /**
     * Starts at -1 rather than 0, so a status that was never set can be told apart from one
     * explicitly set to 0; allowParticipateIn starts false.
     */
    private int status=-1;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public boolean isAllowParticipateIn() {
        return allowParticipateIn;
    }

    public void setAllowParticipateIn(boolean allowParticipateIn) {
        this.allowParticipateIn = allowParticipateIn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
