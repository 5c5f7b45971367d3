/*
 * Holds one row of INTEGRAL_BEAN: who, which event and when, all as text, plus a Long id that
 * IntegralBeanDao fills from the database after insert.
 */
package com.elranor.heartstudy.model.bean.db;

/**
 * One point-earning event of a user, kept until the server has counted it.
 */
public class IntegralBean {
    /**
     * A Long so it can be null before insert; IntegralBeanDao then sets it to the new rowid.
     */
    private Long id;
    private String userName;
    private String eventName;
    private String time;

    public IntegralBean() {
    }

    public IntegralBean(Long id, String userName, String eventName, String time) {
        this.id = id;
        this.userName = userName;
        this.eventName = eventName;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Leaves out id, so two rows with the same values print the same.
        return "IntegralBean{userName=" + userName + ", eventName=" + eventName + ", time=" + time + "}";
    }
}
