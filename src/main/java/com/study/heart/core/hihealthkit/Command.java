/*
 * Filled field by field through setters. Only startTime and endTime can be read back here.
 */
package com.study.heart.core.hihealthkit;

/**
 * 经运动健康发给手表的指令（JSON）：commandType，文件传输的时间范围（秒）、文件类型和文件名，测量开关 openOrClose
 */
public class Command {
    /**
     * Every field stays 0 or null until its setter is called.
     */
    private int commandType;
    private long startTime;
    private long endTime;
    private int fileType;
    private String fileName;
    /**
     * openOrClose is an int rather than a boolean, so the value passed to setOpenOrClose is stored
     * unchanged.
     */
    private int openOrClose;

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOpenOrClose(int openOrClose) {
        this.openOrClose = openOrClose;
    }
}
