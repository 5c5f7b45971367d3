/*
 * Gathers the three inputs of one night, each kept as an array with its own count field. The
 * setters store exactly what they are given, so a caller must fill each array and its count
 * together before handing the object on.
 */
package com.study.apnea.model.bean.algorithm;

/**
 * Input of the OSA algorithm for one night: sleep segments, RRI buffers and SpO2 buffers.
 */
public class OsaAppInputS {

    /**
     * Not derived from dsState.length, and nothing here keeps the two in step; the same holds for
     * the RRI and SpO2 count and array pairs below.
     */
    private int dsStateLen;
    private DsStateT[] dsState;
    private int rriBufferLen;
    private OsaRriResultS[] rriBuffer;
    private int spo2BufferLen;
    private OsaSpo2DataBufferS[] spo2Buffer;

    public int getDsStateLen() {
        return dsStateLen;
    }

    public void setDsStateLen(int dsStateLen) {
        this.dsStateLen = dsStateLen;
    }

    public DsStateT[] getDsState() {
        return dsState;
    }

    public void setDsState(DsStateT[] dsState) {
        this.dsState = dsState;
    }

    public int getRriBufferLen() {
        return rriBufferLen;
    }

    public void setRriBufferLen(int rriBufferLen) {
        this.rriBufferLen = rriBufferLen;
    }

    public OsaRriResultS[] getRriBuffer() {
        return rriBuffer;
    }

    public void setRriBuffer(OsaRriResultS[] rriBuffer) {
        this.rriBuffer = rriBuffer;
    }

    public int getSpo2BufferLen() {
        return spo2BufferLen;
    }

    public void setSpo2BufferLen(int spo2BufferLen) {
        this.spo2BufferLen = spo2BufferLen;
    }

    public OsaSpo2DataBufferS[] getSpo2Buffer() {
        return spo2Buffer;
    }

    public void setSpo2Buffer(OsaSpo2DataBufferS[] spo2Buffer) {
        this.spo2Buffer = spo2Buffer;
    }
}
