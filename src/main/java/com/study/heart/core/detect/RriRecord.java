/*
 * Holds one decoded 528-character RRI record as filled by RriParser.parseRriRecord: start and end
 * ticks, four interval lists, three raw byte lists, four SQI points and two flag bytes. The parser
 * chains records by comparing a record's startTick with the previous record's endTick.
 */
package com.study.heart.core.detect;

import com.study.heart.model.bean.request.RRIBasicPointClone;

import java.util.List;

public class RriRecord {
    private long startTick;
    private long endTick;
    /**
     * intervals1 and intervals2 each hold 16 values from 4-byte fields, signed through intValue.
     */
    private List<Integer> intervals1;
    private List<Integer> intervals2;
    /**
     * intervals3 and intervals4 each hold 16 values from 2-byte fields, in 0..65535.
     */
    private List<Integer> intervals3;
    private List<Integer> intervals4;
    /**
     * bytes1 and bytes2 hold 16 bytes each in stream order; bytes1 has a setter but no getter.
     */
    private List<Byte> bytes1;
    private List<Byte> bytes2;
    /**
     * Four points, one per SQI byte, each holding its ACC and PPG nibbles.
     */
    private List<RRIBasicPointClone> basicPoints;
    private byte flagA;
    private byte flagB;
    /**
     * The last 16 bytes of the record.
     */
    private List<Byte> bytes3;

    public long getStartTick() {
        return startTick;
    }

    public void setStartTick(long startTick) {
        this.startTick = startTick;
    }

    public long getEndTick() {
        return endTick;
    }

    public void setEndTick(long endTick) {
        this.endTick = endTick;
    }

    public List<Integer> getIntervals1() {
        return intervals1;
    }

    public void setIntervals1(List<Integer> intervals1) {
        this.intervals1 = intervals1;
    }

    public List<Integer> getIntervals2() {
        return intervals2;
    }

    public void setIntervals2(List<Integer> intervals2) {
        this.intervals2 = intervals2;
    }

    public List<Integer> getIntervals3() {
        return intervals3;
    }

    public void setIntervals3(List<Integer> intervals3) {
        this.intervals3 = intervals3;
    }

    public List<Integer> getIntervals4() {
        return intervals4;
    }

    public void setIntervals4(List<Integer> intervals4) {
        this.intervals4 = intervals4;
    }

    public void setBytes1(List<Byte> bytes1) {
        this.bytes1 = bytes1;
    }

    public List<Byte> getBytes2() {
        return bytes2;
    }

    public void setBytes2(List<Byte> bytes2) {
        this.bytes2 = bytes2;
    }

    public List<RRIBasicPointClone> getBasicPoints() {
        return basicPoints;
    }

    public void setBasicPoints(List<RRIBasicPointClone> basicPoints) {
        this.basicPoints = basicPoints;
    }

    public byte getFlagA() {
        return flagA;
    }

    public void setFlagA(byte flagA) {
        this.flagA = flagA;
    }

    public byte getFlagB() {
        return flagB;
    }

    public void setFlagB(byte flagB) {
        this.flagB = flagB;
    }

    public List<Byte> getBytes3() {
        return bytes3;
    }

    public void setBytes3(List<Byte> bytes3) {
        this.bytes3 = bytes3;
    }
}
