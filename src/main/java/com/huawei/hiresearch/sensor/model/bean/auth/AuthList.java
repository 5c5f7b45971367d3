/*
 * Holds two int arrays of requested permissions, one for writing and one for reading. They are set
 * through the constructor or the setters and returned as they are.
 */
package com.huawei.hiresearch.sensor.model.bean.auth;

/**
* Authorization permissions
*/
public class AuthList {
    // Collection of write requested permissions
    private int[] writeList;
    // Collection of read requested permissions
    private int[] readList;

    /**
     * Keeps the caller's array references rather than copies, so later changes to those arrays
     * show through the getters.
     */
    public AuthList(int[] writeList, int[] readList) {
        this.writeList = writeList;
        this.readList = readList;
    }

    public int[] getWriteList() {
        return writeList;
    }

    public void setWriteList(int[] writeList) {
        this.writeList = writeList;
    }

    public int[] getReadList() {
        return readList;
    }

    public void setReadList(int[] readList) {
        this.readList = readList;
    }
}
