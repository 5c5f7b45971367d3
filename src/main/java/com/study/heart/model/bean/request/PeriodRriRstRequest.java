/*
 * Holds a timestamp, several scalar results and a byte array in hrType. hrType alone is copied on
 * both set and get, and a null array is read back as an empty one; the other fields are stored as
 * given, with no checks.
 */
package com.study.heart.model.bean.request;

public class PeriodRriRstRequest {
    private long timeStamp;
    private byte rriTypeRst;
    private int meanHr;
    private int sportStatus;
    private byte[] hrType;
    /**
     * Set separately from hrType; nothing here keeps it equal to hrType's length, so callers must
     * update both.
     */
    private int arrayHrLen;
    private byte isPremBeat;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public byte[] getHrType() {
        // Returns a copy, or a new zero-length byte array when the field is null, so callers never
        // receive null.
        if(hrType!=null){
            return hrType.clone();
        }else{
            return new byte[0];
        }
    }

    public void setHrType(byte[] hrType) {
        // Copies the input so the caller's array stays independent; null clears the field.
        if(hrType!=null){
            this.hrType = hrType.clone();
        }else{
            this.hrType = null;
        }
    }

    public int getArrayHrLen() {
        return arrayHrLen;
    }

    public void setArrayHrLen(int arrayHrLen) {
        this.arrayHrLen = arrayHrLen;
    }

    public byte getIsPremBeat() {
        return isPremBeat;
    }

    public void setIsPremBeat(byte isPremBeat) {
        this.isPremBeat = isPremBeat;
    }
}
