/*
 * Holds a timestamp, two byte arrays and a length. sqiDataIdx passes through ObjectUtil.ifNotNull
 * both when stored, by the constructor or setter, and when read, while arrayTypeIdx is stored and
 * returned exactly as given.
 */
package com.study.heart.model.bean;

import com.study.heart.util.ObjectUtil;

public class RRTypeRstBean {
    private long timestamp;
    private byte[] sqiDataIdx;
    private byte[] arrayTypeIdx;
    private int arrayHrLen;

    /**
     * Only timestamp and sqiDataIdx are set here; arrayTypeIdx stays null and arrayHrLen stays 0
     * until their setters run.
     */
    public RRTypeRstBean(long timestamp,  byte[] sqiDataIdx){
        this.timestamp = timestamp;
        this.sqiDataIdx = ObjectUtil.ifNotNull(sqiDataIdx);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getSqiDataIdx() {
        return ObjectUtil.ifNotNull(sqiDataIdx);
    }

    public void setSqiDataIdx(byte[] sqiDataIdx) {
        this.sqiDataIdx = ObjectUtil.ifNotNull(sqiDataIdx);
    }

    public byte[] getArrayTypeIdx() {
        return arrayTypeIdx;
    }

    public void setArrayTypeIdx(byte[] arrayTypeIdx) {
        this.arrayTypeIdx = arrayTypeIdx;
    }

    public int getArrayHrLen() {
        return arrayHrLen;
    }

    public void setArrayHrLen(int arrayHrLen) {
        this.arrayHrLen = arrayHrLen;
    }
}
