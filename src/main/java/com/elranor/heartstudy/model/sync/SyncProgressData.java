/*
 * Mutable progress record that SyncManager updates and listeners read through SyncProgress. Its
 * setters are package-private, so only this package changes it. It also carries taskCount, which
 * the interface does not expose, for the overall-progress calculation.
 */
package com.elranor.heartstudy.model.sync;

/**
 * 同步进度
 */
final class SyncProgressData implements SyncProgress, Cloneable {

    private int taskCount;
    /**
     * OverallProgress
     */
    private int progress;
    /**
     * Current module progress
     */
    private int currTaskProgress;

    /**
     * Current module
     */
    private int currProject = -1;

    /**
     * Copies all four fields; SyncManager uses it to refresh its cached snapshot and as the
     * fallback when clone() fails.
     */
    void copyFrom(SyncProgressData other) {
        this.taskCount = other.getTaskCount();
        this.progress = other.getProgress();
        this.currTaskProgress = other.getCurrTaskProgress();
        this.currProject = other.getCurrProject();
    }

    public int getTaskCount() {
        return taskCount;
    }

    void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getCurrProject() {
        return currProject;
    }

    void setCurrProject(int currProject) {
        this.currProject = currProject;
    }

    @Override
    public int getCurrTaskProgress() {
        return currTaskProgress;
    }

    void setCurrTaskProgress(int currTaskProgress) {
        this.currTaskProgress = currTaskProgress;
    }

    /**
     * Restores the idle values: no tasks, zero progress, zero module progress and current module
     * -1.
     */
    void reset() {
        setTaskCount(0);
        setProgress(0);
        setCurrProject(-1);
        setCurrTaskProgress(0);
    }

    @Override
    public String toString() {
        return "{" +
                "taskCount=" + taskCount +
                ", progress=" + progress +
                ", currProject=" + currProject +
                ", currTaskProgress=" + currTaskProgress +
                '}';
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
