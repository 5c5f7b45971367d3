package com.huawei.hihealthkit;

/**
 * A kit query: a() the sample type, b() and c() the start and end time in ms, d() the option.
 */
public class HiHealthDataQuery {
    private final int sampleType;
    private final long startTime;
    private final long endTime;
    private final HiHealthDataQueryOption option;

    public HiHealthDataQuery(int sampleType, long startTime, long endTime, HiHealthDataQueryOption option) {
        this.sampleType = sampleType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.option = option;
    }

    public int a() {
        return sampleType;
    }

    public long b() {
        return startTime;
    }

    public long c() {
        return endTime;
    }

    public HiHealthDataQueryOption d() {
        return option;
    }
}
