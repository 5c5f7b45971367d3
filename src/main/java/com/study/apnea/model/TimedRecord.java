/*
 * Plain holder of a timestamp, name, description and two boolean flags; the time and flags can
 * change after construction, while the name and description cannot.
 */
package com.study.apnea.model;

public class TimedRecord {

    private long time;
    private String name;
    private String description;
    private boolean flagOne;
    private boolean flagTwo;

    public TimedRecord(long time, String name, String description) {
        this.time = time;
        this.name = name;
        this.description = description;
    }

    /**
     * Both flags are false until this sets them together.
     */
    public void setFlags(boolean one, boolean two) {
        flagOne = one;
        flagTwo = two;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
    public boolean isFlagOne() {
        return flagOne;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }
}
