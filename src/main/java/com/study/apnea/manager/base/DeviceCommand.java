package com.study.apnea.manager.base;

/**
 * A command to the watch, sent as JSON through the Health app: commandType (see DeviceCommandConstant),
 * for a file transfer the time range in seconds, the file type (5 RRI, 6 SpO2) and the file name, and
 * openOrClose for starting or stopping the apnea measurement.
 */
public class DeviceCommand {

    private int commandType;
    private long startTime;
    private long endTime;
    private long fileType;
    private String fileName;
    private int openOrClose;

    public DeviceCommand() {
    }

    public DeviceCommand(int commandType, long startTime, long endTime, long fileType) {
        this.commandType = commandType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fileType = fileType;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public long getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOpenOrClose(int openOrClose) {
        this.openOrClose = openOrClose;
    }
}
